// Stand-in for MoPub's MoPubRewardedAdManager, reached only by dead branches: the obfuscated members
// they read (no manager instance exists).
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MoPubRewardedAdManager {
    public static MoPubRewardedAdManager k;

    public MoPubRewardedAdManager.RewardedAdData d;
    public MoPubRewardedAdListener e;

    public static class RewardedAdData {
        public Map<AdAdapter, MoPubReward> f = new HashMap<>();

        public Set<String> b(AdAdapter adapter) {
            return Collections.emptySet();
        }
    }
}
