/*
 * Wraps the caller's adapter so each row is a SwipeRowLayout, and decides for each gesture whether
 * a touch is a sideways swipe of one row or ordinary list scrolling. startTouch runs on
 * ACTION_DOWN from both touch methods: it records the start point and the row under it, and closes
 * any other open row. Once the horizontal move passes the touch slop and outweighs the vertical
 * move, the row follows the finger, clamped between 0 and its menu width. On release the row opens
 * fully if more than half the menu shows, and otherwise closes. openRow tracks the one row left
 * open, and menu-button taps come back through onMenuItemClick.
 */
package com.mellavel.myapplication2.buletooth.swipemenulistview.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.OnMenuItemClickListener;
import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.SwipeMenu;
import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.SwipeMenuCreator;

/**
 * A ListView whose rows slide left to uncover the buttons of a swipe menu.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Asked to fill the menu each time a new row view is created, not when a recycled row is
     * reused.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;
    /**
     * downX, downY and startScroll are set by startTouch at each ACTION_DOWN and serve as the
     * reference for every later move.
     */
    private float downX;
    private float downY;
    /**
     * The row's scroll at the start of the gesture, so dragging a row that is already open
     * continues from its open position.
     */
    private int startScroll;
    private boolean swiping;
    /**
     * Row under the finger at ACTION_DOWN, or null when the touch lands on a header, a footer or
     * empty space.
     */
    private SwipeRowLayout touchRow;
    /**
     * The one row left open after a swipe. It is closed when a touch lands anywhere else.
     */
    private SwipeRowLayout openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null is passed on unwrapped, since the wrapper forwards every call to its adapter.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter));
    }

    /**
     * True while a row is being dragged sideways, so subclasses leave the gesture alone.
     */
    protected boolean isSwiping() {
        return swiping;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recording the down here as well means the row is known even when a child view takes
            // the whole gesture.
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkStartSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // On the first move recognised as a swipe, the ListView gets a cancel, so it drops
                // its press state and any scroll it began.
                if (!swiping && checkStartSwipe(ev)) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Moving left increases the scroll. For example, startScroll 0 with a down at
                    // x 400 and the finger now at x 320 gives 80, which is then clamped to
                    // 0..menuWidth.
                    int scroll = startScroll + (int) (downX - ev.getX());
                    touchRow.scrollTo(Math.max(0, Math.min(scroll, touchRow.getMenuWidth())), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Example: with a 200 px menu, a release at scroll 120 opens the row to 200,
                    // while a release at 100 or less closes it.
                    if (touchRow.getScrollX() > touchRow.getMenuWidth() / 2) {
                        touchRow.open();
                        openRow = touchRow;
                    } else {
                        touchRow.close();
                    }
                    // Consumed so the ListView does not treat the release as an item click.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        // pointToPosition and getFirstVisiblePosition both count headers, so their difference is
        // the child index. An INVALID_POSITION gives a negative index and a null child.
        int position = pointToPosition((int) downX, (int) downY);
        View view = getChildAt(position - getFirstVisiblePosition());
        touchRow = view instanceof SwipeRowLayout ? (SwipeRowLayout) view : null;
        // Touching a different row, or no row, closes the open one. Touching the open row itself
        // leaves it open so it can be dragged shut.
        if (openRow != null && openRow != touchRow) {
            openRow.close();
            openRow = null;
        }
        startScroll = touchRow == null ? 0 : touchRow.getScrollX();
    }

    private boolean checkStartSwipe(MotionEvent ev) {
        // With no row, or a row with an empty menu, a swipe never starts. Once swiping has begun,
        // the answer stays true for the rest of the gesture.
        if (swiping || touchRow == null || touchRow.getMenuWidth() == 0) {
            return swiping;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Example: with a slop of 16, a move of dx 20 and dy 10 starts a swipe, while dx 20 and dy
        // 25 stays a vertical scroll.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
            // Keeps ancestor views from intercepting the rest of the gesture once the row is being
            // dragged.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return swiping;
    }

    /**
     * Called by a row's menu button. The listener gets the row's position in the wrapped adapter,
     * and the row is closed only after the listener returns.
     */
    void onMenuItemClick(SwipeRowLayout row, SwipeMenu menu, int index) {
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuItemClick(row.getPosition(), menu, index);
        }
        row.close();
        if (openRow == row) {
            openRow = null;
        }
    }

    /**
     * Puts each row of the given adapter in a SwipeRowLayout holding the row and its menu.
     */
    private class SwipeMenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRowLayout row;
            // A recycled row keeps the menu it was first built with and only gets new content, so
            // the creator is not asked again.
            if (convertView instanceof SwipeRowLayout) {
                row = (SwipeRowLayout) convertView;
                View content = adapter.getView(position, row.getContentView(), parent);
                row.setContentView(content);
                // Closed because a recycled row may have been left open while showing another
                // position.
                row.close();
            } else {
                View content = adapter.getView(position, null, parent);
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeRowLayout(SwipeMenuListView.this, content, menu);
            }
            // Set on every bind, so the position reported by menu clicks follows recycling.
            row.setPosition(position);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through unchanged, so convertView was made for the same type, and
            // its content view is handed back to the inner adapter for reuse.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
