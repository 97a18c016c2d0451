package com.live.face.sticker.base;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class CreationsAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    /**
     * Hands the item view to the base constructor; the binding fills imageView from it.
     */
    protected CreationsAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
