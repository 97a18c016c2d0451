/*
 * Holds the eraser panel: size and hardness seek bars plus Eraser, Redraw and Zoom buttons.
 * Starting values come from the "size" and "hardness" arguments. The seek bars report through
 * SizeSeekListener and HardnessSeekListener, and the buttons through listener, while selectEraser
 * and resetTools keep one button styled as selected. listener must be set before the view is
 * created, because onCreateView calls selectEraser, which calls resetTools, which calls
 * listener.setCanvasEnabled.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.blend.TintHelper;

import app.listeners.ClickRouter;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class CutEraserFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    public TextView hardnessCount;
    public TextView sizeCount;
    public SeekBar sizeSeekBar;
    public int hardness;
    public SeekBar hardnessSeekBar;
    public int size;
    public CutEraserListener listener;
    public View rootView;
    public LinearLayout eraserButton;
    public LinearLayout redrawButton;
    public LinearLayout zoomButton;
    public ImageView eraserIcon;
    public ImageView redrawIcon;
    public ImageView zoomIcon;
    public TextView eraserLabel;
    public TextView redrawLabel;
    public TextView zoomLabel;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments both values stay 0, the int default.
            this.size = getArguments().getInt("size");
            this.hardness = getArguments().getInt("hardness");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cut_eraser_fragment, container, false);

        hardnessCount = rootView.findViewById(R.id.tvHardnessCount);
        sizeCount = rootView.findViewById(R.id.tvSizeCount);

        this.sizeSeekBar = rootView.findViewById(R.id.seekbar_size_cut);
        this.hardnessSeekBar = rootView.findViewById(R.id.seekbar_hardness_cut);

        // Progress is set before the seek bar listeners are attached below, so these initial
        // values do not reach listener.
        sizeSeekBar.setProgress(size);
        hardnessSeekBar.setProgress(hardness);
        sizeCount.setText(String.valueOf(size));
        hardnessCount.setText(String.valueOf(hardness));

        eraserButton = rootView.findViewById(R.id.btnEraser);
        redrawButton = rootView.findViewById(R.id.btnRedraw);
        zoomButton = rootView.findViewById(R.id.btnZoom);

        zoomIcon = rootView.findViewById(R.id.imvZoom);
        zoomLabel = rootView.findViewById(R.id.textZoom);
        redrawIcon = rootView.findViewById(R.id.imvRedraw);
        redrawLabel = rootView.findViewById(R.id.textRedraw);
        eraserIcon = rootView.findViewById(R.id.imvEraser);
        eraserLabel = rootView.findViewById(R.id.textEraser);
        selectEraser();

        // The zoom button's click is handled by ClickRouter, which gets this fragment.
        zoomButton.setOnClickListener(new ClickRouter(this));
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, then the buttons are restyled.
                listener.onEraserSelected();
                selectEraser();
            }
        });
        redrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRedrawSelected();
                // resetTools also re-enables the canvas through listener before Redraw is marked
                // selected.
                resetTools();
                redrawButton.setSelected(true);
                TintHelper.setTintSelected(getActivity(), redrawIcon);
                redrawLabel.setSelected(true);
            }
        });

        sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekListener(this));
        this.hardnessSeekBar.setOnSeekBarChangeListener(new HardnessSeekListener(this));
        return rootView;
    }

    public void selectEraser() {
        resetTools();
        eraserButton.setSelected(true);
        TintHelper.setTintSelected(getActivity(), eraserIcon);
        eraserLabel.setSelected(true);
    }

    /**
     * Deselects and untints all three buttons and re-enables the canvas; callers then mark a
     * single button as selected.
     */
    public void resetTools() {
        eraserButton.setSelected(false);
        redrawButton.setSelected(false);
        zoomButton.setSelected(false);
        TintHelper.setTintMain(getActivity(), eraserIcon);
        TintHelper.setTintMain(getActivity(), redrawIcon);
        TintHelper.setTintMain(getActivity(), zoomIcon);
        listener.setCanvasEnabled(true);
    }

    public interface CutEraserListener {
        void onEraserSelected();

        void onRedrawSelected();

        void onSizeChanged(int size);

        void onHardnessChanged(int hardness);

        void setCanvasEnabled(boolean enabled);

        void onSizeTouchEnd();

        void onHardnessTouchEnd();
    }

}
