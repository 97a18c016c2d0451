/*
 * Border editing screen: loadData wraps the bitmap field in a BorderView, fits it with a matrix
 * into the screen area left above the tool panel and ad space, and adds it to the root layout.
 * setupListeners hands the mode buttons, pick buttons and three seek bars to listener objects that
 * each receive this fragment, and onViewClicked handles cancel and apply. Apply asks the
 * BorderView for its final bitmap and passes it to the host EditActivity before popping the back
 * stack. bitmap must therefore be assigned, and rootView bound, before loadData runs.
 */
package com.live.face.sticker.check.build.inter.ads;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import app.ads.ui.BasePresenter;
import app.ads.ui.BorderInnerSeekListener;
import app.ads.ui.BorderOuterSeekListener;
import app.ads.ui.BorderRadiusSeekListener;
import app.ads.ui.PresenterContract;
import app.listeners.ActionClickListener;
import app.listeners.ClickDispatcher;
import app.listeners.ClickRouter;
import app.listeners.ViewClickListener;
import app.sticker.ui2.BaseMvpFragment;

import com.live.face.sticker.check.utility.EditActivity;

import utils.NetworkUtils;

import frame.art.master.live.face.sticker.sweet.camera.R;

import matrix.BitmapMatrixUtils;

import views.BorderView;

public class BorderFragment extends BaseMvpFragment {

    @BindView(R.id.layout)
    public LinearLayout rootView;

    /**
     * Source image; it has to be set before loadData, which both draws it in the BorderView and
     * sizes the fit matrix from it.
     */
    public Bitmap bitmap;

    /**
     * Created in loadData, so an apply click before that would find it null.
     */
    public BorderView borderView;

    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonApply)
    public ImageButton buttonApply;
    @BindView(R.id.skbOuter)
    public SeekBar skbOuter;
    @BindView(R.id.tvOuterCount)
    public TextView tvOuterCount;
    @BindView(R.id.btnOuterPick)
    public Button btnOuterPick;
    @BindView(R.id.skbInner)
    public SeekBar skbInner;
    @BindView(R.id.tvInnerCount)
    public TextView tvInnerCount;
    @BindView(R.id.btnInnerPick)
    public Button btnInnerPick;
    @BindView(R.id.skbRadius)
    public SeekBar skbRadius;
    @BindView(R.id.tvRadiusCount)
    public TextView tvRadiusCount;
    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;
    @BindView(R.id.buttonOutside)
    public LinearLayout buttonOutside;
    @BindView(R.id.buttonInside)
    public LinearLayout buttonInside;
    @BindView(R.id.tvOuter)
    public TextView tvOuter;
    @BindView(R.id.tvInner)
    public TextView tvInner;
    @BindView(R.id.tvRadius)
    public TextView tvRadius;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;

    public static final int DEFAULT_MODE = 0;

    public BorderFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_border;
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
        borderView = new BorderView(getActivity(), bitmap);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // On a 1080x1920 screen at density 3 the 216dp panel is 648px, and with adHeight 150 the
        // fit height is 1920 - 648 - 150 = 1122, the int cast dropping any fraction.
        float panelHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 216.0F,
                getResources().getDisplayMetrics());
        // Fit the bitmap into the screen space left above the 216dp tool panel and the ad area
        Matrix matrix = BitmapMatrixUtils.getFitMatrix(bitmap, width,
                (int)(height - panelHeight - EditActivity.adHeight));
        borderView.setMatrixRoot(matrix);
        rootView.addView(borderView);
    }

    @Override
    public void setupListeners() {
        // Marks buttonOutside as selected before any click, so the first state shown is the
        // outside choice.
        buttonOutside.setSelected(true);
        // A view keeps one click listener, so whichever of these and the binding's debouncing
        // listeners is set last decides what a click on buttonOutside or buttonInside does.
        buttonOutside.setOnClickListener(new ActionClickListener(this));
        buttonInside.setOnClickListener(new ViewClickListener(this));
        btnOuterPick.setOnClickListener(new ClickDispatcher(this));
        btnInnerPick.setOnClickListener(new ClickRouter(this));

        // Each seek bar gets its own listener object, built with this fragment as its only
        // argument.
        skbOuter.setOnSeekBarChangeListener(new BorderOuterSeekListener(this));
        skbInner.setOnSeekBarChangeListener(new BorderInnerSeekListener(this));
        skbRadius.setOnSeekBarChangeListener(new BorderRadiusSeekListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        getActivity();
    }

    @OnClick({R.id.buttonCancel, R.id.buttonApply, R.id.buttonOutside, R.id.buttonInside})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                closeFragment();
                break;
            case R.id.buttonApply:
                // Apply only goes through while the host activity is still there. Otherwise only
                // the toast appears and the fragment stays open.
                if (NetworkUtils.isActivityValid(getActivity())) {
                    ((EditActivity)getActivity()).applyBitmap(borderView.getBitmapFinal());
                    // The back stack is popped only after applyBitmap has received the result.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                else
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                break;
            // buttonOutside and buttonInside clicks that the binding forwards here end in this
            // branch and change nothing.
            default:
                break;
        }
    }
}
