package com.live.face.sticker.provider;

import android.app.Activity;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

/**
 * One cell of the gallery grid: a folder (non-empty folderName, imageId = its cover) or a single
 * MediaStore image.
 */
public class GridViewItem {
    public Activity activity;
    public String folderName;
    public int imageCount;
    public int selectedCount;
    public long imageId;
    // MediaStore orientation column, in degrees.
    public int orientation;

    public GridViewItem(Activity activity, String folderName, int imageCount, boolean isFolder, long imageId, int orientation) {
        this.activity = activity;
        this.folderName = folderName;
        this.imageCount = imageCount;
        this.imageId = imageId;
        this.orientation = orientation;
    }

    public Uri getUri() {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
    }

    public Bitmap loadThumbnail() {
        return loadThumbnail(400);
    }

    /**
     * Decodes the image at the largest power-of-two reduction whose long side stays at least
     * maxSide, turned upright by orientation. Null on any failure. Runs off the main thread.
     */
    public Bitmap loadThumbnail(int maxSide) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream bounds = activity.getContentResolver().openInputStream(getUri());
            BitmapFactory.decodeStream(bounds, null, options);
            bounds.close();
            int longSide = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            while (longSide / (sampleSize * 2) >= maxSide) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            InputStream in = activity.getContentResolver().openInputStream(getUri());
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null || orientation == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            return null;
        }
    }
}
