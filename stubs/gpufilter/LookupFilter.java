package gpufilter;

import android.graphics.Bitmap;

/** Stand-in for GPUImage's GPUImageLookupFilter (two-input filter with a lookup-table picture) (no GPU here: it only keeps its settings). */
public class LookupFilter extends ImageFilter {
    public Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
