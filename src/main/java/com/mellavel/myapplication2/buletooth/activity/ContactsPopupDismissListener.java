/*
 * Runs when the contacts popup closes. It calls dismiss on the popup and restores the window alpha
 * to 1.0, so the screen is no longer drawn translucent.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class ContactsPopupDismissListener implements PopupWindow.OnDismissListener {
    final ContactsActivity activity;

    ContactsPopupDismissListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.popupWindow.dismiss();
        WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        this.activity.getWindow().setAttributes(lp);
    }
}
