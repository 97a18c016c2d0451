// Stand-in for MoPub's BaseAd, reached only by dead branches: inert.
package com.mopub.mobileads;

public class BaseAd {
    public boolean a;

    public void d() {
    }
}
