package app.ui;

/**
 * Receives the position of the tapped row of an asset thumbnail list.
 */
public interface CalloutClickListener {
    void onItemSelected(int position);
}
