/*
 * Activity that only inflates the activity_cut layout in onCreate and adds no behaviour of its
 * own.
 */
package com.live.face.sticker.check.pack.gesture;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class CutActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut);
    }
}
