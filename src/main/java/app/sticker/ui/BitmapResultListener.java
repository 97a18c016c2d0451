/*
 * Finishes an image-processing step in the editor. On apply it puts the new bitmap into the editor
 * and tears down the blur fragment and any open effect fragment; on cancel it removes only the
 * blur fragment.
 */
package app.sticker.ui;

import android.graphics.Bitmap;

import com.live.face.sticker.check.utility.EditActivity;
import com.live.face.sticker.listener.EffectFragment;

import common.AnimationHolderFragment;
import app.sticker.ui2.BaseMvpFragment;

/**
 * Receives the processed bitmap and applies it to the editor
 */
public class BitmapResultListener implements AnimationHolderFragment.Listener {
    public final EditActivity editor;

    public BitmapResultListener(EditActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onApplied(Bitmap updatedImage) {
        editor.applyBitmap(updatedImage);

        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where a plain commit would throw.
        editor.getSupportFragmentManager().beginTransaction().remove(editor.blurFragment).commitAllowingStateLoss();

        BaseMvpFragment currentFragment = (EffectFragment) editor.getSupportFragmentManager().findFragmentByTag("effectFragment");
        // The effect fragment may not be on screen, in which case findFragmentByTag returns null
        // and nothing is closed.
        if (currentFragment != null) {
            currentFragment.closeFragment();
        }
    }

    @Override
    public void onCancelled(boolean result) {
        // The boolean argument is ignored.
        editor.getSupportFragmentManager().beginTransaction().remove(editor.blurFragment).commitAllowingStateLoss();
    }
}
