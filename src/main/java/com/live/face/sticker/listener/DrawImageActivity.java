/*
 * Activity that only shows the activity_draw_image layout; it keeps no state and handles no input
 * of its own.
 */
package com.live.face.sticker.listener;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class DrawImageActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_image);
    }
}
