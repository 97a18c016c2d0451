/*
 * Builds the brush canvas from sourceBitmap and the mode argument, then wraps it in an
 * AnimationController that the child tool panel drives. It also wires the undo, redo, done and
 * cancel buttons. sourceBitmap and focusBitmap must be set before the view is created, because
 * onCreateView reads them. listener must be set before Done or Cancel is tapped, because both
 * buttons call it directly.
 */
package common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.animation.AnimatedImageView;
import app.animation.AnimationCallback;
import app.animation.AnimationController;
import app.listeners.ClickDispatcher;
import app.listeners.ClickRouter;
import app.ui.CutEraserFragment;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * Brush editor of the colour splash (argument "mode" = "colorSplash": a grey picture whose colour
 * the eraser brings back) and of the blur eraser ("effect": focusBitmap over the sharp photo).
 * The result goes to listener.
 */
public class AnimationHolderFragment extends Fragment {
    public Bitmap sourceBitmap;
    public Bitmap focusBitmap;
    public Listener listener;
    public AnimationCallback callback;
    public AnimatedImageView canvasView;

    /** Receives the finished picture, or the cancel (changed = strokes were made). */
    public interface Listener {
        void onApplied(Bitmap result);

        void onCancelled(boolean changed);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_color_splash, container, false);
        // With no arguments the mode is null, so the canvas is built without colour-splash mode
        // and focusBitmap is not applied.
        String mode = getArguments() != null ? getArguments().getString("mode") : null;
        canvasView = new AnimatedImageView(getActivity(), sourceBitmap, "colorSplash".equals(mode));
        // The foreground is set only in effect mode and only when focusBitmap is non-null;
        // otherwise this method sets no foreground.
        if ("effect".equals(mode) && focusBitmap != null) {
            canvasView.foregroundBitmap = focusBitmap;
        }
        ((FrameLayout) rootView.findViewById(R.id.flSplashCanvas)).addView(canvasView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // onViewCreated casts callback back to AnimationController to give it to the tool panel,
        // so callback must stay an AnimationController.
        callback = new AnimationController(canvasView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tool panel: eraser, redraw and zoom with size and hardness sliders.
        CutEraserFragment tools = new CutEraserFragment();
        Bundle args = new Bundle();
        // The panel starts at 40 and 10, the same values applied to the canvas just below, so the
        // sliders and the brush agree before the first change.
        args.putInt("size", 40);
        args.putInt("hardness", 10);
        tools.setArguments(args);
        tools.listener = (AnimationController) callback;
        // The tool panel is added through the child fragment manager, so its lifecycle follows
        // this fragment's.
        getChildFragmentManager().beginTransaction().add(R.id.flSplashTools, tools).commit();
        canvasView.setStrokeWidth(40);
        canvasView.setBlurRadius(10);

        view.findViewById(R.id.btnUndo).setOnClickListener(new ClickDispatcher(this));
        view.findViewById(R.id.btnRedo).setOnClickListener(new ClickRouter(this));
        view.findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is read at the moment Done is tapped, so it includes every stroke
                // made up to then.
                listener.onApplied(canvasView.getResultBitmap());
            }
        });
        view.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel counts the work as changed only when the canvas mask history index is
                // above 0; at 0 it reports no change.
                listener.onCancelled(canvasView.maskHistoryIndex > 0);
            }
        });
    }
}
