package app.sticker.ui;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.decorate.OnSingleTapListener;

public class SingleTapListener implements OnSingleTapListener {
    public final int index;
    public final FragmentActivity activity;
    public final ViewGroup group;
    public final TextStickerManager manager;

    public SingleTapListener(TextStickerManager manager, FragmentActivity activity, ViewGroup group, int index) {
        this.manager = manager;
        this.activity = activity;
        this.group = group;
        this.index = index;
    }
}
