/*
 * Callback fired when a pull gesture is released.
 */
package com.mellavel.myapplication2.buletooth.view;

public interface ReleaseListener {

    void onRelease();

}
