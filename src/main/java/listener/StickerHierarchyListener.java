package listener;

import android.view.View;
import android.view.ViewGroup;

import com.live.face.sticker.check.build.pesenter.custom.FrameFragment;

/**
 * Ignores children added to or removed from the frame screen's sticker container.
 */
public class StickerHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public StickerHierarchyListener(FrameFragment fragment) {
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
