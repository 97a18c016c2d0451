package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * The photo with an outer border (width, colour, rounded corners) and an inner frame (width,
 * colour, opacity) drawn inside its edge. Mode -1 edits the outside, -2 the inside: the third
 * slider is the corner radius for the one and the inner opacity for the other.
 */
public class BorderView extends View {
    public final Bitmap bitmap;
    public int mode = -1;
    public int outer;
    public int inner;
    public float radius;
    public int innerAlpha = 255;
    public int colorOuter = Color.WHITE;
    public int colorInner = Color.WHITE;

    private final Matrix rootMatrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BorderView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    public void setMatrixRoot(Matrix m) {
        rootMatrix.set(m);
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setOutter(int progress) {
        outer = (int) (progress / 100f * minSide() / 4f);
        invalidate();
    }

    public void setInner(int progress) {
        inner = (int) (progress / 100f * minSide() / 8f);
        invalidate();
    }

    public void setRadius(int progress) {
        if (mode == -2) {
            innerAlpha = progress * 255 / 100;
        } else {
            radius = progress / 100f * minSide() / 2f;
        }
        invalidate();
    }

    public void setColorOutter(int color) {
        colorOuter = color;
        invalidate();
    }

    public void setColorInner(int color) {
        colorInner = color;
        invalidate();
    }

    /** The bordered picture at full size: the photo plus the outer width on each side. */
    public Bitmap getBitmapFinal() {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth() + 2 * outer, bitmap.getHeight() + 2 * outer, Bitmap.Config.ARGB_8888);
        drawComposite(new Canvas(result));
        return result;
    }

    private int minSide() {
        return Math.min(bitmap.getWidth(), bitmap.getHeight());
    }

    private void drawComposite(Canvas canvas) {
        canvas.drawColor(colorOuter);
        RectF photoRect = new RectF(outer, outer, outer + bitmap.getWidth(), outer + bitmap.getHeight());
        Path clip = new Path();
        clip.addRoundRect(photoRect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(255);
        canvas.drawBitmap(bitmap, outer, outer, paint);
        if (inner > 0) {
            // The stroke is centred on its path, so the path lies half a width inside the photo.
            RectF innerRect = new RectF(photoRect);
            innerRect.inset(inner / 2f, inner / 2f);
            float innerRadius = Math.max(0f, radius - inner / 2f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(inner);
            paint.setColor(colorInner);
            paint.setAlpha(innerAlpha * Color.alpha(colorInner) / 255);
            canvas.drawRoundRect(innerRect, innerRadius, innerRadius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
        }
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF target = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        rootMatrix.mapRect(target);
        float width = bitmap.getWidth() + 2 * outer;
        float height = bitmap.getHeight() + 2 * outer;
        float scale = Math.min(target.width() / width, target.height() / height);
        canvas.save();
        canvas.translate(target.centerX() - width * scale / 2f, target.centerY() - height * scale / 2f);
        canvas.scale(scale, scale);
        canvas.clipRect(0, 0, width, height);
        drawComposite(canvas);
        canvas.restore();
    }
}
