/*
 * Kind 0 toggles the adjust panel for the selected sticker, showing a toast when none is selected
 * and closing the background panel before toggling. Any other kind restores the sticker through
 * the fragment.
 */
package app.blend;

import android.view.View;
import android.widget.Toast;

public final class ToggleClickListener implements android.view.View.OnClickListener {
  public final int kind;
  public final BlendFragment owner;

  public ToggleClickListener(BlendFragment fragment, int type) {
    kind = type;
    owner = fragment;
  }

  @Override public final void onClick(View view) {
    switch (kind) {
      case 0: {
        BlendFragment fragment = owner;
        // Without a selected sticker nothing is toggled, the same check the eraser entry makes,
        // because the adjust controls act on currentSticker.
        if (fragment.currentSticker == null) {
          Toast.makeText(fragment.context, "Select photo", Toast.LENGTH_SHORT).show();
        } else {
          fragment.backgroundTabLayout.setSelected(false);
          fragment.extendsBackgroundLayout.setVisibility(View.INVISIBLE);
          if (fragment.adjustContainer.getVisibility() == View.VISIBLE) {
            fragment.adjustContainer.setVisibility(View.INVISIBLE);
            fragment.adjustTabLayout.setSelected(false);
          } else {
            fragment.adjustContainer.setVisibility(View.VISIBLE);
            fragment.adjustTabLayout.setSelected(true);
          }
        }
        return;
      }
      default:
        owner.restoreSticker();
        return;
    }
  }
}
