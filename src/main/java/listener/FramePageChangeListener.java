/*
 * The category strip mirrors the ViewPager: the selected page's index is highlighted in
 * frameAdapter and scrolled into view in rcyFrame. Page indices and strip positions must therefore
 * match one to one.
 */
package listener;

import androidx.viewpager.widget.ViewPager;

import com.live.face.sticker.check.build.pesenter.custom.FrameFragment;

/**
 * Keeps the category strip on the page shown.
 */
public class FramePageChangeListener implements ViewPager.OnPageChangeListener {
    public final FrameFragment fragment;

    public FramePageChangeListener(FrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.frameAdapter.setSelectedPosition(position);
        // Brings the row into view without animating.
        fragment.rcyFrame.scrollToPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
