package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Small view animations of the editor.
 */
public final class ViewAnimations {

    private ViewAnimations() {
    }

    /**
     * Fades a visible view out over 300 ms, then hides it (GONE) and restores its alpha, so a
     * later show starts clean.
     */
    public static void hide(final View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().alpha(0.0f).setDuration(300L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().setListener(null);
                view.setVisibility(View.GONE);
                view.setAlpha(1.0f);
            }
        }).start();
    }
}
