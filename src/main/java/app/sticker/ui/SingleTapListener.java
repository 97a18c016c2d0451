/*
 * Holds what TextStickerManager passes when it builds a new text sticker: the manager itself, the
 * host activity, the sticker container and the id of the fragment container, all fixed at
 * construction.
 */
package app.sticker.ui;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.decorate.OnSingleTapListener;

public class SingleTapListener implements OnSingleTapListener {
    public final int containerId;
    public final FragmentActivity activity;
    public final ViewGroup container;
    public final TextStickerManager manager;

    public SingleTapListener(TextStickerManager manager, FragmentActivity activity, ViewGroup container, int containerId) {
        this.manager = manager;
        this.activity = activity;
        this.container = container;
        this.containerId = containerId;
    }
}
