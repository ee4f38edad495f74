/*
 * Launches the app named in one row's map when that row's button is tapped, using the dialog's
 * context and the ad-list launch source.
 */
package com.pellerel.infrared;

import android.view.View;

import com.adsdk.AppLauncher;
import com.adsdk.LaunchSource;

import java.util.HashMap;

class AppButtonClickListener implements View.OnClickListener {
	final AppListAdapter adapter;
	/**
	 * The map is captured when the row is built, so the button acts on that row's entry rather
	 * than a position.
	 */
	final HashMap item;

	AppButtonClickListener(AppListAdapter adapter, HashMap item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		AppLauncher.launch(adapter.dialog.context, item.get("name").toString(), LaunchSource.ADLIST);
	}

}
