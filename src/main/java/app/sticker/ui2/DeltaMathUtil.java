/*
 * Returns the absolute distance between targetOffset and position minus offset plus bmpSize; e.g.
 * |250 - (50 - 10 + 200)| = 10.
 */
package app.sticker.ui2;

public final class DeltaMathUtil {

    public DeltaMathUtil() {
    }

    public static float calcAbsDelta(
            float position,
            float offset,
            float bmpSize,
            float targetOffset
    ) {
        return Math.abs(targetOffset - (position - offset + bmpSize));
    }
}
