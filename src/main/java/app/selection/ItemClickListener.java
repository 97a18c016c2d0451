package app.selection;

/**
 * Receives the position of a tapped row of ItemAdapter.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
