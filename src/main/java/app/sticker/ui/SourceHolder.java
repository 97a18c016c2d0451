/*
 * Mutable holder pairing a SourceData with a sticker picker fragment.
 */
package app.sticker.ui;

import app.model.SourceData;

public class SourceHolder {
    public SourceData source;
    public stickerpicker.StickerFragment stickerFragment;
}
