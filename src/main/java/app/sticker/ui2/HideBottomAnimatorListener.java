/*
 * Hides the fragment's bottom sticker layout once an animation finishes. INVISIBLE keeps the
 * layout's space, so neighbouring views do not shift when it disappears.
 */
package app.sticker.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.live.face.sticker.check.build.pesenter.StickerFragment;

public class HideBottomAnimatorListener extends AnimatorListenerAdapter {
    public final StickerFragment fragment;

    public HideBottomAnimatorListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragment.layoutBottomSticker.setVisibility(View.INVISIBLE);
    }
}
