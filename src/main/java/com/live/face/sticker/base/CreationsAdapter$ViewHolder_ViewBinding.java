/*
 * Binds and unbinds the image view of a creations view holder. The constructor looks up R.id.image
 * inside the item view, casts it to ImageView and stores it in the holder. unbind clears both the
 * holder field and its own target reference.
 */
package com.live.face.sticker.base;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.util.Objects;

public class CreationsAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CreationsAdapter$ViewHolder target;

    @UiThread
    public CreationsAdapter$ViewHolder_ViewBinding(CreationsAdapter$ViewHolder holder, View view) {
        // The lookup is optional, so a layout without R.id.image does not fail at this step.
        ImageView imageView = Utils.castView(Utils.findOptionalViewAsType(view, R.id.image, "field 'imageView'", View.class), R.id.image,
                "field 'imageView'", ImageView.class);
        // A null holder throws here, after the view lookup but before anything is assigned.
        Objects.requireNonNull(holder);
        this.target = holder;
        holder.imageView = imageView;
    }

    @Override
    @CallSuper
    public void unbind() {
        CreationsAdapter$ViewHolder target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imageView = null;
    }
}
