/*
 * Adds grid dividers to a RecyclerView whose items fill rows of spanCount, working out each item's
 * row and column from its adapter position alone. getItemOffsets reserves a gap to the right of
 * and below each item. onDraw paints the two drawables into exactly those gaps, so both methods
 * must agree on isLastColumn, isLastRow, dividerWidth and dividerHeight. spanCount must be at
 * least 1, because both checks divide by it.
 */
package decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid dividers: the horizontal drawable under each row but the last, the vertical drawable right
 * of each column but the last.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    public final Drawable horizontal;
    public final Drawable vertical;
    public final int spanCount;

    public DividerDecoration(Drawable horizontal, Drawable vertical, int spanCount) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Views that are being removed, or are not yet bound, report NO_POSITION and get no gap.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        outRect.right = isLastColumn(position) ? 0 : dividerWidth();
        outRect.bottom = isLastRow(position, count) ? 0 : dividerHeight();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (!isLastRow(position, count)) {
                // The bar runs dividerWidth past the child's right edge, so it also fills the
                // corner where it meets the vertical bar.
                horizontal.setBounds(child.getLeft(), child.getBottom(), child.getRight() + dividerWidth(), child.getBottom() + dividerHeight());
                horizontal.draw(canvas);
            }
            if (!isLastColumn(position)) {
                vertical.setBounds(child.getRight(), child.getTop(), child.getRight() + dividerWidth(), child.getBottom());
                vertical.draw(canvas);
            }
        }
    }

    private boolean isLastColumn(int position) {
        return position % spanCount == spanCount - 1;
    }

    private boolean isLastRow(int position, int count) {
        // The row count is rounded up. With spanCount 3 and 7 items, rows is 3: position 6 is in
        // the last row and gets no bottom gap, while positions 3 to 5 still get one.
        int rows = (count + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    // A drawable without an intrinsic size counts as 1 px.
    private int dividerWidth() {
        return Math.max(vertical.getIntrinsicWidth(), 1);
    }

    /**
     * The same 1 px floor applies to the horizontal drawable's height.
     */
    private int dividerHeight() {
        return Math.max(horizontal.getIntrinsicHeight(), 1);
    }
}
