package color;

/**
 * One entry of a colour palette. color is a Color.parseColor string, or "none" for no colour.
 */
public class ColorItem {
    public String color;

    public ColorItem(String color, boolean selected) {
        this.color = color;
    }
}
