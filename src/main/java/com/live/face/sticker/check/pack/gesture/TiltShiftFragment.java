/*
 * Lets the user apply a tilt-shift blur to a bitmap while hosted by an EditActivity.
 * setupListeners scales the bitmap to fit the preview area, wraps it in a TiltShiftView that
 * margins centre in the container, and wires the blur slider. onViewClicked switches between
 * linear and radial modes or cancels. Done hands the view's result bitmap to the host and pops the
 * back stack. The view fields must already be bound when setupListeners runs.
 */
package com.live.face.sticker.check.pack.gesture;

import android.graphics.Bitmap;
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
import app.ads.ui.PresenterContract;
import app.listeners.ClickRouter;
import app.listeners.TextHelper;
import app.sticker.ui2.BaseMvpFragment;

import com.live.face.sticker.check.utility.EditActivity;

import utils.NetworkUtils;

import frame.art.master.live.face.sticker.sweet.camera.R;

import common.ProgressListener;

import math.ValueMapper;

import views.TiltShiftView;

public class TiltShiftFragment extends BaseMvpFragment {
    @BindView(R.id.container)
    public LinearLayout layout;
    public int screenWidth;
    public int screenHeight;
    @BindView(R.id.btnLinear)
    public Button btnLinear;
    @BindView(R.id.btnRadial)
    public Button btnRadial;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    /**
     * Pixel height left for the preview after the 206 dp reserve and the host's ad height;
     * setupListeners also uses it to centre the view vertically.
     */
    public float previewHeight;
    /**
     * Source image; it has to be assigned before setupListeners, because the margin step reads its
     * size, and there it is replaced by the scaled bitmap.
     */
    public Bitmap bitmap;
    @BindView(R.id.layout)
    public LinearLayout rootView;
    @BindView(R.id.sbBlur)
    public SeekBar sbBlur;
    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;
    @BindView(R.id.tvAmount)
    public TextView tvAmount;
    /**
     * Created in setupListeners; the slider listener and onViewClicked both act on it, so neither
     * can be used before that call.
     */
    public TiltShiftView view;
    @BindView(R.id.btnDemo)
    public ImageButton btnDemo;

    @Override
    public BasePresenter createView() {
        return null;
    }

    @Override
    public PresenterContract createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_titl_shift;
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setupListeners() {
        this.screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        if (this.bitmap != null) {
            int width = this.bitmap.getWidth();
            int height = this.bitmap.getHeight();
            // 206 dp of screen height is reserved before the ad height is also subtracted.
            float maxHeight = this.screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 206.0f, getResources().getDisplayMetrics());
            // The host is expected to be an EditActivity
            EditActivity editActivity = (EditActivity) getActivity();
            int adHeight = EditActivity.adHeight;
            float targetHeight = maxHeight - adHeight;
            this.previewHeight = targetHeight;
            float targetWidth = this.screenWidth;
            float screenRatio = targetWidth / targetHeight;
            float bitmapRatio = (float) width / height;
            // The fit keeps the bitmap's aspect ratio and fixes one side to the preview box. E.g.
            // a 1080x1488 box (ratio 0.73): a 3000x2000 landscape bitmap keeps width 1080 and gets
            // height 1080/1.5 = 720; a 1000x2000 bitmap (ratio 0.5 < 0.73) keeps height 1488 and
            // gets width 744.
            if (screenRatio < 1.0f) {
                if (width > height || !(screenRatio > bitmapRatio)) {
                    targetHeight = targetWidth / bitmapRatio;
                } else {
                    targetWidth = targetHeight * bitmapRatio;
                }
            } else if (width > height && !(screenRatio > bitmapRatio)) {
                targetHeight = targetWidth / bitmapRatio;
            } else {
                targetWidth = targetHeight * bitmapRatio;
            }
            // The int casts drop the fractional part of each side, and passing false skips
            // bilinear filtering when resampling.
            this.bitmap = Bitmap.createScaledBitmap(this.bitmap, (int) targetWidth, (int) targetHeight, false);
        }
        this.btnLinear.setSelected(true);
        this.view = new TiltShiftView(getContext(), this.bitmap, R.drawable.ic_direction_bottom, R.drawable.ic_direction_top, R.drawable.ic_rotate_tiltfhift);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Left margin is half the unused screen width and top margin half the unused preview
        // height; for the 744x1488 example above that gives 168 and 0.
        layoutParams.setMargins((this.screenWidth - this.bitmap.getWidth()) / 2, (int) ((this.previewHeight - this.bitmap.getHeight() - 0) / 2.0f), 0, 0);
        this.layout.addView(this.view, layoutParams);
        // Slider and label start at 40, but the listener below changes the view's radius only for
        // user drags.
        this.tvAmount.setText(String.valueOf(40));
        this.sbBlur.setProgress(40);
        this.sbBlur.setOnSeekBarChangeListener(new ProgressListener() {
            @Override
            public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check ignores programmatic progress changes such as the
                // setProgress(40) above.
                if (fromUser) {
                    TiltShiftView tiltShiftView = TiltShiftFragment.this.view;
                    int radius = (int) ValueMapper.map(progress, 25.0f, 100.0f, 0.0f);
                    // Re-blur with the new radius
                    tiltShiftView.blurRadius = radius;
                    // Which bitmap is rebuilt depends on inverted: normally blurredBitmap is
                    // recomputed from originalBitmap, otherwise originalBitmap is overwritten with
                    // a blur of blurredBitmap; invalidate then redraws with the new result.
                    if (!tiltShiftView.inverted) {
                        tiltShiftView.blurredBitmap = tiltShiftView.blurBitmap(tiltShiftView.originalBitmap, tiltShiftView.blurContext, radius);
                    } else {
                        tiltShiftView.originalBitmap = tiltShiftView.blurBitmap(tiltShiftView.blurredBitmap, tiltShiftView.blurContext, radius);
                    }
                    tiltShiftView.invalidate();
                    // The label shows the raw slider progress, not the mapped radius.
                    TextHelper.setFormattedText(progress, "", TiltShiftFragment.this.tvAmount);
                }
            }
        });
        // The binding wires no click listener for btnDemo, so its clicks go only to this
        // ClickRouter holding the fragment.
        this.btnDemo.setOnClickListener(new ClickRouter(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    /**
     * Linear and radial update selection and text colours, then fall through to setMode with -1 or
     * -2; Cancel, Done and any other id return before that.
     */
    @OnClick
    public void onViewClicked(View view) {
        TiltShiftView tiltShiftView;
        int mode;
        switch (view.getId()) {
            case R.id.btnLinear:
                this.btnLinear.setSelected(true);
                this.btnRadial.setSelected(false);
                this.btnLinear.setTextColor(getResources().getColor(R.color.tint_select_main));
                this.btnRadial.setTextColor(getResources().getColor(R.color.tint_main));
                tiltShiftView = this.view;
                mode = -1;
                break;
            case R.id.btnRadial:
                this.btnRadial.setSelected(true);
                this.btnLinear.setSelected(false);
                this.btnLinear.setTextColor(getResources().getColor(R.color.tint_main));
                this.btnRadial.setTextColor(getResources().getColor(R.color.tint_select_main));
                tiltShiftView = this.view;
                mode = -2;
                break;
            case R.id.buttonCancel:
                closeFragment();
                return;
            case R.id.buttonDone:
                // Without its host activity, saving is refused with a toast and nothing is
                // applied.
                if (!NetworkUtils.isActivityValid(getActivity())) {
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                ((EditActivity) getActivity()).applyBitmap(this.view.getBitmapResult());
                // Popping the back stack removes this screen only after the result has been handed
                // to the host.
                getActivity().getSupportFragmentManager().popBackStack();
                return;
            default:
                return;
        }
        tiltShiftView.setMode(mode);
    }
}
