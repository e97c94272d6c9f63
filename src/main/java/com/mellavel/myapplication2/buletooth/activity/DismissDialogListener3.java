package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;

/**
 * Shows the update dialog, then dismisses this one.
 */
class DismissDialogListener3 implements DialogInterface.OnClickListener{
	final UpdateHandler outer;
	
	DismissDialogListener3(UpdateHandler outer){
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The download is under way, so later screens do not offer the update again.
		AppUtils.isFirstRun = false;
		outer.activity.showUpdateDialog();
		dialog.dismiss();
	}
}
