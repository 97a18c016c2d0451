package com.bramerel.editor.sticker;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.bramerel.frame.collageFunction.textsticker.MyMatrix;

/**
 * State of one image sticker: the matrix it is drawn with and its placement relative to the
 * photo under it.
 */
public class StickerData extends BaseData {

    // Bitmap to screen, skew included; drawn at (left, top).
    public Matrix matrix = new Matrix();
    public float left;
    public float top;
    // Placement relative to the photo, and the display matrix at the time it was recorded. Both
    // stay null until the sticker is first placed.
    public MyMatrix originalMatrix;
    public MyMatrix currentMatrix;

    public StickerData() {
    }

    @Override
    public MyMatrix getOriginalMatrix() {
        return originalMatrix;
    }

    @Override
    public MyMatrix getCurrentMatrix() {
        return currentMatrix;
    }

    @Override
    public void copyFrom(BaseData other) {
        super.copyFrom(other);
        if (other instanceof StickerData) {
            StickerData data = (StickerData) other;
            matrix = new Matrix(data.matrix);
            left = data.left;
            top = data.top;
            originalMatrix = data.originalMatrix == null ? null : new MyMatrix(data.originalMatrix);
            currentMatrix = data.currentMatrix == null ? null : new MyMatrix(data.currentMatrix);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeMatrix(dest, matrix);
        dest.writeFloat(left);
        dest.writeFloat(top);
        writeMatrix(dest, originalMatrix);
        writeMatrix(dest, currentMatrix);
    }

    // A flag, then the nine values of a matrix that is set.
    private static void writeMatrix(Parcel dest, Matrix m) {
        dest.writeInt(m == null ? 0 : 1);
        if (m != null) {
            float[] values = new float[9];
            m.getValues(values);
            dest.writeFloatArray(values);
        }
    }

    private static MyMatrix readMatrix(Parcel in) {
        if (in.readInt() == 0) {
            return null;
        }
        MyMatrix m = new MyMatrix();
        m.setValues(in.createFloatArray());
        return m;
    }

    public static final Parcelable.Creator<StickerData> CREATOR = new Parcelable.Creator<StickerData>() {
        @Override
        public StickerData createFromParcel(Parcel in) {
            StickerData data = new StickerData();
            data.matrix = readMatrix(in);
            data.left = in.readFloat();
            data.top = in.readFloat();
            data.originalMatrix = readMatrix(in);
            data.currentMatrix = readMatrix(in);
            return data;
        }

        @Override
        public StickerData[] newArray(int size) {
            return new StickerData[size];
        }
    };
}
