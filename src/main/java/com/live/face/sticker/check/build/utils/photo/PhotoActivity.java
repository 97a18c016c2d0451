package com.live.face.sticker.check.build.utils.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Photo screen whose image view shows resultBitmap, or previewBitmap while it is pressed.
 */
public class PhotoActivity extends AppCompatActivity {
    public Activity activity = this;
    public ImageView imageView;
    public Bitmap resultBitmap;
    public Bitmap previewBitmap;
}
