/*
 * Cancels the owning dialog when the back button is clicked.
 */
package com.pellerel.infrared;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	final ItemDialog dialog;
	
	DialogCancelListener(ItemDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
