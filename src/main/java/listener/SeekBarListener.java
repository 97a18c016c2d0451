/*
 * The slider's progress is shown as a number and passed to the current bubble's setOpacity.
 * fromUser is not checked, so setProgress calls made in code also land here.
 */
package listener;

import android.widget.SeekBar;

import com.live.face.sticker.check.build.pesenter.custom.CalloutDetailsFragment;

/**
 * Opacity slider of the callout editor, in percent.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CalloutDetailsFragment fragment;

    public SeekBarListener(CalloutDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.tvOpacityCount.setText(String.valueOf(progress));
        // With no current bubble, only the count label changes.
        if (fragment.currentSticker != null) {
            fragment.currentSticker.setOpacity(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
