/*
 * Two static helpers recolour an ImageView with an SRC_ATOP colour filter, one using the main tint
 * and one using the selected colour. BlendFragment uses them to switch its tool tabs between
 * normal and highlighted.
 */
package app.blend;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class TintHelper {

    public static void setTintMain(final Context context, final ImageView iv) {
        // SRC_ATOP keeps the image's alpha, so only the icon's visible pixels take the colour and
        // transparent areas stay clear.
        iv.setColorFilter(context.getResources().getColor(R.color.tint_main), PorterDuff.Mode.SRC_ATOP);
    }

    public static void setTintSelected(final Context context, final ImageView iv) {
        iv.setColorFilter(context.getResources().getColor(R.color.selected_main), PorterDuff.Mode.SRC_ATOP);
    }
}
