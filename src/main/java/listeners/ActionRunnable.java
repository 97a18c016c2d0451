/*
 * Packages one of seven small UI or ad actions as a Runnable so it can be posted and run later.
 * Each constructor fixes a type code that matches its argument's class. run switches on that code,
 * casts target back to that class and performs the single action for it. Neither field changes
 * after construction, so running the same instance twice repeats the same action.
 */
package listeners;

import android.view.View;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;
import com.live.face.sticker.check.fragment.StretchActivity;
import com.live.face.sticker.check.utility.TypeEffectAdapter;
import com.live.face.sticker.listener.EffectFragment;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInline;
import stretch.StretchCallback;

import java.util.Objects;

public final class ActionRunnable implements Runnable {
    /**
     * Type code 0 to 6, set only by the constructors. run casts target according to this code, so
     * a code and target of mismatched classes would throw ClassCastException.
     */
    public final int type;
    public final Object target;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Syncs the spare view's brush with the main draw view. It resets the spare brush,
                // copies the main view's colour, rebuilds the brush list from the main view's size
                // and colour, then invalidates so the spare view redraws.
                DrawImageFragment drawImageFragment = (DrawImageFragment) this.target;
                drawImageFragment.spareDrawView.resetBrush();
                drawImageFragment.spareDrawView.setColorBrush(drawImageFragment.drawView.getColorBrush());
                drawImageFragment.spareDrawView.setListBrush(drawImageFragment.buildColoredBrushes(drawImageFragment.drawView.getSizeBrush(), drawImageFragment.drawView.getColorBrush()));
                drawImageFragment.spareDrawView.invalidate();
                return;
            case 1:
                AsyncLoader asyncLoader = (AsyncLoader) this.target;
                // The call is cancelled before the callback hears about it, so onCancelled runs
                // after the call is already cancelled.
                asyncLoader.call.cancel();
                asyncLoader.callback.onCancelled();
                return;
            case 2:
                StretchActivity.refreshImage(((StretchCallback) this.target).activity);
                return;
            case 3:
                ((EffectFragment) this.target).rcvMenu.setVisibility(View.GONE);
                return;
            case 4:
                ((TypeEffectAdapter.ViewHolder) this.target).imvLoading.setVisibility(View.INVISIBLE);
                return;
            case 5:
                // i gets onAdShown whenever it is non-null. onAdImpression and c.d() run only when
                // c is null or c.a is true; otherwise the branch returns after onAdShown alone.
                AdAdapter adAdapter = (AdAdapter) this.target;
                if (adAdapter.i != null) {
                    adAdapter.i.onAdShown();
                }
                if (adAdapter.c == null || adAdapter.c.a) {
                    if (adAdapter.i != null) {
                        adAdapter.i.onAdImpression();
                    }
                    if (adAdapter.c != null) {
                        adAdapter.c.d();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
                // Type 6 reaches this default branch, which logs an EXPIRED event and then reports
                // MoPubErrorCode.EXPIRED through c.onAdFailed.
                MoPubInline mopubInline = (MoPubInline) this.target;
                Objects.requireNonNull(mopubInline);
                MoPubLog.log(MoPubLog.AdapterLogEvent.EXPIRED, MoPubInline.ADAPTER_NAME, "time in seconds");
                mopubInline.c.onAdFailed(MoPubErrorCode.EXPIRED);
                return;
        }
    }

    public ActionRunnable(DrawImageFragment drawImageFragment) {
        this.type = 0;
        this.target = drawImageFragment;
    }

    public ActionRunnable(AdAdapter adAdapter) {
        this.type = 5;
        this.target = adAdapter;
    }

    public ActionRunnable(StretchCallback stretchCallback) {
        this.type = 2;
        this.target = stretchCallback;
    }

    public ActionRunnable(MoPubInline mopubInline) {
        this.type = 6;
        this.target = mopubInline;
    }

    public ActionRunnable(EffectFragment effectFragment) {
        this.type = 3;
        this.target = effectFragment;
    }

    public ActionRunnable(AsyncLoader asyncLoader) {
        this.type = 1;
        this.target = asyncLoader;
    }

    public ActionRunnable(TypeEffectAdapter.ViewHolder viewHolder) {
        this.type = 4;
        this.target = viewHolder;
    }
}
