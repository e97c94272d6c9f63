/*
 * Single-method callback that returns a string result to the caller.
 */
package com.mellavel.myapplication2.buletooth.utils;

/**
 * Describe: 回调返回数据
 */

public interface StringCallback {
    void onResult(String msg);
}
