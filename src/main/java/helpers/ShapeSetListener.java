package helpers;

import android.content.DialogInterface;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;

/**
 * "SET" of the shape dialog: the shape picked and its tinted preview become the drawing shape.
 */
public class ShapeSetListener implements DialogInterface.OnClickListener {
    public final DrawImageFragment fragment;

    public ShapeSetListener(DrawImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.drawView.setIndexShape(fragment.currentIndex);
        fragment.drawView.setShapeBitmap(fragment.previewBitmap);
        fragment.drawView.setIsShape(true);
        dialog.dismiss();
    }
}
