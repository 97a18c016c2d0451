/*
 * Renders a callout bubble and lets the user move and transform it by touch. Each draw turns the
 * hidden text view into a bitmap, records its size as boxWidth and boxHeight, and paints it
 * through matrix, which maps box pixels to this view's pixels. Touch handling shares that state:
 * ACTION_DOWN maps the box corners and picks a mode from the handles or the box. ACTION_MOVE edits
 * matrix around the mapped box centre once the finger passes the touch slop, and ACTION_UP deletes
 * or selects. The listener hears selection, deselection and deletion.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.live.face.sticker.check.pack.data.activity.AutoResizeTextView;

/**
 * A callout bubble: draws its hidden AutoResizeTextView (bubble background and text) through a
 * matrix. While selected it shows a border and four handles: delete (top left), rotate (top
 * right), skew (bottom left) and resize (bottom right).
 */
public class StickerView extends View {
    /**
     * Touch modes kept in mode for the length of one gesture; NONE means no gesture is claimed.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int DELETE = 2;
    private static final int ROTATE = 3;
    private static final int SKEW = 4;
    private static final int RESIZE = 5;

    /**
     * Only a selected bubble draws its border and handles and reacts to handle touches; a tap on
     * the box sets it and a touch outside clears it.
     */
    public boolean selected;
    public AutoResizeTextView textView;
    public String textContent;
    public StickerListener calloutListener;
    public int resDrawable;
    public Matrix matrix = new Matrix();
    /**
     * False until the bubble has been centred or given a matrix.
     */
    public boolean placed;
    public int fillColor = Color.WHITE;
    public Typeface font;
    public int opacity = 255;
    public Drawable deleteIcon;
    public Drawable resizeIcon;
    public Drawable skewIcon;
    public Drawable rotateIcon;
    /**
     * Side of the square hit area and icon around each corner, 30 dp, set in the constructor.
     */
    public float handleSize;
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Size of the bitmap last drawn, in box pixels; mapCorners, insideBox and center read it.
     */
    public float boxWidth;
    public float boxHeight;
    /**
     * Box corners mapped to view pixels as x,y pairs, refreshed by mapCorners on touch down and on
     * each selected draw; move and up events read these values.
     */
    public float[] corners = new float[8];
    public int mode = NONE;
    /**
     * Touch position at ACTION_DOWN, for the slop test, and at the previous move, for incremental
     * deltas.
     */
    public float downX, downY, lastX, lastY;
    /**
     * Set once the finger passes the touch slop. Until then moves are ignored, and a gesture that
     * ends unmoved in DRAG counts as a tap.
     */
    public boolean moved;

    public StickerView(Context context, int backgroundRes, int deleteRes, int resizeRes, int skewRes, int rotateRes) {
        super(context);
        resDrawable = backgroundRes;
        deleteIcon = ContextCompat.getDrawable(context, deleteRes);
        resizeIcon = ContextCompat.getDrawable(context, resizeRes);
        skewIcon = ContextCompat.getDrawable(context, skewRes);
        rotateIcon = ContextCompat.getDrawable(context, rotateRes);
        handleSize = 30 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setTextContent(String text) {
        textContent = text;
    }

    public CharSequence getText() {
        // Text set through setTextContent wins over the text view's own text; with neither, the
        // result is empty.
        if (textContent != null) {
            return textContent;
        }
        return textView == null ? "" : textView.getText();
    }

    public void setAutoResizeTextView(AutoResizeTextView view) {
        textView = view;
    }

    public AutoResizeTextView getAutoResizeTextView() {
        return textView;
    }

    public void setCalloutListener(StickerListener listener) {
        calloutListener = listener;
    }

    public void setCurrentResDrawable(int res) {
        resDrawable = res;
    }

    public int getResDrawable() {
        return resDrawable;
    }

    /**
     * A copy of the bubble's matrix (its box in this view's pixels).
     */
    public Matrix getCanvasMatrix() {
        return new Matrix(matrix);
    }

    public void setCanvasMatrix(Matrix m) {
        matrix.set(m);
        // Marking it placed stops placeInCentre from overwriting the given position on the next
        // layout or draw.
        placed = true;
        invalidate();
    }

    public int getFillColor() {
        return fillColor;
    }

    /**
     * Tints the bubble background (multiply); -1, white, leaves the drawable as it is.
     */
    public void setColorFill(int color) {
        fillColor = color;
        if (textView != null && textView.getBackground() != null) {
            // mutate gives this background its own state, so the tint does not reach other
            // drawables loaded from the same resource.
            textView.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
        invalidate();
    }

    public Typeface getFont() {
        return font;
    }

    public void setTypeface(Typeface typeface) {
        font = typeface;
        if (textView != null) {
            textView.setTypeface(typeface);
        }
        invalidate();
    }

    public int getOpacity() {
        return opacity;
    }

    /**
     * Takes a percentage and keeps it as 0..255.
     */
    public void setOpacity(int percent) {
        // Integer arithmetic truncates: 50 gives 12750 / 100 = 127, 100 gives 255, so 0..100 maps
        // to 0..255.
        opacity = percent * 255 / 100;
        invalidate();
    }

    /**
     * The text view drawn into a new bitmap of its size at the current opacity. A text view not
     * laid out yet is first measured and laid out at its own width and height.
     */
    public Bitmap getBitmap() {
        // A zero side means the text view has not been laid out. Measuring it unbounded lets it
        // take its natural size, and Math.max keeps each side at least 1 so createBitmap gets a
        // positive size.
        if (textView.getWidth() == 0 || textView.getHeight() == 0) {
            textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            textView.layout(0, 0, Math.max(1, textView.getMeasuredWidth()), Math.max(1, textView.getMeasuredHeight()));
        }
        int width = textView.getWidth();
        int height = textView.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Everything the text view draws is composed at alpha opacity in one layer, so background
        // and text fade together.
        canvas.saveLayerAlpha(0, 0, width, height, opacity);
        textView.draw(canvas);
        canvas.restore();
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (textView == null) {
            return;
        }
        // The bitmap is rebuilt on every frame, so changes to text, font, tint and opacity show on
        // the next invalidate.
        Bitmap bitmap = getBitmap();
        boxWidth = bitmap.getWidth();
        boxHeight = bitmap.getHeight();
        // Retried on each draw in case layout ran while this view still had zero width or height.
        placeInCentre();
        canvas.drawBitmap(bitmap, matrix, null);
        if (selected) {
            // Handles sit on the mapped corners, so they follow rotation, skew and scale.
            mapCorners();
            Path path = new Path();
            path.moveTo(corners[0], corners[1]);
            path.lineTo(corners[2], corners[3]);
            path.lineTo(corners[4], corners[5]);
            path.lineTo(corners[6], corners[7]);
            path.close();
            canvas.drawPath(path, borderPaint);
            drawHandle(canvas, deleteIcon, corners[0], corners[1]);
            drawHandle(canvas, rotateIcon, corners[2], corners[3]);
            drawHandle(canvas, resizeIcon, corners[4], corners[5]);
            drawHandle(canvas, skewIcon, corners[6], corners[7]);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centring at layout gives the matrix a position before the first draw, so early touches
        // are hit-tested against the centred box.
        if (!placed && textView != null) {
            Bitmap bitmap = getBitmap();
            boxWidth = bitmap.getWidth();
            boxHeight = bitmap.getHeight();
            placeInCentre();
        }
    }

    // A bubble not placed yet is centred in this view once both sizes are known.
    private void placeInCentre() {
        if (!placed && getWidth() > 0 && getHeight() > 0) {
            // Example: a 1080 by 1200 view and a 400 by 200 box give a translation of (340, 500).
            matrix.setTranslate((getWidth() - boxWidth) / 2, (getHeight() - boxHeight) / 2);
            placed = true;
        }
    }

    // Corners of the box on screen: top left, top right, bottom right, bottom left.
    private void mapCorners() {
        corners[0] = 0;
        corners[1] = 0;
        corners[2] = boxWidth;
        corners[3] = 0;
        corners[4] = boxWidth;
        corners[5] = boxHeight;
        corners[6] = 0;
        corners[7] = boxHeight;
        matrix.mapPoints(corners);
    }

    private RectF handleRect(float x, float y) {
        float half = handleSize / 2;
        // The hit area is centred on the corner, so half of it lies outside the box.
        return new RectF(x - half, y - half, x + half, y + half);
    }

    private void drawHandle(Canvas canvas, Drawable icon, float x, float y) {
        if (icon == null) {
            return;
        }
        RectF r = handleRect(x, y);
        icon.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
        icon.draw(canvas);
    }

    private boolean insideBox(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one scaled to zero, counts every point as
        // outside.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        // Mapping the touch back into box pixels makes the test exact for a rotated or skewed box,
        // not just its bounding rectangle.
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= boxWidth && p[1] >= 0 && p[1] <= boxHeight;
    }

    private float[] center() {
        // Rotate, resize and skew pivot on this point in view pixels, so the bubble turns and
        // grows in place.
        float[] c = {boxWidth / 2, boxHeight / 2};
        matrix.mapPoints(c);
        return c;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested in the order delete, rotate, resize, skew, then the box.
                // Where they overlap on a small box, the earlier one wins.
                mapCorners();
                if (selected && handleRect(corners[0], corners[1]).contains(x, y)) {
                    mode = DELETE;
                } else if (selected && handleRect(corners[2], corners[3]).contains(x, y)) {
                    mode = ROTATE;
                } else if (selected && handleRect(corners[4], corners[5]).contains(x, y)) {
                    mode = RESIZE;
                } else if (selected && handleRect(corners[6], corners[7]).contains(x, y)) {
                    mode = SKEW;
                } else if (insideBox(x, y)) {
                    mode = DRAG;
                } else {
                    mode = NONE;
                    if (selected) {
                        selected = false;
                        invalidate();
                        if (calloutListener != null) {
                            calloutListener.onDeselected(this);
                        }
                    }
                    // Returning false leaves the rest of the gesture to views underneath, and a
                    // touch outside also deselects a selected bubble.
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The distance is measured from the down point, not the last move, so slow
                // creeping still ends the tap once the total passes the slop.
                if (!moved && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                if (!moved) {
                    return true;
                }
                // post operations apply after the current matrix, in view pixels, so each move
                // adds only the change since the last event.
                float[] c = center();
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    // Example: a finger going from 100 px to 120 px away from the centre scales by
                    // 1.2. Zero distances are skipped so there is no division by zero or scale of
                    // 0.
                    double last = Math.hypot(lastX - c[0], lastY - c[1]);
                    double now = Math.hypot(x - c[0], y - c[1]);
                    if (last > 0 && now > 0) {
                        float scale = (float) (now / last);
                        matrix.postScale(scale, scale, c[0], c[1]);
                    }
                } else if (mode == ROTATE) {
                    // Angle swept around the centre since the last event. With y pointing down,
                    // moving from (cx+100, cy) to (cx, cy+100) gives 90 - 0 = 90 degrees,
                    // clockwise on screen.
                    float degrees = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]) - Math.atan2(lastY - c[1], lastX - c[0]));
                    matrix.postRotate(degrees, c[0], c[1]);
                } else if (mode == SKEW) {
                    // Length of the box's left edge from the corners as last mapped. A horizontal
                    // drag of 30 px against a 150 px edge adds a skew of 0.2.
                    float height = (float) Math.hypot(corners[6] - corners[0], corners[7] - corners[1]);
                    if (height > 0) {
                        matrix.postSkew((x - lastX) / height, 0, c[0], c[1]);
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Delete needs both the press and the release on the delete handle; a release
                // elsewhere cancels it. Moves change nothing in DELETE mode, so the handle is
                // still where it was at touch down.
                if (mode == DELETE && handleRect(corners[0], corners[1]).contains(x, y)) {
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        // Both the text view and the bubble leave this view's parent, and the
                        // listener is told even when there is no parent.
                        parent.removeView(textView);
                        parent.removeView(this);
                    }
                    if (calloutListener != null) {
                        calloutListener.onDeleted(this);
                    }
                } else if (mode == DRAG && !moved) {
                    selected = true;
                    invalidate();
                    if (calloutListener != null) {
                        calloutListener.onSelected(this);
                    }
                }
                mode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
            default:
                // Other actions, such as extra pointers, stay claimed only while a gesture is
                // under way.
                return mode != NONE;
        }
    }

    /**
     * onSelected comes from a tap on the box, onDeselected from a touch outside it, and onDeleted
     * after the views are removed.
     */
    public interface StickerListener {
        void onSelected(StickerView sticker);

        void onDeleted(StickerView sticker);

        void onDeselected(StickerView sticker);
    }
}
