/*
 * Callback a ListFooterLoader uses to request the next page.
 */
package com.mellavel.myapplication2.buletooth.view;

public interface LoadMoreListener {

    void onLoadMore();

}
