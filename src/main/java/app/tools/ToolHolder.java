package app.tools;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture view with the original and the current picture, for the compare button.
 */
public class ToolHolder {
    public AppCompatImageView previewImage;
    public Bitmap originalBitmap;
    public Bitmap resultBitmap;

    public ToolHolder(AppCompatImageView previewImage, Bitmap original, Bitmap result) {
        this.previewImage = previewImage;
        this.originalBitmap = original;
        this.resultBitmap = result;
    }
}
