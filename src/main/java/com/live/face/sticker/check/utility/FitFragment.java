/*
 * Shows and applies a square version of the editor's current picture. setupListeners builds the
 * padded square from EditActivity.currentBitmap and stores it in result. loadData puts result in
 * the image view, Done hands it to the activity and pops this fragment, and Cancel closes without
 * changing the picture.
 */
package com.live.face.sticker.check.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;
import app.sticker.ui2.BaseMvpFragment;
import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * Fit tool: places the whole picture, uncropped and centred, on a white square.
 */
public class FitFragment extends BaseMvpFragment {
    public ImageView imvFit;
    public ImageButton buttonCancel;
    public ImageButton buttonDone;
    public Bitmap result;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fit;
    }

    @Override
    public PresenterContract createPresenter() {
        // Both factory methods return null, so no presenter or view contract is attached to this
        // screen.
        return null;
    }

    @Override
    public BasePresenter createView() {
        return null;
    }

    @Override
    public void setupViews() {
        imvFit = rootView.findViewById(R.id.imvFit);
        buttonCancel = rootView.findViewById(R.id.buttonCancel);
        buttonDone = rootView.findViewById(R.id.buttonDone);
    }

    @Override
    public void setupListeners() {
        // Done applies this same bitmap, the one that loadData displays.
        result = fitToSquare(((EditActivity) getActivity()).currentBitmap);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditActivity) getActivity()).applyBitmap(result);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void loadData() {
        imvFit.setImageBitmap(result);
    }

    /**
     * A white square as large as the picture's longer side, with the picture unscaled in its
     * centre: 120 x 80 gives 120 x 120 with white bars of 20 px above and below.
     */
    private static Bitmap fitToSquare(Bitmap source) {
        int side = Math.max(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        canvas.drawColor(Color.WHITE);
        // The offsets are halved as floats, so an odd difference gives a half-pixel position: 121
        // x 80 draws the picture 20.5 px down. A square source is drawn at 0, 0 and just copied
        // onto white.
        canvas.drawBitmap(source, (side - source.getWidth()) / 2.0f, (side - source.getHeight()) / 2.0f, null);
        return square;
    }
}
