/*
 * Callback fired while a pull gesture is in progress.
 */
package com.mellavel.myapplication2.buletooth.view;

public interface PullListener {

    void onPull();

}
