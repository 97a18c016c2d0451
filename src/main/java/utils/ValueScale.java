package utils;

/**
 * Maps a 0..100 seek bar progress onto a value range and back.
 */
public final class ValueScale {

    private ValueScale() {
    }

    public static float fromProgress(int progress, float min, float max) {
        return min + (max - min) * progress / 100.0f;
    }

    public static float toProgress(float value, float min, float max) {
        return (value - min) * 100.0f / (max - min);
    }
}
