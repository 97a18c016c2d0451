/*
 * Builds a thumbnail for one effect-list row and posts it to that row's image view wrapped in a
 * UiTask. The focus branch switches the fragment's shared focusPreview to a mode chosen from the
 * row position and reads its bitmap. The effect branch maps the row's short effect name to a
 * previewer mode and renders from the fragment's secondaryView. Both previewers are shared by
 * every row, so each run must set the mode right before reading the bitmap.
 */
package app.sticker.effect;

import android.graphics.Bitmap;

import com.live.face.sticker.check.utility.TypeEffectAdapter;
import com.live.face.sticker.listener.EffectFragment;
import app.sticker.ui.UiTask;
import preview.EffectPreviewer;

public final class EffectPreviewTask implements Runnable {
    public final int kind;
    public final EffectClickListener owner;
    /**
     * Row index: in the focus branch it chooses the mode, in the effect branch it indexes
     * SHORT_EFFECT_NAMES.
     */
    public final int position;
    public final TypeEffectAdapter.ViewHolder viewHolder;

    public EffectPreviewTask(EffectClickListener owner, int position, TypeEffectAdapter.ViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override public void run() {
        EffectFragment fragment = owner.fragment;
        // Stays null when no case or name matches, and UiTask then receives a null bitmap.
        Bitmap bitmap = null;
        // kind 0 previews a focus mode, any other kind previews an effect mode
        if (kind == 0) {
            // Positions map to modes in reverse: position 0 sets mode 3 and position 3 sets mode
            // 0. Any other position matches no case and leaves bitmap null.
            switch (position) {
                case 0:
                    fragment.focusPreview.setModeView(3);
                    // The mode is set before getBitmap because focusPreview is shared, so the
                    // bitmap must reflect this row's mode and not the last row's.
                    bitmap = fragment.focusPreview.getBitmap();
                    break;
                case 1:
                    fragment.focusPreview.setModeView(2);
                    bitmap = fragment.focusPreview.getBitmap();
                    break;
                case 2:
                    fragment.focusPreview.setModeView(1);
                    bitmap = fragment.focusPreview.getBitmap();
                    break;
                case 3:
                    fragment.focusPreview.setModeView(0);
                    bitmap = fragment.focusPreview.getBitmap();
                    break;
            }
            // Focus previews are queued on the view's UI thread at once, while effect previews
            // below wait 100 ms.
            viewHolder.imvEffect.post(
                    new UiTask(viewHolder, bitmap));
            return;
        }

        // The previewer is built once, from previewBitmap, on first use. Later rows reuse it and only
        // change its mode.
        if (fragment.secondaryView == null) {
            fragment.secondaryView = new EffectPreviewer(fragment.getContext(), fragment.previewBitmap);
            fragment.secondaryView.setTranslateValues(10);
        }
        // position must be a valid index into SHORT_EFFECT_NAMES, otherwise this throws
        // ArrayIndexOutOfBoundsException.
        String effect = EffectFragment.SHORT_EFFECT_NAMES[position];
        String[] allNames = EffectFragment.ALL_EFFECT_NAMES;
        // previewer mode for the matching entry of ALL_EFFECT_NAMES, -1 when none matches
        int mode = -1;
        // Indexes 0 to 6 keep their own number. From index 7 on, the mode is the index plus 2, so
        // allNames[7] gives 9 and modes 7 and 8 are never chosen here.
        if (effect.equals(allNames[0])) {
            mode = 0;
        } else if (effect.equals(allNames[1])) {
            mode = 1;
        } else if (effect.equals(allNames[2])) {
            mode = 2;
        } else if (effect.equals(allNames[3])) {
            mode = 3;
        } else if (effect.equals(allNames[4])) {
            mode = 4;
        } else if (effect.equals(allNames[5])) {
            mode = 5;
        } else if (effect.equals(allNames[6])) {
            mode = 6;
        } else if (effect.equals(allNames[7])) {
            mode = 9;
        } else if (effect.equals(allNames[8])) {
            mode = 10;
        } else if (effect.equals(allNames[9])) {
            mode = 11;
        } else if (effect.equals(allNames[10])) {
            mode = 12;
        } else if (effect.equals(allNames[11])) {
            mode = 13;
        } else if (effect.equals(allNames[12])) {
            mode = 14;
        } else if (effect.equals(allNames[13])) {
            mode = 15;
        } else if (effect.equals(allNames[14])) {
            mode = 16;
        } else if (effect.equals(allNames[15])) {
            mode = 17;
        } else if (effect.equals(allNames[16])) {
            mode = 18;
        } else if (effect.equals(allNames[17])) {
            mode = 19;
        }
        // With no matching name the shared previewer keeps its previous mode and no preview is
        // rendered.
        if (mode != -1) {
            fragment.secondaryView.setMode(mode);
            bitmap = fragment.secondaryView.getPreview();
        }
        // The bitmap is handed to the view's UI thread through UiTask after a 100 ms delay.
        viewHolder.imvEffect.postDelayed(new UiTask(viewHolder, bitmap), 100L);
    }
}
