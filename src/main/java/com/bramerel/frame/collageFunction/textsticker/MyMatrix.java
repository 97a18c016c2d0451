package com.bramerel.frame.collageFunction.textsticker;

import android.graphics.Matrix;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A Matrix that can be serialized. Matrix keeps its values in native memory, so the nine values
 * are written and read by hand.
 */
public class MyMatrix extends Matrix implements Serializable {
    private static final long serialVersionUID = 1L;

    public MyMatrix() {
        super();
    }

    public MyMatrix(Matrix src) {
        super(src);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        float[] values = new float[9];
        getValues(values);
        for (float value : values) {
            out.writeFloat(value);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        float[] values = new float[9];
        for (int i = 0; i < 9; i++) {
            values[i] = in.readFloat();
        }
        setValues(values);
    }
}
