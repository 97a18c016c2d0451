/*
 * Shows one sticker category as a four-column grid. setupViews reads the arguments that
 * newInstance stored and collects sticker paths. They come from the assets folder
 * stickers/<assets>, or from image files in a directory when an sdcard argument is present. It
 * then passes them with listener to a StickerAdapter. listener must be assigned before setupViews
 * runs, as StickerMenuFragment does right after newInstance. The cell and grid sizes come from
 * ScreenUtils.getPanelHeight.
 */
package com.live.face.sticker.check.build.pesenter.gallery;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import utils.NetworkUtils;
import app.listeners.StickerAdapter;

import frame.art.master.live.face.sticker.sweet.camera.R;

import app.sticker.effect.ItemClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;

import screen.ScreenUtils;

import app.sticker.ui2.BaseMvpFragment;

import model.LayerItem;

public class StickerChildFragment extends BaseMvpFragment {

    @BindView(R.id.rcv_data)
    public RecyclerView recyclerView;
    public StickerAdapter adapter;
    /**
     * Passed to the adapter in setupViews. Assigning it after that point does not reach the
     * adapter.
     */
    public ItemClickListener listener;
    public String defaultTitle;

    /**
     * Stores no sdcard key, so fragments built here always take the assets branch in setupViews.
     */
    public static StickerChildFragment newInstance(String assets, String title, String defaultTitle) {
        Bundle args = new Bundle();
        args.putString("assets", assets);
        args.putString("title", title);
        args.putString("defaultTitle", defaultTitle);
        StickerChildFragment fragment = new StickerChildFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_list_frame;
    }

    @Override
    public BasePresenter createView() {
        return null;
    }

    @Override
    public PresenterContract createPresenter() {
        return null;
    }

    @Override
    public void setupViews() {
        if (getArguments() != null) {
            defaultTitle = getArguments().getString("defaultTitle");
            getArguments().getString("title", defaultTitle);
        }

        ArrayList<LayerItem> tabItems = new ArrayList<>();

        String assetsPath = getArguments().getString("assets");
        String sdcardPath = getArguments().getString("sdcard");
        // An absent or empty sdcard value selects the assets folder. Any other value is treated as
        // a directory path.
        if (sdcardPath == null || sdcardPath.equals("")) {
            try {
                // For assets "animals" with entries a.png and b.png, the items become
                // stickers/animals/a.png and stickers/animals/b.png, each created with -1 as the
                // first argument.
                String[] stickers = getActivity().getAssets().list("stickers/" + assetsPath);
                for (int j = 0; j < stickers.length; j++) {
                    tabItems.add(new LayerItem(-1, "stickers/" + assetsPath + "/" + stickers[j]));
                }
            } catch (IOException e) {
                // On IOException the list stays as it is, and the grid shows whatever was
                // collected, which may be nothing.
                e.printStackTrace();
            }
        } else {
            File folder = new File(sdcardPath);
            // A path that is not a directory, or one whose listing is null or empty, leaves the
            // grid empty.
            if (folder.isDirectory()) {
                File[] stickers = folder.listFiles();
                if (stickers != null && stickers.length > 0) {
                    // File sorts by pathname, so directory stickers appear in name order. Asset
                    // stickers keep the order that list returns.
                    Arrays.sort(stickers);
                    for (int k = 0; k < stickers.length; k++) {
                        // Only names that NetworkUtils.isImageFile accepts become items; all other
                        // files are skipped.
                        if (NetworkUtils.isImageFile(stickers[k].getName())) {
                            tabItems.add(new LayerItem(stickers[k].getAbsolutePath(), "", "", ""));
                        }
                    }
                }
            }
        }
        adapter = new StickerAdapter(tabItems, getActivity(), listener);
        // The panel height is halved in integer arithmetic before scaling. A panel height of 401
        // gives cells 200 high and (int)(200 × 1.3) = 260 wide.
        adapter.itemLayoutParams = new LinearLayout.LayoutParams((int) (((double) (ScreenUtils.getPanelHeight() / 2)) * 1.3d), ScreenUtils.getPanelHeight() / 2);
        // The grid is one full panel high, so two rows of half-panel cells fit before it scrolls.
        recyclerView.getLayoutParams().height = ScreenUtils.getPanelHeight();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The RecyclerView's size does not depend on the adapter's content, so item changes do not
        // trigger a new layout of the list itself.
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public void loadData() {
    }

}
