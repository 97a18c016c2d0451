// Stand-in for MoPub's AdAdapter, reached only by dead branches: the obfuscated fields they read, all null.
package com.mopub.mobileads;

public class AdAdapter {
    public BaseAd c;
    public AdLifecycleListener.LoadListener h;
    public AdLifecycleListener.InteractionListener i;
}
