// Stand-in for MoPub's FullscreenAdController, reached only by dead default branches: inert.
package com.mopub.mobileads;

public class FullscreenAdController {
    public Object a;
    public Object d;

    public void b(Object a, Object d) {
    }
}
