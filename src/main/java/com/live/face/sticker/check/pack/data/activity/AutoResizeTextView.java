/*
 * Shrinks a text view's font to the largest size at which its text fits inside the padding.
 * setTextSize stores the requested size as the upper bound. Each change of text, size or layout
 * reruns fitText, which searches between 8sp and that bound. fitText applies the result through
 * the superclass and tells the ActionListener when the size or the text changed.
 */
package com.live.face.sticker.check.pack.data.activity;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text shrinks to fit its box. The size given to setTextSize is the largest
 * used; the text takes the largest size down to 8sp at which it fits inside the padding.
 */
public class AutoResizeTextView extends AppCompatTextView {
    /**
     * Upper bound in pixels; only init and setTextSize(int, float) change it, so a fitted size
     * never overwrites it.
     */
    public float maxTextSize;
    public float minTextSize;
    public ActionListener resizeListener;
    public CharSequence fittedText;

    public AutoResizeTextView(Context context) {
        super(context);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (maxTextSize == 0) {
            maxTextSize = getTextSize();
        }
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    public void setTextResizeListener(ActionListener listener) {
        resizeListener = listener;
    }

    @Override
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        // Calling super directly lets the fitted size later differ from maxTextSize without this
        // override resetting the bound.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        fitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitText();
    }

    /**
     * Picks the largest size that fits and tells the listener when the size or the text changed.
     */
    public void fitText() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout the box has zero size, so fitting waits for onSizeChanged or onLayout.
        if (width <= 0 || height <= 0 || maxTextSize <= 0) {
            return;
        }
        CharSequence text = getText();
        // If the bound is under 8sp, the bound itself becomes the floor: the loop never runs and
        // the bound is used.
        float low = Math.min(minTextSize, maxTextSize);
        float high = maxTextSize;
        float size = low;
        if (fits(text, high, width, height)) {
            size = high;
        } else {
            // Bisection keeps low at a size that fits, or at the floor, and high at one that
            // doesn't. With 8 and 40 px and text that fits up to 30 px, the middles run 24, 32,
            // 28, 30, 31, 30.5. The loop stops once the gap is 0.5, leaving 30.
            while (high - low > 0.5f) {
                float middle = (low + high) / 2;
                if (fits(text, middle, width, height)) {
                    low = middle;
                } else {
                    high = middle;
                }
            }
            size = low;
        }
        boolean textChanged = fittedText == null || !fittedText.toString().equals(text.toString());
        boolean sizeChanged = Math.abs(size - getTextSize()) > 0.01f;
        if (sizeChanged) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        fittedText = text.toString();
        if ((sizeChanged || textChanged) && resizeListener != null) {
            resizeListener.onAction();
        }
    }

    private boolean fits(CharSequence text, float size, int width, int height) {
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        // Each word must fit on a single line, so a size that would split a word is rejected even
        // when the wrapped height fits.
        for (String word : text.toString().split("\\s+")) {
            if (Layout.getDesiredWidth(word, paint) > width) {
                return false;
            }
        }
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        return layout.getHeight() <= height;
    }

    public interface ActionListener {
        void onAction();
    }
}
