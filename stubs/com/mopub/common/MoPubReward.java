// Stand-in for MoPub's MoPubReward, reached only by dead branches: an unsuccessful empty reward.
package com.mopub.common;

public class MoPubReward {
    public boolean isSuccessful() {
        return false;
    }

    public int getAmount() {
        return 0;
    }

    public String getLabel() {
        return "";
    }
}
