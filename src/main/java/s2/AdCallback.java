/*
 * Links an album photo tap to the share screen. onPhotoClick stores the path and requests an
 * interstitial with this object as its close callback, and onClose then opens ShareActivity with
 * that path.
 */
package s2;

import android.content.Intent;
import android.os.Bundle;

import com.bramerel.frame.ads.AdController;
import com.live.face.sticker.check.build.pesenter.custom.ShareActivity;
import com.live.face.sticker.check.build.utils.beaut.AlbumActivity;

import app.ads.CloseCallback;
import listeners.AlbumAdapter;

/**
 * A photo tap in AlbumActivity: an interstitial, then the share screen for that photo.
 */
public class AdCallback implements AlbumAdapter.PhotoClickListener, CloseCallback {
    public final AlbumActivity activity;
    /**
     * Path of the last tapped photo. It is null until the first tap, so an onClose before any tap
     * does nothing.
     */
    public String pendingPath;

    public AdCallback(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoClick(String path) {
        pendingPath = path;
        AdController.showInterstitialAd(activity, this, false, false);
    }

    @Override
    public void onClose() {
        if (pendingPath == null) {
            return;
        }
        Intent intent = new Intent(activity, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CHOOSE", pendingPath);
        bundle.putInt("fromAct", 1);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
