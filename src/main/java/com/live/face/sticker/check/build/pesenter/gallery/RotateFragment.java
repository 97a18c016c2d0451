/*
 * Rotates a bitmap by 90 degrees either way or mirrors it, shows each result in imageRoot, and on
 * Done hands the result to EditActivity.applyBitmap. setupListeners creates the shared matrix and
 * shows the bitmap. Each transform button resets matrix to a single rotate or scale, and
 * rotateImage replaces bitmap with a transformed copy, so successive clicks build on each other.
 * The host must assign bitmap before any transform button is pressed, because each transform reads
 * its width and height. Cancel calls closeFragment and keeps no changes.
 */
package com.live.face.sticker.check.build.pesenter.gallery;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.live.face.sticker.check.utility.EditActivity;

import utils.NetworkUtils;

import frame.art.master.live.face.sticker.sweet.camera.R;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;

import app.sticker.ui2.BaseMvpFragment;

public class RotateFragment extends BaseMvpFragment {
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.layout)
    public LinearLayout rootView;
    @BindView(R.id.btnLeft)
    public Button btnLeft;
    @BindView(R.id.btnRight)
    public Button btnRight;
    @BindView(R.id.btnHorizontal)
    public Button btnHorizontal;
    @BindView(R.id.btnVertical)
    public Button btnVertical;
    @BindView(R.id.imageRoot)
    public ImageView imageRoot;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;

    /**
     * The current image. Each transform replaces it with a new Bitmap, so Done passes on the
     * combined result of every click so far.
     */
    public Bitmap bitmap;
    /**
     * Created in setupListeners. A transform click before that hook would find it null.
     */
    public Matrix matrix;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rotate;
    }

    @Override
    public BasePresenter createView() {
        return null;
    }

    @Override
    public PresenterContract createPresenter() {
        return null;
    }

    @Override
    public void setupViews() {

    }

    @OnClick({R.id.buttonCancel, R.id.buttonDone, R.id.btnLeft, R.id.btnRight, R.id.btnHorizontal, R.id.btnVertical})
    public void onViewClicked(View view) {
        // All six bound buttons arrive here through the binder's shared click listener, and the
        // view id selects the action.
        switch (view.getId()) {
            case R.id.buttonCancel:
                closeFragment();
                break;
            case R.id.buttonDone:
                // Saving depends on NetworkUtils.isActivityValid; otherwise the edit stays open and
                // an error toast is shown.
                if (NetworkUtils.isActivityValid(getActivity())) {
                    ((EditActivity) getActivity()).applyBitmap(bitmap);
                    // The cast above requires the host activity to be an EditActivity. The
                    // fragment leaves the back stack only after the bitmap has been handed over.
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error_save_image), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnLeft:
                matrix.reset();
                // The pivot is the bitmap centre. For an 800x600 bitmap it is (400, 300), and -90
                // turns the image counter-clockwise on screen. createBitmap then sizes the output
                // to the rotated bounds, 600x800.
                matrix.postRotate((float) -90, ((float) bitmap.getWidth()) / 2.0f, ((float) bitmap.getHeight()) / 2.0f);
                rotateImage();
                // return and break act the same here, because nothing follows the switch.
                return;
            case R.id.btnRight:
                matrix.reset();
                // +90 turns the image clockwise on screen. Two clicks give 180 degrees, because
                // each click works on the bitmap produced by the previous one.
                matrix.postRotate((float) 90, ((float) bitmap.getWidth()) / 2.0f, ((float) bitmap.getHeight()) / 2.0f);
                rotateImage();
                return;
            case R.id.btnHorizontal:
                matrix.reset();
                // An x scale of -1 about the centre mirrors left to right. The width and height
                // stay the same, so an 800x600 bitmap stays 800x600.
                matrix.postScale(-1.0f, 1.0f, ((float) bitmap.getWidth()) / 2.0f, ((float) bitmap.getHeight()) / 2.0f);
                rotateImage();
                return;
            case R.id.btnVertical:
                matrix.reset();
                // A y scale of -1 flips top to bottom. Applying it twice brings back the original
                // orientation.
                matrix.postScale(1.0f, -1.0f, ((float) bitmap.getWidth()) / 2.0f, ((float) bitmap.getHeight()) / 2.0f);
                rotateImage();
                return;
            default:
                return;
        }
    }

    @Override
    public void setupListeners() {
        matrix = new Matrix();

        // The null check skips only the preview when the view is not bound. matrix is already
        // created on the line above either way.
        if (imageRoot != null) {
            imageRoot.setImageBitmap(bitmap);
        }
    }

    @Override
    public void loadData() {

    }

    public final void rotateImage() {
        // The filter flag true smooths the resampled pixels. The previous Bitmap is not recycled
        // here; only its reference is replaced.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        imageRoot.setImageBitmap(bitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("path");
        }
        getActivity();
    }
}
