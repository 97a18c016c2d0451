package math;

/**
 * Linear mapping a * b / c + d, e.g. a seek bar progress of 50 with (50, 25, 100, 0) gives 12.5.
 */
public final class ValueMapper {

    private ValueMapper() {
    }

    public static float map(float a, float b, float c, float d) {
        return a * b / c + d;
    }

    public static float mapValue(float a, float b, float c, float d) {
        return a * b / c + d;
    }
}
