/*
 * Builds the sticker picker. Each folder under assets/stickers becomes a StickerChildFragment page
 * in a ViewPager, and a horizontal tab strip uses the first file of each folder as its thumbnail.
 * onCreate captures hostActivity, title and defaultTitle, which setupViews then uses. setupViews
 * lists the folders, fills thumbPaths and titles, creates the pages and tabs, and starts both at
 * index 0. Swipes move the tab selection through titleAdapter.selectItem. setCurrentPage, the
 * FrameStyle method that titleAdapter receives through this fragment, moves the pager.
 */
package com.live.face.sticker.check.build.pesenter.gallery;

import sticker.edit.FrameStyle;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import pager.StickerPagerAdapter;

import frame.art.master.live.face.sticker.sweet.camera.R;

import app.sticker.effect.ItemClickListener;

import java.io.IOException;
import java.util.ArrayList;

import app.ads.ui.PresenterContract;
import app.ads.ui.BasePresenter;

import screen.ScreenUtils;

import app.sticker.ui2.BaseMvpFragment;

import adapter.TitleAdapter;

import model.LayerItem;

public class StickerMenuFragment extends BaseMvpFragment implements FrameStyle {

    @BindView(R.id.view_pagger)
    public ViewPager viewPager;
    @BindView(R.id.rcv_data)
    public RecyclerView recyclerView;
    /**
     * Copied into each child page during setupViews, so it must be set before then.
     */
    public ItemClickListener listener;
    public String title, defaultTitle;
    /**
     * Index i holds stickers/<folderNames[i]>/<first entry> for the tab thumbnails.
     */
    public String[] thumbPaths;
    /**
     * Index i holds the display name of folderNames[i], with any digit prefix removed.
     */
    public String[] titles;
    public StickerPagerAdapter pagerAdapter;
    public String[] folderNames;
    public TitleAdapter titleAdapter;
    public FragmentActivity hostActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sticker_menu;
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
        // folderNames and thumbPaths are filled first. With an empty or unlistable stickers
        // folder nothing is shown.
        try {
            folderNames = hostActivity.getAssets().list("stickers");
            if (folderNames == null || folderNames.length <= 0) {
                return;
            }
            // Both arrays are sized to folderNames, so index i refers to the same folder in all
            // three.
            thumbPaths = new String[(folderNames.length)];
            titles = new String[(folderNames.length)];
            for (int i = 0; i < folderNames.length; i++) {

                try {
                    String[] stickers = hostActivity.getAssets().list("stickers/" + folderNames[i]);
                    // Reads stickers[0]. A folder with no entries throws
                    // ArrayIndexOutOfBoundsException, which the IOException handlers do not catch.
                    Log.e("stickerChild[" + 0 + "]", stickers[0]);
                    String tag = folderNames[i];
                    // folder names starting with a digit 1-9 drop everything up to the first space
                    if (tag.codePointAt(0) >= 49 && tag.codePointAt(0) <= 57) {
                        // For "1 Animals" the first space is at index 1, so stripped becomes
                        // "Animals". A name that starts with a digit but has no space leaves
                        // stripped null, and that becomes the title.
                        String stripped = null;
                        for (int pos = 0; pos < tag.length(); pos++) {
                            if (tag.indexOf(" ") == pos) {
                                stripped = tag.substring(pos + 1);
                            }
                        }
                        tag = stripped;
                    }
                    titles[i] = tag;
                    // The thumbnail path keeps the full folder name, prefix included, because it
                    // must match the real asset path.
                    thumbPaths[i] = "stickers/" + folderNames[i] + "/" + stickers[0];
                } catch (IOException e) {
                    // A folder that cannot be listed leaves thumbPaths[i] and titles[i] null, but
                    // it still gets a page and a tab below.
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // If the stickers folder itself cannot be listed, a long toast is shown, and neither
            // the pager nor the tabs are set up.
            Toast.makeText(hostActivity, "Không load được sticker", Toast.LENGTH_LONG).show();
            return;
        }

        // The child fragment manager ties the pages to this fragment's lifecycle instead of the
        // activity's.
        pagerAdapter = new StickerPagerAdapter(getChildFragmentManager());

        for (int i = 0; i < folderNames.length; i++) {
            // Each page gets the raw folder name as its assets argument, so the child lists
            // stickers/<folderName>.
            StickerChildFragment childFragment = StickerChildFragment.newInstance(folderNames[i], title, defaultTitle);
            childFragment.listener = listener;
            pagerAdapter.fragments.add(childFragment);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes. titleAdapter is created later in this
                // method, before any user swipe can reach this code.
                titleAdapter.selectItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The tab strip height comes from ScreenUtils.getMenuHeight, separate from the panel
        // height that the child grids use.
        recyclerView.getLayoutParams().height = ScreenUtils.getMenuHeight();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        ArrayList<LayerItem> tabItems = new ArrayList<>();
        // A null thumbPaths entry from a failed folder listing still becomes a tab, with a null
        // path.
        for (int i = 0; i < thumbPaths.length; i++) {
            tabItems.add(new LayerItem(-1, thumbPaths[i]));
        }
        titleAdapter = new TitleAdapter(tabItems, getActivity(), this);
        recyclerView.setAdapter(titleAdapter);
        // singleSelect is set before selectItem(0), so the first selection is made in
        // single-select mode.
        titleAdapter.singleSelect = true;

        // The pager and the tabs are both set to index 0 explicitly, so they start out matched.
        viewPager.setCurrentItem(0);
        titleAdapter.selectItem(0);
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setCurrentPage(int page) {
        // Moves the pager to the given page. The pager then reports the change to titleAdapter
        // through the page change listener.
        viewPager.setCurrentItem(page);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured here because setupViews reads assets through it.
        hostActivity = getActivity();
        if (getArguments() != null) {
            defaultTitle = getArguments().getString("defaultTitle");
            // getString with a default returns defaultTitle when the title key is absent.
            title = getArguments().getString("title", defaultTitle);
        }

    }
}
