/*
 * Handles a dialog button press by running one of several actions chosen by type, and ignores
 * which button was pressed. The constructor sets type and casts target to the matching class: a
 * BaseMvpFragment (type 1) is removed from its activity, and a SlimBodyActivity (type 3) triggers
 * an interstitial ad. The switch also has a case for an ActivityHolder target and a default branch
 * that opens a store page depending on installed apps.
 */
package app.blend;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.listeners.MultiCallbackListener;
import app.sticker.ui.WhatsAppHelper;
import app.sticker.ui2.BaseMvpFragment;
import app.ui.BottomMenuAdapter;

import com.live.face.sticker.check.build.utils.photo.SlimBodyActivity;
import com.live.face.sticker.check.utility.EditActivity;
import com.bramerel.frame.ads.AdController;

import java.util.Objects;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    public final int type;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        switch (type) {
            case 0:
                // Shows an interstitial ad on the holder's activity, with a MultiCallbackListener
                // wrapping the holder as the callback.
                ActivityHolder holder = (ActivityHolder) target;
                AdController.showInterstitialAd(holder.activity, new MultiCallbackListener(holder), false, false);
                break;
            case 1:
                BaseMvpFragment fragment = (BaseMvpFragment) target;
                // When the fragment already has its activity, it is removed in a new transaction.
                // If the host is an EditActivity, the bottom menu's selectedPosition is set to -1
                // so no item stays highlighted, the adapter is refreshed, and
                // finishIfSingleToolLaunch is called.
                if (fragment.activity != null) {
                    fragment.activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                    if (fragment.activity instanceof EditActivity) {
                        EditActivity editActivity = (EditActivity) fragment.activity;
                        BottomMenuAdapter adapter = editActivity.adapter;
                        adapter.selectedPosition = -1;
                        adapter.notifyDataSetChanged();
                        ((EditActivity) fragment.activity).finishIfSingleToolLaunch();
                    }
                } else {
                    // With no cached activity, this click only stores getActivity() into the
                    // field; nothing is removed.
                    fragment.activity = fragment.getActivity();
                    break;
                }
                break;
            case 3:
                SlimBodyActivity activity = (SlimBodyActivity) target;
                // Fails with NullPointerException before the ad call if the target is null.
                Objects.requireNonNull(activity);
                AdController.showInterstitialAd(activity, new MultiCallbackListener(activity), false, false);
                break;
            default:
                // Checks two package names with PackageManager. A package counts as present only
                // if it is installed and its ApplicationInfo.enabled flag is true;
                // NameNotFoundException counts as absent.
                if (((WhatsAppHelper.StoreDialogFragment) target).getActivity() != null) {
                    boolean whatsAppEnabled;
                    boolean businessEnabled = false;
                    PackageManager packageManager = ((WhatsAppHelper.StoreDialogFragment) target).getActivity().getPackageManager();
                    try {
                        ApplicationInfo whatsAppInfo =  packageManager.getApplicationInfo("com.whatsapp", 0);
                        if (whatsAppInfo != null) {
                            whatsAppEnabled = whatsAppInfo.enabled;
                        } else {
                            whatsAppEnabled = false;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        whatsAppEnabled = false;
                    }
                    try {
                        ApplicationInfo businessInfo = packageManager.getApplicationInfo("com.whatsapp.w4b", 0);
                        if (businessInfo != null) {
                            businessEnabled = businessInfo.enabled;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    String storeUrl = null;
                    // When both packages are present, a shared developer page is chosen; when only
                    // one is present, that app's details page is chosen. When neither is present,
                    // storeUrl stays null and nothing is opened.
                    if (whatsAppEnabled && businessEnabled) {
                        storeUrl = "https://play.google.com/store/apps/developer?id=WhatsApp+Inc.";
                    } else if (whatsAppEnabled) {
                        storeUrl = "http://play.google.com/store/apps/details?id=com.whatsapp";
                    } else if (businessEnabled) {
                        storeUrl = "http://play.google.com/store/apps/details?id=com.whatsapp.w4b";
                    }
                    if (storeUrl != null) {
                        ((WhatsAppHelper.StoreDialogFragment) target).openUrl(storeUrl);
                    }
                }
                break;
        }
    }

    /**
     * Binds type 3, so onClick casts target back to SlimBodyActivity.
     */
    public DialogClickListener2(SlimBodyActivity activity) {
        this.type = 3;
        this.target = activity;
    }

    /**
     * Binds type 1, so onClick casts target back to BaseMvpFragment.
     */
    public DialogClickListener2(BaseMvpFragment fragment) {
        this.type = 1;
        this.target = fragment;
    }
}
