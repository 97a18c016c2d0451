/*
 * Lets the user put a source photo inside a frame picked from asset folders under frames, then
 * move, zoom and rotate the photo, fade the overlay and export the result. setupListeners lists
 * each category folder and builds a matching category strip and pager of FrameChildFragment pages.
 * setImages stores an overlay and a mask, sets selectedIndex and has FrameView recompute its
 * matrices. FrameView keeps three matrices: mainMatrix for the photo, frameMatrix for the mask and
 * overlayMatrix for the overlay. It draws the photo clipped by the mask in an offscreen layer,
 * then the overlay, and after each change passes the photo matrix to the sticker children.
 * onFrameOk replays the same drawing onto an output canvas, adds text stickers and hands the
 * bitmap to EditActivity.
 */
package com.live.face.sticker.check.build.pesenter.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.sticker.effect.FrameAdapter;
import app.sticker.ui2.BaseMvpFragment;
import app.sticker.ui2.DeltaMathUtil;
import app.sticker.ui2.OffsetMathUtil;
import decorate.DecorateView;
import gesture.RotationGestureDetector;
import app.sticker.ui.SourceHolder;
import app.sticker.ui.TextInputFragment;
import app.sticker.ui.TextStickerManager;
import app.textsticker.TextStickerView;
import sticker.edit.FrameStyle;
import listener.FramePageChangeListener;
import listener.FrameSelectListener;
import listener.PreviewTouchListener;
import listener.StickerHierarchyListener;
import model.LayerItem;
import pager.StickerPagerAdapter;
import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;
import stickerpicker.StickerFragment;
import utils.NetworkUtils;

import com.live.face.sticker.check.build.inter.FrameChildFragment;
import com.live.face.sticker.check.utility.EditActivity;
import com.bramerel.editor.sticker.TextData;
import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.bramerel.frame.collageFunction.textsticker.MyMatrix;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * sourceBitmap must be set before the view is created: onCreateView builds the FrameView only when
 * it is present, and otherwise shows the error toast and the discard dialog.
 */
public class FrameFragment extends BaseMvpFragment implements FrameStyle {

    public static final int DEFAULT_MODE = 0;

    // Các thành phần frame, ảnh gốc, overlay,...
    public Bitmap sourceBitmap;
    /**
     * Mask bitmap from setImages; its alpha decides where the photo shows. This fragment owns it:
     * a replaced mask is recycled, and onDestroyView recycles it and clears the field.
     */
    public Bitmap frameBitmap;
    /**
     * Decoration drawn over the masked photo with imagePaint, so the transparency seek bar fades
     * it. It is recycled when replaced and in onDestroyView.
     */
    public Bitmap overlayBitmap;

    @BindView(R.id.mDivider)
    public LinearLayout mDivider;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.mHeader)
    public ConstraintLayout mHeader;
    @BindView(R.id.mViewImage)
    public ImageButton mViewImage;
    @BindView(R.id.mBtnOk)
    public ImageButton mBtnOk;
    @BindView(R.id.btnCancel)
    public ImageButton btnCancel;

    /**
     * Horizontal strip with one entry per category folder; each entry shows the first file of its
     * folder.
     */
    @BindView(R.id.rcyFrame)
    public RecyclerView rcyFrame;

    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;

    @BindView(R.id.imbChooseFrame)
    public ImageButton imbChooseFrame;

    @BindView(R.id.llMore)
    public ConstraintLayout llMore;

    /**
     * Holds one FrameChildFragment page per category, added in the same order as the strip
     * entries, so index i in both refers to the same folder.
     */
    @BindView(R.id.mViewPager)
    public ViewPager mViewPager;

    /**
     * Made visible only when more than one category folder exists.
     */
    @BindView(R.id.frameCategory)
    public View frameCategory;

    /**
     * Its progress goes straight to Paint.setAlpha, whose range is 0 to 255.
     */
    @BindView(R.id.sbTransparent)
    public SeekBar sbTransparent;

    @BindView(R.id.transparentFrame)
    public View transparentFrame;

    // Adapter & interface của FrameView và Fragment
    public FrameAdapter frameAdapter;
    public StickerPagerAdapter pagerAdapter;
    public FrameView frameView;
    /**
     * Maps mask pixels to view coordinates. updateMatrices rebuilds it as a scale by contentScale
     * followed by a shift by translateX and translateY.
     */
    public Matrix frameMatrix;
    /**
     * Built with the same scale and translation as frameMatrix, so an overlay and a mask of equal
     * size line up.
     */
    public Matrix overlayMatrix;
    /**
     * Photo transform. Gestures post onto it, and updateMatrices resets it, so any pan, zoom or
     * rotation is lost when the frame changes.
     */
    public Matrix mainMatrix;
    /**
     * Shared result of getCombinedMatrix. Callers get this same instance, so the next call
     * overwrites what they hold.
     */
    public Matrix drawMatrix = new Matrix();
    /**
     * Reset to identity before each use, so the concatenation with it leaves drawMatrix equal to
     * mainMatrix.
     */
    public Matrix tempMatrix = new Matrix();
    public TextStickerManager textHelper;// quản lý sticker/text overlay
    public SourceHolder stickerHelper; // helper để quản lý sticker

    /**
     * -1 means no frame: the photo is fitted to the screen alone and FrameView ignores touches.
     * setImages stores a value of 0 or more only together with both bitmaps.
     */
    public int selectedIndex = -1;
    /**
     * Copied from the base class activity in onCreateView. It is used for the window size, the
     * fragment manager and the error toast.
     */
    public FragmentActivity hostActivity;
    /**
     * Set in onAttach; onCreate tries again if it is still null.
     */
    public FragmentActivity lifecycleActivity;

    /**
     * Container id handed to the text helper's listener when a text fragment is restored.
     */
    public int containerId = R.id.pip_text_view_fragment_container;
    /**
     * Holds the sticker and text views. updateChildMatrices casts every child to DecorateView.
     */
    public FrameLayout stickerContainer;

    // kích thước màn hình, flag dùng để track trạng thái
    public int screenHeight = 0;
    public int screenWidth = 0;
    /**
     * 140 dp in pixels; at density 3 that is 420 px. updateSize subtracts it from screenHeight.
     */
    public float bottomInset;
    /**
     * True only with more than one category folder; onFrameChooser reads it to show the strip
     * again.
     */
    public boolean hasCategories;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_frame;
    }

    @Override
    public PresenterContract createPresenter() {
        return null;
    }

    @Override
    public BasePresenter createView() {
        return null;
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void loadData() {

    }

    // Khởi tạo view, gắn adapter cho RecyclerView, thiết lập ViewPager
    @Override
    public void setupListeners() {
        // Stays null when the listing fails or frames is empty. In that case the adapter, the
        // pager and the preview touch listener are never set up.
        ArrayList<LayerItem> frameItems = null;
        try {
            // Each entry directly under assets/frames is treated as one category folder.
            String categories[] = activity.getAssets().list("frames");
            if (categories != null && categories.length > 0) {
                if (categories.length > 1) {
                    hasCategories = true;
                    frameCategory.setVisibility(View.VISIBLE);
                } else {
                    frameCategory.setVisibility(View.GONE);
                }

                frameItems = new ArrayList<>();
                pagerAdapter = new StickerPagerAdapter(getChildFragmentManager());

                // The strip item and the pager page for a folder are added in the same try block.
                // A folder whose listing throws adds neither, which keeps the two lists
                // index-aligned.
                for (int i = 0; i < categories.length; i++) {
                    try {
                        String[] frames = activity.getAssets().list("frames/" + categories[i]);

                        // The path of the folder's first file becomes the thumbnail path for the
                        // strip entry.
                        String frameFileName = "frames/" + categories[i] + "/" + frames[0];
                        LayerItem item = new LayerItem(-1, frameFileName);
                        item.label = categories[i];
                        frameItems.add(item);

                        // The child page receives the category folder name under the key assets,
                        // plus a FrameSelectListener that wraps this fragment.
                        String assets = categories[i];
                        Bundle bundle = new Bundle();
                        bundle.putString("assets", assets);
                        FrameChildFragment fragment = new FrameChildFragment();
                        fragment.setArguments(bundle);
                        fragment.frameSelectListener = new FrameSelectListener(this);
                        pagerAdapter.fragments.add(fragment);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            // When the root listing fails, the error toast is shown and the base discard dialog
            // runs.
            e.printStackTrace();
            showLoadError();
        }

        if (frameItems != null) {
            frameAdapter = new FrameAdapter(frameItems);
            // Gives the adapter a reference back to this fragment through the FrameStyle
            // interface.
            frameAdapter.frameStyle = this;

            // Thiết lập RecyclerView
            rcyFrame.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rcyFrame.setAdapter(frameAdapter);

            // Thiết lập ViewPager
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setCurrentItem(0);
            mViewPager.setCurrentItem(0);

            // The page change listener wraps this fragment, so paging can act on the strip.
            mViewPager.addOnPageChangeListener(new FramePageChangeListener(this));

            // Marks the first category as selected, to match page 0.
            frameAdapter.setSelectedPosition(0);
            // Sets the z-order: the pager is raised first and the category strip last, so the
            // strip ends on top.
            mViewPager.bringToFront();
            mHeader.bringToFront();
            frameCategory.bringToFront();

            mViewImage.setOnTouchListener(new PreviewTouchListener(this));
        }

        // This listener is registered even when no category was found.
        sbTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only imagePaint changes. That paint draws the overlay when a frame is set and
                // the photo when none is; the masked photo uses framePaint and keeps full opacity.
                frameView.imagePaint.setAlpha(progress);
                frameView.postInvalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Shows a long, centered error toast, then calls the base showDiscardDialog directly. This
     * skips the override below that hides fragments or deselects stickers.
     */
    public final void showLoadError() {
        Toast toast = Toast.makeText(hostActivity, getString(R.string.loading_error_message), Toast.LENGTH_LONG);
        // The toast's default offsets are halved.
        toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2); // set gravity to center
        toast.show();
        super.showDiscardDialog();
    }

    // Khởi tạo view, khởi tạo FrameView, stickerHelper, textHelper và xử lý savedInstanceState
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout here and stores it as rootView for the base class.
        View root = inflater.inflate(R.layout.fragment_frame, container, false);
        rootView = root;
        ViewGroup contentView = (ViewGroup) root;
        hostActivity = activity;

        //set height bottom
        bottomInset = getResources().getDisplayMetrics().density * 140.0F;

        // With no photo, the bare layout is returned, and frameView, stickerContainer and both
        // helpers stay null.
        if (sourceBitmap == null) {
            showLoadError();
            return root;
        }

        // The screen size is read before FrameView is built, because its constructor sizes
        // everything from screenWidth and screenHeight.
        WindowManager wm = hostActivity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        // Khởi tạo FrameView
        frameView = new FrameView(hostActivity);
        // Wrap-content params centered in the parent RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentView.addView(frameView, layoutParams);

        // FrameView is added after inflation and would cover the seek bar row, so that row is
        // raised again.
        contentView.findViewById(R.id.llSb).bringToFront();

        stickerContainer = contentView.findViewById(R.id.sticker_view_container);
        // Raised above FrameView so the sticker views receive touches first.
        stickerContainer.bringToFront();
        stickerContainer.setOnHierarchyChangeListener(new StickerHierarchyListener(this));
        textHelper = new TextStickerManager();
        stickerHelper = new SourceHolder();

        // After recreation, the FragmentManager restores the text and sticker fragments by tag.
        // Here they are found, hidden, and the text fragment gets a fresh listener bound to the
        // new container.
        if (savedInstanceState != null) {
            // restore the hidden text and sticker fragments
            if (hostActivity != null && stickerContainer != null) {
                FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
                if ((textHelper.textFragment = (TextInputFragment) fragmentManager.findFragmentByTag("myTextLibFragmentTag")) != null) {
                    // commitAllowingStateLoss lets the hide go through even if state was already
                    // saved.
                    fragmentManager.beginTransaction().hide(textHelper.textFragment).commitAllowingStateLoss();
                    textHelper.textFragment.listener = textHelper.getListener(hostActivity, stickerContainer, containerId);
                }
            }
            if (stickerHelper != null && hostActivity != null && stickerContainer != null) {
                FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
                if ((stickerHelper.stickerFragment = (StickerFragment) fragmentManager.findFragmentByTag("myStickerFragmentTag")) != null) {
                    fragmentManager.beginTransaction().hide(stickerHelper.stickerFragment).commitAllowingStateLoss();
                }
            }
        }

        return root;
    }

    /**
     * Recycles the frame and overlay bitmaps this fragment owns; sourceBitmap is left as it is.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (frameBitmap != null) {
            frameBitmap.recycle();
            frameBitmap = null;
        }
        if (overlayBitmap != null) {
            overlayBitmap.recycle();
            overlayBitmap = null;
        }
    }

    // Các phương thức khởi tạo liên quan đến FrameView, các listener cho touch, scale, rotate,...
    public class FrameView extends View {
        /**
         * Base size passed to NetworkUtils.getMaxOutputSize when the result is exported.
         */
        public int maxSize = 1280;

        /**
         * Screen position of the top-left corner of the overlay and the mask, set by
         * updateMatrices.
         */
        public float translateX;
        public float translateY;
        /**
         * Always the screen width; this is the width the content is fitted to.
         */
        public float targetWidth;
        /**
         * Scale that fits the overlay, or the photo when there is no overlay, to the screen width
         * or to availableHeight.
         */
        public float contentScale;
        /**
         * Screen height minus the toolbar dimension. It is set in updateMatrices before fitsHeight
         * is first called there.
         */
        public float availableHeight;
        /**
         * Both values come from updateSize. viewWidth equals screenWidth, so (screenWidth -
         * viewWidth) / 2 is 0.
         */
        public float viewWidth;
        public float viewHeight;


        /**
         * Photo bounds mapped through mainMatrix, refreshed by updateBounds.
         */
        public RectF contentRect = new RectF();
        public RectF originalRect = new RectF();

        // ảnh người dùng
        public float lastX, lastY;
        public int activePointerId = MotionEvent.INVALID_POINTER_ID;

        // khung
        public RectF imageBounds = new RectF();

        public Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        public static final int DEFAULT_FLAG = 0;

        /**
         * Đối tượng để dịch và scale phóng source image
         */

        public ScaleGestureDetector scaleDetector;
        public RotationGestureDetector rotationDetector;
        public float contentWidth;
        public float contentHeight;
        public float[] centerPoints = new float[2];

        /**
         * Needs screenWidth, screenHeight and a non-null sourceBitmap to be set already;
         * onCreateView ensures this before constructing it.
         */
        public FrameView(Context context) {
            super(context);

            // SRC_IN keeps the photo only where the layer already holds mask pixels, and scales it
            // by their alpha.
            framePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            targetWidth = screenWidth;
            updateSize();
            updateMatrices();

            // scale and rotate code
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            // The photo's own size. It is used for the guide lines and the rotation pivot.
            contentWidth = sourceBitmap.getWidth();
            contentHeight = sourceBitmap.getHeight();
            rotationDetector = new RotationGestureDetector(rotationListener);

            fullRect.set(0f, 0f, contentWidth, contentHeight);

            // Dash length is one fortieth of the screen width and the stroke is a sixth of that.
            // For example, 1080 gives 27 px dashes with a 4.5 px stroke; a zero width falls back
            // to 5.
            float lengthOfGuideLine = screenWidth / 40f;
            if (lengthOfGuideLine <= 0) lengthOfGuideLine = 5;
            float widthOfGuideLine = lengthOfGuideLine / 6;
            if (widthOfGuideLine <= 0) widthOfGuideLine = 5;
            guidePaint.setStrokeWidth(widthOfGuideLine);
            guidePaint.setPathEffect(new DashPathEffect(new float[]{lengthOfGuideLine, lengthOfGuideLine}, 0));
            guidePaint.setStyle(Paint.Style.STROKE);

            // Called again because updateSize ran before contentWidth and contentHeight were set,
            // which left both guide paths at zero size.
            buildGuides();
        }

        /**
         * Pinch zoom on the photo. The pivot is the mask's center on screen, not the focus point
         * of the fingers.
         */
        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                float[] centerPoints = getCenterPoints();
                // The per-event factor is clamped to 0.1 through 5, so a reported 6 becomes 5.
                scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
                mainMatrix.postScale(scaleFactor, scaleFactor, centerPoints[0], centerPoints[1]);
                // updateBounds also passes the new matrix to the sticker children.
                updateBounds();
                invalidate();
                return true;
            }
        }

        public float[] mappedPoint = new float[2];
        /**
         * Photo center in view coordinates, used as the rotation pivot.
         */
        public PointF centerPoint = new PointF();
        public Path transformedVertical = new Path();
        public Path transformedHorizontal = new Path();
        /**
         * True while the rotation sits within snapThreshold of a right angle. Guides are drawn
         * while it is set, and it is cleared on up, cancel and pointer up.
         */
        public boolean snapped = false; // snap rotation when rotating
        public RectF fullRect = new RectF();
        /**
         * Angle applied so far in the current twist. Each event rotates mainMatrix by this value
         * minus the new angle, and ACTION_POINTER_UP resets it to 0.
         */
        public float rotation = 0;
        /**
         * Snap window in degrees.
         */
        public float snapThreshold = 4 * 1.0f;
        public RotationGestureDetector.OnRotationListener rotationListener = new RotationGestureDetector.OnRotationListener() {
            @Override
            public void onRotation(RotationGestureDetector detector) {
                float delta = detector.angle;
                // Vector hướng hiện tại của ảnh gốc
                Matrix m = mainMatrix;
                float[] values = new float[9];
                m.getValues(values);
                float sx = values[Matrix.MSCALE_X];
                float kx = values[Matrix.MSKEW_X];
                // For a uniform scale s and a rotation t, MSCALE_X is s·cos t and MSKEW_X is
                // -s·sin t, so this gives minus the applied rotation, rounded. After
                // postRotate(30) it reads -30.
                float imgAngle = (float) Math.round(Math.atan2(kx, sx) * (180 / Math.PI));

                boolean angleEqual = imgAngle == 0 || imgAngle == 90 || imgAngle == 180 || imgAngle == -180 || imgAngle == -90;

                // When the photo already sits on a right angle and the twist has moved less than 4
                // degrees since the last applied angle, the event is dropped and rotation is left
                // unchanged. From 0 with delta 3 nothing happens; delta 5 goes on.
                if (angleEqual && Math.abs(rotation - delta) < snapThreshold) {
                    snapped = true;
                    return;
                } else if (Math.abs(imgAngle - rotation + delta) < snapThreshold) {
                    delta = rotation - imgAngle;
                    snapped = true;
                } else if (DeltaMathUtil.calcAbsDelta(imgAngle, rotation, delta, 90f) < snapThreshold) {
                    delta = rotation + 90f - imgAngle;
                    snapped = true;
                } else if (DeltaMathUtil.calcAbsDelta(imgAngle, rotation, delta, 180f) < snapThreshold) {
                    delta = rotation + 180f - imgAngle;
                    snapped = true;
                } else if (DeltaMathUtil.calcAbsDelta(imgAngle, rotation, delta, -180f) < snapThreshold) {
                    delta = rotation - 180f - imgAngle;
                    snapped = true;
                } else if (DeltaMathUtil.calcAbsDelta(imgAngle, rotation, delta, -90f) < snapThreshold) {
                    delta = rotation - 90f - imgAngle;
                    snapped = true;
                } else {
                    snapped = false;
                }

                FrameView view = FrameView.this;
                if (view.centerPoint == null) {
                    view.centerPoint = new PointF();
                }
                if (view.mappedPoint == null) {
                    view.mappedPoint = new float[2];
                }

                // The bitmap center is mapped through mainMatrix, so the pivot follows earlier
                // pans and zooms.
                float y = view.contentHeight / 2f;
                view.mappedPoint[0] = view.contentWidth / 2f;
                view.mappedPoint[1] = y;

                // 2) Biến đổi điểm đó theo các ma trận đang áp dụng
                mainMatrix.mapPoints(view.mappedPoint);
                // 3) Lưu kết quả (mappedPoint) vào centerPoint
                view.centerPoint.set(view.mappedPoint[0], view.mappedPoint[1]);

                PointF p = view.centerPoint;
                mainMatrix.postRotate((view.rotation - delta), p.x, p.y);
                // Storing the total means the next event applies only the change since this one.
                view.rotation = delta;

                // The title shows the angle truncated to whole degrees.
                mTitle.setText((int) delta + " °");
                invalidate();
            }
        };

        public Paint guidePaint = new Paint();
        public Path verticalGuide = new Path();
        public Path horizontalGuide = new Path();

        public Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        /**
         * Builds guides in bitmap coordinates through the photo center, reaching a fifth past each
         * edge. A 1000x800 photo gives a vertical guide from (500,-160) to (500,960) and a
         * horizontal one from (-200,400) to (1200,400).
         */
        public final void buildGuides() {
            verticalGuide.reset();
            horizontalGuide.reset();

            verticalGuide.moveTo((float) contentWidth / 2, (float) -contentHeight / 5);
            verticalGuide.lineTo((float) contentWidth / 2, (float) contentHeight * 6 / 5);

            horizontalGuide.moveTo((float) -contentWidth / 5, (float) contentHeight / 2);
            horizontalGuide.lineTo((float) contentWidth * 6 / 5, (float) contentHeight / 2);
        }

        public void updateSize() {
            viewWidth = screenWidth;
            viewHeight = screenHeight - bottomInset;

            buildGuides();
        }

        /**
         * Recomputes all three matrices from the current bitmaps and screen size. It always resets
         * mainMatrix, and with a frame set it needs frameBitmap to be non-null.
         */
        public void updateMatrices() {
            if (sourceBitmap == null) {
                return;
            }
            updateSize();
            targetWidth = screenWidth;
            float frameWidth;
            float frameHeight;

            // The mask size when there is a mask, otherwise the photo size, so max is 1 without a
            // mask.
            if (frameBitmap == null) {
                frameWidth = sourceBitmap.getWidth();
                frameHeight = sourceBitmap.getHeight();
            } else {
                frameWidth = frameBitmap.getWidth();
                frameHeight = frameBitmap.getHeight();
            }
            float sourceWidth = sourceBitmap.getWidth();
            float sourceHeight = sourceBitmap.getHeight();
            // max is the smallest scale at which the photo covers the mask. For a 600x600 mask and
            // a 1200x800 photo, 0.5 and 0.75 give 0.75, which makes the photo 900x600.
            float scaleX = frameWidth / sourceWidth;
            float scaleY = frameHeight / sourceHeight;
            float max = Math.max(scaleX, scaleY);

            float factor = 2f;
            float bottomHeight = 0;
            // bottomHeight is 0, so the available height is the screen height minus the toolbar
            // height.
            float topHeight = getResources().getDimension(R.dimen.height_toolbar);
            float heightAvailable = screenHeight - bottomHeight - topHeight;
            availableHeight = heightAvailable;

            float baseWidth, baseHeight;
            // set default scale with image
            if (overlayBitmap == null) {
                baseWidth = sourceBitmap.getWidth();
                baseHeight = sourceBitmap.getHeight();
                if (fitsHeight(sourceBitmap)) {
                    contentScale = targetWidth / baseWidth;
                    translateX = (int) ((screenWidth - viewWidth) / factor);
                } else {
                    contentScale = heightAvailable / baseHeight;
                    translateX = OffsetMathUtil.calcOffset(sourceBitmap.getWidth(), contentScale, factor, screenWidth / factor);
                }
            } else {
                baseWidth = overlayBitmap.getWidth();
                baseHeight = overlayBitmap.getHeight();
                if (fitsHeight(overlayBitmap)) {
                    contentScale = targetWidth / baseWidth;
                    translateX = (int) ((screenWidth - viewWidth) / factor);
                } else {
                    contentScale = heightAvailable / baseHeight;
                    translateX = OffsetMathUtil.calcOffset(overlayBitmap.getWidth(), contentScale, factor, screenWidth / factor);
                }
            }

            // Centers the scaled height on the whole screen. In the example above this is 960 -
            // 540 = 420.
            translateY = ((float) screenHeight + 0) / factor - baseHeight * contentScale / factor;

            // With no frame, the photo alone is fitted and centered, and gestures are ignored.
            if (selectedIndex == -1) {
                if (mainMatrix == null) {
                    mainMatrix = new Matrix();
                }
                mainMatrix.reset();

                // set default scale with image
                if (fitsHeight(sourceBitmap)) {
                    scale = targetWidth / sourceBitmap.getWidth();
                    offsetX = (int) ((screenWidth - viewWidth) / factor);
                } else {
                    scale = heightAvailable / sourceBitmap.getHeight();
                    offsetX = OffsetMathUtil.calcOffset(sourceBitmap.getWidth(), scale, factor, screenWidth / factor);
                }
                // vertical center of the screen
                float midAvailableV = ((float) screenHeight + 0) / factor;
                // offset so that the image is drawn at the center
                offsetY = OffsetMathUtil.calcOffset(sourceBitmap.getHeight(), scale, factor, midAvailableV);
                mainMatrix.postScale(scale, scale);
                mainMatrix.postTranslate(offsetX, offsetY);
            } else {
                if (mainMatrix == null) {
                    mainMatrix = new Matrix();
                }
                mainMatrix.reset();
                // With a frame, the photo is scaled to cover the mask, then by contentScale below,
                // then shifted so it is centered on the mask.
                mainMatrix.postScale(max, max);
            }

            // Minus half the overflow beyond the mask. In the 600x600 example this is -150 in x
            // and 0 in y, in mask pixels.
            float frameOffsetX = -(sourceWidth * max - frameWidth) / factor;
            float frameOffsetY = -(sourceHeight * max - frameHeight) / factor;
            overlayMatrix = new Matrix();
            overlayMatrix.reset();


            overlayMatrix.postScale(contentScale, contentScale);
            overlayMatrix.postTranslate(translateX, translateY);

            frameMatrix = new Matrix();
            frameMatrix.reset();
            frameMatrix.postScale(contentScale, contentScale);

            // Applied after max, so the photo ends at max × contentScale on screen.
            if (selectedIndex != -1) {
                mainMatrix.postScale(contentScale, contentScale);
            }
            frameMatrix.postTranslate(translateX, translateY);


// The mask-pixel offsets are multiplied by contentScale by hand, because this translation is
// posted after both scales.
if (selectedIndex != -1) {
    // Bổ sung translation vừa đủ lấy hết khung ảnh
    mainMatrix.postTranslate(translateX + frameOffsetX * contentScale, translateY + frameOffsetY * contentScale);

    // Mask bounds on screen, used by ACTION_DOWN to decide whether a drag starts.
    imageBounds.set(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
    frameMatrix.mapRect(imageBounds);
}
            updateChildMatrices(getCombinedMatrix());
        }

        /**
         * Maps the photo's bitmap rectangle through mainMatrix into contentRect, then passes the
         * matrix to the sticker children.
         */
        public final void updateBounds() {
            // 1) Ảnh gốc
            contentRect.set(0,
                    0,
                    sourceBitmap.getWidth(),
                    sourceBitmap.getHeight());

            // 2) Map lên ma trận draw (có scale, translate, rotate, rotate…)
            mainMatrix.mapRect(contentRect);

            originalRect.set(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());

            updateChildMatrices(getCombinedMatrix());
        }

        /**
         * Center of the mask on screen. It reuses the centerPoints array, so the next call
         * overwrites the returned values.
         */
        public float[] getCenterPoints() {
            centerPoints[0] = frameBitmap.getWidth() / 2f;
            centerPoints[1] = frameBitmap.getHeight() / 2f;
            frameMatrix.mapPoints(centerPoints);
            return centerPoints;
        }

        /**
         * Shared by onDraw and the export in onFrameOk; everything is drawn in screen coordinates,
         * and the caller's canvas matrix places it.
         */
        public final void drawImages(Canvas canvas) {
            if (selectedIndex != -1) {
                // -- 1) Khung ảnh (frame) ở dưới cùng --
                clipRect.set(0, 0, screenWidth, screenHeight);
                if (frameBitmap != null && !frameBitmap.isRecycled()) {
                    // The offscreen layer makes SRC_IN compare the photo only with the mask, not
                    // with pixels already on the canvas.
                    int saveCount = canvas.saveLayer(clipRect, null, Canvas.ALL_SAVE_FLAG);
                    canvas.drawBitmap(frameBitmap, frameMatrix, maskPaint);

                    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                        canvas.drawBitmap(sourceBitmap, mainMatrix, framePaint);
                    }
                    // Composites the masked photo back onto the canvas before the overlay is drawn
                    // on top.
                    canvas.restoreToCount(saveCount);
                }
                // -- 2) Overlay --
                if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                    canvas.drawBitmap(overlayBitmap, overlayMatrix, imagePaint);
                }
            } else {
                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    canvas.drawBitmap(sourceBitmap, mainMatrix, imagePaint);
                }
            }

            // The guides go through mainMatrix, so they follow the photo's pan, zoom and rotation.
            if (snapped) {
                verticalGuide.transform(mainMatrix, transformedVertical);
                horizontalGuide.transform(mainMatrix, transformedHorizontal);

                canvas.drawPath(transformedVertical, guidePaint);
                canvas.drawPath(transformedHorizontal, guidePaint);
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            drawImages(canvas);
        }

        /**
         * Ảnh người dùng
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The detectors see each event before the no-frame check. Returning false on
            // ACTION_DOWN means the rest of the gesture is not delivered to this view.
            scaleDetector.onTouchEvent(event);
            rotationDetector.onTouchEvent(event);

            int action = event.getAction();
            if (selectedIndex == -1) {
                return false;
            }
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    float x = event.getX();
                    float y = event.getY();

                    lastX = x;
                    lastY = y;
                    activePointerId = event.getPointerId(0);

                    // Kiểm xem có đang chạm trong vùng khung (imageBounds) không
                    if (x >= imageBounds.left && x <= imageBounds.right &&
                            y >= imageBounds.top && y <= imageBounds.bottom) {
                        touchOutside = false;
                    } else {
                        touchOutside = true;
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // A drag that started outside the mask moves nothing.
                    if (touchOutside) return false;

                    // Tìm index của pointer đang dùng
                    int pointerIndex = event.findPointerIndex(activePointerId);
                    float x = event.getX(pointerIndex);
                    float y = event.getY(pointerIndex);

                    // Dịch ICON/nội dung theo delta
                    float dx = x - lastX;
                    float dy = y - lastY;
                    mainMatrix.postTranslate(dx, dy);

                    // Cập nhật bounds trong toạ độ view
                    updateBounds();

                    // Lưu vị trí mới
                    lastX = x;
                    lastY = y;
                    invalidate();
                    break;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    snapped = false;
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {
                    // Nếu ngón đang bị nhấc là ngón chính thì chuyển sang ngón khác
                    rotation = 0;
                    snapped = false;
                    // The index of the finger that left is packed into the action bits.
                    int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // Chọn ngón khác làm ngón chính
                        int newIndex = (pointerIndex == 0) ? 1 : 0;
                        lastX = event.getX(newIndex);
                        lastY = event.getY(newIndex);
                        activePointerId = event.getPointerId(newIndex);
                    }
                    break;
                }
            }
            // After each handled event the sticker children receive the current photo matrix.
            updateChildMatrices(getCombinedMatrix());
            postInvalidate();
            return true;
        }

        public boolean touchOutside = true;

        /**
         * True when fitting to the width keeps the height within availableHeight. With targetWidth
         * 1080, a 1000x2000 bitmap projects to 2160, which is over 1752, so it gets fitted by
         * height instead.
         */
        public boolean fitsHeight(Bitmap bitmap) {
            float scale = targetWidth / bitmap.getWidth();
            float projectedHeight = bitmap.getHeight() * scale;
            return availableHeight >= projectedHeight;
        }

        /**
         * Placement of the photo computed when no frame is set.
         */
        public float offsetX;
        public float offsetY;
        public float scale;

        public RectF clipRect = new RectF();
    }

    /**
     * Returns early when there is no matrix, no container or no children. Otherwise, for each
     * child whose data has a base matrix, it builds a MyMatrix from the data's matrix,
     * post-concatenates drawMatrix and requests a redraw.
     */
    public void updateChildMatrices(Matrix matrix) {
        if (matrix == null || stickerContainer == null || stickerContainer.getChildCount() <= 0) return;
        int count = stickerContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            DecorateView view = (DecorateView) stickerContainer.getChildAt(i);
            BaseData data = view.getData();
            if (data.getBaseMatrix() != null) {
                MyMatrix stickerMatrix = new MyMatrix(data.getMatrix());
                stickerMatrix.postConcat(drawMatrix);

                view.postInvalidate();
            }
        }
    }

    /**
     * Copies mainMatrix into the shared drawMatrix; the identity tempMatrix leaves the copy
     * unchanged.
     */
    public Matrix getCombinedMatrix() {
        drawMatrix.reset();
        tempMatrix.reset();

        drawMatrix.set(mainMatrix);
        drawMatrix.postConcat(tempMatrix);

        return drawMatrix;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        lifecycleActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (lifecycleActivity == null) {
            lifecycleActivity = getActivity();
        }
    }

    /**
     * A negative index becomes 0. Frame mode needs both bitmaps. The previous overlay and mask are
     * recycled, so they must not still be in use elsewhere.
     */
    public final void setImages(int selectedIndex, Bitmap overlay, Bitmap maskBitmap) {
        // Đảm bảo không có giá trị âm
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }

        if (overlay != null && maskBitmap != null) {
            // Trường hợp có ảnh in
            this.selectedIndex = selectedIndex;
            if (overlayBitmap != null) {
                overlayBitmap.recycle();
            }
            overlayBitmap = overlay;
            if (frameBitmap != null) {
                frameBitmap.recycle();
            }
            frameBitmap = maskBitmap;
        } else {
            // Without both bitmaps the old ones are kept but not drawn, because drawImages checks
            // selectedIndex.
            this.selectedIndex = -1;
        }
        // Before the view exists only the fields change; FrameView's constructor later reads them.
        if (frameView != null) {
            frameView.updateMatrices();
            frameView.invalidate();
        }
    }

    /**
     * Back handling takes one step per call. It hides a visible text fragment, or does nothing
     * while the sticker fragment is visible, or deselects any selected sticker. Only when none of
     * these apply does it open the base discard dialog.
     */
    @Override
    public void showDiscardDialog() {
        if (stickerHelper == null) {
            stickerHelper = new SourceHolder();
        }
        if (textHelper == null) {
            textHelper = new TextStickerManager();
        }
        // hide the text fragment first if it is shown
        if (textHelper != null && hostActivity != null) {
            // Looked up by tag if the helper was created after a restore.
            if (textHelper.textFragment == null) {
                textHelper.textFragment = (TextInputFragment) hostActivity.getSupportFragmentManager().findFragmentByTag("myTextLibFragmentTag");
            }
            Fragment textFragment = textHelper.textFragment;
            if (textFragment != null && textFragment.isVisible()) {
                hostActivity.getSupportFragmentManager().beginTransaction().hide(textHelper.textFragment).commitAllowingStateLoss();
                return;
            }
        }
        // nothing more while the sticker fragment is shown
        if (stickerHelper != null) {
            Fragment stickerFragment = stickerHelper.stickerFragment;
            if (stickerFragment != null && stickerFragment.isVisible()) {
                return;
            }
        }
        // deselect a selected sticker before closing
        if (textHelper != null && stickerContainer != null) {
            boolean deselected = false;
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                // Only DecorateView children can be selected.
                if (stickerContainer.getChildAt(i) instanceof DecorateView) {
                    DecorateView view = (DecorateView) stickerContainer.getChildAt(i);
                    if (view.isDecorateViewSelected()) {
                        view.setDecorateViewSelected(false);
                        view.invalidate();
                        deselected = true;
                    }
                }
            }
            if (deselected) {
                return;
            }
        }
        super.showDiscardDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stickers are written to the bundle before the base class saves its state.
        if (textHelper != null) {
            textHelper.saveStickers(outState, stickerContainer, null);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Switches to frame picking: shows the pager, and the strip when there are several categories,
     * and hides the choose, preview, OK and transparency controls.
     */
    @OnClick(R.id.imbChooseFrame)
    public void onFrameChooser() {
        mViewPager.setVisibility(View.VISIBLE);
        if (hasCategories) {
            frameCategory.setVisibility(View.VISIBLE);
        }
        imbChooseFrame.setVisibility(View.INVISIBLE);
        transparentFrame.setVisibility(View.GONE);
        mViewImage.setVisibility(View.INVISIBLE);
        mBtnOk.setVisibility(View.INVISIBLE);
    }

    /**
     * Category i chosen in the strip: its page shows and the strip marks it.
     */
    @Override
    public void setCurrentPage(int i) {
        mViewPager.setCurrentItem(i);
        frameAdapter.setSelectedPosition(i);
    }

    @OnClick(R.id.btnCancel)
    public void onViewClicked() {
        closeFragment();
    }

    /**
     * Renders the current result at export size and hands it to EditActivity.
     */
    @OnClick(R.id.mBtnOk)
    public void onFrameOk() {
        // When the activity check fails, only a toast is shown.
        if (NetworkUtils.isActivityValid(activity)) {
            int sizeInPixels = NetworkUtils.getMaxOutputSize(frameView.maxSize);
            Canvas canvas;
            Bitmap bitmapCopy;
            int width;
            int height;
            float posX, posY;
            float imageWidth;
            float imageHeight;
            float localScale;
            float scaleToWriteFile;
            boolean fitHeightSource = frameView.fitsHeight(sourceBitmap);
            boolean fitHeightOverlay = overlayBitmap != null && frameView.fitsHeight(overlayBitmap);
            // With no frame, the photo placement from updateMatrices is recomputed here; posX and
            // posY are the photo's top-left corner on screen.
            if (selectedIndex == -1) {
                imageWidth = sourceBitmap.getWidth();
                imageHeight = sourceBitmap.getHeight();
                if (fitHeightSource) {
                    localScale = frameView.targetWidth / sourceBitmap.getWidth();
                    posX = (int) ((screenWidth - frameView.viewWidth) / 2);
                } else {
                    localScale = frameView.availableHeight / sourceBitmap.getHeight();
                    posX = OffsetMathUtil.calcOffset(sourceBitmap.getWidth(), localScale, 2, screenWidth / 2f);
                }
                posY = OffsetMathUtil.calcOffset(sourceBitmap.getHeight(), localScale, 2, (screenHeight + 0) / 2f);

                // The on-screen size is scaled so the longer side equals sizeInPixels. For
                // 1080x1440 on screen and a size of 1280, the factor is 0.889 and the output is
                // 960x1280.
                width = (int) (imageWidth * localScale);
                height = (int) (imageHeight * localScale);
                scaleToWriteFile = (float) sizeInPixels / Math.max(height, width);
                width = (int) (width * scaleToWriteFile);
                height = (int) (height * scaleToWriteFile);
                // A size that rounds to 0 falls back to the on-screen size.
                width = width > 0 ? width : (int) (sourceBitmap.getWidth() * localScale);
                height = height > 0 ? height : (int) (sourceBitmap.getHeight() * localScale);
                bitmapCopy = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                canvas = new Canvas(bitmapCopy);
                Matrix matrix = new Matrix();
                matrix.reset();
                // Shifting by the content's top-left corner and then scaling turns screen
                // coordinates into output pixels, so drawImages fills the bitmap.
                matrix.postTranslate(-posX, -posY);
                matrix.postScale(scaleToWriteFile, scaleToWriteFile);
                canvas.setMatrix(matrix);
            } else {
                // With a frame, the overlay's screen rectangle sets the output bounds.
                posX = frameView.translateX;
                posY = frameView.translateY;
                imageWidth = overlayBitmap.getWidth();
                imageHeight = overlayBitmap.getHeight();
                if (fitHeightOverlay) {
                    localScale = frameView.targetWidth / imageWidth;
                } else {
                    localScale = frameView.contentScale;
                }

                width = (int) (imageWidth * localScale);
                height = (int) (imageHeight * localScale);
                scaleToWriteFile = (float) sizeInPixels / Math.max(height, width);
                width = (int) (width * scaleToWriteFile);
                height = (int) (height * scaleToWriteFile);
                width = width > 0 ? width : (int) (overlayBitmap.getWidth() * localScale);
                height = height > 0 ? height : (int) (overlayBitmap.getHeight() * localScale);
                bitmapCopy = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                canvas = new Canvas(bitmapCopy);
                Matrix matrix = new Matrix();
                matrix.reset();
                matrix.postTranslate(-posX, -posY);
                matrix.postScale(scaleToWriteFile, scaleToWriteFile);
                canvas.setMatrix(matrix);
            }
            // Draws through the export matrix set on the canvas just above.
            frameView.drawImages(canvas);

            // Only TextStickerView children are drawn into the output. Each uses its own matrix,
            // or identity when skipMatrix is set, and is moved into the same output space as
            // the images.
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                Matrix textMatrix = new Matrix();
                View view = stickerContainer.getChildAt(i);
                if (view instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) view;
                    TextData data = textStickerView.getTextData();
                    if (!data.skipMatrix) {
                        textMatrix.set(data.matrix);
                    }
                    textMatrix.postTranslate(-posX, -posY);
                    textMatrix.postScale(scaleToWriteFile, scaleToWriteFile);
                    canvas.setMatrix(textMatrix);
                    // Each text sticker is drawn with the screen width as its layout width.
                    TextStickerManager.drawText(canvas, data, screenWidth);
                }
            }

            ((EditActivity) activity).applyBitmap(bitmapCopy);
            activity.getSupportFragmentManager().popBackStack();

        } else {
            Toast.makeText(activity, "Don't save image!!!", Toast.LENGTH_SHORT).show();
        }

    }

}
