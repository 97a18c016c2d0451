/*
 * Base fragment that wires a layout, ButterKnife bindings and a presenter/view pair. onViewCreated
 * runs the subclass hooks in a fixed order: views are set up first, then the presenter and view
 * objects are created, listeners are attached, the view is attached to the presenter, and data is
 * loaded last. onDestroy releases the bindings and detaches the presenter. closeFragment removes
 * the fragment and, inside an EditActivity, clears the tool selection.
 */
package app.sticker.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;
import app.blend.DialogClickListener2;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.live.face.sticker.check.utility.EditActivity;

import frame.art.master.live.face.sticker.sweet.camera.R;

import helpers.DialogUtils;

public abstract class BaseMvpFragment<V extends BasePresenter, P extends PresenterContract<V>> extends Fragment implements BasePresenter {

    public P presenter;
    public V view;
    /**
     * Holds the bundle from the latest onViewCreated so the subclass hooks can read it.
     */
    public Bundle savedState;
    public View rootView;
    public FragmentActivity activity;
    public Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.savedState = savedInstanceState;
        // Binding targets rootView, so a subclass that replaces onCreateView must still assign
        // rootView.
        this.unbinder = ButterKnife.bind(this, rootView);

        setupViews();
        // createPresenter may return null; then no view is attached, but loadData still runs, so
        // loadData cannot assume a presenter.
        this.presenter = createPresenter();
        this.view = createView();
        setupListeners();
        if (this.presenter != null) {
            this.presenter.attachView(this.view);
        }
        loadData();
    }

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract V createView();

    public abstract void setupViews();

    public abstract void loadData();

    public abstract void setupListeners();

    @Override
    public void onDestroy() {
        // Assumes onViewCreated ran, since unbinder is only assigned there.
        this.unbinder.unbind();
        if (this.presenter != null) {
            this.presenter.detachView();
        }
        super.onDestroy();
    }

    public void closeFragment() {
        if (activity != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
            // Setting selectedPosition to -1 deselects every item in the activity's tool adapter
            // before it redraws.
            if (activity instanceof EditActivity) {
                ((EditActivity) activity).adapter.selectedPosition = -1;
                ((EditActivity) activity).adapter.notifyDataSetChanged();
                ((EditActivity) activity).finishIfSingleToolLaunch();
            }
        } else {
            // With no activity nothing is removed; the field is only refreshed so a later call can
            // succeed.
            activity = getActivity();
        }
    }

    /**
     * Shows a confirm dialog with the discard message and button; the click goes to a
     * DialogClickListener2 built on this fragment.
     */
    public void showDiscardDialog() {
        DialogUtils.showConfirmDialog(activity, null, getString(R.string.discard_unsave_change),
                getString(R.string.discard), true, true, new DialogClickListener2(this));
    }
}
