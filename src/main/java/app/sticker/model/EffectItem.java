package app.sticker.model;

/** One row of the effect lists, shown by its name. */
public class EffectItem {
    public String name;

    public EffectItem(String name) {
        this.name = name;
    }
}
