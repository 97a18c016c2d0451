// Stand-in for MoPub's MoPubErrorCode (the one code used).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    EXPIRED
}
