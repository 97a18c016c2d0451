/*
 * Immutable pair of a StartHomeActivity and an enabled flag, both set once in the constructor.
 */
package app.sticker.ui;

import com.live.face.sticker.check.utility.StartHomeActivity;

public final class HomeLaunchHolder {
    public final StartHomeActivity activity;
    public final boolean enabled;

    public HomeLaunchHolder(StartHomeActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }
}
