package helpers;

import com.live.face.sticker.check.fragment.CalloutFragment;
import com.live.face.sticker.check.pack.data.activity.AutoResizeTextView;

/**
 * Text fit of the callout preview: puts the text into the preview while it is empty.
 */
public class ResizeTextListener implements AutoResizeTextView.ActionListener {
    public final CalloutFragment fragment;
    public final String text;

    public ResizeTextListener(CalloutFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onAction() {
        fragment.applyTextToView(text);
    }
}
