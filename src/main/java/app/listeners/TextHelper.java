/*
 * Shows an int followed by a suffix as a TextView's text.
 */
package app.listeners;

import android.widget.TextView;

public final class TextHelper {
    public static void setFormattedText(int value, String postfix, TextView view) {
        view.setText(value + postfix);
    }
}
