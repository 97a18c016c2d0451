package sticker.edit;

/**
 * Told when category (page) i is chosen in a category strip.
 */
public interface FrameStyle {
    void setCurrentPage(int page);
}
