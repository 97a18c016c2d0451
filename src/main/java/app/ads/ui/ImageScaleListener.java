/*
 * Watches a ViewGroup's children and switches each added ImageView to CENTER_CROP. It then
 * requests a new layout so the scale type takes effect. Other kinds of child and all removals are
 * left alone.
 */
package app.ads.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageScaleListener implements ViewGroup.OnHierarchyChangeListener {
    public ImageScaleListener(AdsFragment fragment) {

    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ImageView imageView = (ImageView) child;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.requestLayout();
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
