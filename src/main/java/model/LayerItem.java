package model;

/**
 * One image of a catalogue or list: an asset path or a file path, with the type codes that its
 * readers switch on.
 */
public class LayerItem {

    // Codes of type, read by StickerFragment and FrameAdapter.
    public static final int ASSET = 0;
    public static final int FILE = 2;

    public int type;
    // StickerAdapter's own codes: 3 loads from the assets, 0 from a file.
    public int sourceType;
    public String assetPath;
    public String filePath;
    public String name;
    public String label;

    /**
     * An image under the app assets. The index is not used.
     */
    public LayerItem(int unusedIndex, String assetPath) {
        this.type = ASSET;
        this.sourceType = 3;
        this.assetPath = assetPath;
    }

    /**
     * An image file. The three other strings are not used.
     */
    public LayerItem(String filePath, String a, String b, String c) {
        this.type = FILE;
        this.sourceType = 0;
        this.filePath = filePath;
    }
}
