/*
 * One View.OnClickListener class serves both effect menus and sticker categories: each instance
 * records an adapter, the clicked position and a kind, and onClick branches on the kind. The
 * TypeEffectAdapter constructor takes the kind from its caller, while the CategoryAdapter
 * constructor fixes it at 3.
 */
package app.sticker.ui;

import android.view.View;

import app.adapter.CategoryAdapter;
import app.category.CategoryClickHandler;
import app.category.CategoryPanel;
import app.ui.BottomMenuAdapter;

import com.live.face.sticker.check.utility.TypeEffectAdapter;

/**
 * Shared click handler. Kinds 0–2 pass the position to a TypeEffectAdapter's selectListener, and any
 * other kind opens a category in a CategoryAdapter's panel.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int position;
    public final Object target;
    public final int kind;

    @Override
    public final void onClick(View view) {
        // Kinds 0, 1 and 2 run identical code; a null selectListener makes the click do nothing.
        switch (kind) {
            case 0:
                TypeEffectAdapter typeEffectAdapter = (TypeEffectAdapter) this.target;
                BottomMenuAdapter.MenuItemListener menuItemListener = typeEffectAdapter.selectListener;
                if (menuItemListener != null) {
                    menuItemListener.onMenuItemSelected(position);
                }
                return;
            case 1:
                TypeEffectAdapter typeEffectAdapter2 = (TypeEffectAdapter) this.target;
                BottomMenuAdapter.MenuItemListener menuItemListener2 = typeEffectAdapter2.selectListener;
                if (menuItemListener2 != null) {
                    menuItemListener2.onMenuItemSelected(position);
                }
                return;
            case 2:
                TypeEffectAdapter typeEffectAdapter3 = (TypeEffectAdapter) this.target;
                BottomMenuAdapter.MenuItemListener menuItemListener3 = typeEffectAdapter3.selectListener;
                if (menuItemListener3 != null) {
                    menuItemListener3.onMenuItemSelected(position);
                }
                return;
            default:
                CategoryAdapter adapter = (CategoryAdapter) this.target;
                // The adapter's listener must be a CategoryClickHandler; its owner panel is
                // switched from the category list to a sticker grid.
                CategoryClickHandler handler = (CategoryClickHandler) adapter.listener;
                CategoryPanel panel = handler.owner;
                panel.gridView.setNumColumns(3);
                // position indexes panel.categories, so it must be below that list's size when the
                // click happens; the grid then shows that category's stickers.
                panel.stickerAdapter.stickers = panel.categories.get(position).stickers;
                panel.stickerAdapter.notifyDataSetChanged();
                // Returns the grid to its first item so a newly chosen category does not open
                // part-way scrolled.
                panel.gridView.smoothScrollToPosition(0);
                // showingCategories and selectedCategory record the switch in the panel's state;
                // the hidden category view, the title and the rotated arrow show it on screen.
                panel.showingCategories = false;
                panel.selectedCategory = position;
                panel.categoryView.setVisibility(View.GONE);
                panel.titleView.setText(panel.categories.get(position).name);
                panel.arrowView.setRotation(-90.0f);
                panel.gridView.setVisibility(View.VISIBLE);
                return;
        }
    }

    /**
     * kind must be 0–2 here; any other value reaches the category branch and fails the
     * CategoryAdapter cast.
     */
    public ItemClickListener(TypeEffectAdapter adapter, int position, int kind) {
        this.kind = kind;
        target = adapter;
        this.position = position;
    }

    public ItemClickListener(CategoryAdapter adapter, int position) {
        kind = 3;
        target = adapter;
        this.position = position;
    }
}
