/*
 * Receives results from the native and banner ad chains and places them into an AdsFragment,
 * switching which of its containers is visible. onResult dispatches on the runtime type of the
 * result. An AdMob native ad is inflated into nativeLayoutId and bound, and AdMob, AppLovin MAX
 * and ironSource banners are added to bannerContainer and then loaded. A Facebook native ad is
 * bound to views already in rootView. Any other type, and any error, hides nativeAdsView. As a
 * BannerCallback it also receives the outcome of the AdMob banner that it starts itself.
 */
package app.ads.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import app.ads.BannerAdListener;
import app.ads.BannerCallback;
import app.ads.NativeAdCallback;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * Places the ad that a network delivers into an AdsFragment's card, and hides the card when no
 * network delivers one.
 */
public class AdLoadCallback implements NativeAdCallback, BannerCallback {
    public final AdsFragment fragment;

    public AdLoadCallback(AdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // A result that arrives after the fragment has gone is dropped.
        if (!fragment.isAdded()) {
            return;
        }
        if (result instanceof UnifiedNativeAd) {
            UnifiedNativeAd ad = (UnifiedNativeAd) result;
            // The view is inflated with attachToRoot false and is added only after the container
            // is cleared, so the card never holds two ads.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(fragment.activity).inflate(fragment.nativeLayoutId, fragment.bannerContainer, false);
            TextView headline = adView.findViewById(R.id.ad_headline);
            TextView body = adView.findViewById(R.id.ad_body);
            Button callToAction = adView.findViewById(R.id.ad_call_to_action);
            ImageView icon = adView.findViewById(R.id.ad_app_icon);
            headline.setText(ad.getHeadline());
            body.setText(ad.getBody());
            callToAction.setText(ad.getCallToAction());
            // The icon is optional, and without one the ImageView keeps whatever its layout gives
            // it.
            if (ad.getIcon() != null) {
                icon.setImageDrawable(ad.getIcon().getDrawable());
            }
            // The asset views are registered before setNativeAd, as the AdMob SDK expects, so it
            // can track clicks and impressions on them.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(headline);
            adView.setBodyView(body);
            adView.setCallToActionView(callToAction);
            adView.setIconView(icon);
            adView.setNativeAd(ad);
            fragment.bannerContainer.removeAllViews();
            fragment.bannerContainer.addView(adView);
            fragment.bannerContainer.setVisibility(View.VISIBLE);
            // nativeAdView is the Facebook layout; it is hidden so only bannerContainer shows
            // inside the card.
            fragment.nativeAdView.setVisibility(View.GONE);
            fragment.nativeAdsView.setVisibility(View.VISIBLE);
        } else if (result instanceof AdView) {
            // Banner-type results arrive unloaded: they load once they are in the card.
            AdView adView = (AdView) result;
            fragment.bannerContainer.removeAllViews();
            fragment.bannerContainer.addView(adView);
            // The listener is set before loadAd, so the load outcome comes back through onAdLoaded
            // or onLoadFailed.
            adView.setAdListener(new BannerAdListener(fragment.bannerContainer, this));
            adView.loadAd(new AdRequest.Builder().build());
        } else if (result instanceof MaxAdView) {
            fragment.bannerContainer.removeAllViews();
            fragment.bannerContainer.addView((MaxAdView) result);
            ((MaxAdView) result).loadAd();
        } else if (result instanceof IronSourceBannerLayout) {
            fragment.bannerContainer.removeAllViews();
            fragment.bannerContainer.addView((IronSourceBannerLayout) result);
            IronSource.loadBanner((IronSourceBannerLayout) result);
        } else if (result instanceof com.facebook.ads.NativeAd) {
            com.facebook.ads.NativeAd ad = (com.facebook.ads.NativeAd) result;
            ((TextView) fragment.rootView.findViewById(R.id.ad_headline)).setText(ad.getAdvertiserName());
            ((TextView) fragment.rootView.findViewById(R.id.ad_body)).setText(ad.getAdBodyText());
            ((TextView) fragment.rootView.findViewById(R.id.ad_call_to_action)).setText(ad.getAdCallToAction());
            // The whole root view is registered for clicks, with mediaView as the Facebook media.
            ad.registerViewForInteraction(fragment.rootView, fragment.mediaView);
            fragment.nativeAdsView.setVisibility(View.VISIBLE);
            fragment.nativeAdView.setVisibility(View.VISIBLE);
            // bannerContainer is hidden so that only the Facebook layout shows in the card.
            fragment.bannerContainer.setVisibility(View.GONE);
        } else {
            // A result of any other type is handled as a failure, which hides the card.
            onError();
        }
    }

    @Override
    public void onError() {
        // The same guard as in onResult, so a late error does not touch detached views.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.nativeAdsView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        // Reached through BannerAdListener once the AdMob banner has loaded; it shows the banner
        // inside the card.
        fragment.bannerContainer.setVisibility(View.VISIBLE);
        fragment.nativeAdsView.setVisibility(View.VISIBLE);
        fragment.nativeAdView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed() {
        // A banner failure hides the whole card, just as a native failure does.
        onError();
    }
}
