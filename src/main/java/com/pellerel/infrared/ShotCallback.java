/*
 * Handles a captured picture: stops the preview, decodes the bytes into a bitmap, shows it in the
 * activity's photo view and asks the activity to save it, then clears the view and restarts the
 * preview whether or not that succeeded.
 */
package com.pellerel.infrared;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.widget.Toast;

class ShotCallback implements Camera.PictureCallback {
	final MainActivity activity;
	
	ShotCallback(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		if(camera == null) return;
		
		camera.stopPreview();
		
		Bitmap image = null;
		try {
			// Any exception from decoding, display or saving is caught below and reported to the
			// user with a toast.
			image = BitmapFactory.decodeByteArray(data, 0, data.length);
			activity.photoView.setImageBitmap(image);
			activity.savePhoto();
		}
		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "保存照片失败", 2000).show();
		}
		finally {
			// The bitmap is recycled only after savePhoto has returned, and the view is then
			// detached from it so it never draws a recycled bitmap.
			if(image != null) image.recycle();
			activity.photoView.setImageBitmap(null);
			camera.startPreview();
		}
	}

}
