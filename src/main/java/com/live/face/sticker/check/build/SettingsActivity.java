/*
 * Settings screen that inflates its layout and gives each of the three rows, policy, share and
 * more apps, its own click listener. Each listener is built with this activity.
 */
package com.live.face.sticker.check.build;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ClickHandler;
import app.listeners.ClickRouter;
import app.listeners.DispatchClickListener;
import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * Three rows: privacy policy, share the app, more apps.
 */
public class SettingsActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 0;
    public static final int defaultValue = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Each row gets a different listener class, so the actions for the three rows stay
        // separate.
        findViewById(R.id.rlt_settings_policy).setOnClickListener(new ClickHandler(this));
        findViewById(R.id.rlt_settings_share).setOnClickListener(new ClickRouter(this));
        findViewById(R.id.rlt_settings_more).setOnClickListener(new DispatchClickListener(this));
    }
}
