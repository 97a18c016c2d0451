/*
 * A text sticker view. TextStickerManager draws the text through textData.matrix. getRectText
 * keeps box in sticker coordinates via TextPaintBox, and the box is mapped through the matrix to
 * the four screen corners that place the border and handles. On finger down, onTouchEvent picks a
 * mode in order: delete handle, resize handle, then body. Moves past touch slop translate the
 * sticker, or scale and rotate it about the box centre, and copy the matrix into originalMatrix.
 * Lift deletes the sticker or handles a tap and a double tap, and every up or cancel reports the
 * data through endGesture. Static helpers draw, measure and centre multi-line text.
 */
package app.textsticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.bramerel.editor.sticker.TextData;
import com.bramerel.frame.collageFunction.textsticker.BaseData;

import app.decorate.OnSingleTapListener;
import app.sticker.ui.TextStickerManager;
import decorate.DecorateView;

/**
 * A text sticker: draws its TextData through the data's matrix and, while selected, a border with
 * a delete handle (top left) and a resize handle (bottom right). Dragging the body moves it, the
 * resize handle scales and rotates it about the box centre.
 */
public class TextStickerView extends DecorateView {
    /**
     * Shared by every instance; the static block makes it transparent once.
     */
    public static Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        backgroundPaint.setColor(Color.TRANSPARENT);
    }

    /**
     * Touch modes, chosen on ACTION_DOWN and reset by endGesture.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int RESIZE = 2;
    private static final int DELETE = 3;

    public TextData textData;
    public boolean showBorder;
    public boolean preview;
    public TextAndStickerViewSelectedListener selectedListener;
    public OnSingleTapListener singleTapListener;
    public TextCanvasListener textCanvasListener;
    public Bitmap deleteBitmap;
    public Drawable deleteDrawable;
    public Drawable resizeDrawable;
    public RectF box = new RectF();
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Side of a square handle, 30 dp; e.g. 90 px at density 3.
     */
    public float handleSize;
    public int mode = NONE;
    /**
     * downX/downY are the origin of the slop test; lastX/lastY are the last applied point, so each
     * move applies only the change since then.
     */
    public float downX, downY, lastX, lastY;
    /**
     * Becomes true once the finger passes touch slop; until then moves are ignored and a lift
     * counts as a tap.
     */
    public boolean moved;
    /**
     * Event time of the last tap; set to 0 after a double tap, so a third quick tap counts as a
     * first tap again.
     */
    public long lastTapTime;
    /**
     * x and y of four corners, refreshed by mapCorners and read again at ACTION_UP for the delete
     * hit test.
     */
    public float[] points = new float[8];

    /**
     * Only deleteBitmap and the delete and resize icon ids are used; an id of 0 gives no drawable,
     * and deleteBitmap stands in for a missing delete drawable.
     */
    public TextStickerView(Context context, TextData data, Bitmap deleteBitmap, Bitmap b2, Bitmap b3, Bitmap b4, Bitmap b5,
                           int addIconRes, int deleteIconRes, int flipIconRes, int resizeIconRes) {
        super(context);
        this.textData = data;
        this.deleteBitmap = deleteBitmap;
        if (deleteIconRes != 0) {
            deleteDrawable = ContextCompat.getDrawable(context, deleteIconRes);
        }
        if (resizeIconRes != 0) {
            resizeDrawable = ContextCompat.getDrawable(context, resizeIconRes);
        }
        handleSize = 30 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // Border stroke is 2 dp wide and drawn in view coordinates, so zooming the sticker does
        // not thicken it.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // Measures box so the first draw and hit test have it.
        prepare();
    }

    public TextData getTextData() {
        return textData;
    }

    @Override
    public BaseData getData() {
        return textData;
    }

    @Override
    public boolean isDecorateViewSelected() {
        return showBorder;
    }

    @Override
    public void setDecorateViewSelected(boolean selected) {
        // Only flips the border flag; the view is not redrawn here.
        showBorder = selected;
    }

    public void setTextAndStickerViewSelectedListener(TextAndStickerViewSelectedListener listener) {
        selectedListener = listener;
    }

    public void setSingleTapListener(OnSingleTapListener listener) {
        singleTapListener = listener;
    }

    public void setTextCanvasListener(TextCanvasListener listener) {
        textCanvasListener = listener;
    }

    /**
     * True draws the text only, with no border or handles, and ignores touches.
     */
    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void prepare() {
        getRectText();
    }

    public void refreshSize() {
        getRectText();
        invalidate();
    }

    /**
     * The padded box of the text in sticker coordinates, lines stacked upward from yPos.
     */
    public RectF getRectText() {
        // Padding is one thirtieth of the screen width; e.g. 36 px on a 1080 px wide screen.
        float pad = getResources().getDisplayMetrics().widthPixels / 30f;
        Rect bounds = new Rect();
        // box is overwritten in place; callers get a copy, so changing it does not move the hit
        // area.
        TextPaintBox.measure(textData, pad, bounds, box);
        return new RectF(box);
    }

    @Override
    public void setMatrix(Matrix matrix) {
        // Both matrices take the new value, so a later gesture starts from it.
        textData.matrix.set(matrix);
        textData.originalMatrix.set(matrix);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        canvas.save();
        // Text is drawn in sticker coordinates; the border and handles after restore are drawn in
        // view coordinates from the mapped corners.
        canvas.concat(textData.matrix);
        TextStickerManager.drawText(canvas, textData, displayWidth);
        canvas.restore();
        if (showBorder && !preview) {
            // The box is measured again on every frame, so the border follows text edits.
            getRectText();
            mapCorners();
            Path path = new Path();
            path.moveTo(points[0], points[1]);
            path.lineTo(points[2], points[3]);
            path.lineTo(points[4], points[5]);
            path.lineTo(points[6], points[7]);
            path.close();
            canvas.drawPath(path, borderPaint);
            if (deleteDrawable != null) {
                // Handles are centred on corners: delete on the top left, resize on the bottom
                // right.
                drawHandle(canvas, deleteDrawable, points[0], points[1]);
            } else if (deleteBitmap != null) {
                RectF dst = handleRect(points[0], points[1]);
                canvas.drawBitmap(deleteBitmap, null, dst, null);
            }
            if (resizeDrawable != null) {
                drawHandle(canvas, resizeDrawable, points[4], points[5]);
            }
        }
    }

    // Corners of the box on screen: top left, top right, bottom right, bottom left.
    private void mapCorners() {
        points[0] = box.left;
        points[1] = box.top;
        points[2] = box.right;
        points[3] = box.top;
        points[4] = box.right;
        points[5] = box.bottom;
        points[6] = box.left;
        points[7] = box.bottom;
        // Maps in place, turning the sticker-space corners into view coordinates.
        textData.matrix.mapPoints(points);
    }

    private RectF handleRect(float x, float y) {
        float half = handleSize / 2;
        // e.g. a corner at (100, 200) with a 90 px handle gives 55 to 145 across and 155 to 245
        // down.
        return new RectF(x - half, y - half, x + half, y + half);
    }

    private void drawHandle(Canvas canvas, Drawable drawable, float x, float y) {
        RectF r = handleRect(x, y);
        drawable.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
        drawable.draw(canvas);
    }

    private boolean insideBox(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one scaled to 0, counts as a miss.
        if (!textData.matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        // Testing in sticker coordinates keeps the hit area of a rotated sticker matching its
        // drawn box.
        return box.contains(p[0], p[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (preview) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are refreshed so handle tests use the current matrix; ACTION_UP reuses
                // these points.
                getRectText();
                mapCorners();
                // Handles are checked before the body and only while the border shows, so a handle
                // over the body wins, and delete wins over resize.
                if (showBorder && (deleteDrawable != null || deleteBitmap != null) && handleRect(points[0], points[1]).contains(x, y)) {
                    mode = DELETE;
                } else if (showBorder && resizeDrawable != null && handleRect(points[4], points[5]).contains(x, y)) {
                    mode = RESIZE;
                } else if (insideBox(x, y)) {
                    mode = DRAG;
                } else {
                    mode = NONE;
                    // Returning false lets views under this one take the gesture.
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                if (selectedListener != null) {
                    // Focus is reported on each accepted down, before it is known whether a tap or
                    // a drag follows.
                    selectedListener.onStickerFocused(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Touch slop keeps small jitter from moving the sticker; once passed, moved stays
                // true for the rest of the gesture.
                if (!moved && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                if (mode == DRAG && moved) {
                    // Translates by the step since the last applied point.
                    textData.matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE && moved) {
                    // Scale and turn about the box centre so the corner follows the finger.
                    float[] c = {box.centerX(), box.centerY()};
                    textData.matrix.mapPoints(c);
                    // The ratio of current to previous distance from the centre gives the scale
                    // and the change in angle gives the rotation; e.g. centre (0,0), last (100,0),
                    // now (0,200) scales by 2 and turns by 90 degrees.
                    double lastDistance = Math.hypot(lastX - c[0], lastY - c[1]);
                    double distance = Math.hypot(x - c[0], y - c[1]);
                    // A zero distance would divide by zero or give no angle, so that step is
                    // skipped.
                    if (lastDistance > 0 && distance > 0) {
                        float scale = (float) (distance / lastDistance);
                        float degrees = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]) - Math.atan2(lastY - c[1], lastX - c[0]));
                        textData.matrix.postScale(scale, scale, c[0], c[1]);
                        textData.matrix.postRotate(degrees, c[0], c[1]);
                    }
                }
                if (moved) {
                    // originalMatrix follows the live matrix; lastX/lastY advance only after slop
                    // is passed.
                    textData.originalMatrix.set(textData.matrix);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == DELETE) {
                    // Deletes only if the lift is still on the handle from the DOWN corners;
                    // lifting elsewhere drops the delete.
                    if (handleRect(points[0], points[1]).contains(x, y)) {
                        ViewGroup parent = (ViewGroup) getParent();
                        if (parent != null) {
                            parent.removeView(this);
                        }
                        if (selectedListener != null) {
                            selectedListener.onStickerDeleted(this);
                        }
                    }
                } else if (mode == DRAG && !moved) {
                    // A body tap without movement selects the sticker and shows its border.
                    showBorder = true;
                    invalidate();
                    if (selectedListener != null) {
                        selectedListener.onStickerSelected(this);
                    }
                    long now = event.getEventTime();
                    // Taps under 300 ms apart by event time make a double tap; e.g. taps at 1000
                    // and 1250 ms fire it.
                    if (now - lastTapTime < 300) {
                        lastTapTime = 0;
                        if (selectedListener != null) {
                            selectedListener.onStickerDoubleTap(this);
                        }
                    } else {
                        lastTapTime = now;
                    }
                }
                // Runs for every lift, including after a delete or a plain tap.
                endGesture();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endGesture();
                return true;
            default:
                // Other actions, such as a second pointer, are consumed only while a gesture is
                // running.
                return mode != NONE;
        }
    }

    private void endGesture() {
        mode = NONE;
        if (selectedListener != null) {
            selectedListener.onDataUpdated(getData());
        }
        // touchUpCallback receives the same data as the listener.
        if (touchUpCallback != null) {
            touchUpCallback.onDataLoaded(getData());
        }
    }

    /**
     * Draws text with its last line's baseline at y and earlier lines above it, each aligned per
     * the paint inside [x, x + widest line]: first the outline (when outlineColor is not -1 and
     * the width is positive), then the fill with the text colour, opacity and shadow.
     */
    public static void drawText(Canvas canvas, String text, float x, float y, Paint paint, TextData d, Rect bounds, RectF box, Paint boxPaint) {
        // The box is drawn only when its paint has non-zero alpha.
        if (Color.alpha(boxPaint.getColor()) != 0) {
            canvas.drawRect(box, boxPaint);
        }
        String[] lines = text.split("\n");
        // The line step is the font height plus lineSpacing; e.g. ascent -40, descent 10 and
        // spacing 5 give 55, so with three lines the first baseline is at y - 110.
        float step = paint.descent() - paint.ascent() + d.lineSpacing;
        float widest = measureText(d, bounds, text);
        for (int i = 0; i < lines.length; i++) {
            float baseline = y - (lines.length - 1 - i) * step;
            float lineX = x;
            // The paint's alignment anchors each line at the matching point of the widest line's
            // span: centre at x + widest/2, right at x + widest.
            if (paint.getTextAlign() == Paint.Align.CENTER) {
                lineX = x + widest / 2;
            } else if (paint.getTextAlign() == Paint.Align.RIGHT) {
                lineX = x + widest;
            }
            drawLine(canvas, lines[i], lineX, baseline, paint, d);
        }
    }

    private static void drawLine(Canvas canvas, String line, float x, float baseline, Paint paint, TextData d) {
        // An outline colour of -1 means no outline. The outline is drawn before the fill, so the
        // fill covers its inner half, and its shadow is cleared so that only the fill can cast
        // one.
        if (d.outlineColor != -1 && d.outlineWidth > 0) {
            Paint stroke = new Paint(paint);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(d.outlineWidth);
            stroke.setStrokeJoin(Paint.Join.ROUND);
            stroke.setColor(d.outlineColor);
            stroke.setAlpha(d.textAlpha);
            stroke.clearShadowLayer();
            canvas.drawText(line, x, baseline, stroke);
        }
        Paint fill = new Paint(paint);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(d.textColor);
        fill.setAlpha(d.textAlpha);
        if (d.shadowColor != 0 && d.shadowBlur > 0) {
            // The shadow offset is a third of the blur on both axes; e.g. blur 9 gives an offset
            // of 3, 3.
            fill.setShadowLayer(d.shadowBlur, d.shadowBlur / 3, d.shadowBlur / 3, d.shadowColor);
        } else {
            fill.clearShadowLayer();
        }
        canvas.drawText(line, x, baseline, fill);
    }

    /**
     * Box of centred text: lines centred across maxWidth, the first line's top at 0.
     */
    public static void measureTextRect(TextData d, RectF out, int maxWidth) {
        float width = measureText(d, new Rect(), d.text);
        int lines = d.text.split("\n").length;
        // Counts each line's full font height plus the spacing between lines; e.g. 3 lines of
        // height 50 with spacing 5 give 160.
        float height = lines * baselineOffset(d) + (lines - 1) * d.lineSpacing;
        // e.g. a width of 300 in a maxWidth of 1080 spans 390 to 690.
        out.set((maxWidth - width) / 2, 0, (maxWidth + width) / 2, height);
    }

    /**
     * Width of the widest line; bounds receives that line's bounds.
     */
    public static float measureText(TextData d, Rect bounds, String text) {
        float widest = 0;
        for (String line : text.split("\n")) {
            float width = d.paint.measureText(line);
            // With >=, a later line of equal width replaces the earlier one in bounds.
            if (width >= widest) {
                widest = width;
                d.paint.getTextBounds(line, 0, line.length(), bounds);
            }
        }
        return widest;
    }

    public static float topOffset(TextData d) {
        return d.paint.getTextSize() / 4;
    }

    public static float baselineOffset(TextData d) {
        return d.paint.descent() - d.paint.ascent();
    }

    /**
     * Centred text: each line centred under the widest one, the first baseline at y.
     */
    public static void drawCenteredText(Canvas canvas, TextData d, float x, float y, RectF box, Paint boxPaint, Rect bounds) {
        if (Color.alpha(boxPaint.getColor()) != 0) {
            canvas.drawRect(box, boxPaint);
        }
        float widest = measureText(d, bounds, d.text);
        float step = baselineOffset(d) + d.lineSpacing;
        Paint paint = new Paint(d.paint);
        // Set to left because each line's x is centred by hand below; another alignment would
        // shift it again.
        paint.setTextAlign(Paint.Align.LEFT);
        String[] lines = d.text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            // e.g. a widest line of 300 and a line of 200 start 50 px right of x.
            float lineX = x + (widest - paint.measureText(lines[i])) / 2;
            // Lines go downward from y, unlike drawText, which stacks them upward.
            drawLine(canvas, lines[i], lineX, y + i * step, paint, d);
        }
    }

    public interface TextCanvasListener {
    }

    /**
     * The padded text box TextStickerManager draws behind non-centred text, with the line spacing.
     */
    static final class TextPaintBox {
        static void measure(TextData d, float pad, Rect bounds, RectF out) {
            // The -1 limit keeps trailing empty lines, so the box counts them.
            String[] lines = d.text.split("\n", -1);
            float width = 0;
            for (String line : lines) {
                d.paint.getTextBounds(line, 0, line.length(), bounds);
                // A line wins when its bounds width beats the stored width, which already includes
                // twice the left offset of the line that set it.
                if (bounds.width() > width) {
                    width = bounds.width() + 2 * bounds.left;
                }
            }
            float step = d.paint.descent() - d.paint.ascent() + d.lineSpacing;
            // Height of all lines above the last; e.g. 3 lines with a step of 55 give 110.
            float above = (lines.length - 1) * step;
            d.paint.getTextBounds(lines[lines.length - 1], 0, lines[lines.length - 1].length(), bounds);
            // Uses the taller of the last line's ink height and the font ascent, so short glyphs
            // still get a full-height box, then moves up for earlier lines and the padding.
            float top = d.yPos - Math.max(bounds.height(), -d.paint.ascent()) - above - pad;
            // The bottom adds the font descent below the last baseline, plus the padding.
            out.set(d.xPos - pad, top, d.xPos + width + pad, d.yPos + pad + d.paint.descent());
        }
    }
}
