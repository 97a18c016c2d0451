package app.decorate;

/**
 * Marks a single-tap listener of a text sticker; the sticker only stores it.
 */
public interface OnSingleTapListener {
}
