/*
 * Lists the images saved in the app's folder under the public Pictures directory, grouped by the
 * day each file was last modified. onCreate scans the folder and wraps each png or jpg name in a
 * HistoryItem stamped with the file's modification time. It sorts the items with DateComparator
 * and folds them into DateGroup entries. The groups feed an AlbumAdapter in a vertical list laid
 * out from the bottom. With no matching files it shows the no-data view instead, and in both cases
 * it sets up a banner ad and the cancel listener.
 */
package com.live.face.sticker.check.build.utils.beaut;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.frame.ads.AdController;

import app.sticker.ui.HistoryItem;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.listeners.ActionClickListener;

import s2.AdCallback;

import w2.ColorPalette;
import w2.DateComparator;

import listeners.AlbumAdapter;

public class AlbumActivity extends AppCompatActivity {
    public static final int defaultValue = 0;
    public AlbumAdapter groupAdapter;
    public ImageButton cancelButton;
    public RecyclerView photoList;
    /**
     * Built only when at least one photo is found, and stays null otherwise.
     */
    public List<DateGroup> groups;
    public List<HistoryItem> photos;

    public AlbumActivity() {
        super();
    }

    /**
     * One day of the album. date is the dd-MM-yyyy key used to match photos, displayDate is the
     * shown text, and fileNames holds the labels of that day's photos.
     */
    public class DateGroup {
        public List<String> fileNames;
        public String date;
        public String displayDate;

        public DateGroup(String date, List<String> fileNames, String displayDate) {
            super();
            this.date = date;
            this.fileNames = fileNames;
            this.displayDate = displayDate;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.album_activity);
        this.cancelButton = this.findViewById(R.id.btnCancel);
        this.photoList = this.findViewById(R.id.reGroupPhoto);
        String folderName = this.getString(R.string.save_folder);
        List<HistoryItem> items = new ArrayList<>();
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File folder = new File(picturesDir, folderName);
        if (folder.exists()) {
            // File.list() returns null when the path is not a directory or an I/O error occurs,
            // hence the null check.
            String[] names = folder.list();
            if (names != null) {
                for (int i = 0; i < names.length; ++i) {
                    // contains matches anywhere in the name and is case-sensitive: "a.jpg" and
                    // "jpgx.txt" pass, but "A.PNG" does not.
                    if (names[i].contains("png") || names[i].contains("jpg")) {
                        File file = new File(folder, names[i]);
                        Date modified = new Date(file.lastModified());
                        // The label is the bare file name, which is what groups store. The path is
                        // built from ColorPalette.basePath plus the folder name.
                        HistoryItem item = new HistoryItem(names[i], ColorPalette.basePath + "/" + folderName + "/" + names[i], 0);
                        item.createdAt = modified;
                        items.add(item);
                    }
                }
            }
        }

        this.photos = items;
        View emptyView = this.findViewById(R.id.imv_album_nodata);
        if (!this.photos.isEmpty()) {
            this.groups = new ArrayList<>();
            Collections.sort(this.photos, new DateComparator(this));
            // Group the photos by the day they were saved
            for (int i = 0; i < this.photos.size(); ++i) {
                // The key is formatted in the default time zone, so any two modification times on
                // the same local day give the same string and land in one group.
                String date = new SimpleDateFormat("dd-MM-yyyy").format(this.photos.get(i).createdAt);
                // The long date format of the default locale. Only the first photo of a
                // day sets a group's display text.
                String displayDate = DateFormat.getDateInstance(DateFormat.LONG).format(this.photos.get(i).createdAt);
                boolean exists = false;
                // Linear scan over existing groups. A hit is searched for again below to fetch the
                // group, so grouping costs about photos times groups comparisons.
                for (int j = 0; j < this.groups.size(); ++j) {
                    if (date.equals(this.groups.get(j).date)) {
                        exists = true;
                        break;
                    }
                }

                if (exists) {
                    DateGroup group = null;
                    for (int j = 0; j < this.groups.size(); ++j) {
                        if (date.equals(this.groups.get(j).date)) {
                            group = this.groups.get(j);
                            break;
                        }
                    }
                    // Each later photo of a day is inserted at the front. If a day's sorted photos
                    // are A, B, C, the group holds C, B, A.
                    group.fileNames.add(0, this.photos.get(i).label);
                }
                else {
                    List<String> fileNames = new ArrayList<>();
                    fileNames.add(this.photos.get(i).label);
                    DateGroup group = new DateGroup(date, fileNames, displayDate);
                    this.groups.add(group);
                }
            }

            this.groupAdapter = new AlbumAdapter(this.groups);
            this.groupAdapter.listener = new AdCallback(this);
            // reverseLayout true draws group 0 at the bottom, and stackFromEnd anchors the items
            // to the bottom edge when they don't fill the screen.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
            layoutManager.setStackFromEnd(true);
            this.photoList.setLayoutManager(layoutManager);
            this.photoList.setAdapter(this.groupAdapter);
            this.photoList.setHasFixedSize(true);
            // Keeps up to 20 off-screen group views around without rebinding them.
            this.photoList.setItemViewCacheSize(20);
            emptyView.setVisibility(View.GONE);
        }
        else {
            emptyView.setVisibility(View.VISIBLE);
        }

        AdController.showBannerAd(this, this.findViewById(R.id.fml_save_sponsored), 3);
        this.cancelButton.setOnClickListener(new ActionClickListener(this));
    }
}
