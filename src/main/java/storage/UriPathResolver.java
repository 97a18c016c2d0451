package storage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Finds the file path of a content Uri through the media "_data" column.
 */
public final class UriPathResolver {
    public static Uri selectedUri;

    /**
     * The "_data" value of the first row the query returns, or null when there is none or the
     * query fails.
     */
    public static String queryPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex("_data");
                return column >= 0 ? cursor.getString(column) : null;
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
