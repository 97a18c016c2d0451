/*
 * Keeps the tool items and the selection listener together; the inner view holder reaches both
 * through its reference to the adapter that created it.
 */
package app.tools;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sticker.edit.LabelOption;

/**
 * Menu of tools; a tapped row hands its item to listener.
 */
public class ToolMenuAdapter {
    public List<LabelOption> items;
    public ToolSelectListener listener;

    public interface ToolSelectListener {
        void onToolSelected(LabelOption item);
    }

    public class ToolMenuViewHolder extends RecyclerView.ViewHolder {
        /**
         * Points at the enclosing instance, so each holder reads the items and listener of its own
         * adapter.
         */
        public ToolMenuAdapter adapter = ToolMenuAdapter.this;

        public ToolMenuViewHolder(View itemView) {
            super(itemView);
        }
    }
}
