/*
 * A plain holder for an index, a colour int and a title string, all set by the constructor.
 */
package sticker.edit;

public class LabelOption {

    public String title;
    public int color;
    public int index;

    public LabelOption(int index, int color, String title) {
        this.index = index;
        this.title = title;
        this.color = color;
    }
}
