/*
 * DoubleClickDetector calls this once it decides a click was single or double; a double click also
 * passes the view.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.view.View;

public interface ClickCallback {
    void onSingleClick(); // 确定是单击

    void onDoubleClick(View v); // 确定是双击
}
