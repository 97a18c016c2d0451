// Stand-in for MoPub's MoPubInline, reached only by dead branches: inert.
package com.mopub.mobileads;

public class MoPubInline {
    public static final String ADAPTER_NAME = "MoPubInline";

    public MoPubInline.InlineListener c;

    public interface InlineListener {
        void onAdFailed(MoPubErrorCode errorCode);
    }
}
