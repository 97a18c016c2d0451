package com.live.face.sticker.check.build.pesenter.custom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bramerel.frame.ads.AdController;

import java.io.File;

import app.listeners.ClickRouter;
import app.listeners.ColorCallbackListener;
import frame.art.master.live.face.sticker.sweet.camera.R;
import imaging.BitmapUtils;

/**
 * Shows a saved picture, given under "KEY_CHOOSE" as a content Uri string or a file path. A tap on
 * it opens the full-screen preview; the share button hands it to another app and the home button
 * goes back to the launcher after an interstitial.
 */
public class ShareActivity extends AppCompatActivity {
    public static int shareMode = 0;
    public static final int defaultValue = 0;

    public View rootView;
    public String imagePath;
    public int fromAct;
    public ImageView previewImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        rootView = findViewById(R.id.rlt_share_root);
        imagePath = getIntent().getStringExtra("KEY_CHOOSE");
        if (imagePath == null) {
            finish();
            return;
        }
        fromAct = getIntent().getIntExtra("fromAct", 0);
        previewImage = findViewById(R.id.imv_share_preview);
        Bitmap bitmap = BitmapUtils.loadBitmap(this, imagePath, 0f, 1400);
        if (bitmap != null) {
            previewImage.setImageBitmap(bitmap);
        }
        previewImage.setOnClickListener(new ClickRouter(this));
        findViewById(R.id.btn_share_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdController.showInterstitialAd(ShareActivity.this, new ColorCallbackListener(ShareActivity.this), false, false);
            }
        });
        findViewById(R.id.btn_share_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage();
            }
        });
    }

    /**
     * A content Uri is shared as it is; a file path goes through the app's FileProvider.
     */
    public Uri getShareUri() {
        if (imagePath.startsWith("content://")) {
            return Uri.parse(imagePath);
        }
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePath));
    }

    public void shareImage() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, getShareUri());
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.share_using)));
    }
}
