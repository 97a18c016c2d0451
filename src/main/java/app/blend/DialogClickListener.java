/*
 * Dialog handler whose single shared target object is cast according to kind, so kind and target
 * type must always match. The BlendFragment constructor sets kind 0 and the DrawImageFragment
 * constructor sets kind 2. The brush branch copies every setting from the fragment's spare
 * settings onto its live draw view and then dismisses the dialog.
 */
package app.blend;

import android.content.DialogInterface;

import app.skincolor.AdRequestState;
import y3.BrushSettings;
import app.listeners.MultiCallbackListener;
import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;
import com.bramerel.frame.ads.AdController;

/**
 * Dialog button handler whose action depends on kind: 0 cancels the BlendFragment, 1
 * shows an interstitial ad, anything else restores a DrawImageFragment's brush from its spare
 * settings.
 */
public final class DialogClickListener implements android.content.DialogInterface.OnClickListener
{
  /**
   * Fixed by whichever constructor is used; it picks the branch in onClick and the type that
   * target is cast to.
   */
  public final int kind;
  public final Object target;

  public DialogClickListener(BlendFragment fragment) {
    kind = 0;
    target = fragment;
  }

  public DialogClickListener(DrawImageFragment fragment) {
    kind = 2;
    target = fragment;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    switch (kind) {
    case 0:
      ((BlendFragment) target).listener.onCancelled(true);
      break;
    case 1: {
      AdRequestState state = (AdRequestState) target;
      AdController.showInterstitialAd(state.activity, new MultiCallbackListener(state), false, false);
      break;
    }
    default:
      DrawImageFragment fragment = (DrawImageFragment) target;
      // The spare settings are the source here, and resetBrush runs first so that the copied
      // values land on the reset brush rather than before it.
      BrushSettings settings = fragment.spareDrawView;
      fragment.drawView.resetBrush();
      // The brush list is rebuilt from the spare size and color through buildColoredBrushes, not
      // copied as a list.
      fragment.drawView.setListBrush(fragment.buildColoredBrushes(settings.getSizeBrush(), settings.getColorBrush()));
      fragment.drawView.setOpacityBrush(settings.getOpacityBrush());
      fragment.drawView.setPercentSpacing(settings.getPercentSpacing());
      fragment.drawView.setRangeSizeJitter(settings.getRangeSizeJitter());
      fragment.drawView.setAngle(settings.getAngle());
      fragment.drawView.setAngleJitter(settings.getAngleJitter());
      fragment.drawView.setColorBrush(settings.getColorBrush());
      dialog.dismiss();
      break;
    }
  }
}
