package editor;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.live.face.sticker.check.utility.EditActivity;

import mask.MaskEffectController;

/**
 * One-tap beauty: smooths flat, skin-like areas of the photo and keeps its edges, then hands the
 * result to the editor.
 */
public class BeautyTask extends AsyncTask<Bitmap, Void, Bitmap> {
    public final EditActivity activity;

    public BeautyTask(EditActivity activity, EditActivity view) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading();
    }

    @Override
    protected Bitmap doInBackground(Bitmap... bitmaps) {
        return beautify(bitmaps[0]);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        activity.applyBitmap(result);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    /**
     * Mixes each pixel 60% towards a blurred copy, less where it differs from the blur (an edge):
     * a luminance difference of 40 or more keeps the pixel as it is.
     */
    public static Bitmap beautify(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap blurred = MaskEffectController.blurBitmap(source, Math.max(1, Math.min(w, h) / 100));
        int[] src = new int[w * h];
        int[] blur = new int[w * h];
        source.getPixels(src, 0, w, 0, 0, w, h);
        blurred.getPixels(blur, 0, w, 0, 0, w, h);
        for (int i = 0; i < src.length; i++) {
            int s = src[i];
            int b = blur[i];
            float weight = 1 - Math.abs(luma(s) - luma(b)) / 40f;
            float t = 0.6f * Math.max(0, Math.min(1, weight));
            int red = Math.round(((s >> 16) & 255) + (((b >> 16) & 255) - ((s >> 16) & 255)) * t);
            int green = Math.round(((s >> 8) & 255) + (((b >> 8) & 255) - ((s >> 8) & 255)) * t);
            int blue = Math.round((s & 255) + ((b & 255) - (s & 255)) * t);
            src[i] = (s & 0xFF000000) | (red << 16) | (green << 8) | blue;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(src, 0, w, 0, 0, w, h);
        return result;
    }

    private static float luma(int c) {
        return ((c >> 16) & 255) * 0.299f + ((c >> 8) & 255) * 0.587f + (c & 255) * 0.114f;
    }
}
