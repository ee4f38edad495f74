/*
 * Launches the app named by a tapped row, using the map at that position in the dialog's items and
 * the ad-list launch source.
 */
package com.pellerel.infrared;

import android.view.View;
import android.widget.AdapterView;

import com.adsdk.AppLauncher;
import com.adsdk.LaunchSource;

import java.util.HashMap;

class AppItemClickListener implements AdapterView.OnItemClickListener {
	final ItemDialog dialog;
	
	AppItemClickListener(ItemDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position indexes items directly, so items must still be the list the adapter displayed.
		HashMap item = (HashMap) dialog.items.get(position);
		AppLauncher.launch(dialog.context, item.get("name").toString(), LaunchSource.ADLIST);
	}

}
