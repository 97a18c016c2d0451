/*
 * A RecyclerView view holder whose only constructor is protected and passes null as the item view
 * to its superclass.
 */
package com.live.face.sticker.check.build.pesenter.gallery;

import androidx.recyclerview.widget.RecyclerView;

public class FunctionAdapter$ViewHolder extends RecyclerView.ViewHolder {
  protected FunctionAdapter$ViewHolder() {
    super(null);
  }
}
