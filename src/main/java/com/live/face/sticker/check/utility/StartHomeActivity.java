package com.live.face.sticker.check.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bramerel.frame.ads.AdController;
import com.bramerel.frame.download.DownloadReceiver;
import com.bramerel.frame.download.UpdateDataHelper;
import com.bramerel.frame.network.Download;
import com.live.face.sticker.check.build.SettingsActivity;

import java.io.File;
import java.io.IOException;

import app.listeners.HomeScreen;
import app.sticker.ui.CameraBaseActivity;
import frame.art.master.live.face.sticker.sweet.camera.R;
import imaging.BitmapUtils;
import sticker.edit.PermissionDialogListener;
import utils.NetworkUtils;

/**
 * The launcher. HomeScreen builds and wires the home layout on this activity; the picker (101,
 * 102) and camera (509) results open the editor. The constructor does no work, because HomeScreen
 * runs it on an instance that is never attached.
 */
public class StartHomeActivity extends CameraBaseActivity {
    public HomeScreen homeScreen;
    public DownloadReceiver downloadReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "startManual" marks a return from inside the app (Share → Home), so the one-time
        // start-up work runs only on a fresh launch.
        if (savedInstanceState == null && !getIntent().getBooleanExtra("startManual", false)) {
            AdController.initAds(getApplicationContext(), getPackageName());
            downloadReceiver = new DownloadReceiver();
            downloadReceiver.setListener(new DownloadReceiver.DownloadListener() {
                @Override
                public void onFinish() {
                    // The downloaded config may change the ad networks, so the home card is rebuilt.
                    homeScreen.refresh();
                }

                @Override
                public void onError() {
                }
            });
            IntentFilter filter = new IntentFilter(DownloadReceiver.ACTION);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(downloadReceiver, filter);
            }
            int versionCode = 0;
            try {
                versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
            UpdateDataHelper updater = new UpdateDataHelper();
            updater.runUpdateData(this, Download.configUrl(), versionCode);
            updater.getIpPublic(this);
        }
        homeScreen = new HomeScreen(this);
        homeScreen.onRestoreState(savedInstanceState);
        homeScreen.refresh();
        findViewById(R.id.imv_home_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartHomeActivity.this, SettingsActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Overridden by HomeScreen, which sets the layout and wires the home buttons.
     */
    public void onRestoreState(@Nullable Bundle bundle) {
    }

    /**
     * Overridden by HomeScreen, which shows the home ad card or its offline placeholder.
     */
    public void refresh() {
    }

    /**
     * Edit button: interstitial, then permission, then the picker. Called on the HomeScreen, so
     * only the activity argument may serve as a Context.
     */
    public void handleRequest(int requestCode, StartHomeActivity activity) {
        activity.showAdThenCapture(requestCode, activity);
    }

    /**
     * Slider tap: permission, then the picker, without an interstitial. Same rule as
     * handleRequest for the activity argument.
     */
    public void launchForResult(int requestCode, StartHomeActivity activity) {
        new PermissionDialogListener(activity, requestCode).onClose();
    }

    /**
     * 101 and 102 bring a picked image Uri, 509 the camera's fixed file. Any other code, and a
     * result that is not OK, leaves the user on the home screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 101 || requestCode == 102) {
            if (data == null || data.getData() == null) {
                return;
            }
            openEditor(this, BitmapUtils.getImagePath(data), BitmapUtils.getOrientation(this, data.getData()), requestCode, false);
        } else if (requestCode == 509) {
            // The camera wrote into the file that launchCamera named; data is usually null.
            File file = new File(NetworkUtils.getOutputDir(this, "", ""), "tmppic141218.jpg");
            if (!file.exists()) {
                return;
            }
            int orientation = ExifInterface.ORIENTATION_NORMAL;
            try {
                orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
            }
            openEditor(this, file.getAbsolutePath(), orientation, 509, true);
        }
    }
}
