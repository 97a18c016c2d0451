package com.live.face.sticker.base;

import androidx.recyclerview.widget.RecyclerView;

public class CreationsAdapter$ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Hands a null item view to the base constructor instead of a real one.
     */
    protected CreationsAdapter$ViewHolder() {
        super(null);
    }
}
