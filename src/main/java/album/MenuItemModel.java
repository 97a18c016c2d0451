package album;

import android.content.Context;

/**
 * An item whose bitmap BackgroundTask saves; state -1 means it was dropped and its file goes.
 */
public class MenuItemModel {
    public Context context;
    public int state;
}
