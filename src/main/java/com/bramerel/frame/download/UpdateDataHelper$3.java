package com.bramerel.frame.download;

import android.content.Context;
import android.util.Log;

import com.bramerel.frame.model.CountryResponse;

import config.RemoteConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the country lookup started in resolveCountry and writes "nation_ip".
 */
class UpdateDataHelper$3
        implements Callback<CountryResponse> {
    public final UpdateDataHelper helper;
    public final Context context;

    public UpdateDataHelper$3(UpdateDataHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onResponse(Call<CountryResponse> call, Response<CountryResponse> response) {
        // The body is read before the success check. On success the country code is saved as
        // received, with no check.
        CountryResponse countryResponse = response.body();
        if (response.isSuccessful()) {
            String countryCode = countryResponse.getGeoplugin_countryCode();
            Log.v("AppLog", "nt: " + countryCode);
            RemoteConfig.putString(this.context, "nation_ip", countryCode);
        } else {
            this.helper.saveNationIp(this.context);
        }
        UpdateDataHelper.echoFlag(this.helper, true);
    }

    /**
     * A failed call falls back the same way as an unsuccessful response.
     */
    @Override
    public void onFailure(Call<CountryResponse> call, Throwable throwable) {
        this.helper.saveNationIp(this.context);
        UpdateDataHelper.echoFlag(this.helper, true);
    }
}
