/*
 * Dispatches swatch taps, close events, a data-copy request and stretch-menu choices to the screen
 * held in target, choosing the branch by a type code that each constructor sets. Swatch taps move
 * a ColorPickerAdapter's highlight and apply the color to a brush, to a sticker bitmap through
 * tint, or to a text sticker's outline. The menu callback always treats target as a
 * StretchActivity and drives its stage, panels and mode. onDataLoaded always reads from a
 * StickerChildListener's fragment. Every cast assumes the listener was built with the matching
 * constructor.
 */
package app.listeners;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import com.live.face.sticker.check.build.BrushFragment;
import com.live.face.sticker.check.build.pesenter.StickerFragment;
import com.live.face.sticker.check.build.utils.photo.SlimBodyActivity;
import com.live.face.sticker.check.fragment.StretchActivity;
import com.live.face.sticker.check.pack.TextFragment;
import com.bramerel.editor.features.picphoto.view.ImageHandleGLSurfaceView;
import com.bramerel.frame.collageFunction.textsticker.BaseData;

import java.util.Objects;

import app.ads.CloseCallback;
import app.blend.ActivityHolder;
import app.sticker.ui.ColorPickerAdapter;
import app.sticker.ui2.StickerChildListener;
import app.ui.BottomMenuAdapter;
import decorate.DecorateView;
import app.textsticker.TextStickerView;
import app.skincolor.AdRequestState;
import views.StickerView;
import stretch.RenderReadyCallback;

public final class MultiCallbackListener implements  ColorPickerAdapter.ColorSelectListener, CloseCallback, DecorateView.DataCallback, BottomMenuAdapter.MenuItemListener {

    public final Object target;
    // Chooses which target and action the callbacks serve.
    public final int type;


    @Override
    public void onMenuItemSelected(int position) {
        StretchActivity stretchActivity = (StretchActivity)target;
        Objects.requireNonNull(stretchActivity);
        // Positions 0 to 2 set selectedMode to position plus 2 (0→2, 1→3, 2→4), set stage 4 and
        // show the primary panel; 3 sets stage 1 and shows the secondary panel; 4 asks for the
        // result image; any other position does nothing.
        switch (position){
            case 0:
                stretchActivity.stage = 4;
                stretchActivity.secondaryPanel.setVisibility(View.GONE);
                stretchActivity.primaryPanel.setVisibility(View.VISIBLE);
                stretchActivity.selectedMode = 2;
                break;
            case 1:
                stretchActivity.stage = 4;
                stretchActivity.secondaryPanel.setVisibility(View.GONE);
                stretchActivity.primaryPanel.setVisibility(View.VISIBLE);
                stretchActivity.selectedMode = 3;
                break;
            case 2:
                stretchActivity.stage = 4;
                stretchActivity.secondaryPanel.setVisibility(View.GONE);
                stretchActivity.primaryPanel.setVisibility(View.VISIBLE);
                stretchActivity.selectedMode = 4;
                break;
            case 3:
                stretchActivity.stage = 1;
                stretchActivity.primaryPanel.setVisibility(View.GONE);
                stretchActivity.secondaryPanel.setVisibility(View.VISIBLE);
                break;
            case 4:
                stretchActivity.stage = 3;
                // isProcessing is cleared before the request, and both panels are hidden after it;
                // RenderReadyCallback is built around the StretchActivity to receive the bitmap.
                stretchActivity.isProcessing = false;
                ImageHandleGLSurfaceView handleGLSurfaceView = stretchActivity.glSurfaceView;
                RenderReadyCallback renderReadyCallback = new RenderReadyCallback(stretchActivity);

                handleGLSurfaceView.requestResultBitmap(true, renderReadyCallback);

                stretchActivity.secondaryPanel.setVisibility(View.GONE);
                stretchActivity.primaryPanel.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    /**
     * A copy of the sticker bitmap in one colour, its transparency kept.
     */
    public static Bitmap tint(Bitmap src, int color) {
        // Creates a blank ARGB_8888 bitmap the size of the source; src itself is only drawn from,
        // never written.
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_ATOP with the filter color as the source keeps each pixel's alpha and replaces its
        // color. With opaque red, a pixel at alpha 128 becomes red at alpha 128, and a fully
        // transparent pixel stays transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        new Canvas(result).drawBitmap(src, 0, 0, paint);
        return result;
    }

    @Override
    public void onDataLoaded(BaseData data) {
        // Copies the fragment's selected data into the given object in place, whatever this
        // listener's type.
        data.copyFrom(((StickerChildListener) target).fragment.getSelectedData());
    }

    @Override
    public void onColorSelected(int position, String color) {
        // Type 0 comes from the BrushFragment constructor and 2 from the StickerFragment one;
        // other types, such as 7 for TextFragment, take the default branch.
        switch (type){
            case 0: {
                BrushFragment brushFragment = (BrushFragment)target;
                // Tapping the swatch that is already selected calls clearSelection first; the
                // highlight and brush color are still set below.
                if (brushFragment.colorAdapter.selectedIndex == position) {
                    brushFragment.clearSelection();
                }
                ColorPickerAdapter colorAdapter = brushFragment.colorAdapter;
                colorAdapter.previousIndex = colorAdapter.selectedIndex;
                colorAdapter.selectedIndex = position;
                colorAdapter.notifyItemChanged(position);
                colorAdapter.notifyItemChanged(colorAdapter.previousIndex);
                // The brush color comes from the fragment's own colorItems at this position, not
                // from the color argument.
                String swatchColor = brushFragment.colorItems.get(position).color;
                brushFragment.brushView.setColorBrush(Color.parseColor(swatchColor));
                return;
            }
            case 2: {
                StickerFragment stickerFragment = (StickerFragment)target;
                ColorPickerAdapter colorAdapter = stickerFragment.colorAdapter;
                colorAdapter.previousIndex = colorAdapter.selectedIndex;
                colorAdapter.selectedIndex = position;
                colorAdapter.notifyItemChanged(position);
                colorAdapter.notifyItemChanged(colorAdapter.previousIndex);
                // Without a sticker view only the highlight moves.
                if (stickerFragment.stickerView != null) {
                    StickerView stickerView;
                    Bitmap bitmap;
                    // "none" restores the sticker's default bitmap. Any other value tints it.
                    if (color.equals("none")) {
                        stickerView = stickerFragment.stickerView;
                        bitmap = stickerView.defaultBitmap;
                    } else {
                        Color.parseColor(color);
                        stickerView = stickerFragment.stickerView;
                        Bitmap defaultBitmap = stickerView.defaultBitmap;
                        // Each tint starts from defaultBitmap, so successive colors never stack on
                        // a bitmap that is already tinted.
                        bitmap = tint(stickerView.defaultBitmap, Color.parseColor(color));
                    }
                    stickerView.setColorBitmap(bitmap);
                }
                return;
            }
            default: {

                TextFragment textFragment = (TextFragment)target;
                if (textFragment.selectedText.getTextData() != null) {
                    TextStickerView textStickerView = textFragment.selectedText;

                    if(color.equals("none")){
                        // "none" stores -1, which as an ARGB int is 0xFFFFFFFF, opaque white;
                        // other strings go through Color.parseColor.
                        textStickerView.getTextData().outlineColor = -1;
                    }else {
                        textStickerView.getTextData().outlineColor = Color.parseColor(color);
                    }
                    textStickerView.invalidate();

                    // Moves the stroke list's highlight, rebinding the new row first and then the
                    // old one.
                    ColorPickerAdapter adapter = textFragment.strokeColorAdapter;
                    adapter.previousIndex = adapter.selectedIndex;
                    adapter.selectedIndex = position;
                    adapter.notifyItemChanged(position);
                    adapter.notifyItemChanged(adapter.previousIndex);
                }
                return;
            }
        }
    }

    @Override
    public void onClose() {
        // Type 1 finishes the ActivityHolder's activity and 4 the AdRequestState's activity; every
        // other type casts target to SlimBodyActivity and finishes it, which fits only the
        // SlimBodyActivity constructor (type 5).
        switch (type){
            case 1:
                ActivityHolder holder = (ActivityHolder)target;
                holder.activity.finish();
                return;
            case 4:
                AdRequestState state = (AdRequestState)target;
                state.activity.finish();
                return;
            default:
                Activity activity = (SlimBodyActivity)target;
                activity.finish();
                return;
        }

    }

    public MultiCallbackListener(BrushFragment target) {
        this.type = 0;
        this.target = target;
    }

    public MultiCallbackListener(StickerFragment target) {
        this.type = 2;
        this.target = target;
    }

    public MultiCallbackListener(SlimBodyActivity target) {
        this.type = 5;
        this.target = target;
    }

    public MultiCallbackListener(StretchActivity target) {
        this.type = 6;
        this.target = target;
    }

    public MultiCallbackListener(TextFragment target) {
        this.type = 7;
        this.target = target;
    }

    public MultiCallbackListener(ActivityHolder target) {
        this.type = 1;
        this.target = target;
    }

    public MultiCallbackListener(StickerChildListener target) {
        this.type = 3;
        this.target = target;
    }

    public MultiCallbackListener(AdRequestState target) {
        this.type = 4;
        this.target = target;
    }

}
