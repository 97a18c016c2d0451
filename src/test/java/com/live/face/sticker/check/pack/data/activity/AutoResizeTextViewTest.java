/*
 * Checks with Robolectric that AutoResizeTextView shrinks a long text below the size it was given,
 * but not below 8sp, and calls its resize listener when it does. It also checks that a short text
 * returns to the full size once it fits. Both checks lay the view out in the same fixed 200 by 100
 * pixel box.
 */
package com.live.face.sticker.check.pack.data.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The callout's text shrinks to fit its bubble, never below 8sp, and grows back to the size set. */
@RunWith(RobolectricTestRunner.class)
public class AutoResizeTextViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Measures with EXACTLY specs, so the view takes this size whatever its text, then lays it out
     * so it has bounds; each assert reads sizes only after both steps.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void aLongTextShrinksAndTellsTheListenerAShortOneTakesTheLargestSize() {
        AutoResizeTextView view = new AutoResizeTextView(context);
        // A one-element array lets the lambda count calls, since a captured local must be
        // effectively final.
        final int[] calls = {0};
        view.setTextResizeListener(() -> calls[0]++);
        view.setTextSize(30);
        view.setText("A rather long callout text that needs several lines");
        layout(view, 200, 100);
        // getTextSize returns pixels, so the 30sp that was set is converted with the display
        // metrics before comparing.
        float max = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, context.getResources().getDisplayMetrics());
        assertTrue(view.getTextSize() < max);
        assertTrue(view.getTextSize() >= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, context.getResources().getDisplayMetrics()));
        assertTrue(calls[0] > 0);

        // A text that fits goes back to the largest size.
        view.setText("Hi");
        // The short text is laid out again in the same box so its size is worked out anew.
        layout(view, 200, 100);
        assertEquals(max, view.getTextSize(), 0.01f);
    }
}
