package com.mellavel.myapplication2.buletooth.activity;

/**
 * Text status codes passed through dispatchBytes: "connect" once the link is up, "4" after the
 * link was lost and "5" when Bluetooth was switched off. Frames longer than that are handled by
 * the byte callback (onBytes).
 */
class StatusParseThread extends Thread {
    final HomePageActivity activity;
    final byte[] data;

    StatusParseThread(HomePageActivity activity, byte[] data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        if (data == null) {
            return;
        }
        // Uses the platform default charset; only an exact match counts, and any other text is
        // dropped.
        String text = new String(data);
        if ("connect".equals(text)) {
            // 1111 is sent for a link that is up, 2222 for one that was lost or switched off.
            activity.uiHandler.obtainMessage(1111).sendToTarget();
        } else if ("4".equals(text) || "5".equals(text)) {
            activity.uiHandler.obtainMessage(2222).sendToTarget();
        }
    }
}
