// Stand-in for MoPub's BaseWebView, reached only by dead branches: inert.
package com.mopub.mobileads;

public class BaseWebView {
    public static void a(BaseWebView view) {
    }
}
