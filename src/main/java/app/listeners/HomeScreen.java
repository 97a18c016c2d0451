/*
 * Builds the home screen on a separate StartHomeActivity that it wraps, not on itself. Each view
 * lookup, layout change and fragment transaction goes through the activity field set by the
 * constructor, so that field must be set before onRestoreState or refresh runs. onRestoreState
 * sets the content view, sizes a square pager of three slides with a dot indicator, places the
 * menu block, and gives each of five buttons a different listener class built with this object.
 * refresh switches between a native ad fragment and a placeholder image depending on network
 * availability.
 */
package app.listeners;

import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.live.face.sticker.check.utility.StartHomeActivity;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import app.ads.ui.AdsFragment;
import utils.NetworkUtils;
import frame.art.master.live.face.sticker.sweet.camera.R;

import java.util.ArrayList;

import slider.SlideFragment;
import pager.StickerPagerAdapter;

public class HomeScreen extends StartHomeActivity implements SlideFragment.SlideListener {
    /**
     * The activity that actually hosts the views; set by the constructor.
     */
    public StartHomeActivity activity;
    public ViewPager pager;
    public WormDotsIndicator dotsIndicator;

    @Override // com.live.face.sticker.check.utility.StartHomeActivity
    public void onRestoreState(@Nullable Bundle bundle) {
        activity.setContentView(R.layout.activity_home6);

        View rlt_edit = activity.findViewById(R.id.rlt_edit);
        View rlt_camera = activity.findViewById(R.id.rlt_camera);
        View rlt_gallery = activity.findViewById(R.id.rlt_gallery);
        View rlt_policy = activity.findViewById(R.id.rlt_policy);
        View rlt_more = activity.findViewById(R.id.rlt_more);
        View rlt_menu = activity.findViewById(R.id.rlt_menu);
        pager = activity.findViewById(R.id.vpg_slider);
        dotsIndicator = activity.findViewById(R.id.wdi_slider);
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int screenWidth = point.x;
        // The slider height equals the screen width in pixels, making it square.
        pager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth));
        ArrayList<Fragment> slides = new ArrayList<>();
        // Each slide gets this object as its SlideListener and one of three banner drawables, in
        // pager order.
        SlideFragment firstSlide = new SlideFragment();
        firstSlide.listener = this;
        firstSlide.imageResId = R.drawable.b1;
        slides.add(firstSlide);
        SlideFragment secondSlide = new SlideFragment();
        secondSlide.listener = this;
        secondSlide.imageResId = R.drawable.b2;
        slides.add(secondSlide);
        SlideFragment thirdSlide = new SlideFragment();
        thirdSlide.listener = this;
        thirdSlide.imageResId = R.drawable.b3;
        slides.add(thirdSlide);
        StickerPagerAdapter slidePagerAdapter = new StickerPagerAdapter(activity.getSupportFragmentManager());
        slidePagerAdapter.fragments = slides;
        pager.setAdapter(slidePagerAdapter);
        dotsIndicator.setViewPager(pager);
        double width = point.x;
        // The menu's top margin is the screen width minus 100dp in pixels, so the menu starts
        // 100dp above the bottom edge of the square slider when both are measured from the
        // parent's top. Example: a width of 1080 px at density 3 gives 1080 - 300 = 780, and the
        // menu height width / 1.8 is 600.
        int topMargin = screenWidth - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f, activity.getResources().getDisplayMetrics()));
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (width / 1.8d));
        menuParams.setMargins(0, topMargin, 0, 0);
        rlt_menu.setLayoutParams(menuParams);
        rlt_edit.setOnClickListener(new DispatchClickListener(this));
        // This listener's type 0 branch shows an interstitial through this object's activity
        // field.
        rlt_camera.setOnClickListener(new ActionClickListener2(this));
        rlt_gallery.setOnClickListener(new ActionClickListener(this));
        rlt_policy.setOnClickListener(new ViewClickListener(this));
        rlt_more.setOnClickListener(new ClickDispatcher(this));
    }

    @Override
    public void refresh() {
        AdsFragment adsFragment = AdsFragment.newInstance(R.layout.ads_home_8, R.layout.layout_admob_home_8, "ads.json");
        adsFragment.showMediaView = true;
        StartHomeActivity activity = this.activity;
        View adsView = activity.findViewById(R.id.native_ads_view);
        View placeholderView = activity.findViewById(R.id.imv_ads_placeholder);
        // With a network, the ad container is shown, the placeholder is hidden and the ad fragment
        // goes in. Without one, the reverse happens and the fragment built above is never
        // attached. The null checks let layouts that lack either view still work.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (adsView != null) {
                adsView.setVisibility(View.VISIBLE);
            }
            if (placeholderView != null) {
                placeholderView.setVisibility(View.GONE);
            }
            // commitAllowingStateLoss lets this run after the activity has saved its state, at the
            // cost that the swap may be lost when that state is restored.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.native_ads_view, adsFragment, null).commitAllowingStateLoss();
            return;
        }
        if (adsView != null) {
            adsView.setVisibility(View.GONE);
        }
        if (placeholderView != null) {
            placeholderView.setVisibility(View.VISIBLE);
        }
    }

    public HomeScreen(StartHomeActivity activity) {
        this.activity = activity;
    }
}
