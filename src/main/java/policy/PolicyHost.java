package policy;

import android.graphics.Color;

import app.sticker.ui.ColorPickerAdapter;
import com.live.face.sticker.check.pack.TextFragment;

/**
 * Text colour palette of the text screen: colours the selected text and marks the picked swatch.
 */
public class PolicyHost implements ColorPickerAdapter.ColorSelectListener {
    public final TextFragment fragment;
    public final ColorPickerAdapter adapter;

    public PolicyHost(TextFragment fragment, ColorPickerAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onColorSelected(int position, String colorCode) {
        // Without a selected text the pick is ignored.
        if (fragment.selectedText == null || "none".equals(colorCode)) {
            return;
        }
        fragment.selectedText.getTextData().setTextColor(Color.parseColor(colorCode));
        fragment.selectedText.invalidate();
        adapter.selectPosition(position);
    }
}
