package listener;

import com.live.face.sticker.check.build.pesenter.custom.CalloutDetailsFragment;
import com.live.face.sticker.check.pack.data.activity.AutoResizeTextView;

/**
 * Text fit of a callout's text view: kind 0 fills an empty box, kind 1 redraws the current
 * bubble.
 */
public class AutoResizeListener implements AutoResizeTextView.ActionListener {
    public final CalloutDetailsFragment fragment;
    public final AutoResizeTextView view;
    public final int kind;

    public AutoResizeListener(CalloutDetailsFragment fragment, AutoResizeTextView view, int kind) {
        this.fragment = fragment;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAction() {
        if (kind == 0) {
            fragment.resizeEmptyText(view);
        } else if (fragment.currentSticker != null) {
            fragment.currentSticker.invalidate();
        }
    }
}
