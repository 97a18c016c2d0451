package listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;

import java.util.Objects;

public final class StrokeShapeClickListener implements View.OnClickListener {
    public final DrawImageFragment fragment;
    public final RadioButton radio;
    public final ImageView imageView;

    public StrokeShapeClickListener(DrawImageFragment drawImageFragment, RadioButton radioButton, ImageView imageView) {
        this.fragment = drawImageFragment;
        this.radio = radioButton;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        DrawImageFragment drawImageFragment = this.fragment;
        RadioButton radioButton = this.radio;
        ImageView imageView = this.imageView;
        Objects.requireNonNull(drawImageFragment);

        // Just after being unchecked, isChecked() reads false below. So the preview and drawView
        // both get the non-stroke setting.
        radioButton.setChecked(false);
        drawImageFragment.previewBitmap = drawImageFragment.loadShapeBitmap(drawImageFragment.shapeAssetNames.get(drawImageFragment.currentIndex), radioButton.isChecked(), drawImageFragment.drawView.getColorShape());
        // Opacity from drawView is applied to the rebuilt preview, so the new shape keeps the
        // current alpha.
        imageView.setImageBitmap(drawImageFragment.applyAlpha(drawImageFragment.previewBitmap, drawImageFragment.drawView.getOpacityShape()));
        drawImageFragment.drawView.setIsStrokeShape(radioButton.isChecked());
    }
}
