package animation;

import android.util.Property;
import android.view.ViewGroup;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * Property that keeps an alpha value in a tag of a {@link ViewGroup} and applies it to every
 * child of that group.
 */
public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
  /**
   * Shared instance, so callers animating children alpha need not build a new property each time.
   */
  public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty(
      "childrenAlpha");

  public ChildrenAlphaProperty(String name) {
    super(Float.class, name);
  }

  @Override
  public Float get(ViewGroup viewGroup) {
    final Float tag = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
    // No tag exists until the first set, so get reports fully opaque (1f) instead of null.
    return tag != null ? tag : 1f;
  }

  @Override
  public void set(ViewGroup viewGroup, Float value) {
    final float alpha = value;
    viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);

    final int count = viewGroup.getChildCount();
    // Only children present now are changed; children added later keep their own alpha until the
    // next set.
    for (int i = 0; i < count; i++) {
      viewGroup.getChildAt(i).setAlpha(alpha);
    }
  }
}
