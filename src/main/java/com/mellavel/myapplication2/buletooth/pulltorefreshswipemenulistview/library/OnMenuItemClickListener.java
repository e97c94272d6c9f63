package com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library;

/**
 * Told when an item of a row's swipe menu is tapped.
 *
 * @param position the row in the list's own adapter (headers not counted)
 * @param index    the item's index in the menu
 */
public interface OnMenuItemClickListener {

    /**
     * Called before the row closes. The menu is the one SwipeMenuCreator filled for that row.
     */
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
