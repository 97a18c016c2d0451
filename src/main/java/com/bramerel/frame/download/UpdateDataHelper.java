/*
 * Finds the device's country and stores it under "nation_ip" in RemoteConfig, and downloads a JSON
 * metadata array for the ad setup. getIpPublic reads a plain-text response and passes it to
 * resolveCountry, which either does a second lookup through CountryCallback or falls back to
 * saveNationIp, built from AdConfig's allow and forbid lists. runUpdateData checks connectivity,
 * then posts getMetaData to the main thread. getMetaData hands the result first to DownloadAdsId
 * and then to callbackListener.
 */
package com.bramerel.frame.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bramerel.frame.model.CountryResponse;
import com.bramerel.frame.network.Download;

import app.ads.AdConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import util.AdUtils;
import config.RemoteConfig;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateDataHelper {

    /**
     * May be null; every call through it is checked first. It hears from both the offline path of
     * runUpdateData and the outcome of getMetaData.
     */
    public ICallbackListener callbackListener;
    public IReloadAdsListener reloadListener;

    /**
     * Prefers the first nationAllowList entry. If that is empty, "unknown" is saved only when
     * nationForbidList is not empty. If both are empty, nothing is written and the earlier value
     * stays.
     */
    public final void saveNationIp(Context context) {
        List<String> forbidList = AdConfig.getInstance().nationForbidList;
        List<String> allowList = AdConfig.getInstance().nationAllowList;
        if (allowList != null && allowList.size() > 0) {
            RemoteConfig.putString(context, "nation_ip", allowList.get(0));
        } else {
            if (forbidList != null && forbidList.size() > 0) {
                RemoteConfig.putString(context, "nation_ip", "unknown");
            }
        }
    }

    public void getIpPublic(final Context context) {
        Download.getIp(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String nation = null;
                // A non-success status, or an IOException while reading the body, leaves nation
                // null, so resolveCountry uses the saved-list fallback.
                if(response.isSuccessful()) {
                    try {
                        // The body text is passed on as it is, with no trimming or check.
                        nation = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                resolveCountry(UpdateDataHelper.this, context, nation);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure takes the same fallback as an unreadable response.
                resolveCountry(UpdateDataHelper.this, context, null);
            }
        });
    }


    /**
     * A null code uses saveNationIp. Any other value, including an empty string, goes to the
     * remote lookup handled by CountryCallback.
     */
    public static void resolveCountry(UpdateDataHelper helper, Context context, String countryCode) {
        if(countryCode == null) {
            helper.saveNationIp(context);
        } else {
            Download.getCountry(new CountryCallback(helper, context), countryCode);
        }
    }


    public void getMetaData(Context context, String url, int versionCode) {
        Download.downloadFile( url, new Callback<ArrayList<Object>>() {
            @Override
            public void onResponse(Call<ArrayList<Object>> call, Response<ArrayList<Object>> response) {
                if (response.isSuccessful()) {
                    // org.json wraps each element of the deserialized list, so the array mirrors
                    // the response's top-level JSON array.
                    JSONArray json = new JSONArray(response.body());
                    String packageName = context.getPackageName();
                    // DownloadAdsId gets the data before the listener is told of success.
                    DownloadAdsId.onDownloadSuccess(context, json, packageName, versionCode);
                    if (callbackListener != null) {
                        callbackListener.onSuccess(json);
                    }
                } else {
                    // A non-2xx reply goes through the same failure path as a network error, with
                    // null call and throwable.
                    onFailure(null,null);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<Object>> call, Throwable t) {
                DownloadAdsId.onDownloadFailure(context);
                if (callbackListener != null) {
                    callbackListener.onFailure();
                }
            }
        });

    }

    public void runUpdateData(Context context, String url, int versionCode) {
        // Offline, the listener hears onFailure at once and no request is made.
        if (!AdUtils.isNetworkConnected(context)) {
            if (callbackListener != null) {
                callbackListener.onFailure();
            }
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Posting to the main looper means runUpdateData returns before the download begins,
        // whichever thread called it.
        mainHandler.post(() -> getMetaData(context, url, versionCode));
    }

    public void setListener(ICallbackListener listener) {
        this.callbackListener = listener;
    }

    public void setReloadListener(IReloadAdsListener listener) {
        this.reloadListener = listener;
    }

    public interface ICallbackListener {
        void onSuccess(JSONArray dataArray);

        void onFailure();
    }

    public interface IReloadAdsListener {
        void onReloadAds();
    }


    /**
     * Matching ignores case, so "us" matches "US"; an empty list gives false, and a null country
     * throws once the list has an entry.
     */
    public static boolean countryExistInList(List<String> list, String country) {
        for (String value : list) {
            if (country.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean echoFlag(UpdateDataHelper helper, boolean showLog) {
        return showLog;
    }

    /**
     * Carries the helper and Context so the async country reply can either store the code or fall
     * back to saveNationIp.
     */
    static class CountryCallback
            implements Callback<CountryResponse> {
        public final UpdateDataHelper helper;
        public final Context context;

        public CountryCallback(UpdateDataHelper helper, Context context) {
            this.helper = helper;
            this.context = context;
        }

        @Override
        public void onResponse(Call<CountryResponse> call, Response<CountryResponse> response) {
            // The body is read before the status is checked; it is used only on success.
            CountryResponse countryResponse = response.body();
            if (response.isSuccessful()) {
                String countryCode = countryResponse.getGeoplugin_countryCode();
                Log.v("AppLog", "nt: " + countryCode);
                // The code is stored as received and could be null if the reply lacks it.
                RemoteConfig.putString(this.context, "nation_ip", countryCode);
            } else {
                this.helper.saveNationIp(this.context);
            }
            UpdateDataHelper.echoFlag(this.helper, true);
        }

        @Override
        public void onFailure(Call<CountryResponse> call, Throwable throwable) {
            // Failure falls back to the allow and forbid lists, as a non-success reply does.
            this.helper.saveNationIp(this.context);
            UpdateDataHelper.echoFlag(this.helper, true);
        }
    }
}
