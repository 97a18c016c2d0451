package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decorations shared by the app's grids.
 */
public final class ItemDecorations {

    private ItemDecorations() {
    }

    /**
     * Equal gaps between the cells of a grid of spanCount columns. With includeEdge the outer
     * edges get the same gap; without it only the gaps between cells are kept.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public final int spanCount;
        public final int spacingPx;
        public final boolean includeEdge;

        public GridSpacingDecoration(int spanCount, int spacingPx, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacingPx = spacingPx;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            if (includeEdge) {
                outRect.left = spacingPx - column * spacingPx / spanCount;
                outRect.right = (column + 1) * spacingPx / spanCount;
                if (position < spanCount) {
                    outRect.top = spacingPx;
                }
                outRect.bottom = spacingPx;
            } else {
                outRect.left = column * spacingPx / spanCount;
                outRect.right = spacingPx - (column + 1) * spacingPx / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacingPx;
                }
            }
        }
    }
}
