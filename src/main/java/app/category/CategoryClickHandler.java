package app.category;

/**
 * Listener of the category list; the row clicks reach the panel through it.
 */
public class CategoryClickHandler {
    public final CategoryPanel owner;

    public CategoryClickHandler(CategoryPanel owner) {
        this.owner = owner;
    }
}
