/*
 * Opens the editor activity in Robolectric on a given picture and gives tests small helpers around
 * it. openEditor turns ButterKnife clicks back on, saves the bitmap as a PNG in the app's files
 * folder, and launches EditActivity with that path and the requested tool. It then runs 100 ms of
 * the paused main looper so that work posted during startup is done. solid makes input pictures,
 * idle advances the looper after taps, wordOn reads the label laid over a button by searching from
 * the button's parent, and isGrey sorts colours read back.
 */
package foundation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.face.sticker.check.utility.EditActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

/** Opens the editor on a picture the way the app does, with one tool requested. */
public final class EditorSupport {
    private EditorSupport() {
    }

    public static EditActivity openEditor(Bitmap picture, int request) throws IOException {
        enableDebouncedClicks();
        // Every call writes the same photo.png, so a second editor opened in one test replaces the
        // first picture on disk.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored and the saved pixels match the
            // bitmap exactly.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        intent.putExtra("path", file.getAbsolutePath());
        intent.putExtra("fromFile", true);
        intent.putExtra("orientation", 1);
        intent.putExtra("request", request);
        // setup() takes the activity through create, start, resume and becoming visible before it
        // is returned.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        idle(100);
        return activity;
    }

    /**
     * ButterKnife's click bindings take no click until a message they post has run; a test that
     * ended before that would leave them off for the next one.
     */
    public static void enableDebouncedClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so the receiver passed is null.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The word laid over a button: the text of a shown TextView beside it whose centre is on it. */
    public static String wordOn(View button) {
        Rect box = new Rect();
        button.getGlobalVisibleRect(box);
        return wordIn((View) button.getParent(), box);
    }

    private static String wordIn(View view, Rect box) {
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false for a view with no visible area, so clipped or
        // off-screen labels are passed over as well as hidden ones.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(rect) && box.contains(rect.centerX(), rect.centerY())) {
            return ((TextView) view).getText().toString();
        }
        // The search is depth first in child order and the first match wins. Because it starts at
        // the button's parent, the button's siblings and the button itself are all candidates.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String word = wordIn(((ViewGroup) view).getChildAt(i), box);
            if (word != null) {
                return word;
            }
        }
        return null;
    }

    public static boolean isGrey(int color) {
        // Equal channels alone would also accept 0xFF000000 and 0xFFFFFFFF, so black and white are
        // ruled out. 0xFF808080 counts as grey, 0xFF808081 does not.
        return color != Color.BLACK && color != Color.WHITE
                && Color.red(color) == Color.green(color) && Color.green(color) == Color.blue(color);
    }
}
