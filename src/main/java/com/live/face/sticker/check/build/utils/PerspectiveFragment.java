/*
 * Perspective adjustment screen built on BaseMvpFragment with no presenter. setupListeners adds a
 * PerspectiveView for the bitmap, sized by a fit matrix, and wires the degree wheel and the Done
 * button. Two buttons switch the view between a horizontal mode (-1) and a vertical mode (-2). On
 * each switch the wheel and degree label are reloaded from horizontalDegree or verticalDegree, so
 * each axis keeps its own angle. The bitmap field must be assigned before setupListeners runs,
 * because both the view and its matrix are built from it.
 */
package com.live.face.sticker.check.build.utils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.live.face.sticker.check.utility.HorizontalProgressWheelView;

import frame.art.master.live.face.sticker.sweet.camera.R;

import matrix.BitmapMatrixUtils;

import app.listeners.ActionClickListener2;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;

import app.sticker.ui2.BaseMvpFragment;

import v2.WheelScrollListener;

import y3.PerspectiveView;

public class PerspectiveFragment extends BaseMvpFragment {
    public static final int defaultValue = 0;
    @BindView(R.id.btnHorizontal)
    public Button btnHorizontal;
    @BindView(R.id.btnVertical)
    public Button btnVertical;
    /**
     * Image being corrected; read by setupListeners, so it has to be set before the views are set
     * up.
     */
    public Bitmap bitmap;
    @BindView(R.id.buttonCancel)
    public View buttonCancel;
    @BindView(R.id.buttonDone)
    public View buttonDone;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    @BindView(R.id.progress_degree)
    public HorizontalProgressWheelView horizontalProgressWheelView;
    /**
     * Last angle per axis. The label shows it truncated to whole degrees. Both start at 0, which
     * matches the initial "0 °" text.
     */
    public float horizontalDegree;
    public PerspectiveView perspectiveView;
    @BindView(R.id.textDegree)
    public Button resetDegree;
    @BindView(R.id.layout)
    public LinearLayout rootView;
    public int screenHeight;
    public int screenWidth;
    public float verticalDegree;

    public PerspectiveFragment() {
        this.horizontalDegree = 0.0f;
        this.verticalDegree = 0.0f;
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
    public int getLayoutId() {
        return R.layout.fragment_perspective;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.getArguments() != null) {
            this.getArguments().getString("param1");
            this.getArguments().getString("param2");
        }
    }

    @Override
    public void setupListeners() {
        // Horizontal is the starting axis. Only the selected state is set here, not the button
        // text colors used by onViewClicked.
        this.btnHorizontal.setSelected(true);
        this.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        this.resetDegree.setText("0 °");
        this.perspectiveView = new PerspectiveView(this.getContext(), this.bitmap);
        // The fit area is the screen height less 100dp, and defaultValue subtracts 0. At density
        // 3.0 on a 2340px-tall screen this leaves 2340 - 300 = 2040px.
        this.perspectiveView.setMatrixSetUp(BitmapMatrixUtils.getFitMatrix(this.bitmap, this.screenWidth, (int) (this.screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f, this.getResources().getDisplayMetrics()) - defaultValue)));
        this.rootView.addView(this.perspectiveView);
        this.horizontalProgressWheelView.setScrollingListener(new WheelScrollListener(this));
        // setOnClickListener keeps only the last listener set, so whichever of this and the
        // binder's debounced listener is attached later handles Done.
        this.buttonDone.setOnClickListener(new ActionClickListener2(this));
    }

    @Override
    public void setupViews() {
    }

    @OnClick
    public void onViewClicked(View view) {
        // Only the two axis buttons and cancel are handled; any other id, Done included, falls
        // through with no effect.
        switch (view.getId()) {
            case R.id.btnVertical: {
                // The (int) cast truncates toward zero, so 12.7 shows as "12 °" and -3.9 as "-3
                // °".
                this.resetDegree.setText(((int) this.verticalDegree) + " °");
                this.btnVertical.setSelected(true);
                this.btnHorizontal.setSelected(false);
                // The mode switches the view to the vertical axis, and the wheel is moved to the
                // stored vertical angle so it shows that axis's value.
                this.perspectiveView.setMode(-2);
                this.horizontalProgressWheelView.setDistance(this.verticalDegree);
                this.btnVertical.setTextColor(this.getResources().getColor(R.color.selected_main));
                this.btnHorizontal.setTextColor(this.getResources().getColor(R.color.tint_main));
                break;
            }
            case R.id.btnHorizontal: {
                this.resetDegree.setText(((int) this.horizontalDegree) + " °");
                this.btnHorizontal.setSelected(true);
                this.btnVertical.setSelected(false);
                this.perspectiveView.setMode(-1);
                this.horizontalProgressWheelView.setDistance(this.horizontalDegree);
                this.btnHorizontal.setTextColor(this.getResources().getColor(R.color.selected_main));
                this.btnVertical.setTextColor(this.getResources().getColor(R.color.tint_main));
                break;
            }
            case R.id.buttonCancel: {
                this.closeFragment();
                break;
            }
        }
    }
}
