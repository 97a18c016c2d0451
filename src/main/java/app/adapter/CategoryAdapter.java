package app.adapter;

import app.category.CategoryClickHandler;

/**
 * List of sticker categories by name; its listener opens a category in the panel.
 */
public class CategoryAdapter {
    public CategoryClickHandler listener;
}
