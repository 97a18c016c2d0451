package slider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.listeners.ClickDispatcher;
import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * One page of the home slider: a full-bleed picture. A tap goes to the listener's screen through
 * ClickDispatcher (the picker with request 102).
 */
public class SlideFragment extends Fragment {
    public int imageResId;
    public SlideListener listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A page the pager recreates keeps its picture but has no listener, so it ignores taps.
        if (savedInstanceState != null) {
            imageResId = savedInstanceState.getInt("imageResId", imageResId);
        }
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_slide, container, false);
        imageView.setImageResource(imageResId);
        if (listener != null) {
            imageView.setOnClickListener(new ClickDispatcher(this));
        }
        return imageView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("imageResId", imageResId);
    }

    /**
     * Marks the screen that receives a page's taps; ClickDispatcher casts it to HomeScreen.
     */
    public interface SlideListener {
    }
}
