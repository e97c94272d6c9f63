/*
 * Background thread that asks the proxy to disconnect when the 12-byte text MyApp.onReceive passed
 * it is "disconnected".
 */
package com.mellavel.myapplication2.buletooth.app;

class DisconnectThread extends Thread {

    final MyApp app;
    final String text;

    DisconnectThread(MyApp app, String text) {
        this.app = app;
        this.text = text;
    }

    @Override
    public void run() {
        // Any other text of the same length does nothing.
        if ("disconnected".equals(text)) {
            MyApp.getBleService().disconnect2();
        }
    }
}
