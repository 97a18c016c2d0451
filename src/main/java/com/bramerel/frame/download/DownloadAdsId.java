/*
 * Applies a remote config, given as a JSON array of objects, to the app. It decides whether an
 * update is offered or forced, and it stores ad ids, ad type lists, country lists, redirect
 * details, hide flags and the ad interval, pushing the same values into the AdConfig and
 * ConfigInfo shared instances. onDownloadSuccess walks the array once, collecting values from the
 * section keyed by the package name and from the common section, then resolves each setting with
 * the app value first and the common value as fallback. Results reach DownloadReceiver as a
 * broadcast with a finished or error status plus the update status. onDownloadSuccessByteArray
 * first decodes an encoded payload into that same array.
 */
package com.bramerel.frame.download;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import json.ListJsonConverter;

import app.ads.AdConfig;

import com.bramerel.frame.ads.AdController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import config.RemoteConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadAdsId {
    /**
     * Update statuses returned by the handlers and broadcast under EXTRA_STATUS_UPDATE_APP.
     */
    public static final int STATUS_FORCE_UPDATE_APP = 2;
    public static final int STATUS_NEED_UPDATE_APP = 1;
    public static final int STATUS_NO_UPDATE_APP = 0;
    public static final int STATUS_NOT_INITIAL = -1;

    /**
     * Results of parseAdIds; a failed result makes onDownloadSuccess preload interstitials itself
     * after the loop.
     */
    public static final int INIT_INTERSTITIAL_SUCCESS = 1;
    public static final int INIT_INTERSTITIAL_FAILED = 0;

    public static final String EXTRA_STATUS_UPDATE_APP = "update_app";

    /**
     * Puts DownloadReceiver.STATUS_FINISHED or STATUS_ERROR under EXTRA_STATUS and the update
     * status under EXTRA_STATUS_UPDATE_APP; DownloadReceiver itself reads only the first extra.
     */
    public static void sendProcessResponse(Context context, boolean isSuccess, int status) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(DownloadReceiver.ACTION);
        sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
        if (isSuccess) {
            sendIntent.putExtra(DownloadReceiver.EXTRA_STATUS, DownloadReceiver.STATUS_FINISHED);
        } else {
            sendIntent.putExtra(DownloadReceiver.EXTRA_STATUS, DownloadReceiver.STATUS_ERROR);
        }
        sendIntent.putExtra(EXTRA_STATUS_UPDATE_APP, status);
        context.sendBroadcast(sendIntent);
    }

    public static int onDownloadFailure(Context context) {
        // Same as the two-argument form with isLoadFailed true, so an error is always broadcast.
        return onDownloadFailure(context, true);
    }

    /**
     * Preloads interstitials even though no new config was applied, broadcasts an error only when
     * isLoadFailed is set, and always returns STATUS_NO_UPDATE_APP.
     */
    public static int onDownloadFailure(Context context, boolean isLoadFailed) {
        AdController.preloadInterstitials(context);
        if (isLoadFailed) {
            sendProcessResponse(context, false, STATUS_NO_UPDATE_APP);
        }
        return STATUS_NO_UPDATE_APP;
    }

    public static int onDownloadSuccess(Context context, JSONArray jsonArray, String packageName, int verCode) {
        // Same as the full form with isLoadSuccess true, so the outcome is always broadcast.
        return onDownloadSuccess(context, jsonArray, packageName, verCode, true);
    }

    /**
     * A null array returns STATUS_NO_UPDATE_APP with no broadcast and no setting changed.
     * isLoadSuccess only decides whether a broadcast is sent; settings are applied either way. An
     * error escaping the per-key try blocks stops processing and broadcasts an error with the
     * status reached so far.
     */
    public static int onDownloadSuccess(Context context, JSONArray jsonArray, String packageName, int verCode, boolean isLoadSuccess) {
        int installStatus = STATUS_NO_UPDATE_APP;
        if (jsonArray != null) {
            // Becomes INIT_INTERSTITIAL_SUCCESS only when parseAdIds has applied the app section's
            // ids.
            int toSaReload = INIT_INTERSTITIAL_FAILED;
            // Flags are 1 (true), 0 (false) or -1 (not set); app-specific values win over common ones
            int toHideAdHome = -1;
            int commonHideAdHome = -1;
            int toDisableSa = -1;
            int commonDisableSa = -1;
            // null means the list key was absent or unreadable; an empty list means it was present
            // but empty.
            List<String> toAdsList = null;
            List<String> nationAllowList = null;
            List<String> nationForbidList = null;
            List<String> rewardTypeList = null;
            List<String> commonRewardTypeList = null;
            List<String> bannerTypeList = null;
            // Intervals stay 0 when their section never appears and become -1 when the key is
            // unreadable; only values above zero are applied after the loop.
            long perEnterApp = 0;
            long commonPerEnterApp = 0;
            int hideMyAdConfig = -1;
            int commonHideMyAd = -1;
            try {
                // Entries are read in order. If the packageName section or the common section appears more
                // than once, the later one overwrites the values taken from the earlier one.
                for (int k = 0; k < jsonArray.length(); k++) {
                    // A non-object entry throws here and ends the whole loop through the outer
                    // catch, broadcasting an error.
                    JSONObject jsonObject = jsonArray.getJSONObject(k);
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // The section keyed by the app's packageName value holds app-specific settings. Its
                        // flags and lists take priority over the common section after the loop.
                        if (key.equals(packageName)) {
                            int updateStatus = STATUS_NO_UPDATE_APP;
                            // Example: verCode 10 with status 2 and version_code 12 gives
                            // STATUS_FORCE_UPDATE_APP, status 1 gives STATUS_NEED_UPDATE_APP, and
                            // version_code 10 gives STATUS_NO_UPDATE_APP whatever the status. A
                            // missing status or version_code also yields STATUS_NO_UPDATE_APP.
                            try {
                                JSONObject jsonObjectForce = jsonObject.getJSONObject(key);
                                updateStatus = jsonObjectForce.getInt(DownloadConfigs.FORCE_UPDATE_STATUS);
                                int newVersionCode = jsonObjectForce.getInt(DownloadConfigs.FORCE_UPDATE_VERSION_CODE);
                                if (newVersionCode > verCode) {
                                    if (updateStatus == 1) {
                                        installStatus = STATUS_NEED_UPDATE_APP;
                                    } else if (updateStatus == 2) {
                                        installStatus = STATUS_FORCE_UPDATE_APP;
                                    } else {
                                        installStatus = STATUS_NO_UPDATE_APP;
                                    }
                                } else {
                                    installStatus = STATUS_NO_UPDATE_APP;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                installStatus = STATUS_NO_UPDATE_APP;
                            } catch (Exception e) {
                                e.printStackTrace();
                                installStatus = STATUS_NO_UPDATE_APP;
                            }
                            // A forced update returns here, so no ad ids, lists, flags or interval
                            // from this payload are saved.
                            if (installStatus == STATUS_FORCE_UPDATE_APP) {
                                if (isLoadSuccess) {
                                    sendProcessResponse(context, true, STATUS_FORCE_UPDATE_APP);
                                }
                                return installStatus;
                            }

                            // A non-empty app ads_list is applied and saved at once; an empty or
                            // absent one leaves room for the common ads_list fallback after the
                            // loop.
                            toAdsList = parseStringList(jsonObject, key, "ads_list");
                            if (toAdsList != null && toAdsList.size() > 0) {
                                AdConfig.getInstance().setAdList(toAdsList);
                                saveAdsTypeList(context, toAdsList);
                            }

                            // Stores and sets up all ad ids of the app section; the result decides
                            // whether interstitials are preloaded after the loop.
                            toSaReload = parseAdIds(context, jsonObject, key);
                            try {
                                JSONObject jsonObjectSaDisable = jsonObject.getJSONObject(key);
                                // A missing or non-boolean value throws and leaves the flag at -1,
                                // so the common value can decide.
                                toDisableSa = jsonObjectSaDisable.getBoolean("disable_sa") ? 1 : 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                toDisableSa = -1;
                            }
                            rewardTypeList = parseStringList(jsonObject, key, "ads_reward_list");

                            try {
                                JSONObject jsonAdHome = jsonObject.getJSONObject(key);
                                toHideAdHome = jsonAdHome.getBoolean("hide_ad_home") ? 1 : 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                toHideAdHome = -1;
                            }

                            try {
                                JSONObject hideMyAdJson = jsonObject.getJSONObject(key);
                                hideMyAdConfig = hideMyAdJson.getBoolean("hide_my_ad") ? 1 : 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                hideMyAdConfig = -1;
                            }


                            // Stores is_redirect and, when true, the redirect details; failures
                            // are only logged and do not stop this section.
                            saveRedirectInfo(context, jsonObject, key);
                            try {
                                JSONObject jsonObjectInter = jsonObject.getJSONObject(key);
                                // A missing interval becomes -1, which the code after the loop
                                // treats like 0 and replaces with the common interval.
                                perEnterApp = jsonObjectInter.getLong("interval");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                perEnterApp = -1;
                            }
                        } else if (key.equals(DownloadConfigs.COMMON_DOWNLOAD)) {
                            // Both country lists are written even when absent: AdConfig then gets
                            // null and applyListPref stores an empty string, replacing earlier
                            // values.
                            nationAllowList = parseStringList(jsonObject, key, "nation_allow");
                            nationForbidList = parseStringList(jsonObject, key, "nation_forbid");
                            AdConfig.getInstance().nationAllowList = nationAllowList;
                            applyListPref(context, nationAllowList, "nation_allow");
                            AdConfig.getInstance().nationForbidList = nationForbidList;
                            applyListPref(context, nationForbidList, "nation_forbid");

                            // Held only as a fallback for an empty or absent app ads_list.
                            bannerTypeList = parseStringList(jsonObject, key, "ads_list");
                            commonRewardTypeList = parseStringList(jsonObject, key, "ads_reward_list");
                            try {
                                JSONObject jsonObjectCommon = jsonObject.getJSONObject(key);
                                commonDisableSa = jsonObjectCommon.getBoolean("disable_sa") ? 1 : 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                commonDisableSa = -1;
                            }

                            try {
                                JSONObject jsonAdHome = jsonObject.getJSONObject(key);
                                commonHideAdHome = jsonAdHome.getBoolean("hide_ad_home") ? 1 : 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                commonHideAdHome = -1;
                            }

                            try {
                                JSONObject hideMyAdJson = jsonObject.getJSONObject(key);
                                commonHideMyAd = hideMyAdJson.getBoolean("hide_my_ad") ? 1 : 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                commonHideMyAd = -1;
                            }
                            try {
                                JSONObject jsonObjectInter = jsonObject.getJSONObject(key);
                                commonPerEnterApp = jsonObjectInter.getLong("interval");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                commonPerEnterApp = -1;
                            }
                        }
                    }
                }
                // Example: an app ads_list of [] and a common ads_list of [a, b] applies and saves
                // [a, b]; a non-empty app list keeps priority and this block does nothing.
                if (toAdsList == null || toAdsList.size() <= 0) {
                    if (bannerTypeList != null && bannerTypeList.size() > 0) {
                        toAdsList = bannerTypeList;
                        AdConfig.getInstance().setAdList(toAdsList);
                        saveAdsTypeList(context, toAdsList);
                    }
                }
                // The last fallback is AdConfig's current adList: the list applied above or, when
                // neither section had one, whatever AdConfig already held.
                applyAdsTypeLists(context, rewardTypeList, commonRewardTypeList, AdConfig.getInstance().adList);

                // Runs after the ad list is chosen, since it removes "sa" from that list.
                clearSaId(context, toDisableSa, commonDisableSa);
                updateHideAdHome(toHideAdHome, commonHideAdHome);
                updateHideMyAd(context, hideMyAdConfig, commonHideMyAd);
                // Example: an app interval of 30000 is stored as per_inner and passed to
                // AdController. An app value of -1 with a common value of 60000 uses 60000. When
                // both are 0 or below, the stored interval stays unchanged.
                if(perEnterApp > 0){
                    SharedPreferences sharedPreferences = context.getSharedPreferences(RemoteConfig.PREF_NAME,Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong("per_inner", perEnterApp);
                    editor.apply();
                    AdController.setAdIntervalMillis(perEnterApp);
                } else {
                    perEnterApp = commonPerEnterApp;
                    if(perEnterApp > 0){
                        SharedPreferences sharedPreferences = context.getSharedPreferences(RemoteConfig.PREF_NAME,Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putLong("per_inner", perEnterApp);
                        editor.apply();
                        AdController.setAdIntervalMillis(perEnterApp);
                    }
                }
                if (installStatus == STATUS_NOT_INITIAL) {
                    installStatus = STATUS_NO_UPDATE_APP;
                }

                // Preload here when no packageName section was found, since toSaReload keeps its initial
                // INIT_INTERSTITIAL_FAILED, or when its ids could not be parsed.
                if (toSaReload == INIT_INTERSTITIAL_FAILED) {
                    AdController.preloadInterstitials(context);
                }
                // Success is reported with the final status only after every setting has been
                // applied.
                if (isLoadSuccess) {
                    sendProcessResponse(context, true, installStatus);
                }
            } catch (JSONException e) {
                if (isLoadSuccess) {
                    sendProcessResponse(context, false, installStatus);
                }
            } catch (Exception e) {
                if (isLoadSuccess) {
                    sendProcessResponse(context, false, installStatus);
                }
            }
            return installStatus;
        }
        return installStatus;
    }

    /**
     * Stores the list as JSON under ad_type_list; null or empty lists are ignored, so a previously
     * saved list is kept.
     */
    public static void saveAdsTypeList(Context context, List<String> list) {
        if (list != null && list.size() > 0) {
            RemoteConfig.putString(context, "ad_type_list", new ListJsonConverter().toJson(list));
        }
    }

    /**
     * Each argument goes unchanged to RemoteConfig.putString under a key named like its parameter,
     * including empty strings from absent ids.
     */
    public static void saveAdIds(Context context, String amBa, String amIn, String amHomeIn, String amVi, String amNa,
            String amOa, String fbBa, String fbRe, String fbIn, String fbHomeIn, String fbVi, String fbNa, String saId,
            String alBa, String alRe, String alIn, String alVi, String alNa, String isId, String mpBa, String mpRe,
            String mpIn, String mpVi, String mpNa) {
        RemoteConfig.putString(context, "am_ba", amBa);
        RemoteConfig.putString(context, "am_in", amIn);
        RemoteConfig.putString(context, "am_home_in", amHomeIn);
        RemoteConfig.putString(context, "am_na", amNa);
        RemoteConfig.putString(context, "am_vi", amVi);
        RemoteConfig.putString(context, "am_oa", amOa);
        RemoteConfig.putString(context, "fb_ba", fbBa);
        RemoteConfig.putString(context, "fb_in", fbIn);
        RemoteConfig.putString(context, "fb_home_in", fbHomeIn);
        RemoteConfig.putString(context, "fb_na", fbNa);
        RemoteConfig.putString(context, "fb_re", fbRe);
        RemoteConfig.putString(context, "fb_vi", fbVi);
        RemoteConfig.putString(context, "sa_id", saId);
        RemoteConfig.putString(context, "al_ba", alBa);
        RemoteConfig.putString(context, "al_in", alIn);
        RemoteConfig.putString(context, "al_re", alRe);
        RemoteConfig.putString(context, "al_vi", alVi);
        RemoteConfig.putString(context, "al_na", alNa);
        RemoteConfig.putString(context, "is_id", isId);
        RemoteConfig.putString(context, "mp_ba", mpBa);
        RemoteConfig.putString(context, "mp_in", mpIn);
        RemoteConfig.putString(context, "mp_re", mpRe);
        RemoteConfig.putString(context, "mp_vi", mpVi);
        RemoteConfig.putString(context, "mp_na", mpNa);
    }

    /**
     * In this class it is called only with non-empty lists; the size check keeps an empty list
     * from replacing the saved one.
     */
    public static void saveRewardTypeList(Context context, List<String> list) {
        if (list.size() > 0) {
            RemoteConfig.putString(context, "ad_reward_type_list", new ListJsonConverter().toJson(list));
        }
    }

    // Uses the first non-empty list: app-specific rewards, common rewards, then the ad list
    public static void applyAdsTypeLists(Context context, List<String> rewardList, List<String> commonRewardList,
            List<String> adList) {
        // When all three lists are null or empty, rewardAdList and the saved value are left
        // unchanged.
        if (rewardList != null && rewardList.size() > 0) {
            AdConfig.getInstance().rewardAdList = rewardList;
            saveRewardTypeList(context, rewardList);
        } else if (commonRewardList != null && commonRewardList.size() > 0) {
            AdConfig.getInstance().rewardAdList = commonRewardList;
            saveRewardTypeList(context, commonRewardList);
        } else if (adList != null && adList.size() > 0) {
            AdConfig.getInstance().rewardAdList = adList;
            saveRewardTypeList(context, adList);
        }
    }

    /**
     * Reads every id with optString, so a missing id becomes an empty string instead of a failure;
     * only a missing or non-object section returns INIT_INTERSTITIAL_FAILED. The ids are persisted
     * before AdConfig.setup receives the same values.
     */
    public static int parseAdIds(Context context, JSONObject jsonObject, String key) {
        try {
            JSONObject idsObject = jsonObject.getJSONObject(key);
            String amBa = idsObject.optString("am_ba");
            String amIn = idsObject.optString("am_in");
            String amHomeIn = idsObject.optString("am_home_in");
            String amVi = idsObject.optString("am_vi");
            String amNa = idsObject.optString("am_na");
            String amOa = idsObject.optString("am_oa");
            String fbBa = idsObject.optString("fb_ba");
            String fbIn = idsObject.optString("fb_in");
            String fbHomeIn = idsObject.optString("fb_home_in");
            String fbRe = idsObject.optString("fb_re");
            String fbNa = idsObject.optString("fb_na");
            String fbVi = idsObject.optString("fb_vi");
            String saId = idsObject.optString("sa_id");
            String alBa = idsObject.optString("al_ba");
            String alIn = idsObject.optString("al_in");
            String alRe = idsObject.optString("al_re");
            String alVi = idsObject.optString("al_vi");
            String alNa = idsObject.optString("al_na");
            String isId = idsObject.optString("is_id");
            String mpBa = idsObject.optString("mp_ba");
            String mpRe = idsObject.optString("mp_re");
            String mpIn = idsObject.optString("mp_in");
            String mpNa = idsObject.optString("mp_na");
            String mpVi = idsObject.optString("mp_vi");
            saveAdIds(context, amBa, amIn, amHomeIn, amVi, amNa, amOa, fbBa, fbRe, fbIn, fbHomeIn, fbVi, fbNa, saId,
                    alBa, alRe, alIn, alVi, alNa, isId, mpBa, mpRe, mpIn, mpVi, mpNa);
            AdConfig.getInstance().setup(context, amBa, amIn, amHomeIn, amVi, amNa, amOa, fbBa, fbRe, fbIn,
                    fbHomeIn, fbVi, fbNa, saId, alBa, alRe, alIn, alVi, alNa, isId, mpBa, mpRe, mpIn, mpVi, mpNa);
            return INIT_INTERSTITIAL_SUCCESS;
        } catch (JSONException e) {
            e.printStackTrace();
            return INIT_INTERSTITIAL_FAILED;
        }
    }

    /**
     * Returns null when the section or list is missing or not an array; otherwise each item is
     * converted with optString. Callers therefore check for both null and empty.
     */
    public static List<String> parseStringList(JSONObject jsonObject, String key, String listKey) {
        try {
            JSONArray jsonArray = jsonObject.getJSONObject(key).getJSONArray(listKey);
            ArrayList<String> list = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.optString(i));
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An app flag of 1 or 0 wins; otherwise the common flag decides. When both are -1 the
     * in-memory state is left as it was, which is AD_HOME_UNDEFINE on first run.
     */
    public static void updateHideAdHome(int hideAdHome, int commonHideAdHome) {
        if (hideAdHome == 1) {
            ConfigInfo.getInstance().setHideAdHome(true);
        } else if (hideAdHome == 0) {
            ConfigInfo.getInstance().setHideAdHome(false);
        } else if (commonHideAdHome == 1) {
            ConfigInfo.getInstance().setHideAdHome(true);
        } else if (commonHideAdHome == 0) {
            ConfigInfo.getInstance().setHideAdHome(false);
        }
    }

    public static void applyListPref(Context context, List<String> list, String key) {
        // Null or empty lists are stored as an empty string, so an absent list clears the saved
        // one.
        RemoteConfig.putString(context, key, list != null && list.size() > 0 ? new ListJsonConverter().toJson(list) : "");
    }

    /**
     * Removes "sa" from AdConfig's adList when the app flag is 1, or when the app flag is -1 and
     * the common flag is 1. Example: app -1 with common 1 removes it, while app 0 with common 1
     * keeps it. Nothing changes when hasAds() is false.
     */
    public static void clearSaId(Context context, int disableSa, int commonDisableSa) {
        AdConfig adConfig;
        if (disableSa == 1) {
            if (!AdConfig.getInstance().hasAds()) {
                return;
            }
            adConfig = AdConfig.getInstance();
        } else {
            if (disableSa == 0 || commonDisableSa != 1 || !AdConfig.getInstance().hasAds()) {
                return;
            }
            adConfig = AdConfig.getInstance();
        }
        adConfig.adList.remove("sa");
    }

    /**
     * Same priority as updateHideAdHome, but the value is persisted through
     * ConfigInfo.setHideMyAd; with both flags at -1 the stored value stays.
     */
    public static void updateHideMyAd(Context context, int hideMyAd, int commonHideMyAd) {
        if (hideMyAd == 1) {
            ConfigInfo.getInstance().setHideMyAd(context, true);
        } else if (hideMyAd == 0) {
            ConfigInfo.getInstance().setHideMyAd(context, false);
        } else if (commonHideMyAd == 1) {
            ConfigInfo.getInstance().setHideMyAd(context, true);
        } else if (commonHideMyAd == 0) {
            ConfigInfo.getInstance().setHideMyAd(context, false);
        }
    }

    public static void saveRedirectInfo(Context context, JSONObject jsonObject, String key) {
        try {
            JSONObject appObject = jsonObject.getJSONObject(key);
            // A missing or non-boolean is_redirect throws before anything is written, so earlier
            // redirect settings stay as they were.
            boolean isRedirect = appObject.getBoolean("is_redirect");
            SharedPreferences.Editor editor = context.getSharedPreferences(RemoteConfig.PREF_NAME, Context.MODE_PRIVATE).edit();
            editor.putBoolean("is_redirect", isRedirect);
            editor.apply();
            if (isRedirect) {
                // is_redirect is already saved as true here, so a missing redirect object leaves
                // the redirect_ keys with their earlier values.
                JSONObject redirectObject = appObject.getJSONObject("redirect");
                String description = redirectObject.optString("des");
                String packageName = redirectObject.optString("package");
                String icon = redirectObject.optString("icon");
                String appName = redirectObject.optString("appName");
                RemoteConfig.putString(context, "redirect_des", description);
                RemoteConfig.putString(context, "redirect_package", packageName);
                RemoteConfig.putString(context, "redirect_icon", icon);
                RemoteConfig.putString(context, "redirect_app_name", appName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each entry back into a byte as described below and reads the bytes as text in the
     * platform default charset. It then parses that text as a JSON array and hands it to
     * onDownloadSuccess, which broadcasts the outcome. A non-numeric entry or text that is not a
     * JSON array broadcasts an error and returns STATUS_NO_UPDATE_APP. A null array returns that
     * status with no broadcast.
     */
    public static int onDownloadSuccessByteArray(Context context, JSONArray jsonArray, String packageName, int verCode) {
        int installStatus = STATUS_NO_UPDATE_APP;
        if (jsonArray != null) {
            try {
                // Each entry holds 2203 minus the byte value
                byte[] bytes = new byte[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    bytes[i] = (byte) (2203 - jsonArray.getInt(i));
                }


                String jsonText = new String(bytes);
                JSONArray jsonArrayResponse = new JSONArray(jsonText);
                installStatus = onDownloadSuccess(context, jsonArrayResponse, packageName, verCode);
                return installStatus;
            } catch (JSONException e) {
                sendProcessResponse(context, false, installStatus);
                return installStatus;
            } catch (Exception e) {
                sendProcessResponse(context, false, installStatus);
                return installStatus;
            }
        }
        return installStatus;
    }

}
