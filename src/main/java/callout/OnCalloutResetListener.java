package callout;

import com.live.face.sticker.check.fragment.CalloutFragment;

/**
 * Holds the callout screen whose preview FragmentCallbacks resets.
 */
public class OnCalloutResetListener {
    public CalloutFragment fragment;
}
