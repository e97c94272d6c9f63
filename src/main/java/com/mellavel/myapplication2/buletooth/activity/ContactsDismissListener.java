/*
 * Closes the contacts screen's popup when tapped and resets the window alpha to 1.0, so the screen
 * behind it shows fully opaque again.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.view.WindowManager;

class ContactsDismissListener implements View.OnClickListener {
    final ContactsActivity activity;

    ContactsDismissListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.popupWindow.dismiss();
        // The edited attributes take effect only when they are written back through setAttributes.
        WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        this.activity.getWindow().setAttributes(lp);
    }
}
