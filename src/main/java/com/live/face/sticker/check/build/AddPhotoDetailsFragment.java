package com.live.face.sticker.check.build;

import android.view.View;

import butterknife.OnClick;

import frame.art.master.live.face.sticker.sweet.camera.R;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;

import app.sticker.ui2.BaseMvpFragment;

/**
 * Fragment built on the fragment_add_photo_details layout. Its buttons are wired by
 * AddPhotoDetailsFragment_ViewBinding, which routes all of them here.
 */
public class AddPhotoDetailsFragment extends
        BaseMvpFragment {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_photo_details;
    }

    @Override
    public PresenterContract createPresenter() {
        return null;
    }

    @Override
    public BasePresenter createView() {
        return null;
    }

    @Override
    public void setupViews() {

    }


    @Override
    public void setupListeners() {

    }

    @Override
    public void loadData() {

    }

    @OnClick
    public void onViewClicked(View view) {
    }
}
