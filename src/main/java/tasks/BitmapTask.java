package tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileOutputStream;

/**
 * Writes a bitmap to the internal file "temp", through which the tool activities receive the
 * picture, then calls onPrepared, or onCancelled when the write failed.
 */
public abstract class BitmapTask extends AsyncTask<Bitmap, Void, Boolean> {
    public final AppCompatActivity activity;

    public BitmapTask(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Bitmap... bitmaps) {
        Bitmap bitmap = bitmaps[0];
        if (bitmap == null) {
            return Boolean.FALSE;
        }
        try {
            FileOutputStream out = activity.openFileOutput("temp", Context.MODE_PRIVATE);
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (ok) {
            onPrepared();
        } else {
            onCancelled();
        }
    }

    public abstract void onPrepared();

    /**
     * Also runs when the task itself is cancelled.
     */
    @Override
    public abstract void onCancelled();
}
