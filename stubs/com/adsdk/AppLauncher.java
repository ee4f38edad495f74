/*
 * Stand-in for the ad SDK (not rebuilt): opens the store's search for the named app.
 */
package com.adsdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppLauncher {
	public static void launch(Context context, String name, LaunchSource source) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(name)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
