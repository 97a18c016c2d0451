/*
 * Screen whose layout carries a cancel button and a next button; the generated binding forwards
 * clicks on both to onViewClicked, which closes the fragment only for the cancel id.
 */
package com.live.face.sticker.check.build.inter.ads;

import android.view.View;

import app.sticker.ui2.BaseMvpFragment;

import butterknife.OnClick;

import frame.art.master.live.face.sticker.sweet.camera.R;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;

public class BorderBitmapFragment extends BaseMvpFragment {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_border_bitmap;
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
    public void loadData() {
    }

    @Override
    public void setupListeners() {

    }

    /**
     * A click on the next button reaches here as well but matches no check, so nothing happens.
     */
    @OnClick({R.id.btnCancelCrop1, R.id.btnNext})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btnCancelCrop1) closeFragment();
    }
}
