/*
 * Kind 0 flattens the blend into a new bitmap the size of the source and hands it to the
 * fragment's listener. It copies the source bitmap first, then draws each StickerView child onto
 * it with that sticker's own alpha. Other kinds select the redraw tab.
 */
package app.blend;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import frame.art.master.live.face.sticker.sweet.camera.R;
import views.StickerView;

public final class ExportClickListener implements android.view.View.OnClickListener {
  public final int kind;
  public final BlendFragment owner;

  public ExportClickListener(BlendFragment fragment, int type) {
    kind = type;
    owner = fragment;
  }

  @Override public final void onClick(View view) {
    switch (kind) {
      case 0: {
        BlendFragment fragment = owner;
        Bitmap result = Bitmap.createBitmap(fragment.sourceBitmap.getWidth(), fragment.sourceBitmap.getHeight(), fragment.sourceBitmap.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(fragment.sourceBitmap, 0, 0, null);
        float[] values = new float[9];
        fragment.canvasView.canvasMatrix.getValues(values);
        // In a Matrix value array, indices 2 and 5 hold the X and Y translation and 0 and 4 hold
        // the X and Y scale; these are read from the canvas view's matrix.
        float offX = values[2];
        float offY = values[5];
        float scaleX = values[0];
        float scaleY = values[4];
        for (int i = 0; i < fragment.stickerContainer.getChildCount(); i++) {
          View child = fragment.stickerContainer.getChildAt(i);
          if (child instanceof StickerView) {
            StickerView sticker = (StickerView) child;
            Matrix stickerMatrix = sticker.getStickerData().matrix;
            // Removing the canvas offset and then dividing by its scale maps each sticker from
            // screen space to source-bitmap space; for example, with offset 100 and scale 2,
            // screen x 300 maps to bitmap x (300 - 100) / 2 = 100.
            stickerMatrix.postTranslate(-offX, -offY);
            stickerMatrix.postScale(1 / scaleX, 1 / scaleY);
            canvas.setMatrix(stickerMatrix);
            // A new Paint for each sticker carries only that sticker's alpha into the draw.
            Paint paint = new Paint();
            paint.setAlpha(sticker.getBitmapAlpha());
            canvas.drawBitmap(sticker.getSavedStickerBitmap(), 0, 0, paint);
          }
        }
        fragment.listener.onApplied(result);
        return;
      }
      default: {
        BlendFragment fragment = owner;
        fragment.resetTabColors();
        TintHelper.setTintSelected(fragment.getActivity(), fragment.redrawCutView);
        fragment.redrawText.setTextColor(fragment.getActivity().getResources().getColor(R.color.selected_main));
        if (fragment.hasStickerListener()) {
          // The redraw mode is set only when hasStickerListener returns true; the tab is
          // highlighted in either case.
          fragment.eraserSticker.setMode(3);
        }
        break;
      }
    }
  }
}
