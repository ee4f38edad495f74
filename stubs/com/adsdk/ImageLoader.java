/*
 * Stand-in for the ad SDK (not rebuilt): loads an app icon from its URL.
 */
package com.adsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
	/** The decoded bitmap, or null when the URL can't be read or decoded. */
	public static Bitmap load(Context context, String url) {
		try(InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		}
		catch (Exception e) {
			return null;
		}
	}
}
