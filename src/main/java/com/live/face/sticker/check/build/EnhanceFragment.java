/*
 * Shows an auto-levelled copy of sourceBitmap and lets the user keep or drop it. setupViews binds
 * the two buttons and the preview. setupListeners then computes previewBitmap once, so
 * sourceBitmap must be set before it runs. Done hands previewBitmap to EditActivity only while the
 * activity is valid; otherwise it shows a toast. Cancel closes without applying.
 */
package com.live.face.sticker.check.build;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;
import app.sticker.ui2.BaseMvpFragment;

import com.live.face.sticker.check.utility.EditActivity;

import frame.art.master.live.face.sticker.sweet.camera.R;

import utils.NetworkUtils;

/**
 * Auto-enhance: stretches each colour channel of the photo to the full 0..255 range and shows
 * the result; Done applies it to the editor.
 */
public class EnhanceFragment extends BaseMvpFragment {
    public Bitmap sourceBitmap;
    public Bitmap previewBitmap;
    public ImageButton buttonCancel;
    public ImageButton buttonDone;
    public ImageView imvEnhancePreview;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_enhance;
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
        buttonCancel = rootView.findViewById(R.id.buttonCancel);
        buttonDone = rootView.findViewById(R.id.buttonDone);
        imvEnhancePreview = rootView.findViewById(R.id.imvEnhancePreview);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setupListeners() {
        previewBitmap = autoLevels(sourceBitmap);
        imvEnhancePreview.setImageBitmap(previewBitmap);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isActivityValid(getActivity())) {
                    ((EditActivity) getActivity()).applyBitmap(previewBitmap);
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Each channel's lowest..highest value stretched to 0..255; a flat channel is kept. */
    public static Bitmap autoLevels(Bitmap source) {
        // Builds a new ARGB_8888 bitmap and leaves source unchanged.
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] low = {255, 255, 255};
        int[] high = {0, 0, 0};
        // First pass: the lowest and highest value of each colour channel over all pixels.
        for (int c : pixels) {
            for (int k = 0; k < 3; k++) {
                // k = 0, 1, 2 picks red, green and blue by shifting 16, 8 or 0 bits.
                int v = (c >> (16 - 8 * k)) & 255;
                low[k] = Math.min(low[k], v);
                high[k] = Math.max(high[k], v);
            }
        }
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Alpha is copied unchanged; only the colour channels are stretched.
            int out = c & 0xFF000000;
            for (int k = 0; k < 3; k++) {
                int v = (c >> (16 - 8 * k)) & 255;
                // Skipping a flat channel, where high equals low, avoids dividing by zero.
                if (high[k] > low[k]) {
                    // Integer math rounds down: with red between 50 and 200, a value of 125
                    // becomes 75 * 255 / 150 = 127.
                    v = (v - low[k]) * 255 / (high[k] - low[k]);
                }
                out |= v << (16 - 8 * k);
            }
            pixels[i] = out;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
