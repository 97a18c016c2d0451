/*
 * Holds a text sticker's content and style on top of the matrices kept by BaseData, and carries it
 * through both Parcel and Java serialization. The TextPaint cannot be written as is, so both paths
 * store only its text size, colour, alignment ordinal and letter spacing after the other fields,
 * then rebuild a fresh paint from them through readPaint. textColor and the paint colour are
 * written separately, so each comes back exactly as stored; fontPath is kept but not applied to
 * the paint here.
 */
package com.bramerel.editor.sticker;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;

import com.bramerel.frame.collageFunction.textsticker.BaseData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.UUID;

/**
 * Everything a text sticker draws: the text, its paint and colours, outline, shadow, spacing and
 * position. -1 as outlineColor and 0 as shadowColor mean none.
 */
public class TextData extends BaseData implements Serializable {
    /**
     * A fixed value, so a stream reads back as long as the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The no-arg constructor gives each new sticker a random UUID; copyFrom copies it, so a copy
     * shares the id.
     */
    public String id;
    public String text = "";
    /**
     * Every constructor and readObject builds a new paint, so it is not null after an object is
     * created or read.
     */
    public transient TextPaint paint;
    /**
     * Asset path "font_text/<file>"; null keeps the default typeface.
     */
    public String fontPath;
    public int textColor = Color.WHITE;
    public int textAlpha = 255;
    public float outlineWidth = 0;
    public int outlineColor = -1;
    public float shadowBlur = 0;
    public int shadowSize = 0;
    public int shadowColor = 0;
    /**
     * Extra pixels between lines.
     */
    public float lineSpacing = 0;
    /**
     * Baseline origin of the last line, in sticker coordinates.
     */
    public float xPos;
    public float yPos;
    public boolean centered = false;
    /**
     * True draws the text without its own matrix on export.
     */
    public boolean skipMatrix = false;
    public int backgroundColor = 0;

    public TextData() {
        // The new paint is anti-aliased, left-aligned and white, at TextPaint's default size.
        id = UUID.randomUUID().toString();
        paint = newPaint();
    }

    public TextData(float textSizePx) {
        this();
        paint.setTextSize(textSizePx);
    }

    public TextData(Parcel in) {
        // The superclass reads its two matrices first, because writeToParcel writes them first.
        super(in);
        paint = newPaint();
        id = in.readString();
        text = in.readString();
        fontPath = in.readString();
        textColor = in.readInt();
        textAlpha = in.readInt();
        outlineWidth = in.readFloat();
        outlineColor = in.readInt();
        shadowBlur = in.readFloat();
        shadowSize = in.readInt();
        shadowColor = in.readInt();
        lineSpacing = in.readFloat();
        xPos = in.readFloat();
        yPos = in.readFloat();
        centered = in.readInt() != 0;
        skipMatrix = in.readInt() != 0;
        backgroundColor = in.readInt();
        // Java evaluates arguments left to right, so the four reads happen in the order
        // writeToParcel wrote them: size, colour, align ordinal, letter spacing.
        readPaint(in.readFloat(), in.readInt(), in.readInt(), in.readFloat());
    }

    private static TextPaint newPaint() {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.WHITE);
        return textPaint;
    }

    public void setTextColor(int color) {
        textColor = color;
        // Setting textColor directly would leave the paint's colour unchanged; this setter updates
        // both.
        paint.setColor(color);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * This is an overload, not an override: a call through a BaseData-typed argument picks
     * BaseData.copyFrom and copies only the matrices.
     */
    public void copyFrom(TextData other) {
        super.copyFrom(other);
        id = other.id;
        text = other.text;
        // Copies the other paint's settings into a new TextPaint, so later edits to one sticker's
        // paint leave the other's alone.
        paint = new TextPaint(other.paint);
        fontPath = other.fontPath;
        textColor = other.textColor;
        textAlpha = other.textAlpha;
        outlineWidth = other.outlineWidth;
        outlineColor = other.outlineColor;
        shadowBlur = other.shadowBlur;
        shadowSize = other.shadowSize;
        shadowColor = other.shadowColor;
        lineSpacing = other.lineSpacing;
        xPos = other.xPos;
        yPos = other.yPos;
        centered = other.centered;
        skipMatrix = other.skipMatrix;
        backgroundColor = other.backgroundColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(text);
        dest.writeString(fontPath);
        dest.writeInt(textColor);
        dest.writeInt(textAlpha);
        dest.writeFloat(outlineWidth);
        dest.writeInt(outlineColor);
        dest.writeFloat(shadowBlur);
        dest.writeInt(shadowSize);
        dest.writeInt(shadowColor);
        dest.writeFloat(lineSpacing);
        dest.writeFloat(xPos);
        dest.writeFloat(yPos);
        dest.writeInt(centered ? 1 : 0);
        dest.writeInt(skipMatrix ? 1 : 0);
        dest.writeInt(backgroundColor);
        dest.writeFloat(paint.getTextSize());
        dest.writeInt(paint.getColor());
        // Alignment is stored as its enum ordinal, and readPaint maps it back through
        // Paint.Align.values(); for example, LEFT is 0.
        dest.writeInt(paint.getTextAlign().ordinal());
        dest.writeFloat(paint.getLetterSpacing());
    }

    // The paint is not serializable: its size, colour, alignment and letter spacing are kept; the
    // typeface is read again from fontPath by whoever has a Context.
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Writes this class's non-transient fields; the four paint values follow in the order
        // readObject reads them back.
        out.defaultWriteObject();
        out.writeFloat(paint.getTextSize());
        out.writeInt(paint.getColor());
        out.writeInt(paint.getTextAlign().ordinal());
        out.writeFloat(paint.getLetterSpacing());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // After defaultReadObject the transient paint is still null, so it has to be built before
        // readPaint sets it up.
        paint = newPaint();
        readPaint(in.readFloat(), in.readInt(), in.readInt(), in.readFloat());
    }

    private void readPaint(float size, int color, int align, float letterSpacing) {
        paint.setTextSize(size);
        paint.setColor(color);
        // An ordinal outside the enum range throws ArrayIndexOutOfBoundsException here.
        paint.setTextAlign(Paint.Align.values()[align]);
        paint.setLetterSpacing(letterSpacing);
    }

    public static final Parcelable.Creator<TextData> CREATOR = new Parcelable.Creator<TextData>() {
        @Override
        public TextData createFromParcel(Parcel in) {
            return new TextData(in);
        }

        @Override
        public TextData[] newArray(int size) {
            return new TextData[size];
        }
    };
}
