package com.live.face.sticker.check.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holder of the sticker preview state read by BitmapSaver, BitmapRecycler and
 * app.sticker.ui.StickerTouchListener. Nothing starts it.
 */
public class StickerEditActivity extends AppCompatActivity {

    public Context context;
    public BitmapHolder holder = new BitmapHolder();
    // -1 deletes the saved file again right after it is written.
    public int saveMode;
    public ImageView previewView;
    public Bitmap pressedBitmap;
    public Bitmap normalBitmap;

    public static class BitmapHolder {
        public Bitmap bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }
}
