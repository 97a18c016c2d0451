// Stand-in for AppLovin MAX's MaxAdFormat (only MREC is used).
package com.applovin.mediation;

public final class MaxAdFormat {
    public static final MaxAdFormat MREC = new MaxAdFormat();

    private MaxAdFormat() {
    }
}
