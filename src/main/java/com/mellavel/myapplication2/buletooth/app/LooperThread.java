/*
 * Thread that prepares a Looper and then blocks in its message loop, so Handlers created on it
 * handle their messages there.
 */
package com.mellavel.myapplication2.buletooth.app;

import android.os.Looper;

class LooperThread extends Thread {

    final AppInitializer initializer;

    LooperThread(AppInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void run() {
        Looper.prepare();
        Looper.loop();
    }

}
