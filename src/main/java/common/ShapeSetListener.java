/*
 * Dialog button handler that reports a cancel with changes to the fragment's listener. It does
 * nothing when no listener is set and ignores which button was pressed.
 */
package common;

import android.content.DialogInterface;

/** Confirms leaving the colour splash: the changes are discarded. */
public class ShapeSetListener implements DialogInterface.OnClickListener {
    public final AnimationHolderFragment fragment;

    public ShapeSetListener(AnimationHolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.listener != null) {
            fragment.listener.onCancelled(true);
        }
    }
}
