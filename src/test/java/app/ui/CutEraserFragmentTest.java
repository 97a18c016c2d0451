package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * The cut eraser panel hosted on its own, with a listener that records what it is told.
 */
@RunWith(RobolectricTestRunner.class)
public class CutEraserFragmentTest {
    final List<String> calls = new ArrayList<>();

    CutEraserFragment open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CutEraserFragment fragment = new CutEraserFragment();
        Bundle args = new Bundle();
        args.putInt("size", 20);
        args.putInt("hardness", 40);
        fragment.setArguments(args);
        fragment.listener = new CutEraserFragment.CutEraserListener() {
            public void onEraserSelected() { calls.add("eraser"); }
            public void onRedrawSelected() { calls.add("redraw"); }
            public void onSizeChanged(int i) { calls.add("size " + i); }
            public void onHardnessChanged(int i) { calls.add("hardness " + i); }
            public void setCanvasEnabled(boolean b) { calls.add("canvas " + b); }
            public void onSizeTouchEnd() { calls.add("size end"); }
            public void onHardnessTouchEnd() { calls.add("hardness end"); }
        };
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void toolsAndSlidersReportToTheListener() {
        CutEraserFragment fragment = open();
        assertEquals("20", fragment.sizeCount.getText().toString());
        assertTrue(fragment.eraserButton.isSelected());

        fragment.redrawButton.performClick();
        assertTrue(calls.contains("redraw"));
        assertTrue(fragment.redrawButton.isSelected());

        ((SeekBar) fragment.rootView.findViewById(R.id.seekbar_size_cut)).setProgress(30);
        assertTrue(calls.contains("size 30"));
        assertEquals("30", fragment.sizeCount.getText().toString());

        calls.clear();
        fragment.zoomButton.performClick();
        assertTrue(fragment.eraserButton.isSelected());
        assertTrue(calls.contains("canvas true"));
        assertTrue(calls.contains("eraser"));
    }
}
