/*
 * Builds an overlay editing screen: it lists the files under the assets folder overlay as a
 * horizontal strip, draws overlayBitmap through an OverlayView fitted to the free screen area, and
 * lets a SeekBar set the overlay's alpha. All of this setup happens in setupListeners. Item
 * selection goes through an AssetOverlayLoader that is given this fragment, and the back and done
 * buttons dispatch to listener objects that also receive it. The first item is selected and loaded
 * at the end of setup.
 */
package com.live.face.sticker.listener;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.ui2.BaseMvpFragment;

import butterknife.BindView;

import sticker.edit.ViewHolderCallback;

import com.live.face.sticker.check.utility.EditActivity;

import app.sticker.effect.AssetOverlayLoader;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.io.IOException;
import java.util.ArrayList;

import app.listeners.ActionClickListener2;
import app.listeners.DispatchClickListener;
import app.listeners.StickerAdapter;

import model.LayerItem;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;

import matrix.BitmapMatrixUtils;

import widget.OverlayView;

public class OverlayFragment extends BaseMvpFragment {
    /**
     * Position of the item that is highlighted and loaded when setup finishes.
     */
    public static final int initialIndex = 0;
    public ArrayList<LayerItem> overlayItems = new ArrayList<>();
    @BindView(R.id.buttonCancel)
    public ImageButton btnBack;
    @BindView(R.id.buttonSave)
    public ImageButton btnDone;
    public Bitmap overlayBitmap;
    /**
     * Alpha on a 0 to 255 scale; setupListeners resets it to 127.5 before it is first used.
     */
    public float opacity = 125.5F;
    @BindView(R.id.reOverlay)
    public RecyclerView reOverlay;
    public StickerAdapter overlayAdapter;
    public int screenWidth;
    public Matrix imageMatrix;
    @BindView(R.id.layout)
    public FrameLayout layout;
    public OverlayView overlayView;
    @BindView(R.id.sbOpacity)
    public SeekBar sbOpacity;
    public Bitmap previewBitmap;
    public ViewHolderCallback selectionListener;

    @Override
    public int getLayoutId() {
        return R.layout.overlay_fragment;
    }

    @Override
    public void setupViews() {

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
    public void loadData() {

    }

    @Override
    public void setupListeners() {
        // Starts empty so a failed asset listing leaves zero items instead of a null array.
        String[] fileNames = new String[0];

        try {
            fileNames = getActivity().getAssets().list("overlay");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < fileNames.length; i++) {
            // The path stays relative to the assets root, for example overlay/a.png for a file
            // named a.png.
            LayerItem item = new LayerItem(-1, "overlay/" + fileNames[i]);
            item.type = (3);

            overlayItems.add(item);
        }

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Space left for the image is the screen height minus 126 dp minus the ad height; at
        // density 3 that is 378 px, so a 2400 px screen with a 150 px ad leaves 1872 px.
        imageMatrix = BitmapMatrixUtils.getFitMatrix(overlayBitmap, screenWidth, (int) (screenHeight -
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45 + 81, getResources().getDisplayMetrics()) - EditActivity.adHeight));
        overlayView = new OverlayView(getContext(), imageMatrix, overlayBitmap);
        layout.addView(overlayView);
        // The same loader serves both adapter clicks and the first load at the end of this method.
        selectionListener = new AssetOverlayLoader(this);
        overlayAdapter =
                new StickerAdapter(overlayItems, getActivity(), false, R.layout.item_frame_02);
        overlayAdapter.listener = selectionListener;
        reOverlay.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        reOverlay.setAdapter(overlayAdapter);
        overlayView.setOverlayBitmap(overlayBitmap);
        // Highlights item 0 so the strip matches the item loaded at the end of this method.
        overlayAdapter.setSelectedPosition(0);
        opacity = 255 / 2f;
        overlayView.setAlphaBitmap(opacity);
        overlayView.invalidate();

        sbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                // Maps progress to alpha at 2.55 per step: 50 gives 127.5 and 100 gives 255.
                opacity = progress * (255f / 100);
                overlayView.setAlphaBitmap(opacity);
                overlayView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        btnBack.setOnClickListener(new DispatchClickListener(this));
        btnDone.setOnClickListener(new ActionClickListener2(this));
        // Loads the first overlay through the callback the adapter uses; with no overlay assets
        // the list is empty and get throws IndexOutOfBoundsException.
        selectionListener.onViewBound(overlayItems.get(initialIndex), 0);
    }

}
