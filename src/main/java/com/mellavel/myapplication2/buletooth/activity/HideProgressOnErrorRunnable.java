/*
 * Posted by RegisterRequestListener.onError so that RegisterActivity's progress dialog is closed
 * on the UI thread.
 */
package com.mellavel.myapplication2.buletooth.activity;

class HideProgressOnErrorRunnable implements Runnable {
    final RegisterRequestListener listener;
    
    HideProgressOnErrorRunnable(RegisterRequestListener requestlistener) {
        listener = requestlistener;
    }
    
    @Override
    public void run() {
        listener.activity.progressDialog.dismissProgressDialog();
    }
}
