/*
 * Exercises the ad layer against the test server from ServerTestBase: a home card built from
 * AdsFragment, a banner strip, and the interstitial gate run by AdController. AdConfig's list
 * names the networks to try. When all of them fail or a type is unknown, the card and strip must
 * end hidden, and the interstitial's next step must still run exactly once. House ads come from a
 * JSON file and an icon fetched from the server, and the tests check the requests the server
 * records. The last test restores stored ad settings at start-up.
 */
package com.bramerel.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bramerel.frame.ads.AdController;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import app.ads.AdConfig;
import app.ads.AdUnitIds;
import app.ads.ui.AdsFragment;
import config.RemoteConfig;
import frame.art.master.live.face.sticker.sweet.camera.R;
import mediation.AdmobInterstitial;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends ServerTestBase {

    private FragmentActivity activity() {
        // A bare FragmentActivity is enough, since each test supplies its own content view.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    // The home card as HomeScreen adds it
    private AdsFragment addHomeCard(FragmentActivity activity, boolean houseAds) {
        FrameLayout container = new FrameLayout(activity);
        // The container takes the native_ads_view id so that the replace transaction below can
        // target it.
        container.setId(R.id.native_ads_view);
        activity.setContentView(container);
        AdsFragment fragment = AdsFragment.newInstance(R.layout.ads_home_8, R.layout.layout_admob_home_8, "ads.json");
        // adsLoaded is set before commitNow attaches the fragment.
        fragment.adsLoaded = houseAds;
        // commitNow attaches the fragment and creates its view synchronously, so getView() is
        // ready as soon as this returns.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.native_ads_view, fragment).commitNow();
        return fragment;
    }

    @Test
    public void homeCardIsHiddenWhenNoAdNetworkDelivers() throws Exception {
        FragmentActivity activity = activity();
        AdsFragment fragment = addHomeCard(activity, false);
        View card = fragment.getView().findViewById(R.id.fmlNativeAds);
        // The card is hidden asynchronously, so the test waits for GONE before asserting.
        waitFor(() -> card.getVisibility() == View.GONE);

        assertEquals(View.GONE, card.getVisibility());
        // Without house ads the card must never contact the server.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void homeCardFallsThroughEveryFailingNetworkOfTheList() throws Exception {
        // Three networks with only the fb native id set, all expected to fail here.
        AdConfig.getInstance().setAdList(new ArrayList<>(Arrays.asList("fb", "al", "is")));
        AdUnitIds.fbNativeId = "fb-native";
        FragmentActivity activity = activity();
        AdsFragment fragment = addHomeCard(activity, false);
        View card = fragment.getView().findViewById(R.id.fmlNativeAds);
        waitFor(() -> card.getVisibility() == View.GONE);

        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void homeCardShowsTheHouseAdAndATapOpensItsStorePage() throws Exception {
        // Puts a PNG on the test server under ads/icon.png for the house ad's icon; its pixel (0,
        // 0) is checked as blue below.
        writePng("ads/icon.png");
        FragmentActivity activity = activity();
        AdsFragment fragment = addHomeCard(activity, true);
        TextView headline = fragment.getView().findViewById(R.id.ad_headline);
        ImageView icon = fragment.getView().findViewById(R.id.ad_app_icon);
        waitFor(() -> icon.getDrawable() != null);

        // The headline comes from ads.json fetched from the server, and the icon is wrapped in a
        // RoundedDrawable whose source bitmap is the served PNG.
        assertEquals("House Ad Two", headline.getText().toString());
        assertEquals(Color.BLUE, ((RoundedDrawable) icon.getDrawable()).getSourceBitmap().getPixel(0, 0));
        assertTrue(server.requests().contains("GET /ads/icon.png"));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.imvCover).getVisibility());
        assertTrue(server.requests().contains("GET /ads/ads.json"));
        // Tapping the root view starts a VIEW intent that opens the house ad's store page.
        fragment.rootView.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.housead", store.getDataString());
    }

    @Test
    public void houseAdCardIsHiddenWithoutAServerAddress() throws Exception {
        // Clearing the server URL property must hide the house-ad card without any request; settle
        // runs before the checks.
        System.clearProperty("frame.server.url");
        FragmentActivity activity = activity();
        AdsFragment fragment = addHomeCard(activity, true);
        settle();

        assertEquals(View.GONE, fragment.getView().findViewById(R.id.fmlNativeAds).getVisibility());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void bannerStripIsHiddenAndEmptyWhenEveryNetworkFails() throws Exception {
        AdConfig.getInstance().setAdList(new ArrayList<>(Arrays.asList("is", "al", "am")));
        AdUnitIds.alBannerId = "al-banner";
        FragmentActivity activity = activity();
        FrameLayout strip = new FrameLayout(activity);
        activity.setContentView(strip);

        AdController.showBannerAd(activity, strip, 1);
        // Both the hidden strip and the absence of children are awaited, and settle then runs, so
        // a late callback that showed the strip or added a view would fail the test.
        waitFor(() -> strip.getVisibility() == View.GONE && strip.getChildCount() == 0);
        settle();

        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(0, strip.getChildCount());
    }

    @Test
    public void interstitialGateRunsTheNextStepExactlyOnce() throws Exception {
        FragmentActivity activity = activity();
        // Three lists: four networks, an empty list and a single entry. Each must call the next
        // step exactly once, never skipping it or running it twice.
        for (String[] list : new String[][]{{"fb", "al", "is", "am"}, {}, {"sa"}}) {
            AdConfig.getInstance().adList = new ArrayList<>(Arrays.asList(list));
            AtomicInteger closes = new AtomicInteger();

            AdController.showInterstitialAd(activity, closes::incrementAndGet, false, false);
            settle();

            // The list text in the message shows which case failed.
            assertEquals(Arrays.toString(list), 1, closes.get());
        }
    }

    @Test
    public void unknownNetworkTypeEndsBannerAndInterstitialLikeAFailure() throws Exception {
        // An unknown type, xx, must end both the banner and the interstitial as a failure would.
        AdConfig.getInstance().setAdList(new ArrayList<>(Collections.singletonList("xx")));
        FragmentActivity activity = activity();
        FrameLayout strip = new FrameLayout(activity);
        activity.setContentView(strip);
        AtomicInteger closes = new AtomicInteger();

        AdController.showBannerAd(activity, strip, 1);
        AdController.showInterstitialAd(activity, closes::incrementAndGet, false, false);
        settle();

        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(1, closes.get());
    }

    @Test
    public void startUpRestoresTheStoredAdSettings() {
        Context app = activity().getApplicationContext();
        // Stores an ad unit id under am_ba, a JSON list of networks and an interval in
        // milliseconds; commit writes them synchronously, before initAds reads them.
        app.getSharedPreferences(RemoteConfig.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString("am_ba", "x")
                .putString("ad_type_list", "[\"fb\",\"am\"]")
                .putLong("per_inner", 5000L)
                .commit();

        AdController.initAds(app, app.getPackageName());

        // The one stored id fills both the banner id and the splash id, the list parses to fb then
        // am, and per_inner sets the interstitial interval.
        assertEquals("x", AdUnitIds.admobBannerId);
        assertEquals("x", AdConfig.getInstance().getSplashId(app));
        assertEquals(Arrays.asList("fb", "am"), AdConfig.getInstance().adList);
        assertEquals(5000L, AdmobInterstitial.adIntervalMillis);
    }
}
