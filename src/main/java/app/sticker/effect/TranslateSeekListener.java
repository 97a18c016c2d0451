/*
 * Passes the raw slider progress, without scaling, to the result view's setTranslateValues on
 * every change, whether the user or code made it.
 */
package app.sticker.effect;

import android.widget.SeekBar;

import com.live.face.sticker.listener.EffectFragment;

import common.ProgressListener;

public class TranslateSeekListener extends ProgressListener {

    public final EffectFragment fragment;

    public TranslateSeekListener(EffectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.resultView.setTranslateValues(progress);
    }
}
