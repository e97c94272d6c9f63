package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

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
		outer.activity.showUpdateDialog();
		dialog.dismiss();
	}
}
