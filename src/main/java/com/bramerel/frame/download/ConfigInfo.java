/*
 * Keeps two ad-visibility settings on one lazily created shared instance. The hide_my_ad flag
 * lives in the RemoteConfig.PREF_NAME shared preferences, so it survives restarts. The home-ad
 * setting is a three-state value held only in memory.
 */
package com.bramerel.frame.download;

import android.content.Context;
import android.content.SharedPreferences;

import config.RemoteConfig;

public class ConfigInfo {
    public static ConfigInfo instance;

    /**
     * Returns false until setHideMyAd has stored a value.
     */
    public boolean isHideMyAd(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(RemoteConfig.PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("hide_my_ad", false);
    }

    public void setHideMyAd(Context context, boolean value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(RemoteConfig.PREF_NAME , Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("hide_my_ad" , value);
        editor.apply();
    }

    /**
     * The first call creates the instance and later calls return the same object, so every caller
     * sees the same in-memory home-ad state.
     */
    public static ConfigInfo getInstance() {
        if (instance == null) {
            instance = new ConfigInfo();
        }
        return instance;
    }

    public static final int AD_HOME_UNDEFINE = -1;
    public static final int AD_HOME_SHOW = 0;
    public static final int AD_HOME_HIDE = 1;

    /**
     * Stays AD_HOME_UNDEFINE until setHideAdHome runs; isHideAdHome treats that undefined state
     * like AD_HOME_SHOW.
     */
    public int hideAdHomeState = AD_HOME_UNDEFINE;

    public int getHideAdHomeVariable(){
        return hideAdHomeState;
    }

    public boolean isHideAdHome() {
        return hideAdHomeState == AD_HOME_HIDE;
    }

    public void setHideAdHome(boolean hideAdHome) {
        hideAdHomeState = hideAdHome ? AD_HOME_HIDE : AD_HOME_SHOW;
    }
}
