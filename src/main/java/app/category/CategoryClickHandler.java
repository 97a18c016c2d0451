package app.category;

/**
 * Listener of the category list; the row clicks reach the panel through it.
 */
public class CategoryClickHandler {
    public CategoryPanel owner;
}
