// Stand-in for MoPub's MoPubLog: logs nothing.
package com.mopub.common.logging;

public class MoPubLog {
    public interface MPLogEventType {
    }

    /**
     * MoPub defines many more events, but this stub has only SHOULD_REWARD.
     */
    public enum AdLogEvent implements MPLogEventType {
        SHOULD_REWARD
    }

    public enum AdapterLogEvent implements MPLogEventType {
        EXPIRED
    }

    public static void log(MPLogEventType type, Object... args) {
    }
}
