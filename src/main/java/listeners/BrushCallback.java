/*
 * Relays eraser-panel events from CutEraserFragment to a DrawImageFragment. Size and hardness
 * changes go to its drawImageHelper, to AnimationHolderFragment.applySetting and to
 * reloadImageView, with setting code 0 for size and 1 for hardness. Both touch-end events remove
 * copedImageView from rootImage.
 */
package listeners;

import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;
import app.ui.CutEraserFragment;
import w2.AnimationHolderFragment;

import java.util.Objects;

public class BrushCallback implements CutEraserFragment.CutEraserListener {
	public final DrawImageFragment fragment;

	public BrushCallback(DrawImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSizeTouchEnd() {
		fragment.rootImage.removeView(fragment.copedImageView);
	}

	@Override
	public void onRedrawSelected() {
		// Redraw and eraser selection share one restore flag: this sets it to true and
		// onEraserSelected sets it back to false.
		fragment.drawImageHelper.setRestore(true);
	}

	@Override
	public void setCanvasEnabled(boolean enabled) {
		fragment.drawImageHelper.setStateZoom(enabled);
	}

	@Override
	public void onHardnessTouchEnd() {
		fragment.rootImage.removeView(fragment.copedImageView);
	}

	@Override
	public void onHardnessChanged(int radius) {
		Objects.requireNonNull(fragment);
		fragment.drawImageHelper.setBlurRadius(radius);
		AnimationHolderFragment.applySetting(1, radius, fragment.activity);
		DrawImageFragment.reloadImageView(fragment, 1, radius);
	}

	@Override
	public void onEraserSelected() {
		fragment.drawImageHelper.setRestore(false);
	}

	@Override
	public void onSizeChanged(int size) {
		Objects.requireNonNull(fragment);
		fragment.drawImageHelper.setStrokeWidth(size);
		AnimationHolderFragment.applySetting(0, size, fragment.activity);
		DrawImageFragment.reloadImageView(fragment, 0, size);

	}
}
