package app.blend;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.ui.BackgroundFragment;

import com.live.face.sticker.check.build.pesenter.custom.CalloutDetailsFragment;

import java.io.IOException;
import java.io.InputStream;

/**
 * With a BackgroundFragment: decodes a background asset off the main thread and shows it on the
 * UI thread. With a CalloutDetailsFragment: redraws the new callout bubble once it is laid out.
 */
public final class BitmapLoader implements Runnable {
    public final BackgroundFragment backgroundFragment;
    public final String assetPath;
    public final sticker.StickerView bubble;

    public BitmapLoader(BackgroundFragment fragment, String assetPath) {
        this.backgroundFragment = fragment;
        this.assetPath = assetPath;
        this.bubble = null;
    }

    public BitmapLoader(CalloutDetailsFragment fragment, sticker.StickerView bubble) {
        this.backgroundFragment = null;
        this.assetPath = null;
        this.bubble = bubble;
    }

    @Override
    public void run() {
        if (bubble != null) {
            bubble.invalidate();
            return;
        }
        if (backgroundFragment.getContext() == null) {
            return;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            InputStream in = backgroundFragment.getContext().getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            Activity activity = backgroundFragment.getActivity();
            if (bitmap != null && activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been closed while the picture was decoding.
                        if (backgroundFragment.isAdded()) {
                            backgroundFragment.fitBitmap(bitmap);
                        }
                    }
                });
            }
        } catch (IOException e) {
            Log.e("BitmapLoader", "Cannot read " + assetPath, e);
        }
    }
}
