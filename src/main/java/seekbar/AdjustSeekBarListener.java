package seekbar;

import android.widget.SeekBar;

import com.live.face.sticker.check.build.utils.photo.AdjustFragment;

/** Stores the slider value of the selected adjustment, shows it and renders the preview again. */
public class AdjustSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustFragment fragment;

    public AdjustSeekBarListener(AdjustFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The reset row (selectedIndex -100) has no value to edit.
        if (fragment.selectedIndex >= 0 && fragment.selectedIndex <= 7) {
            fragment.adjustValues[fragment.selectedIndex] = progress;
            fragment.tvCount.setText(fragment.adjustValues[fragment.selectedIndex] + "");
            fragment.preview.setImageBitmap(fragment.renderAdjustedBitmap());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
