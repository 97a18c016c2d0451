// Stand-in for the colour-change listener of the QuadFlask colour picker (no registry serves it):
// told of every colour picked on the wheel.
package colorpickerview;

public interface ColorChangeCallback {
    void onColorChanged(int color);
}
