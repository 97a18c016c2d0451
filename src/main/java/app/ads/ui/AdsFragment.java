/*
 * Shows one ad card inside a fragment, filled either from a server list of app promotions or from
 * a native ad loaded through AdController. onCreate captures the host activity. onCreateView then
 * inflates the layout, binds the view fields, sizes the media box and starts one of the two loads.
 * loadAds and showAds read those view fields, so they must run only after onCreateView has
 * assigned them. openStore sends a package name to the store app and falls back to the store's web
 * page.
 */
package app.ads.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.sticker.ui2.AdsService;
import app.ads.AdConfig;
import app.ads.FallbackAdCallback;
import base.AdsBaseFragment;

import com.facebook.ads.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.bramerel.frame.model.Ads;
import com.bramerel.frame.model.AdsResponse;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bramerel.frame.ads.AdController;
import com.bramerel.frame.network.Download;
import com.safedk.android.utils.Logger;

import frame.art.master.live.face.sticker.sweet.camera.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import network.RetrofitHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdsFragment extends AdsBaseFragment {

    /**
     * Set in onCreate and read by onCreateView and loadAds, which the fragment lifecycle runs
     * after onCreate.
     */
    public FragmentActivity activity;
    /**
     * Picks the source in onCreateView: true fetches the server list through loadAds, and false
     * loads a native ad. It is read only there, so changing it later does not affect the current
     * view.
     */
    public boolean adsLoaded = false;
    /**
     * Zero selects the default ads_fragment layout in onCreateView, and arguments from newInstance
     * overwrite this value.
     */
    public int layoutId = 0;
    /**
     * Native ad layout passed to AdController and to FallbackAdCallback.
     */
    public int nativeLayoutId = 0;
    /**
     * When true, the media box width leaves the horizontal margin dimension on each side before
     * the 16:9 height is taken.
     */
    public boolean useMargin = true;
    /**
     * When false, the media box keeps the height given in its layout.
     */
    public boolean showMediaView = true;

    public FrameLayout bannerContainer;
    public UnifiedNativeAdView nativeAdView;
    public MediaView mediaView;
    public View nativeAdsView;
    public View rootView;

    /**
     * The argument keys written here must match the ones onCreateView reads.
     */
    public static AdsFragment newInstance(int layoutId, int nativeLayoutId, String link) {
        AdsFragment fragment = new AdsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", layoutId);
        bundle.putInt("nativeLayout", nativeLayoutId);
        bundle.putString("adsLink", link);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void loadAds() {
        Callback<AdsResponse> callback = new Callback<AdsResponse>() {
            @Override
            public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
                // A null body leaves the card as it is. Only onFailure and a missing server
                // address hide it.
                AdsResponse adsResponse = response.body();
                if (null != adsResponse) {
                    ArrayList<Ads> adsArray = adsResponse.getArrayAds();
                    if (adsArray != null) {
                        String currentPackage = activity.getApplicationContext().getPackageName();
                        // An empty list matches neither branch, so nothing is shown and the card
                        // keeps its current state.
                        if (adsArray.size() == 1) {
                            showAds(adsArray.get(0));
                        } else if (adsArray.size() >= 2) {
                            // With two or more entries, the first is skipped only when its package
                            // equals this app's package, ignoring case. For [this app, other] the
                            // second is shown, and for [other, this app] the first. Entries after
                            // the second are never considered.
                            showAds(adsArray.get(0).getPackageName().equalsIgnoreCase(currentPackage) ?
                                    adsArray.get(1) : adsArray.get(0));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AdsResponse> call, Throwable t) {
                // A network or parsing failure hides the native card entirely.
                nativeAdsView.setVisibility(View.GONE);
            }
        };
        // The placeholder host stands for the config server. With no server address set, no
        // request is made and the card ends as on a failure.
        if (Download.baseUrl() == null) {
            nativeAdsView.setVisibility(View.GONE);
            return;
        }
        // The Retrofit instance is built once and kept in RetrofitHolder, so later calls reuse its
        // base URL and Gson converter.
        if (RetrofitHolder.retrofit == null) {
            RetrofitHolder.retrofit = new Retrofit.Builder()
                    .baseUrl(Download.onServer("https://content.example/ads/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Callbacks are posted to the main looper, so onResponse and onFailure
                            // can touch views directly.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    }).build();
        }
        RetrofitHolder.retrofit
                .create(AdsService.class)
                .fetchAds()
                .enqueue(callback);
    }

    public void showAds(Ads ads) {
        // Banner and media views are hidden so that only the server ad fills the card.
        bannerContainer.setVisibility(View.GONE);
        mediaView.setVisibility(View.GONE);
        nativeAdsView.setVisibility(View.VISIBLE);
        RoundedImageView imvApp = rootView.findViewById(R.id.ad_app_icon);
        TextView txtHead = rootView.findViewById(R.id.ad_headline);
        TextView txtBody = rootView.findViewById(R.id.ad_body);
        ImageView imvCover = rootView.findViewById(R.id.imvCover);
        Button btnCall = rootView.findViewById(R.id.ad_call_to_action);
        // The button takes no clicks itself. Touches go to the listeners set on the root view and
        // native view at the end of this method.
        btnCall.setClickable(false);
        View advertiseView = rootView.findViewById(R.id.advertiserView);
        // The advertiser view and the ad label are optional in the layout and are null-checked.
        // The other views looked up here must exist, because they are used without checks.
        if (advertiseView != null) {
            advertiseView.setVisibility(View.GONE);
        }
        View adsLabel = rootView.findViewById(R.id.rlt_ads_label);
        if (adsLabel != null) {
            adsLabel.setVisibility(View.VISIBLE);
        }
        TextView txtAdChoice = rootView.findViewById(R.id.ad_sponsor);
        Picasso.get().load(ads.getIconLink()).into(imvApp);
        // The cover request is fitted to the view and centre-cropped.
        Picasso.get().load(ads.getCoverLink()).fit().centerCrop().into(imvCover);
        txtHead.setText(ads.getAppName());
        txtBody.setText(ads.getDescription());
        btnCall.setText(ads.getActionText());
        imvCover.setVisibility(View.VISIBLE);
        txtAdChoice.setVisibility(View.VISIBLE);
        // Each listener receives this fragment and the ad being shown.
        rootView.setOnClickListener(new RootClickListener(this, ads));
        nativeAdView.setOnClickListener(new CallToActionListener(this, ads));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getArguments() != null) {
            // A missing key gives -1 rather than 0, so the default layout is used only when the
            // argument is 0.
            layoutId = getArguments().getInt("layoutId", -1);
            getArguments().getString("adsLink");
            // Without this key, the home native layout is used.
            nativeLayoutId = getArguments().getInt("nativeLayout", R.layout.layout_admob_home);
        }
        View view = inflater.inflate(layoutId == 0 ? R.layout.ads_fragment : layoutId, container, false);
        nativeAdsView = view.findViewById(R.id.fmlNativeAds);
        bannerContainer = view.findViewById(R.id.bannerAds);
        rootView = view.findViewById(R.id.rootView);
        nativeAdView = view.findViewById(R.id.tnaRoot);
        // The media view is looked up under rootView, so every inflated layout must contain
        // rootView.
        mediaView = rootView.findViewById(R.id.native_ad_media);
        RelativeLayout rltMedia = view.findViewById(R.id.rlt_ads_mediaview);
        // The media box height is set to 16:9 of the screen width minus two margins. A 1080 px
        // wide screen with a 16 px margin gives 1048 px, and 1048*9/16 = 589.5, cast down to 589
        // px.
        if (rltMedia != null && showMediaView) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float margin = useMargin ? getResources().getDimension(R.dimen.margin_left_imv_home5) : 0;
            float widthMediaView = displayMetrics.widthPixels - margin * 2;
            float heightMediaView = widthMediaView * 9 / 16;
            ViewGroup.LayoutParams layoutParams = rltMedia.getLayoutParams();
            layoutParams.height = (int) heightMediaView;
            rltMedia.setLayoutParams(layoutParams);
            rltMedia.requestLayout();
        }
        if (adsLoaded) {
            loadAds();
        } else {
            AdLoadCallback callback = new AdLoadCallback(this);
            // With configured ads, the first entry of AdConfig's list is requested and the result
            // goes through a FallbackAdCallback that wraps the same AdLoadCallback. Otherwise the
            // fixed key is used with AdLoadCallback directly.
            if (AdConfig.getInstance().hasAds()) {
                AdController.loadNativeAd(activity, AdConfig.getInstance().adList.get(0), nativeLayoutId, false,
                        new FallbackAdCallback(callback, activity, nativeLayoutId, false));
            } else {
                AdController.loadNativeAd(activity, "am", nativeLayoutId, false, callback);
            }
        }

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the fragment is not attached. onCreateView and loadAds use it without
        // a check.
        activity = getActivity();
    }

    public static void safeStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored rather than passed to startActivity.
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    public final void openStore(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            safeStartActivity(this, goToMarket);
        } catch (ActivityNotFoundException e) {
            safeStartActivity(this, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
