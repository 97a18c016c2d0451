/*
 * Runs one of two background jobs, chosen by the kind each constructor sets: writing a bitmap as a
 * PNG into an app-private file for a menu item, or reporting a finished rewarded ad to a listener.
 * Both jobs share the four generic fields and cast them back in run, so target and payload must
 * match the kind.
 */
package album;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.mopub.common.MoPubReward;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.MoPubRewardedAdListener;
import com.mopub.mobileads.MoPubRewardedAdManager;

import java.io.OutputStream;
import java.util.HashSet;
import java.util.Objects;

public final class BackgroundTask implements Runnable {
    public final Object target;
    public final Object payload;
    public final String key;
    public final int kind;

    /**
     * Kind 0: key is the file name inside the app's private storage, and payload is the bitmap to
     * write.
     */
    public BackgroundTask(MenuItemModel menuItemModel, String file, Bitmap bitmap) {
        this.kind = 0;
        this.target = menuItemModel;
        this.key = file;
        this.payload = bitmap;
    }

    /**
     * Kind 1: key is the ad unit id, which may be empty.
     */
    public BackgroundTask(AdAdapter adAdapter, MoPubReward moPubReward, String adUnitId) {
        this.kind = 1;
        this.target = adAdapter;
        this.payload = moPubReward;
        this.key = adUnitId;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MenuItemModel item = (MenuItemModel) this.target;
                String file = this.key;
                Bitmap bitmap = (Bitmap) this.payload;
                // This sits outside the try, so a null item throws instead of being logged.
                Objects.requireNonNull(item);

                try {
                    // MODE_PRIVATE: an existing file of this name is overwritten.
                    OutputStream fOut = item.context.openFileOutput(file, Context.MODE_PRIVATE);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    // The bitmap is recycled once compressed, so whoever queued this task must not
                    // draw or reuse it afterwards.
                    bitmap.recycle();
                    fOut.close();
                    // The item was dropped meanwhile, so the saved file is not kept
                    if (item.state == -1) {
                        item.context.deleteFile(file);
                    }
                } catch (Exception e) {
                    Log.d("My", "Error (save Bitmap): " + e.getMessage());
                }
                return;
            case 1:
                AdAdapter adAdapter = (AdAdapter) this.target;
                MoPubReward moPubReward = (MoPubReward) this.payload;
                String adUnitId = this.key;

                MoPubReward lastSuccessfulReward = MoPubRewardedAdManager.k.d.f.get(adAdapter);
                // The reward looked up for this adapter replaces the given one only when the given
                // one succeeded and the lookup found a value; otherwise the given reward is
                // reported.
                MoPubReward reward = (moPubReward.isSuccessful() && lastSuccessfulReward != null) ? lastSuccessfulReward : moPubReward;
                HashSet<String> impressedAdUnits = new HashSet<>();
                // An empty or null unit id widens the report to every unit the lookup returns for
                // this adapter.
                if (TextUtils.isEmpty(adUnitId)) {
                    impressedAdUnits.addAll(MoPubRewardedAdManager.k.d.b(adAdapter));
                } else {
                    impressedAdUnits.add(adUnitId);
                }
                MoPubLog.log(MoPubLog.AdLogEvent.SHOULD_REWARD, Integer.valueOf(reward.getAmount()), reward.getLabel());
                MoPubRewardedAdListener moPubRewardedAdListener = MoPubRewardedAdManager.k.e;
                if (moPubRewardedAdListener != null) {
                    moPubRewardedAdListener.onRewardedAdCompleted(impressedAdUnits, reward);
                }
                return;
            default:
                return;
        }
    }
}
