package com.live.face.sticker.check.build.pesenter.gallery;

import app.sticker.ui2.BaseMvpFragment;

/**
 * Fragment with no members of its own; all behaviour comes from BaseMvpFragment.
 */
public class BeautyFragment extends BaseMvpFragment {
}
