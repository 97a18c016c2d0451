/*
 * An AppCompatActivity that only sets R.layout.activity_motion as its content view when it is
 * created.
 */
package com.live.face.sticker.check.build.pesenter.gallery;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class MotionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate, which sets up the AppCompat window that the layout is
        // attached to.
        setContentView(R.layout.activity_motion);

    }
}
