package com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library;

/**
 * Fills the swipe menu of a row.
 */
public interface SwipeMenuCreator {

    /**
     * Called once for each new row view. Recycled rows keep the menu they were built with.
     */
    void create(SwipeMenu menu);
}
