/*
 * Base activity that sets up a fullscreen, untitled window and runs its subclass hooks in a fixed
 * order during onCreate. Leaving through back asks for confirmation before discarding changes.
 */
package app.sticker.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;
import helpers.DialogUtils;
import frame.art.master.live.face.sticker.sweet.camera.R;

public abstract class MvpActivity<V extends BasePresenter, P extends PresenterContract<V>> extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects a feature
        // request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getLayoutId());
        // Views are looked up only after the layout is set, then the view component and presenter
        // are created, and initData runs last so it can rely on all of them.
        initView();
        createViewComponent();
        createPresenter();
        initData();
    }

    public abstract void initView();
    public abstract void initData();
    public abstract int getLayoutId();
    public abstract P createPresenter();
    public abstract V createViewComponent();

    public void finishWithAnimation() {
        finish();
        // Called after finish so that the fade replaces the default exit transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // The back key never finishes directly; only the dialog's confirm button does, with the
        // same fade as finishWithAnimation.
        DialogUtils.showConfirmDialog(this, null, getString(R.string.discard_unsave_change), getString(R.string.discard), true,
                true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });
    }
}
