/*
 * Recycles the bitmap it was given when run; BitmapSaver posts one to a Handler so the saved copy
 * is freed on that handler's thread.
 */
package app.sticker.ui;

import android.graphics.Bitmap;

import com.live.face.sticker.check.utility.StickerEditActivity;

public class BitmapRecycler implements Runnable {
    public final Bitmap bitmap;

    public BitmapRecycler(StickerEditActivity activity, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        bitmap.recycle();
    }
}
