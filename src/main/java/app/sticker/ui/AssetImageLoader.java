/*
 * Supplies bitmaps to the CGE native library by name: loadImage opens the named file under the
 * effect/ folder of the app's assets and decodes it, and loadImageOK recycles that bitmap once the
 * library reports it is done with it.
 */
package app.sticker.ui;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.live.face.sticker.check.utility.EditActivity;

import java.io.IOException;
import java.io.InputStream;

import org.wysaid.nativePort.CGENativeLibrary;

public class AssetImageLoader implements CGENativeLibrary.LoadImageCallback {
    public final EditActivity activity;

    public AssetImageLoader(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap loadImage(String name, Object arg) {
        AssetManager am = activity.getAssets();
        InputStream is;
        try {
            is = am.open("effect/" + name);
        } catch (IOException e) {
            // A missing or unreadable asset returns null rather than throwing.
            return null;
        }

        Bitmap bitmap = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
        }
        return bitmap;
    }

    @Override
    public void loadImageOK(Bitmap bmp, Object arg) {
        bmp.recycle();
    }
}
