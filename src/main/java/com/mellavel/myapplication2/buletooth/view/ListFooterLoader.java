/*
 * Shows a loading footer under a ListView and asks a LoadMoreListener for more rows once scrolling
 * stops with the last row fully on screen. The constructor registers this object as the list's
 * scroll listener and attaches the footer hidden. After that, state blocks repeat requests until
 * the caller invokes finishLoading, which hides the footer again.
 */
package com.mellavel.myapplication2.buletooth.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mellavel.myapplication2.R;

/**
 * 底部加载
 */
public class ListFooterLoader implements AbsListView.OnScrollListener {

    private int LOADING = 1;

    private Context context;

    private ListView listView;

    private LinearLayout footerView;

    private LinearLayout footerContainer;

    /**
     * Equals LOADING (1) while a request is pending and 0 otherwise, so the first idle stop at the
     * bottom can fire a load.
     */
    private int state;

    private LoadMoreListener loadMoreListener;
    public ListFooterLoader(ListView listView, Context context, LoadMoreListener loadMoreListener){
        this.listView = listView;
        this.context = context;
        this.loadMoreListener = loadMoreListener;
        initFooter();
    }

    private void initFooter() {
        listView.setOnScrollListener(this);
        footerContainer = new LinearLayout(context);

        footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_load_footer, null);
        // The inflated footer sits inside a plain container, and that container is what the list
        // holds as its footer, so visibility is toggled on the inner view only.
        footerContainer.addView(footerView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        listView.addFooterView(footerContainer);
        footerView.setVisibility(View.GONE);

    }

    /**
     * Must be called by the listener's owner after new rows arrive, or no further load can ever
     * start.
     */
    public void finishLoading() {
        this.state = 0;
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //当前不是加载状态    &&                                  停止状态                                            &&           当前item是最后一个          &&                 item底部位置大于等于listview的底部位置
        if (this.state != LOADING && scrollState == 0 && listView.getLastVisiblePosition() == listView.getCount() - 1 && listView.getHeight() >= listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()).getBottom()) {
            // This runs only when the list is idle (scroll state 0), no load is pending, the last
            // position is visible and its bottom lies within the list's height. getCount includes
            // the footer, so the footer itself must be on screen. State is set before the callback
            // so a nested scroll event cannot start a second load.
            footerView.setVisibility(View.VISIBLE);
            listView.setSelection(listView.getBottom());
            this.state = LOADING;
            loadMoreListener.onLoadMore();
        }


    }
}
