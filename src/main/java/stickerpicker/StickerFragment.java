package stickerpicker;

import androidx.fragment.app.Fragment;

/**
 * Sticker picker that the frame screen looks up by tag and hides when it is shown. Nothing
 * creates it.
 */
public class StickerFragment extends Fragment {
}
