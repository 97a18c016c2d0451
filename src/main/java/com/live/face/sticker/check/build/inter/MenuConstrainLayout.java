/*
 * Menu cell that, once inflated, keeps the first ImageView and the first TextView found among its
 * descendants. Each setter stores a value and reapplies it. setSelected also reapplies, showing
 * the selected or normal drawable and text colour.
 */
package com.live.face.sticker.check.build.inter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A menu item of one icon and one label that switch drawable and colour when selected. A value
 * left at 0 is not applied.
 */
public class MenuConstrainLayout extends ConstraintLayout {
    public int colorText;
    public int colorTextSelect;
    public int resDrawableImv;
    public int resDrawableSelect;
    public ImageView imageView;
    public TextView textView;

    public MenuConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren(this);
    }

    /**
     * Depth-first over children in order. A view group is searched only when it did not itself
     * match, and later matches never replace the first ones.
     */
    private void findChildren(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (imageView == null && child instanceof ImageView) {
                imageView = (ImageView) child;
            } else if (textView == null && child instanceof TextView) {
                textView = (TextView) child;
            } else if (child instanceof ViewGroup) {
                findChildren((ViewGroup) child);
            }
        }
    }

    public void setColorText(int color) {
        colorText = color;
        applyState();
    }

    public void setColorTextSelect(int color) {
        colorTextSelect = color;
        applyState();
    }

    public void setResDrawableImv(int drawableRes) {
        resDrawableImv = drawableRes;
        applyState();
    }

    public void setResDrawableSelect(int drawableRes) {
        resDrawableSelect = drawableRes;
        applyState();
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        applyState();
    }

    private void applyState() {
        // Since 0 is skipped, a state whose value is still 0 keeps the drawable or colour shown
        // before, and fully transparent colour 0 can never be applied.
        int drawable = isSelected() ? resDrawableSelect : resDrawableImv;
        int color = isSelected() ? colorTextSelect : colorText;
        if (imageView != null && drawable != 0) {
            imageView.setImageResource(drawable);
        }
        if (textView != null && color != 0) {
            textView.setTextColor(color);
        }
    }
}
