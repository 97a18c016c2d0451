/*
 * EditText that outlines its text or hint in a separate color. When an outline width is positive,
 * onDraw renders the text with a STROKE paint into an offscreen bitmap and copies it onto the
 * canvas. It then renders the text again with FILL in the normal color on top. The text color is
 * swapped for each pass, and isDrawing turns invalidate into a no-op meanwhile. setStrokeWidth and
 * setHintStrokeWidth convert widths to pixels with scaledDensity, while set_strokeWidth stores
 * pixels directly and redraws.
 */
package com.live.face.sticker.check.build.utils.beaut;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import frame.art.master.live.face.sticker.sweet.camera.R;


public class StrokedEditText extends EditText {
    /**
     * True only inside the outlined branch of onDraw. While true, invalidate does nothing.
     */
    public boolean isDrawing;
    /**
     * Offscreen target for the outline pass. It is reused across frames and replaced when the size
     * check in onDraw fails.
     */
    public Bitmap strokeBitmap;
    public Canvas strokeCanvas;
    /**
     * Normal text or hint color saved before the outline pass and restored after it.
     */
    public int textColor;
    public int strokeColor;
    public float strokeWidth;
    public int hintStrokeColor;
    public float hintStrokeWidth;

    public StrokedEditText(Context context, AttributeSet attrs) {
        // Passing R.attr.editTextStyle keeps the platform's EditText styling as the default.
        super(context, attrs, R.attr.editTextStyle, 0);
        if(attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StrokedEditText);
            // Defaults are the current colors and a width of 0, meaning no outline.
            this.strokeColor = array.getColor(R.styleable.StrokedEditText_textStrokeColor, this.getCurrentTextColor());
            this.strokeWidth = array.getFloat(R.styleable.StrokedEditText_textStrokeWidth, 0f);
            this.hintStrokeColor = array.getColor(R.styleable.StrokedEditText_hintStrokeColor, this.getCurrentHintTextColor());
            this.hintStrokeWidth = array.getFloat(R.styleable.StrokedEditText_hintStrokeWidth, 0f);
            array.recycle();
        }
        else {
            this.strokeColor = this.getCurrentTextColor();
            this.strokeWidth = 0f;
            this.hintStrokeColor = this.getCurrentHintTextColor();
            this.hintStrokeWidth = 0f;
        }

        // Loaded from assets on every construction. createFromAsset throws if the font file is
        // missing.
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/sfprodisplaybold.otf"));
        // Passing the width just read back through the setter converts it to pixels; 2 at
        // scaledDensity 3.0 becomes (int)(6 + 0.5) = 6.
        this.setStrokeWidth(this.strokeWidth);
        this.setHintStrokeWidth(this.hintStrokeWidth);
    }

    public void setHintStrokeWidth(float width) {
        // Adding 0.5 before truncating rounds to the nearest pixel; 1.2 at scaledDensity 2.0 gives
        // (int)(2.4 + 0.5) = 2.
        this.hintStrokeWidth = (int) ((width) * this.getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = (int) ((width) * this.getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public int getColorText() {
        return getCurrentTextColor();
    }

    public int getStrokeColor() {
        return this.strokeColor;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    /**
     * Suppressed while onDraw swaps colors, since setTextColor and setHintTextColor call
     * invalidate and would otherwise schedule another draw.
     */
    @Override
    public void invalidate() {
        if(this.isDrawing) {
            return;
        }

        super.invalidate();
    }

    // Draws the stroked text into an offscreen bitmap first, then the filled text on top
    @Override
    @SuppressLint(value = {"DrawAllocation"})
    public void onDraw(Canvas canvas) {
        int showingHint = 0;
        // The hint counts as shown only when one is set and the text is empty.
        if(this.getHint() != null && this.getText().length() == 0) {
            showingHint = 1;
        }

        // && binds tighter than ||, so this reads: the hint is showing with a positive hint width,
        // or the text is showing with a positive text width.
        if(showingHint != 0 && this.hintStrokeWidth > 0f || showingHint == 0 && this.strokeWidth > 0f) {
            Paint paint = this.getPaint();
            this.isDrawing = true;
            Rect bounds = new Rect();
            String text = this.getText().toString();
            if(text.isEmpty()) {
                if(this.strokeBitmap == null) {
                    // The bitmap is as wide as the canvas, where the text is laid out, and twice
                    // as tall.
                    this.strokeBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    this.strokeCanvas = new Canvas(this.strokeBitmap);
                }
                else if(this.strokeCanvas.getWidth() != bounds.right || this.strokeCanvas.getHeight() != canvas.getHeight()) {
                    this.strokeBitmap.recycle();
                    this.strokeBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    this.strokeCanvas.setBitmap(this.strokeBitmap);
                }
            }
            else {
                paint.getTextBounds(text, 0, text.length(), bounds);
                if(this.strokeBitmap == null) {
                    this.strokeBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    this.strokeCanvas = new Canvas(this.strokeBitmap);
                }
                else if(this.strokeCanvas.getWidth() != bounds.right || this.strokeCanvas.getHeight() != canvas.getHeight()) {
                    this.strokeBitmap.recycle();
                    this.strokeBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    this.strokeCanvas.setBitmap(this.strokeBitmap);
                }
            }

            this.textColor = showingHint != 0 ? this.getCurrentHintTextColor() : this.getCurrentTextColor();
            // Cleared every frame so the previous outline does not remain under the new one.
            this.strokeBitmap.eraseColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.STROKE);
            if(showingHint != 0) {
                paint.setStrokeWidth(this.hintStrokeWidth);
                // Swapping the color makes super.onDraw paint the outline in the stroke color
                // instead of the hint color.
                this.setHintTextColor(this.hintStrokeColor);
            }
            else {
                paint.setStrokeWidth(this.strokeWidth);
                this.setTextColor(this.strokeColor);
            }

            // The stroke pass goes into the offscreen canvas, never onto the view's canvas.
            super.onDraw(this.strokeCanvas);
            // Drawn at (0,0) with no paint, so the outline sits exactly under the filled text
            // drawn next.
            canvas.drawBitmap(this.strokeBitmap, 0f, 0f, null);
            if(showingHint != 0) {
                this.setHintTextColor(this.textColor);
            }
            else {
                this.setTextColor(this.textColor);
            }

            // Restoring FILL matters because getPaint returns the view's own paint, which later
            // draws reuse.
            paint.setStyle(Paint.Style.FILL);
            super.onDraw(canvas);
            this.isDrawing = false;
            return;
        }

        super.onDraw(canvas);
    }

    public void setHintStrokeColor(int color) {
        this.hintStrokeColor = color;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    /**
     * Unlike setStrokeWidth, this takes the width already in pixels. Outside onDraw isDrawing is
     * false, so the invalidate here does schedule a redraw.
     */
    public void set_strokeWidth(float width) {
        this.strokeWidth = width;
        this.invalidate();
    }
}
