/*
 * Saves the host's current bitmap as a PNG in app-private storage. run copies host.holder.bitmap
 * into a mutable ARGB_8888 bitmap, recycles the original, writes the copy to fileName, and posts a
 * BitmapRecycler for the copy to the handler.
 */
package app.sticker.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.live.face.sticker.check.utility.StickerEditActivity;

import java.io.OutputStream;

public final class BitmapSaver implements Runnable {
    public final Handler handler;
    public final String fileName;
    public final StickerEditActivity host;

    public BitmapSaver(StickerEditActivity host, String fileName, Handler handler) {
        this.host = host;
        this.fileName = fileName;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Bitmap saveBitmap = host.holder.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // From here host.holder.bitmap is recycled and must not be drawn again; only the copy is
        // written.
        host.holder.bitmap.recycle();
        try {
            OutputStream os = host.context.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                saveBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            } finally {
                os.close();
            }
            // A saveMode of -1 removes the file just written.
            if (host.saveMode == -1) {
                host.context.deleteFile(fileName);
            }
        } catch (Exception e) {
            Log.d("My", "Error (save Bitmap): " + e.getMessage());
        }

        // Reached even when the write fails, since exceptions are caught above.
        handler.post(new BitmapRecycler(host, saveBitmap));
    }
}
