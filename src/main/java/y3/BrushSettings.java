/*
 * Records and replays drawing on a transparent layer bitmap the size of source, so the picture
 * itself is never drawn into. Touch points are mapped through inverseMatrix into picture pixels.
 * ACTION_DOWN starts a DrawAction in current by mode, checking eraser, then shape, then text, then
 * brush; moves extend it, and ACTION_UP commits it to paths and allPaths. updateBitmap rebuilds
 * the layer by replaying paths. When drawFullPoint is set, the view instead shows a brush preview
 * strip along path, rebuilt in onDraw only while previewDirty is set.
 */
package y3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import matrix.BitmapMatrixUtils;
import widget.BackgroundView;

/**
 * Drawing canvas of the Draw and Brush tools. All drawing goes into a transparent layer of the
 * picture's size; canvasMatrix maps the picture onto the view. Each finished stroke (brush stamps,
 * eraser path, shape or text) is one DrawAction of paths, so undo and redo replay the list.
 */
public class BrushSettings extends View {
    /**
     * Values of DrawAction.kind; drawAction treats any kind not listed there as TEXT.
     */
    public static final int BRUSH = 0;
    public static final int ERASER = 1;
    public static final int SHAPE = 2;
    public static final int TEXT = 3;

    /**
     * One recorded step, with everything needed to draw it again.
     */
    public static class DrawAction {
        public int kind;
        // brush: stamps of {x, y, size, angle, brush index} in picture pixels
        public List<float[]> stamps = new ArrayList<>();
        /**
         * The stroke's own list of brush bitmaps, so a later setListBrush does not change how this
         * stroke replays.
         */
        public List<Bitmap> brushes;
        public int color;
        public int opacity;
        // eraser
        public Path path;
        /**
         * Eraser stroke width, or for a brush the base stamp size; both are in picture pixels.
         */
        public float width;
        /**
         * 0..100; the lower it is, the wider the blur drawAction puts on the eraser edge.
         */
        public int hardness;
        // shape
        public RectF rect;
        public Bitmap shape;
        // text
        public String text;
        public float x, y;
        public Typeface font;
        public float textSize;
        public int strokeColor;
        public float strokeWidth;
    }

    /**
     * Made VISIBLE while there is nothing to undo and INVISIBLE otherwise.
     */
    public View maskUndo;
    public View maskRedo;
    /**
     * Steps currently applied. Index 0 is the empty placeholder from the constructor, so a size of
     * 1 means there is nothing to undo.
     */
    public List<DrawAction> paths = new ArrayList<>();
    /**
     * commitStroke trims this back to paths' length before appending, so right after a new stroke
     * both lists hold the same steps and nothing can be redone.
     */
    public List<DrawAction> allPaths = new ArrayList<>();
    /**
     * Finger path of the stroke in progress, in picture pixels; in preview mode it is the line
     * renderPreview stamps along.
     */
    public Path path = new Path();
    public boolean eraseMode;
    public boolean restoreMode;
    public boolean textMode;
    public boolean shapeMode;

    public Bitmap source;
    /**
     * Holds only the drawing, transparent elsewhere; it is the same size as source, so picture
     * coordinates index it directly.
     */
    public Bitmap layer;
    public Canvas layerCanvas;
    /**
     * Picture-to-view transform. inverseMatrix is recomputed only in setCanvasMatrix.
     */
    public Matrix canvasMatrix = new Matrix();
    public Matrix inverseMatrix = new Matrix();
    /**
     * When set, onDraw does not draw source itself.
     */
    public BackgroundView viewBg;
    public Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Random random = new Random();

    public List<Bitmap> listBrush = new ArrayList<>();
    /**
     * In view pixels; newBrushAction divides it by the zoom scale at stroke start.
     */
    public int sizeBrush = 40;
    public int colorBrush = Color.RED;
    public int opacityBrush = 255;
    /**
     * Stamp distance as a percent of stamp size, e.g. 50 places a stamp every half size; never
     * less than 1 px.
     */
    public float percentSpacing = 50;
    /**
     * Smallest size factor a stamp can get; 1 or more means every stamp is full size.
     */
    public float rangeSizeJitter = 1.0f;
    public float angle = 0;
    public float angleJitter = 0;
    /**
     * In view pixels; divided by the zoom scale when a stroke starts.
     */
    public float sizeEraser = 40;
    public int hardnessEraser = 50;
    public Bitmap shapeBitmap;
    public int indexShape = 0;
    public boolean strokeShape = true;
    public int colorShape = Color.RED;
    public int opacityShape = 255;
    public Typeface font;
    public String textDraw = "";
    public float sizeText = 60;
    public int colorBgText = Color.BLACK;
    public int colorStrokeText = Color.WHITE;
    public float widthStroke = 0;
    public boolean canTouch = true;
    public boolean drawFullPoint;
    /**
     * Set by every setter that changes the preview's look; cleared by renderPreview.
     */
    public boolean previewDirty = true;

    // in-progress state
    public DrawAction current;
    /**
     * The layer as it was when the eraser stroke began. Each move restores it and erases the whole
     * path again, so blurred edges do not build up segment by segment.
     */
    public Bitmap eraseSnapshot;
    public float lastX, lastY;
    public float startX, startY;
    /**
     * Counts the stroke's stamps; drawStamp uses it modulo the brush count to pick the bitmap,
     * cycling through the brushes.
     */
    public int stampIndex;
    public boolean stamping;

    public BrushSettings(Context context, Bitmap source) {
        super(context);
        this.source = source;
        layer = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
        // A kind-0 action with no brushes. updateBitmap starts at index 1 and drawAction returns
        // early without brushes, so it never draws.
        DrawAction first = new DrawAction();
        paths.add(first);
        allPaths.add(first);
    }

    public void setCanvasMatrix(Matrix m) {
        // Takes a copy, so touches map correctly only once this has been called with the current
        // transform.
        canvasMatrix = new Matrix(m);
        canvasMatrix.invert(inverseMatrix);
        invalidate();
    }

    public void setViewBg(BackgroundView bg) {
        viewBg = bg;
    }

    public void setListBrush(List<Bitmap> stamps) {
        listBrush = new ArrayList<>(stamps);
        // the stamps are built size × size, so they carry the brush size
        if (!stamps.isEmpty() && stamps.get(0) != null) {
            sizeBrush = stamps.get(0).getWidth();
        }
        previewDirty = true;
    }

    public List<Bitmap> getListBrush() {
        return listBrush;
    }

    public void setShapeBitmap(Bitmap bitmap) {
        shapeBitmap = bitmap;
    }

    public void setIndexShape(int index) {
        indexShape = index;
    }

    public int getIndexShape() {
        return indexShape;
    }

    /**
     * requestLayout is needed because onMeasure switches between source's size and the offered
     * size.
     */
    public void setDrawFullPoint(boolean full) {
        drawFullPoint = full;
        previewDirty = true;
        requestLayout();
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setPath(Path p) {
        path = p;
        previewDirty = true;
        invalidate();
    }

    public void setErasering(boolean erase) {
        eraseMode = erase;
    }

    public void setTexting(boolean text) {
        textMode = text;
    }

    public void setIsShape(boolean shape) {
        shapeMode = shape;
    }

    public void setIsStrokeShape(boolean stroke) {
        strokeShape = stroke;
    }

    public boolean getIsStroke() {
        return strokeShape;
    }

    public int getSizeBrush() {
        return sizeBrush;
    }

    public void setSizeBrush(int size) {
        sizeBrush = size;
        previewDirty = true;
    }

    public void setStrokeWidthSolid(int width) {
        // Nothing to keep: every stroke here is stamps, whose width is sizeBrush (setSizeBrush).
    }

    public int getColorBrush() {
        return colorBrush;
    }

    public void setColorBrush(int color) {
        colorBrush = color;
        previewDirty = true;
    }

    public int getOpacityBrush() {
        return opacityBrush;
    }

    public void setOpacityBrush(int opacity) {
        opacityBrush = opacity;
        previewDirty = true;
    }

    public float getPercentSpacing() {
        return percentSpacing;
    }

    public void setPercentSpacing(float spacing) {
        percentSpacing = spacing;
        previewDirty = true;
    }

    public float getRangeSizeJitter() {
        return rangeSizeJitter;
    }

    public void setRangeSizeJitter(float range) {
        rangeSizeJitter = range;
        previewDirty = true;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        previewDirty = true;
    }

    public float getAngleJitter() {
        return angleJitter;
    }

    public void setAngleJitter(float jitter) {
        angleJitter = jitter;
        previewDirty = true;
    }

    public float getSizeEraser() {
        return sizeEraser;
    }

    public void setSizeEraser(int size) {
        sizeEraser = size;
    }

    public int getHardnessEraser() {
        return hardnessEraser;
    }

    public void setHardnessEraser(int hardness) {
        hardnessEraser = hardness;
    }

    public int getColorShape() {
        return colorShape;
    }

    public void setColorShape(int color) {
        colorShape = color;
    }

    public int getOpacityShape() {
        return opacityShape;
    }

    public void setOpacityShape(int opacity) {
        opacityShape = opacity;
    }

    public void setFont(Typeface font) {
        this.font = font;
    }

    public Typeface getFont() {
        return font;
    }

    public void setTextDraw(String text) {
        textDraw = text;
    }

    public String getTextDraw() {
        return textDraw;
    }

    public void setSizeText(int size) {
        sizeText = size;
    }

    public float getSizeText() {
        return sizeText;
    }

    public void setColorBgText(int color) {
        colorBgText = color;
    }

    public int getColorBgText() {
        return colorBgText;
    }

    public void setColorStrokeText(int color) {
        colorStrokeText = color;
    }

    public int getColorStrokeText() {
        return colorStrokeText;
    }

    public void setWidthStroke(float width) {
        widthStroke = width;
    }

    public float getStrokeWidth() {
        return widthStroke;
    }

    /**
     * Forgets the brush stroke in progress and redraws the preview with the current settings.
     * The recorded steps and the layer stay as they are.
     */
    public void resetBrush() {
        stamping = false;
        stampIndex = 0;
        // Makes the next onDraw in preview mode rebuild the strip.
        previewDirty = true;
        invalidate();
    }

    /**
     * Clears the stroke in progress.
     */
    public void updatePaths() {
        // During an eraser stroke current.path is this same object, so resetting it also empties
        // that path.
        path.reset();
        stamping = false;
        current = null;
        eraseSnapshot = null;
    }

    /**
     * Draws the layer again from the recorded steps.
     */
    public void updateBitmap() {
        // Replays steps 1 onward in order. Order matters because an eraser step removes only what
        // earlier steps drew.
        layer.eraseColor(Color.TRANSPARENT);
        for (int i = 1; i < paths.size(); i++) {
            drawAction(layerCanvas, paths.get(i));
        }
    }

    public void updateUndoButton() {
        if (maskUndo != null) {
            // A size above 1 means at least one real step exists to undo, so the cover is hidden.
            maskUndo.setVisibility(paths.size() > 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void updateRedoButton() {
        if (maskRedo != null) {
            // allPaths longer than paths means undone steps exist, so redo is enabled.
            maskRedo.setVisibility(paths.size() < allPaths.size() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * The picture with the drawing layer on it, at the picture's size.
     */
    public Bitmap getResultBitmap() {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0, 0, null);
        // The layer is drawn over source with the default blend, so erased areas show the picture
        // again.
        canvas.drawBitmap(layer, 0, 0, null);
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In preview mode the view is exactly source-sized and onDraw draws the layer 1:1, without
        // canvasMatrix.
        if (drawFullPoint) {
            setMeasuredDimension(source.getWidth(), source.getHeight());
        } else {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawFullPoint) {
            if (previewDirty) {
                renderPreview();
            }
            canvas.drawBitmap(layer, 0, 0, bitmapPaint);
            return;
        }
        canvas.save();
        canvas.concat(canvasMatrix);
        if (viewBg == null) {
            canvas.drawBitmap(source, 0, 0, bitmapPaint);
        }
        canvas.drawBitmap(layer, 0, 0, bitmapPaint);
        // live preview of a shape or text not yet placed
        if (current != null && (current.kind == SHAPE || current.kind == TEXT)) {
            drawAction(canvas, current);
        }
        canvas.restore();
    }

    /**
     * Stamps the brush along the whole path into the layer (the preview strip of the brush dialog).
     */
    public void renderPreview() {
        previewDirty = false;
        // Preview mode uses the layer as the strip, so this wipes whatever it held.
        layer.eraseColor(Color.TRANSPARENT);
        if (listBrush.isEmpty()) {
            return;
        }
        // A scale of 1 keeps the stamp size equal to sizeBrush.
        DrawAction action = newBrushAction(1.0f);
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        // Example: sizeBrush 40 at 50% gives a step of 20; a 100 px path gets stamps at 0, 20 …
        // 100, six in all. The floor of 1 stops the loop running forever at 0% spacing.
        float step = Math.max(1.0f, sizeBrush * percentSpacing / 100.0f);
        float[] pos = new float[2];
        for (float d = 0; d <= length; d += step) {
            measure.getPosTan(d, pos, null);
            // Passing brushes.size() as the index gives 0 modulo the count, so every preview stamp
            // uses the first brush.
            action.stamps.add(newStamp(pos[0], pos[1], sizeBrush, action.brushes.size()));
        }
        // Drawn only; the action is never added to paths.
        drawAction(layerCanvas, action);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        // Maps the view touch point into picture pixels, where the layer and the recorded steps
        // live.
        inverseMatrix.mapPoints(point);
        float x = point[0];
        float y = point[1];
        // View-pixel sizes are divided by this factor in startStroke; a non-positive value falls
        // back to 1 so sizes never become infinite or negative.
        float scale = BitmapMatrixUtils.getScale(canvasMatrix);
        if (scale <= 0) {
            scale = 1.0f;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y, scale);
                break;
            case MotionEvent.ACTION_MOVE:
                moveStroke(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // The lift point goes through moveStroke first, so the last segment is part of the
                // committed step.
                moveStroke(x, y);
                commitStroke();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Drops the stroke and rebuilds the layer from paths, removing stamps or erasing
                // already drawn into it.
                updatePaths();
                updateBitmap();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    public void startStroke(float x, float y, float scale) {
        path.reset();
        path.moveTo(x, y);
        startX = x;
        startY = y;
        lastX = x;
        lastY = y;
        // Only one mode applies; eraser wins over shape, shape over text, and text over brush.
        if (eraseMode) {
            current = new DrawAction();
            current.kind = ERASER;
            // Shared with path while the stroke runs; commitStroke stores a copy because path is
            // reset afterwards.
            current.path = path;
            // Converts to picture pixels so the width on screen stays the same, e.g. 40 at scale 2
            // becomes 20.
            current.width = sizeEraser / scale;
            current.hardness = hardnessEraser;
            eraseSnapshot = layer.copy(Bitmap.Config.ARGB_8888, false);
        } else if (shapeMode) {
            if (shapeBitmap == null) {
                current = null;
                return;
            }
            current = new DrawAction();
            current.kind = SHAPE;
            // Starts as an empty rect at the touch point; a drag narrower or shorter than 1 px is
            // discarded at commit.
            current.rect = new RectF(x, y, x, y);
            current.shape = shapeBitmap;
            current.color = colorShape;
            current.opacity = opacityShape;
        } else if (textMode) {
            if (textDraw == null || textDraw.isEmpty()) {
                current = null;
                return;
            }
            current = new DrawAction();
            current.kind = TEXT;
            current.text = textDraw;
            current.x = x;
            current.y = y;
            current.font = font;
            current.textSize = sizeText / scale;
            current.color = colorBgText;
            current.strokeColor = colorStrokeText;
            current.strokeWidth = widthStroke / scale;
        } else {
            // Without brushes current stays null, so moves and the commit do nothing.
            if (listBrush.isEmpty()) {
                current = null;
                return;
            }
            current = newBrushAction(scale);
            stamping = true;
            stampIndex = 0;
            addStamp(x, y);
        }
    }

    public void moveStroke(float x, float y) {
        if (current == null) {
            return;
        }
        switch (current.kind) {
            case ERASER:
                // Redraws from the snapshot plus the whole path, not just the new segment.
                path.lineTo(x, y);
                layer.eraseColor(Color.TRANSPARENT);
                layerCanvas.drawBitmap(eraseSnapshot, 0, 0, null);
                drawAction(layerCanvas, current);
                break;
            case SHAPE:
                // Min and max keep the rect valid when dragging up or left of the start.
                current.rect.set(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
                break;
            case TEXT:
                // Text follows the finger and is placed where it lifts.
                current.x = x;
                current.y = y;
                break;
            default:
                if (!stamping) {
                    return;
                }
                // stamps are placed every spacing pixels along the finger path
                float step = Math.max(1.0f, current.width * percentSpacing / 100.0f);
                float fromX = lastX;
                float fromY = lastY;
                float dx = x - fromX;
                float dy = y - fromY;
                float distance = (float) Math.hypot(dx, dy);
                // Example: step 20 and a move from (0, 0) to (50, 0) stamps at 20 and 40. lastX
                // then becomes 40 through addStamp, so the leftover 10 px carries into the next
                // move. With a distance of 0 the loop never runs, so nothing divides by zero.
                for (float travelled = step; travelled <= distance; travelled += step) {
                    addStamp(fromX + dx * travelled / distance, fromY + dy * travelled / distance);
                }
                break;
        }
    }

    /**
     * Records the finished stroke as one step: redo entries beyond it are dropped.
     */
    public void commitStroke() {
        DrawAction action = current;
        if (action == null) {
            return;
        }
        if (action.kind == ERASER) {
            // A copy is needed because path is reset below and reused by the next stroke.
            action.path = new Path(path);
        } else if (action.kind == SHAPE || action.kind == TEXT) {
            // A shape smaller than 1 px on either side is dropped without being recorded.
            if (action.kind == SHAPE && (action.rect.width() < 1 || action.rect.height() < 1)) {
                current = null;
                return;
            }
            // Only shape and text are drawn here; brush stamps and erasing already went into the
            // layer during the moves.
            drawAction(layerCanvas, action);
        }
        // A new step discards every redo entry beyond the current point.
        while (allPaths.size() > paths.size()) {
            allPaths.remove(allPaths.size() - 1);
        }
        paths.add(action);
        allPaths.add(action);
        current = null;
        stamping = false;
        eraseSnapshot = null;
        path.reset();
        updateUndoButton();
        updateRedoButton();
        invalidate();
    }

    public DrawAction newBrushAction(float scale) {
        DrawAction action = new DrawAction();
        action.kind = BRUSH;
        action.brushes = new ArrayList<>(listBrush);
        action.color = colorBrush;
        action.opacity = opacityBrush;
        // the base stamp size in picture pixels
        action.width = sizeBrush / scale;
        return action;
    }

    public void addStamp(float x, float y) {
        float[] stamp = newStamp(x, y, current.width, stampIndex);
        stampIndex++;
        current.stamps.add(stamp);
        // The stamp is drawn into the layer at once and also kept for replay.
        drawStamp(layerCanvas, current, stamp, stampPaint(current));
        lastX = x;
        lastY = y;
    }

    /**
     * A stamp at (x, y): its size varies between rangeSizeJitter and 1 of the brush size, its
     * angle by up to angleJitter either way.
     */
    public float[] newStamp(float x, float y, float size, int index) {
        // Example: a range of 0.6 with a random value of 0.5 gives 0.6 + 0.5 × 0.4 = 0.8, so a 40
        // px stamp becomes 32.
        float factor = rangeSizeJitter >= 1.0f ? 1.0f : rangeSizeJitter + random.nextFloat() * (1.0f - rangeSizeJitter);
        // The angle falls in [angle − jitter, angle + jitter); e.g. angle 10, jitter 30 and a
        // random value of 0 give −20.
        float stampAngle = angle + (angleJitter > 0 ? (random.nextFloat() * 2 - 1) * angleJitter : 0);
        return new float[]{x, y, size * factor, stampAngle, index};
    }

    public Paint stampPaint(DrawAction action) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(action.opacity);
        // SRC_IN turns every brush pixel into action.color while keeping the bitmap's alpha as the
        // shape; the paint alpha then scales the opacity.
        paint.setColorFilter(new PorterDuffColorFilter(action.color, PorterDuff.Mode.SRC_IN));
        return paint;
    }

    public void drawStamp(Canvas canvas, DrawAction action, float[] stamp, Paint paint) {
        // Picks the brush round-robin, e.g. with 3 brushes index 4 uses the second.
        Bitmap brush = action.brushes.get(((int) stamp[4]) % action.brushes.size());
        if (brush == null || brush.getWidth() == 0) {
            return;
        }
        Matrix m = new Matrix();
        // Centres the brush on the origin, scales both axes by size over width (e.g. 40 / 100 =
        // 0.4) so height follows the bitmap's aspect, rotates about the centre, then moves to the
        // stamp point.
        m.postTranslate(-brush.getWidth() / 2.0f, -brush.getHeight() / 2.0f);
        m.postScale(stamp[2] / brush.getWidth(), stamp[2] / brush.getWidth());
        m.postRotate(stamp[3]);
        m.postTranslate(stamp[0], stamp[1]);
        canvas.drawBitmap(brush, m, paint);
    }

    public void drawAction(Canvas canvas, DrawAction action) {
        switch (action.kind) {
            case BRUSH: {
                // Also stops the placeholder step, which has no brushes.
                if (action.brushes == null || action.brushes.isEmpty()) {
                    return;
                }
                Paint paint = stampPaint(action);
                for (float[] stamp : action.stamps) {
                    drawStamp(canvas, action, stamp, paint);
                }
                return;
            }
            case ERASER: {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(action.width);
                paint.setColor(Color.BLACK);
                // DST_OUT removes layer alpha wherever the stroke covers, so only the paint's
                // alpha matters, not its colour.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                // Example: width 20 at hardness 50 gives a blur of 5; hardness 100 gives 0, so no
                // blur is applied.
                float blur = action.width * (100 - action.hardness) / 200.0f;
                if (action.hardness < 100 && blur > 0) {
                    paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
                }
                // a tap without movement still erases a dot
                Path erasePath = new Path(action.path);
                erasePath.rLineTo(0.01f, 0);
                canvas.drawPath(erasePath, paint);
                return;
            }
            case SHAPE: {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                paint.setAlpha(action.opacity);
                paint.setColorFilter(new PorterDuffColorFilter(action.color, PorterDuff.Mode.SRC_IN));
                // The shape bitmap is stretched to fill the dragged rect, tinted like a brush
                // stamp.
                canvas.drawBitmap(action.shape, null, action.rect, paint);
                return;
            }
            default: {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // Centre alignment makes x the middle of the text.
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(action.textSize);
                if (action.font != null) {
                    paint.setTypeface(action.font);
                }
                // Puts the baseline textSize / 3 below y, e.g. 20 px for size 60.
                float baseline = action.y + action.textSize / 3;
                // The outline is drawn first and the fill over it, so the fill covers the inner
                // half of the stroke.
                if (action.strokeWidth > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(action.strokeWidth);
                    paint.setColor(action.strokeColor);
                    canvas.drawText(action.text, action.x, baseline, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(action.color);
                canvas.drawText(action.text, action.x, baseline, paint);
            }
        }
    }
}
