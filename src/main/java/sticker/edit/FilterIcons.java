/*
 * Two public five-entry int tables, one for the normal state and one for the selected state.
 */
package sticker.edit;

public class FilterIcons {

    public static int[] normalIcons = {2131231308, 2131231293, 2131231293, 2131231143, 2131231067};
    public static int[] selectedIcons = {2131231309, 2131231292, 2131231292, 2131231142, 2131231066};
}
