/*
 * Binds PerspectiveFragment's views Butter Knife style. The constructor finds each required view
 * in the inflated source, casts it to the field's type and stores it on the fragment. It also
 * gives the four buttons a DebouncingOnClickListener that forwards to onViewClicked. The binder
 * keeps its own references to those four clickable views so unbind can detach their listeners.
 * unbind nulls every bound field and the target, so a second call throws IllegalStateException.
 */
package com.live.face.sticker.check.build.utils;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.face.sticker.check.utility.HorizontalProgressWheelView;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class PerspectiveFragment_ViewBinding implements Unbinder {
    /**
     * Kept apart from the fragment's fields because unbind clears those fields before it removes
     * these listeners.
     */
    public View cancelButtonView;
    public View doneButtonView;
    public View horizontalButtonView;
    public PerspectiveFragment target;
    public View verticalButtonView;

    @UiThread
    public PerspectiveFragment_ViewBinding(PerspectiveFragment target, View source) {
        super();
        this.target = target;
        // findRequiredView throws if the id is absent from the layout, and castView throws if the
        // view is not the expected class. The description string names the field in that error.
        target.rootView = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'rootView'"), R.id.layout, "field 'rootView'", LinearLayout.class);
        target.buttonCancel = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        this.cancelButtonView = target.buttonCancel;
        // The debouncing listener swallows taps that arrive before its debounce resets, so a quick
        // double tap reaches onViewClicked once. The anonymous class captures target.
        target.buttonCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // buttonDone is a plain View field, so no cast is needed.
        target.buttonDone = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
        this.doneButtonView = target.buttonDone;
        target.buttonDone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The found view is held in a local so the same object is stored both as the binder's
        // horizontalButtonView and, after the cast, as the fragment's btnHorizontal.
        View horizontalView = Utils.findRequiredView(source, R.id.btnHorizontal, "field 'btnHorizontal' and method 'onViewClicked'");
        target.btnHorizontal = Utils.castView(horizontalView, R.id.btnHorizontal, "field 'btnHorizontal'", Button.class);
        this.horizontalButtonView = horizontalView;
        horizontalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View verticalView = Utils.findRequiredView(source, R.id.btnVertical, "field 'btnVertical' and method 'onViewClicked'");
        target.btnVertical = Utils.castView(verticalView, R.id.btnVertical, "field 'btnVertical'", Button.class);
        this.verticalButtonView = verticalView;
        verticalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.horizontalProgressWheelView = Utils.castView(Utils.findRequiredView(source, R.id.progress_degree, "field 'horizontalProgressWheelView'"), R.id.progress_degree, "field 'horizontalProgressWheelView'", HorizontalProgressWheelView.class);
        target.resetDegree = Utils.castView(Utils.findRequiredView(source, R.id.textDegree, "field 'resetDegree'"), R.id.textDegree, "field 'resetDegree'", Button.class);
        // Bound for the fragment's use but given no click listener, so unbind only nulls it.
        target.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PerspectiveFragment fragment = this.target;
        // A null target means unbind has already run.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragment.rootView = null;
        fragment.buttonCancel = null;
        fragment.buttonDone = null;
        fragment.btnHorizontal = null;
        fragment.btnVertical = null;
        fragment.horizontalProgressWheelView = null;
        fragment.resetDegree = null;
        fragment.fml_edit_sponsored = null;
        // Clearing the listeners drops the views' references to the anonymous listeners, which
        // hold the fragment.
        this.cancelButtonView.setOnClickListener(null);
        this.cancelButtonView = null;
        this.doneButtonView.setOnClickListener(null);
        this.doneButtonView = null;
        this.horizontalButtonView.setOnClickListener(null);
        this.horizontalButtonView = null;
        this.verticalButtonView.setOnClickListener(null);
        this.verticalButtonView = null;
    }
}
