package v2;

import com.live.face.sticker.check.build.utils.PerspectiveFragment;
import com.live.face.sticker.check.utility.HorizontalProgressWheelView;

/**
 * Turns wheel scrolling (reported in degrees) into the perspective degree, -30..30, of the mode
 * that is selected in the fragment.
 */
public class WheelScrollListener implements HorizontalProgressWheelView.ScrollingListener {
    public final PerspectiveFragment fragment;

    public WheelScrollListener(PerspectiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScroll(float delta, float totalDistance) {
        float degree;
        if (fragment.btnHorizontal.isSelected()) {
            degree = clamp(fragment.horizontalDegree + delta);
            fragment.horizontalDegree = degree;
            fragment.perspectiveView.setHorizontalDegree(degree);
        } else {
            degree = clamp(fragment.verticalDegree + delta);
            fragment.verticalDegree = degree;
            fragment.perspectiveView.setVerticalDegree(degree);
        }
        fragment.resetDegree.setText((int) degree + " °");
    }

    @Override
    public void onScrollEnd() {
    }

    private static float clamp(float degree) {
        return Math.max(-30f, Math.min(30f, degree));
    }
}
