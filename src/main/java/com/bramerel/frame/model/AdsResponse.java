/*
 * Serializable Gson wrapper whose "adsApp" JSON array becomes the Ads list; the getter returns
 * that list itself, or null when the key is absent.
 */
package com.bramerel.frame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AdsResponse implements Serializable {
    @SerializedName("adsApp")
    private ArrayList<Ads> arrayAds;

    public AdsResponse() {
    }

    public AdsResponse(ArrayList<Ads> arrayAds) {
        this.arrayAds = arrayAds;
    }

    public ArrayList<Ads> getArrayAds() {
        return arrayAds;
    }
}
