/*
 * Callback fired once the header has returned to rest.
 */
package com.mellavel.myapplication2.buletooth.view;

public interface RestoreListener {

    void onRestore();

}
