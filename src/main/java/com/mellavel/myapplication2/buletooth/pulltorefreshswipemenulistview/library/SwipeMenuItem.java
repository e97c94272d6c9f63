/*
 * Plain holder whose values SwipeRowLayout reads when it builds a row's menu. The row's menu width
 * is the sum of its items' widths.
 */
package com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library;

import android.content.Context;

/**
 * One button of a swipe menu: a width in pixels, a title, and background and icon resources.
 */
public class SwipeMenuItem {

    private final Context context;
    /**
     * In pixels. With the default 0, the button takes no space.
     */
    private int width;
    /**
     * Null, the default, means the button shows no text.
     */
    private String title;
    /**
     * A resource ID. The default 0 means no background is set, and icon follows the same rule.
     */
    private int background;
    private int icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int resId) {
        this.background = resId;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int resId) {
        this.icon = resId;
    }
}
