/*
 * Hosts the photo picker. onCreate shows a banner ad and adds a CollectionFragment to the gallery
 * container. It then attaches a GalleryListener built from this activity and that fragment, and
 * hooks the cancel button to a DispatchClickListener.
 */
package com.live.face.sticker.check.build.utils.beaut;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bramerel.frame.ads.AdController;

import album.CollectionFragment;

import frame.art.master.live.face.sticker.sweet.camera.R;

import app.listeners.DispatchClickListener;

import w2.GalleryListener;

public class GalleryActivity extends AppCompatActivity {
    public static final int defaultValue = 0;

    public GalleryActivity() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_gallery);
        AdController.showBannerAd(this, (FrameLayout) this.findViewById(R.id.fml_list_photo_sponsored), 1);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        CollectionFragment fragment = new CollectionFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.gallery_fragment_container, fragment);
        // commitAllowingStateLoss lets the add proceed even after state is saved, at the risk of
        // it being lost on restore. The commit runs later, so setting the listener right after
        // still precedes the fragment's attachment.
        transaction.commitAllowingStateLoss();
        fragment.listener = new GalleryListener(this, fragment);
        this.findViewById(R.id.btnCancel).setOnClickListener(new DispatchClickListener(this));
    }
}
