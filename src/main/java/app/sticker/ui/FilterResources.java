package app.sticker.ui;

/**
 * Thumbnail tables of the blend-filter list (sticker.edit.FilterAdapter): drawable ids and their
 * blend codes (1 multiply, 2 overlay, anything else screen). No screen lists any, so they are
 * empty.
 */
public class FilterResources {
    public static int[] filterImages = {};
    public static int[] blendModes = {};
    public static int[] screenThumbs = {};
    public static int[] overlayThumbs = {};

    /** Bytes the VM can still allocate. */
    public static long availableMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }
}
