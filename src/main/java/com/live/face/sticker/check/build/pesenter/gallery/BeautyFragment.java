/*
 * A fragment that inflates R.layout.fragment_enhance and leaves every other BaseMvpFragment hook
 * empty. Both factory methods return null, and the setup, load and listener hooks do nothing.
 */
package com.live.face.sticker.check.build.pesenter.gallery;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;
import app.sticker.ui2.BaseMvpFragment;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class BeautyFragment extends BaseMvpFragment {

    // Nothing opens this fragment; these only complete BaseMvpFragment's hooks.
    @Override
    public int getLayoutId() {
        return R.layout.fragment_enhance;
    }

    @Override
    public PresenterContract createPresenter() {
        // No presenter is created here, and createView below also returns null, so this fragment
        // has nothing to pair.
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
}
