/*
 * Click handler for the blend screen whose action is chosen by kind: 0 opens an image picker from
 * the owning BlendFragment's activity, and any other value hides the eraser editing layout.
 */
package app.blend;

import android.app.Activity;
import android.view.View;

import imaging.BitmapUtils;
import frame.art.master.live.face.sticker.sweet.camera.R;

public final class ActionClickListener implements android.view.View.OnClickListener {
  public final int kind;
  public final BlendFragment owner;


  public ActionClickListener(BlendFragment fragment, int type) {
    kind = type;
    owner = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
    case 0: {
      BlendFragment fragment = owner;
      Activity activity = fragment.activity;
      fragment.getString(R.string.file_provider_name);
      BitmapUtils.openImagePicker(activity, 8228);
      break;
    }
    // Every kind other than 0 lands here; only the layout's visibility changes, and the eraser
    // view is not removed.
    default:
      {
        owner.stickerEditEraserLayout.setVisibility(View.INVISIBLE);
        break;
      }
    }
  }
}
