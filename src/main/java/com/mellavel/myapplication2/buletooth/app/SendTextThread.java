/*
 * Calls the proxy's connect2 with the given text off the caller's thread. MyApp.onReceive starts
 * it for each 17-byte message.
 */
package com.mellavel.myapplication2.buletooth.app;

class SendTextThread extends Thread {

    final MyApp app;
    final String text;

    SendTextThread(MyApp app, String text) {
        this.app = app;
        this.text = text;
    }

    @Override
    public void run() {
        MyApp.getBleService().connect2(text);
    }
}
