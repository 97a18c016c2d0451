/*
 * Creates and updates text stickers inside a container view. show places a new TextInputFragment
 * in a fragment container and gives it the listener from getListener; when text is saved, that
 * listener updates the TextStickerView whose TextData id matches or builds a new one scaled about
 * the screen centre, then hides the fragment and restores the TextFragment menu through callback.
 * drawText renders a TextData onto a Canvas, and saveStickers stores the data of text and image
 * stickers in a Bundle. The listener is created once and reads the textFragment field whenever it
 * runs.
 */
package app.sticker.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.fonts.FontCache;
import matrix.BitmapMatrixUtils;
import views.StickerView;
import app.textsticker.TextStickerView;
import utils.NetworkUtils;

import com.live.face.sticker.check.pack.TextFragment;
import com.bramerel.editor.sticker.TextData;
import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.bramerel.frame.collageFunction.textsticker.MyMatrix;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class TextStickerManager {
    /**
     * Delete icon for new text stickers, decoded the first time text is saved and reused
     * afterwards.
     */
    public Bitmap deleteIcon;
    /**
     * Fragment made by the latest show; the save and cancel callbacks hide whichever fragment this
     * holds when they run.
     */
    public TextInputFragment textFragment;
    public TextInputFragment.TextInputListener listener;
    public View anchorView;
    /**
     * When set, must be a TextFragment.SelectionCallback, since both this class and
     * TextStickerSelectListener cast it.
     */
    public TextFragment.TextSelectionListener callback;
    public FragmentActivity activity;

    /**
     * Draws data's text onto canvas for a target width, either centred through TextStickerView's
     * centred-text helpers or at data.xPos, data.yPos over a box filled with data's background
     * colour.
     */
    public static void drawText(Canvas canvas, TextData data, int width) {
        if (data.centered) {
            RectF textViewRect = new RectF();
            Rect boundsOut = new Rect();

            TextStickerView.measureTextRect(data, textViewRect, width + 1);

            // Start that centres the measured text; for width 800 and a 300 px wide text, textX is
            // 250.
            float textX = (width - TextStickerView.measureText(data, boundsOut, data.text)) / 2;
            float textY = TextStickerView.topOffset(data) + textViewRect.top + TextStickerView.baselineOffset(data) - data.paint.descent();

            TextStickerView.drawCenteredText(canvas, data, textX, textY, textViewRect, TextStickerView.backgroundPaint, boundsOut);
        } else {
            Rect textBounds = new Rect();
            RectF rectF = new RectF();
            Rect backgroundBounds = new Rect();

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(data.getBackgroundColor());

            float textWidth = width;
            // Padding is a thirtieth of the width on both axes; width 900 gives 30 px.
            float widthPadding = textWidth / 30;

            PointF pointF = new PointF();
            String[] paragraphs = data.text.split("\n");

            float linesWidthSum = 0;
            float linesHeightSum = 0;
            // Paint ascent is negative, so each paragraph subtracts one full line height from
            // linesHeightSum.
            for (String paragraph : paragraphs) {
                float paragraphHeight = -data.paint.ascent();
                float paragraphHeightOff = data.paint.descent();
                linesHeightSum -= (paragraphHeight + paragraphHeightOff);

                data.paint.getTextBounds(paragraph, 0, paragraph.length(), textBounds);
                // The width grows only when a paragraph is wider than the current total, and then
                // counts the left bearing on both sides.
                if (textBounds.width() > linesWidthSum) {
                    linesWidthSum = textBounds.width() + 2 * textBounds.left;
                }
            }

            float textHeight = -data.paint.ascent();
            float descent = data.paint.descent();
            // Adding one line back leaves minus (paragraphs minus one) line heights; three
            // paragraphs with 40 px lines give -80.
            linesHeightSum += (textHeight + descent);

            pointF.set(linesWidthSum, linesHeightSum);
            float allWidth = pointF.x;
            float allHeight = pointF.y;

            float px = data.xPos;
            float py = data.yPos;
            float paddingX = widthPadding;
            float paddingY = widthPadding;
            float descentY = data.paint.descent();

            data.paint.getTextBounds(data.text, 0, data.text.length(), backgroundBounds);

            // allHeight is zero or negative, so each extra line raises the box top; the bottom
            // stays a padding plus one descent below py.
            rectF.set(px - paddingX, py - backgroundBounds.height() - paddingY + allHeight,
                    px + allWidth + paddingX,
                    py + paddingY + descentY);

            TextStickerView.drawText(canvas, data.text, data.xPos, data.yPos, data.paint, data, textBounds, rectF, paint);
        }
    }

    /**
     * Replaces the fragment container with id containerId by a new TextInputFragment tagged
     * "myTextLibFragmentTag". Does nothing if activity or container is null.
     */
    public void show(FragmentActivity activity, ViewGroup container, int containerId, View anchorView) {
        if (activity == null || container == null)
            return;
        if (this.activity == null) {
            this.activity = activity;
        }
        // Each call makes a fresh fragment, so no earlier text input state carries over.
        textFragment = new TextInputFragment();
        // The listener is built only once. It keeps the activity, container, containerId and
        // FragmentManager of the first call, and later calls get that same listener.
        textFragment.listener = getListener(activity, container, containerId);
        // An empty, non-null Bundle makes the fragment build a default TextData.
        textFragment.setArguments(new Bundle());
        // commitAllowingStateLoss lets this run even after the activity has saved its state, at
        // the cost of the change possibly being lost on restore.
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, textFragment, "myTextLibFragmentTag").commitAllowingStateLoss();

        this.anchorView = anchorView;
    }

    /**
     * Returns null when activity or container is null; otherwise records activity, looks up the
     * fragment tagged myTextLibFragmentTag if none is held, and returns the cached listener or
     * builds it.
     */
    public TextInputFragment.TextInputListener getListener(FragmentActivity activity, ViewGroup container, int containerId) {
        if (activity == null || container == null) {
            return null;
        }
        this.activity = activity;
        FragmentManager sfm = activity.getSupportFragmentManager();
        if (textFragment == null) {
            textFragment = (TextInputFragment) sfm.findFragmentByTag("myTextLibFragmentTag");
        }
        if (listener != null) {
            return listener;
        }
        this.listener = new TextInputFragment.TextInputListener() {
            @Override
            public void onTextSaved(TextData textData) {
                if (deleteIcon == null) {
                    deleteIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_delete);
                }

                TextStickerView textView = null;

                // The scan does not stop at a match, so when several stickers share the id the
                // last child wins.
                for (int i = 0; i < container.getChildCount(); ++i) {
                    View element = container.getChildAt(i);
                    if (element instanceof TextStickerView) {
                        TextStickerView currentTextView = (TextStickerView) element;
                        if (currentTextView.getTextData().id.compareTo(textData.id) == 0) {
                            textView = currentTextView;
                        }
                    }
                }

                // No sticker with this id exists yet, so a new one is created with xPos and yPos
                // set to 0.
                if (textView == null) {
                    Rect maxBounds = new Rect();
                    int maxWidth = 0;
                    for (String line : textData.text.split("\n")) {
                        textData.paint.ascent();
                        textData.paint.descent();
                        textData.paint.getTextBounds(line, 0, line.length(), maxBounds);
                        if (maxBounds.width() > maxWidth) {
                            maxWidth = maxBounds.width();
                        }
                    }

                    float textHeight = -textData.paint.ascent();
                    float descent = textData.paint.descent();

                    DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                    float deviceHeight = displayMetrics.heightPixels;
                    float deviceWidth = activity.getResources().getDisplayMetrics().widthPixels;

                    float x = 0;
                    float y = 0;

                    textData.xPos = x;
                    textData.yPos = y;

                    textView = new TextStickerView(activity, textData, deleteIcon, null, null, null, null, 0, R.drawable.ic_delete_newpic, 0, R.drawable.ic_resize_newpic);

                    textView.setTextAndStickerViewSelectedListener(container == null ? null : new TextStickerSelectListener(TextStickerManager.this));
                    textView.setSingleTapListener(activity == null || container == null ? null : new SingleTapListener(TextStickerManager.this, activity, container, containerId));
                    textView.setPreview(false);

                    RectF stickerRegion = textView.getRectText();

                    // Scale step from the text rect's right edge, clamped to 1 through 6: right
                    // 180 gives 3, right 20 gives 1, right 500 gives 6.
                    int maxScaleSize = (int) stickerRegion.right / 50;

                    if (maxScaleSize < 1) {
                        maxScaleSize = 1;
                    } else if (maxScaleSize > 6) {
                        maxScaleSize = 6;
                    }

                    Bitmap stickerBitmap = Bitmap.createBitmap((int) stickerRegion.width(), (int) stickerRegion.height(), Bitmap.Config.ARGB_8888);

                    MyMatrix stickerMatrix = new MyMatrix();
                    stickerMatrix.set(BitmapMatrixUtils.getFitMatrix(stickerBitmap, (int) deviceWidth, (int) deviceHeight));
                    stickerMatrix.mapRect(stickerRegion);

                    // scaleFactor runs from 0.1 to 0.6 and is applied about the screen centre; a
                    // step of 3 gives 0.3.
                    float scaleFactor = ((float) maxScaleSize) * 0.1f;

                    stickerMatrix.postScale(scaleFactor, scaleFactor, deviceWidth / 2, deviceHeight / 2);

                    textView.setMatrix(stickerMatrix);

                    // The new view is added last, so it is drawn above the existing children.
                    container.addView(textView);
                } else {
                    // The paint's typeface is set explicitly from fontPath; a font that FontCache
                    // cannot resolve leaves it unchanged.
                    textView.getTextData().copyFrom(textData);
                    if (textData.fontPath != null) {
                        TextData data = textView.getTextData();
                        String fontPath = textData.fontPath;
                        Context context = activity;
                        data.fontPath = fontPath;
                        if (fontPath != null) {
                            Typeface font = FontCache.getTypeface(context, fontPath);
                            if (font != null) {
                                data.paint.setTypeface(font);
                            }
                        }
                    }
                }

                // For both new and updated stickers, the keyboard is hidden, the sticker redrawn
                // and the input fragment hidden.
                NetworkUtils.hideKeyboard(activity);

                textView.invalidate();
                sfm.beginTransaction().hide(textFragment).commitAllowingStateLoss();

                textView.setTextCanvasListener(new TextStickerView.TextCanvasListener() {
                });

                if (callback != null) {
                    // The owning TextFragment's done button and text menu come back, its support
                    // container is hidden and its header is raised.
                    TextFragment.SelectionCallback selectionCallback = (TextFragment.SelectionCallback) callback;

                    selectionCallback.owner.buttonDone.setVisibility(View.VISIBLE);
                    selectionCallback.owner.textMenu.setVisibility(View.VISIBLE);
                    selectionCallback.owner.textSupportContainer.setVisibility(View.INVISIBLE);
                    selectionCallback.owner.headerView.bringToFront();
                }
            }

            @Override
            public void onCancel() {
                // Cancelling only hides the fragment; no sticker is added or changed.
                activity.getSupportFragmentManager().beginTransaction().hide(textFragment).commitAllowingStateLoss();
            }
        };
        return listener;
    }

    /**
     * Writes the TextData or sticker data of each child of viewContainer, in child order, as a
     * parcelable array under base_data_array. Nothing is written when either argument is null or
     * the container has no children.
     */
    public void saveStickers(Bundle items, ViewGroup viewContainer, Matrix canvasMatrix) {
        if (viewContainer == null)
            return;
        if (items == null) {
            return;
        }
        int length = viewContainer.getChildCount();
        if (length > 0) {
            BaseData[] datas = new BaseData[length];
            for (int i = 0; i < length; i++) {
                // A child that is neither a TextStickerView nor a StickerView leaves a null slot
                // at its index.
                View container = viewContainer.getChildAt(i);
                if (container instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) container;
                    datas[i] = textStickerView.getTextData();
                }
                if (container instanceof StickerView) {
                    StickerView stickerView = (StickerView) container;
                    datas[i] = stickerView.getStickerData();
                }
            }

            items.putParcelableArray("base_data_array", datas);
        }
    }
}
