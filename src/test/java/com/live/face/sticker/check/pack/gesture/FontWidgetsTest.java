package com.live.face.sticker.check.pack.gesture;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.live.face.sticker.check.build.utils.beaut.StrokedEditText;
import com.live.face.sticker.check.build.utils.ui.ButtonWithFont2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The buttons and fields that load their font from assets fonts/. */
@RunWith(RobolectricTestRunner.class)
public class FontWidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachWidgetLoadsItsFont() {
        assertNotNull(new ButtonWithFont(context, Robolectric.buildAttributeSet().build()).getTypeface());
        assertNotNull(new TextViewWorkSanFont(context, Robolectric.buildAttributeSet().build()).getTypeface());
        assertNotNull(new ButtonWithFont2(context, Robolectric.buildAttributeSet().build()).getTypeface());
        assertNotNull(new StrokedEditText(context, Robolectric.buildAttributeSet().build()).getTypeface());
    }

    @Test
    public void aSelectedButtonTakesTheSelectedTint() {
        ButtonWithFont2 button = new ButtonWithFont2(context, Robolectric.buildAttributeSet().build());
        Drawable icon = new ColorDrawable(0xFF808080);
        icon.setBounds(0, 0, 10, 10);
        button.setCompoundDrawables(icon, null, null, null);
        button.setSelected(false);
        Object normal = icon.getColorFilter();
        button.setSelected(true);
        assertNotEquals(normal, icon.getColorFilter());
    }

    @Test
    public void theStrokedFieldReportsItsTextColour() {
        StrokedEditText field = new StrokedEditText(context, Robolectric.buildAttributeSet().build());
        field.setTextColor(0xFF112233);
        org.junit.Assert.assertEquals(0xFF112233, field.getColorText());
    }
}
