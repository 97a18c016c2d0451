package app.ads.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Shows or hides the advanced block of the brush dialog; the toggle button is selected while the
 * block is shown.
 */
public class SettingsToggleListener implements View.OnClickListener {
    public final LinearLayout settingsBlock;
    public final ImageButton toggleButton;

    public SettingsToggleListener(LinearLayout settingsBlock, ImageButton toggleButton) {
        this.settingsBlock = settingsBlock;
        this.toggleButton = toggleButton;
    }

    @Override
    public void onClick(View v) {
        boolean visible = settingsBlock.getVisibility() != View.VISIBLE;
        settingsBlock.setVisibility(visible ? View.VISIBLE : View.GONE);
        toggleButton.setSelected(visible);
    }
}
