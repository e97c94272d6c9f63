package com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library;

/**
 * Told when the list is pulled down to refresh and when more rows are asked for.
 */
public interface RefreshLoadListener {

    /**
     * Called once per released pull. No further refresh starts until stopRefresh is called.
     */
    void onRefresh();

    void onLoadMore();
}
