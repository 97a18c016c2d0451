/*
 * Wraps a name in a new EffectItem and appends it to the given list.
 */
package app.sticker.effect;

import java.util.ArrayList;

import app.sticker.model.EffectItem;

public final class EffectItems {


    public static void addItem(String name, ArrayList<EffectItem> list) {
        list.add(new EffectItem(name));
    }
}
