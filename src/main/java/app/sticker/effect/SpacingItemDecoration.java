/*
 * Adds horizontal gaps between RecyclerView items: each item gets spacing on its left and no space
 * above or below.
 */
package app.sticker.effect;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration{
    public final int spacing;
    public final boolean edge;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
        this.edge = false;
    }

    // With edge set, the last item also gets the gap on its right.
    public SpacingItemDecoration(int spacing, boolean edge) {
        this.spacing = spacing;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, the first included, gets the left gap, so the list begins with one gap.
        outRect.left = spacing;
        outRect.top = 0;
        outRect.right = 0;
        // state.getItemCount() counts adapter items, so with 5 items only position 4 gets the
        // right gap. A view with no adapter position reports -1, which never matches.
        if (edge && parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.right = spacing;
        }
        outRect.bottom = 0;
    }
}
