/*
 * Holds two children: the content view at index 0, and a horizontal LinearLayout of menu buttons
 * built once from the SwipeMenu. onMeasure sizes the row to its content and forces the menu to
 * menuWidth by the content's height. onLayout places the menu just past the right edge, so
 * scrolling the row by up to menuWidth reveals it. open and close jump the scroll to either end
 * without animation. Each button click goes back to the list's onMenuItemClick with that button's
 * index.
 */
package com.mellavel.myapplication2.buletooth.swipemenulistview.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.SwipeMenu;
import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.SwipeMenuItem;

/**
 * One list row: the adapter's view, with the menu laid out just past its right edge. Scrolling
 * the row to the left brings the menu into sight.
 */
class SwipeRowLayout extends ViewGroup {

    private final SwipeMenuListView listView;
    private final SwipeMenu menu;
    private final LinearLayout menuView;
    private View contentView;
    /**
     * Sum of the item widths, fixed at construction; for example, items of 150 and 200 px give
     * 350.
     */
    private int menuWidth;
    /**
     * Position in the wrapped adapter, reset by the adapter on every bind.
     */
    private int position;

    SwipeRowLayout(SwipeMenuListView listView, View contentView, SwipeMenu menu) {
        super(listView.getContext());
        this.listView = listView;
        this.menu = menu;
        this.menuView = new LinearLayout(getContext());
        this.menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            // Each button is exactly its item's width and matches the row's height.
            menuView.addView(createItemView(item, i), new LinearLayout.LayoutParams(item.getWidth(),
                    LinearLayout.LayoutParams.MATCH_PARENT));
            menuWidth += item.getWidth();
        }
        addView(menuView);
        setContentView(contentView);
    }

    private View createItemView(SwipeMenuItem item, final int index) {
        Context context = getContext();
        LinearLayout itemView = new LinearLayout(context);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        if (item.getBackground() != 0) {
            itemView.setBackgroundResource(item.getBackground());
        }
        if (item.getIcon() != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(item.getIcon());
            itemView.addView(icon);
        }
        if (item.getTitle() != null) {
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setTextColor(Color.WHITE);
            title.setGravity(Gravity.CENTER);
            itemView.addView(title);
        }
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is captured per button, so each button reports its own place in the menu.
                listView.onMenuItemClick(SwipeRowLayout.this, menu, index);
            }
        });
        return itemView;
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        // Rebinding the same view skips the remove and re-add.
        if (view == contentView) {
            return;
        }
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        // A view can have only one parent, so it is detached from any other parent before being
        // added here.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Index 0 keeps the content as the first child, so it is drawn before the menu.
        addView(view, 0);
    }

    int getMenuWidth() {
        return menuWidth;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    void open() {
        scrollTo(menuWidth, 0);
    }

    void close() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content without layout params is measured as WRAP_CONTENT high. Its width follows the
        // list's width spec directly.
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0,
                lp == null ? LayoutParams.WRAP_CONTENT : lp.height);
        contentView.measure(widthMeasureSpec, childHeightSpec);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        contentView.layout(0, 0, width, height);
        // The menu spans from width to width + menuWidth, outside the row's bounds until the row
        // scrolls.
        menuView.layout(width, 0, width + menuWidth, height);
    }
}
