package w2;

import com.live.face.sticker.check.build.utils.beaut.AlbumActivity;

import java.util.Comparator;

import app.sticker.ui.HistoryItem;

/**
 * Oldest first. AlbumActivity's reversed list then puts the newest day on top.
 */
public class DateComparator implements Comparator<HistoryItem> {

    public DateComparator(AlbumActivity activity) {
    }

    @Override
    public int compare(HistoryItem a, HistoryItem b) {
        return a.createdAt.compareTo(b.createdAt);
    }
}
