/*
 * Decides what StartActivity shows once its logo step runs, based on whether logoBitmap was loaded
 * and whether the stored "Privacy" preference is "1". If the user has agreed and a logo exists,
 * the logo is shown with an enter button driven by a countdown; if there is no logo, the activity
 * navigates on when navigationEnabled allows. Without agreement, the privacy popup opens in both
 * cases.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.mellavel.myapplication2.buletooth.utils.SkipAdCountDownTimer;

class LogoDisplayRunnable implements Runnable {
    final StartActivity activity;

    LogoDisplayRunnable(StartActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.logoBitmap != null) {
            String privacyStatus = PreferenceHelper.getInstance().getString("Privacy", "");
            // Because of the "" default, a user who never agreed goes to the popup, like any
            // stored value other than "1".
            if (privacyStatus.equals("1")) {
                //显示logo，可点击进入
                activity.splashImage.setVisibility(View.INVISIBLE);
                activity.splashLogo.setImageBitmap(activity.logoBitmap);
                activity.splashLogo.setVisibility(View.VISIBLE);
                activity.enterButton.setVisibility(View.VISIBLE);
                activity.enterButton.setEnabled(true);
                // A 3000 ms countdown ticking every 1000 ms drives enterButton; it is kept in
                // sessionHelper so SkipClickListener can cancel it.
                activity.sessionHelper = new SkipAdCountDownTimer(3000, 1000, activity.enterButton);
                activity.sessionHelper.start();
            } else {
                activity.showPrivacyPopup();
            }
        } else {
            //没有Logo
            String privacyStatus = PreferenceHelper.getInstance().getString("Privacy", "");
            if (privacyStatus.equals("1")) {
                if (activity.navigationEnabled)
                    activity.navigateNext();
            } else {
                activity.showPrivacyPopup();
            }
        }
    }
}
