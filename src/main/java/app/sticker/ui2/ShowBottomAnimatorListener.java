/*
 * Once an animation ends, makes the fragment's bottom sticker layout visible and raises it above
 * its siblings. Other children of the same parent then cannot cover it.
 */
package app.sticker.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.live.face.sticker.check.build.pesenter.StickerFragment;

public class ShowBottomAnimatorListener extends AnimatorListenerAdapter {
    public final StickerFragment fragment;

    public ShowBottomAnimatorListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragment.layoutBottomSticker.setVisibility(View.VISIBLE);
        fragment.layoutBottomSticker.bringToFront();
    }
}
