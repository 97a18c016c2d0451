package app.skincolor;

/**
 * Swatches of the skin and hair colour tool. Entry 0 is the colour picker's slot.
 */
public final class ColorPalette {
    public static int[] SKIN_COLORS = {0, 0xFFFFDFC4, 0xFFF0D5BE, 0xFFEECEB3, 0xFFE1B899, 0xFFE5C298, 0xFFE5A073, 0xFFC68642, 0xFF8D5524};
    public static int[] HAIR_COLORS = {0, 0xFF090806, 0xFF2C222B, 0xFF3B3024, 0xFF6A4E42, 0xFFA7856A, 0xFFDCD0BA, 0xFFB55239, 0xFF8D4A43, 0xFF71635A};

    private ColorPalette() {
    }
}
