/*
 * Swaps the activity's preview image while a finger is down: a press shows pressedBitmap, and
 * lifting or a cancelled gesture restores normalBitmap.
 */
package app.sticker.ui;

import android.view.MotionEvent;
import android.view.View;

import com.live.face.sticker.check.utility.StickerEditActivity;

public class StickerTouchListener implements View.OnTouchListener {
    public final StickerEditActivity manager;

    public StickerTouchListener(StickerEditActivity manager) {
        this.manager = manager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                manager.previewView.setImageBitmap(manager.pressedBitmap);
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                manager.previewView.setImageBitmap(manager.normalBitmap);
                return true;
            default:
                // Returning true for every action, including ACTION_DOWN, keeps the rest of the
                // gesture coming to this listener.
                return true;
        }
    }
}
