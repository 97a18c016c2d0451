package com.bramerel.editor.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** A text sticker's data survives the trips the text screen sends it on. */
@RunWith(RobolectricTestRunner.class)
public class TextDataTest {

    private static TextData sample() {
        TextData data = new TextData(40f);
        data.text = "Hi\nthere";
        data.setTextColor(Color.RED);
        data.outlineColor = Color.BLACK;
        data.outlineWidth = 3f;
        data.paint.setTextAlign(Paint.Align.RIGHT);
        data.matrix.setTranslate(12f, 34f);
        data.originalMatrix.set(data.matrix);
        return data;
    }

    private static void assertSame(TextData expected, TextData actual) {
        assertEquals(expected.id, actual.id);
        assertEquals(expected.text, actual.text);
        assertEquals(Color.RED, actual.textColor);
        assertEquals(Color.RED, actual.paint.getColor());
        assertEquals(40f, actual.paint.getTextSize(), 0.01f);
        assertEquals(Paint.Align.RIGHT, actual.paint.getTextAlign());
        assertEquals(3f, actual.outlineWidth, 0.01f);
        float[] values = new float[9];
        actual.matrix.getValues(values);
        assertEquals(12f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(34f, values[Matrix.MTRANS_Y], 0.01f);
    }

    @Test
    public void serializationKeepsTheMatrixAndThePaint() throws Exception {
        TextData data = sample();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(data);
        }
        TextData copy;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            copy = (TextData) in.readObject();
        }
        assertSame(data, copy);
    }

    @Test
    public void parcellingKeepsTheMatrixAndThePaint() {
        TextData data = sample();
        Bundle bundle = new Bundle();
        bundle.putParcelableArray("base_data_array", new TextData[]{data});
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = parcel.readBundle(TextData.class.getClassLoader());
        assertSame(data, (TextData) read.getParcelableArray("base_data_array")[0]);
    }

    @Test
    public void copyFromIsIndependentOfTheSource() {
        TextData data = sample();
        TextData copy = new TextData();
        copy.copyFrom(data);
        copy.matrix.postTranslate(40f, 0f);
        copy.paint.setTextAlign(Paint.Align.LEFT);
        float[] values = new float[9];
        data.matrix.getValues(values);
        assertEquals(12f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(Paint.Align.RIGHT, data.paint.getTextAlign());
        assertTrue(copy.id.equals(data.id));
    }
}
