package listener;

import android.graphics.Bitmap;
import android.view.View;

import com.live.face.sticker.check.build.pesenter.custom.FrameFragment;

/**
 * A frame picked in a page: it goes on the photo and the screen switches to edit mode.
 */
public class FrameSelectListener {
    public final FrameFragment fragment;

    public FrameSelectListener(FrameFragment fragment) {
        this.fragment = fragment;
    }

    public void onFrameSelected(int index, Bitmap overlay, Bitmap mask) {
        fragment.setImages(index, overlay, mask);
        // The reverse of onFrameChooser.
        fragment.mViewPager.setVisibility(View.GONE);
        fragment.frameCategory.setVisibility(View.GONE);
        fragment.imbChooseFrame.setVisibility(View.VISIBLE);
        fragment.transparentFrame.setVisibility(View.VISIBLE);
        fragment.mViewImage.setVisibility(View.VISIBLE);
        fragment.mBtnOk.setVisibility(View.VISIBLE);
    }
}
