/*
 * Adds pull-to-refresh and load-more to the swipe-menu list by handling vertical drags in
 * onTouchEvent before the superclass sees them. Dragging down while the header is the first
 * visible row grows the header container's layout height. On release the header either snaps to
 * refreshHeight and calls onRefresh, or collapses to zero. The refreshing and loading flags stay
 * set until the caller calls stopRefresh or stopLoadMore, and while either is set no second
 * refresh or load starts. The footer text is a tap target, shown only when load-more is enabled.
 */
package com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavel.myapplication2.buletooth.swipemenulistview.library.SwipeMenuListView;

/**
 * A swipe-menu list with a pull-down header that asks for a refresh and a footer that asks for
 * more rows. The header is the list's first row; the footer is its last.
 */
public class PullToRefreshSwipeMenuListView extends SwipeMenuListView {

    /**
     * Finger travel is divided by this before it grows the header, so a 90 px drag adds 50 px of
     * header.
     */
    private static final float PULL_RATIO = 1.8f;

    private RefreshLoadListener listener;
    private final LinearLayout headerContainer;
    private final TextView headerHint;
    private final TextView headerTime;
    private final TextView footerText;
    /**
     * Header height in pixels past which a release starts a refresh: 60 dp rounded, e.g. 120 px at
     * density 2.
     */
    private final int refreshHeight;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean refreshing = false;
    private boolean loading = false;
    /**
     * Raw Y of the previous touch event. -1 means no gesture is under way, and onTouchEvent then
     * takes the current event's Y.
     */
    private float lastY = -1;
    /**
     * Set once a move has resized the header, so that the ending event is turned into a cancel and
     * does not click a row.
     */
    private boolean pulled = false;

    public PullToRefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);

        LinearLayout header = new LinearLayout(context);
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        headerContainer.addView(headerHint);
        headerContainer.addView(headerTime);
        // The container starts at height 0, so the header is invisible until a pull. The header's
        // height is changed only through this container's layout params.
        header.addView(headerContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable, so a tap on the header does not fire an item click.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        // Vertical padding of a quarter of refreshHeight, 15 dp, on each side.
        footerText.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
        footerText.setText("查看更多");
        // Hidden until setPullLoadEnable(true).
        footerText.setVisibility(View.GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(RefreshLoadListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            // Collapses any open header. A refresh already under way keeps its refreshing flag
            // until stopRefresh is called.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    public void stopRefresh() {
        // Does nothing unless a refresh is under way, so a repeated call, or a call before any
        // refresh, changes nothing.
        if (refreshing) {
            refreshing = false;
            headerHint.setText("下拉刷新");
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerText.setText("查看更多");
        }
    }

    private void startLoadMore() {
        // Ignored while a load is under way, so repeated taps cause one onLoadMore until
        // stopLoadMore clears the flag.
        if (pullLoadEnable && !loading) {
            loading = true;
            footerText.setText("正在加载...");
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    private int getHeaderHeight() {
        return headerContainer.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
        // A negative height, from an upward drag larger than the header, is clamped to 0.
        lp.height = Math.max(0, height);
        headerContainer.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose ACTION_DOWN did not reach this method, so the first move has a
        // delta of zero rather than one measured from -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The pull takes over only when refresh is enabled and idle, no row is being
                // swiped, the header is at the top, and either the header is already open or the
                // finger moves down. An upward move with a closed header falls through to normal
                // scrolling.
                if (pullRefreshEnable && !refreshing && !isSwiping() && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // An upward move shrinks an open header; for example, a deltaY of -36 removes
                    // 20 px.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATIO));
                    headerHint.setText(getHeaderHeight() > refreshHeight ? "松开刷新" : "下拉刷新");
                    // Keeps the list pinned to its first row, so the growing header pushes the
                    // rows down instead of the list scrolling.
                    setSelection(0);
                    pulled = true;
                    // Consumed so the ListView does not also scroll by the same move.
                    return true;
                }
                break;
            // Every other action, including UP, CANCEL and secondary-pointer events, ends the
            // pull.
            default:
                lastY = -1;
                if (pullRefreshEnable && !refreshing && getHeaderHeight() > 0) {
                    // Example: with refreshHeight 120, a header released at 150 snaps to 120 and
                    // refreshes, while one released at 100 collapses to 0.
                    if (getHeaderHeight() > refreshHeight) {
                        refreshing = true;
                        headerHint.setText("正在刷新...");
                        // The header stays at refreshHeight while refreshing, because the move
                        // branch will not resize it until stopRefresh.
                        setHeaderHeight(refreshHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                if (pulled) {
                    // The gesture was a pull, not a tap on a row.
                    pulled = false;
                    // The superclass gets a copy turned into ACTION_CANCEL, so it drops any
                    // pressed row and pending click. The copy is recycled because obtain takes it
                    // from a pool.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
