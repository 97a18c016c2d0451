package listeners;

import android.view.MotionEvent;
import android.view.View;

import com.live.face.sticker.check.build.pesenter.StickerFragment;

/**
 * UI listener of an image sticker on the sticker screen. It changes nothing, so the sticker
 * handles the touch itself.
 */
public class StickerTouchListener implements View.OnTouchListener {

    public StickerTouchListener(StickerFragment fragment) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
