/*
 * Long-press handler that starts a HomePageLongPressThread. Returning true consumes the event, so
 * no ordinary click follows the long press.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

/**
 * 长按监听器
 */
class HomePageLongPressListener implements View.OnLongClickListener {
    final HomePageActivity activity;

    HomePageLongPressListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // 执行长按操作
        new HomePageLongPressThread(this).start();
        return true;
    }
}
