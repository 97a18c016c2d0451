package sticker.edit;

import com.live.face.sticker.check.pack.TextFragment;

/**
 * Single shared instance whose callback ignores the index and does nothing.
 */
public final class EmptyIndexListener implements g1.e_2 {
    public static final EmptyIndexListener instance = new EmptyIndexListener();
    
    @Override public final void a(int i) {
        int defaultMode = TextFragment.DEFAULT_MODE;
    }
}
