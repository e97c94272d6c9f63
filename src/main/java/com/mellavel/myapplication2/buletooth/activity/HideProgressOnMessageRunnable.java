/*
 * Posted by RegisterRequestListener.onMessage so the register screen's progress dialog is
 * dismissed on the UI thread.
 */
package com.mellavel.myapplication2.buletooth.activity;

class HideProgressOnMessageRunnable implements Runnable {
    final RegisterRequestListener listener;
    
    HideProgressOnMessageRunnable(RegisterRequestListener requestlistener) {
        listener = requestlistener;
    }
    
    @Override
    public void run() {
        listener.activity.progressDialog.dismissProgressDialog();
    }
}
