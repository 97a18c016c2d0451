package com.bramerel.frame.collageFunction.textsticker;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Data of a text or image sticker: the matrix it is drawn with (screen pixels of its container)
 * and its matrix relative to the photo under it.
 */
public abstract class BaseData implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public MyMatrix matrix = new MyMatrix();
    public MyMatrix originalMatrix = new MyMatrix();

    public BaseData() {
    }

    /**
     * Reads the two matrices in the order writeToParcel wrote them.
     */
    public BaseData(Parcel in) {
        matrix.setValues(readValues(in));
        originalMatrix.setValues(readValues(in));
    }

    public MyMatrix getCurrentMatrix() {
        return matrix;
    }

    public Matrix getBaseMatrix() {
        return matrix;
    }

    public MyMatrix getOriginalMatrix() {
        return originalMatrix;
    }

    public Matrix getMatrix() {
        return originalMatrix;
    }

    public void copyFrom(BaseData other) {
        matrix.set(other.matrix);
        originalMatrix.set(other.originalMatrix);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        float[] values = new float[9];
        matrix.getValues(values);
        dest.writeFloatArray(values);
        originalMatrix.getValues(values);
        dest.writeFloatArray(values);
    }

    private static float[] readValues(Parcel in) {
        float[] values = new float[9];
        in.readFloatArray(values);
        return values;
    }
}
