package callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.live.face.sticker.check.fragment.CalloutFragment;

/**
 * Copies the typed text into the callout's text and its preview.
 */
public class CalloutTextWatcher implements TextWatcher {
    public final CalloutFragment fragment;

    public CalloutTextWatcher(CalloutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty input keeps the last text, which Done sends.
        if (s.length() > 0) {
            fragment.defaultText = s.toString();
        }
        fragment.resizeTextView.setText(fragment.defaultText);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
