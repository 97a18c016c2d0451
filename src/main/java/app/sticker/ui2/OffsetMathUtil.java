/*
 * Returns windowSize minus current × scale / range; e.g. 100 - 50 × 2 / 10 = 90.
 */
package app.sticker.ui2;

public final class OffsetMathUtil {

    public OffsetMathUtil() {
    }

    public static float calcOffset(
            float current,
            float scale,
            float range,
            float windowSize
    ) {
        return windowSize - current * scale / range;
    }
}
