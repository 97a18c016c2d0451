package com.bramerel.editor.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.bramerel.frame.collageFunction.textsticker.MyMatrix;

/**
 * State of one image sticker: matrix is the bitmap-to-screen matrix it is drawn with (skew
 * included) at (left, top); originalMatrix is its placement relative to the photo under it, and
 * currentMatrix its display matrix when that placement was recorded.
 */
public class StickerData extends BaseData {

    public float left;
    public float top;
    // Stays null until the sticker is first placed relative to the photo.
    public MyMatrix currentMatrix;

    public StickerData() {
    }

    public StickerData(Parcel in) {
        super(in);
        left = in.readFloat();
        top = in.readFloat();
        if (in.readInt() != 0) {
            float[] values = new float[9];
            in.readFloatArray(values);
            currentMatrix = new MyMatrix();
            currentMatrix.setValues(values);
        }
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
            left = data.left;
            top = data.top;
            currentMatrix = data.currentMatrix == null ? null : new MyMatrix(data.currentMatrix);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(left);
        dest.writeFloat(top);
        dest.writeInt(currentMatrix == null ? 0 : 1);
        if (currentMatrix != null) {
            float[] values = new float[9];
            currentMatrix.getValues(values);
            dest.writeFloatArray(values);
        }
    }

    public static final Parcelable.Creator<StickerData> CREATOR = new Parcelable.Creator<StickerData>() {
        @Override
        public StickerData createFromParcel(Parcel in) {
            return new StickerData(in);
        }

        @Override
        public StickerData[] newArray(int size) {
            return new StickerData[size];
        }
    };
}
