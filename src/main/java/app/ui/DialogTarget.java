/*
 * Runs the blur once, when the view is created, and keeps the result so that Done hands that same
 * bitmap to the editing activity. bitmap must be set before the view is inflated. callback is
 * optional, and both buttons go through dismiss, which does nothing else. motionBlur is a static
 * box filter along a line and can be used on its own.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.live.face.sticker.check.utility.EditActivity;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * Motion tool: shows the picture with a horizontal motion blur one tenth of its long side long.
 * Done applies it to the editor; Done and Cancel both end with the callback.
 */
public class DialogTarget extends Fragment {
    public Bitmap bitmap;
    public DialogTargetCallback callback;
    public Bitmap result;

    public interface DialogTargetCallback {
        void onDismiss();
    }

    public DialogTarget() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_motion, container, false);
        // Angle 0 samples along x only. Example: a 1000×600 picture gives length 100, which
        // motionBlur caps at 64 samples spread over ±50 px.
        result = motionBlur(bitmap, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 10f, 0f);
        ((ImageView) root.findViewById(R.id.imvMotion)).setImageBitmap(result);
        root.findViewById(R.id.btnMotionDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditActivity) getActivity()).applyBitmap(result);
                // dismiss does not remove the fragment itself; it only calls the callback when one
                // is set.
                dismiss();
            }
        });
        root.findViewById(R.id.btnMotionCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }

    private void dismiss() {
        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * Each pixel becomes the average of n samples (n = the length rounded, 1..64) taken along the
     * angle, centred on it, coordinates rounded and clamped to the picture.
     */
    public static Bitmap motionBlur(Bitmap src, float lengthPx, float angleDeg) {
        int n = Math.max(1, Math.min(64, Math.round(lengthPx)));
        // Works on a mutable copy, so src is left unchanged and setPixels can write the result
        // into it.
        Bitmap copy = src.copy(Bitmap.Config.ARGB_8888, true);
        // A non-positive length or a single sample returns the unblurred copy; this also keeps n -
        // 1 in the offset loop from being zero.
        if (lengthPx <= 0 || n == 1) {
            return copy;
        }
        int w = copy.getWidth();
        int h = copy.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        copy.getPixels(in, 0, w, 0, 0, w, h);
        double rad = Math.toRadians(angleDeg);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        float[] steps = new float[n];
        for (int k = 0; k < n; k++) {
            // Offsets spread evenly from -length/2 to +length/2; for length 4 (n = 4) they are -2,
            // -0.667, 0.667 and 2.
            steps[k] = ((float) k / (n - 1) - 0.5f) * lengthPx;
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = 0; k < n; k++) {
                    int sx = Math.round(x + steps[k] * cos);
                    int sy = Math.round(y + steps[k] * sin);
                    // Clamping repeats the edge pixels, so borders blur toward their own colour
                    // instead of reading outside the array.
                    sx = sx < 0 ? 0 : (sx >= w ? w - 1 : sx);
                    sy = sy < 0 ? 0 : (sy >= h ? h - 1 : sy);
                    int c = in[sy * w + sx];
                    // The unsigned shift keeps alpha in 0..255; each sum is at most 64 × 255, far
                    // inside an int.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                // Integer division truncates each average, and each stays in 0..255, so the
                // repacked value needs no masking.
                out[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        copy.setPixels(out, 0, w, 0, 0, w, h);
        return copy;
    }
}
