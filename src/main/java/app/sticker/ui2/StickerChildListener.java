/*
 * Gives each child added to the watched view group a touch-up callback that wraps this listener.
 * Every added child must be a DecorateView, because the cast is unchecked and anything else throws
 * ClassCastException. Removing a child does nothing.
 */
package app.sticker.ui2;

import android.view.View;
import android.view.ViewGroup;

import decorate.DecorateView;
import app.listeners.MultiCallbackListener;
import com.live.face.sticker.check.build.pesenter.StickerFragment;

public class StickerChildListener implements ViewGroup.OnHierarchyChangeListener {
    public final StickerFragment fragment;

    public StickerChildListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        ((DecorateView) child).setOnDecorateViewTouchUp(new MultiCallbackListener(this));
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }
}
