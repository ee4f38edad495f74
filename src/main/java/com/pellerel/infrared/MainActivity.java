/*
 * The camera screen: shows the back camera's preview, takes a photo on the shot button and saves
 * it, refocuses when the phone moves, and shows the ad-wall dialog when it starts.
 */
package com.pellerel.infrared;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.cellsoft.infrareddong1230gaoqing.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements AxisListener so the CameraController can report movement, and SurfaceHolder.Callback
 * to learn when the preview surface exists; the camera and the surface arrive in either order, so
 * showPreview is called from both onResume and surfaceCreated.
 */
public class MainActivity extends Activity implements AxisListener, SurfaceHolder.Callback {
	ImageView photoView;
	CameraController controller;
	Camera camera;
	// The preview surface while it exists.
	SurfaceHolder holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		photoView = findViewById(R.id.photo);
		((SurfaceView) findViewById(R.id.preview)).getHolder().addCallback(this);
		// The handler reads camera when clicked, so it uses whichever camera the latest onResume
		// opened; the JPEG result goes to a ShotCallback built on this activity.
		findViewById(R.id.shot).setOnClickListener(v -> camera.takePicture(null, null, new ShotCallback(this)));
		
		controller = new CameraController();
		// The controller gets the sensor manager here, but it is registered for readings only in
		// onResume, once the camera is open.
		controller.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		controller.listener = this;
		
		Resources res = getResources();
		String[] names = res.getStringArray(R.array.app_names);
		String[] texts = res.getStringArray(R.array.app_texts);
		String[] sizes = res.getStringArray(R.array.app_sizes);
		// Builds one map per app with the keys name, text and size; the three arrays are matched
		// by index, so texts and sizes need at least as many entries as names or the loop throws
		// ArrayIndexOutOfBoundsException.
		ArrayList items = new ArrayList();
		for(int i = 0; i < names.length; i++) {
			HashMap item = new HashMap();
			item.put("name", names[i]);
			item.put("text", texts[i]);
			item.put("size", sizes[i]);
			items.add(item);
		}
		ItemDialog dialog = new ItemDialog(this);
		dialog.setItems(items);
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Answering the prompt resumes the activity again.
		if(checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);
			return;
		}
		// Camera.open() with no argument opens the first back-facing camera.
		camera = Camera.open();
		showPreview();
		SensorManager sensors = controller.sensorManager;
		sensors.registerListener(controller, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		super.onPause();
		controller.stop();
		// Releasing on pause frees the camera; setting the field to null makes showPreview do
		// nothing until the next resume opens it again.
		if(camera != null) camera.release();
		camera = null;
	}

	void showPreview() {
		// Whichever of onResume and surfaceCreated runs second finds both set and starts the
		// preview.
		if(camera == null || holder == null) return;
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		}
		catch (IOException e) {
			// A failed setPreviewDisplay is only logged, and the preview stays blank.
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		showPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing holder keeps a later showPreview from using the destroyed surface.
		this.holder = null;
	}

	@Override
	public void onValuesChanged(float x, float y, float z) {
		// Any movement the controller reports starts an autofocus with no callback.
		camera.autoFocus(null);
	}

	/** Saves photoView's bitmap as a JPEG named by the time; a failure is thrown on. */
	void savePhoto() throws IOException {
		Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
		if(bitmap == null) throw new IOException("no photo to save");
		// The name is the epoch milliseconds, e.g. 1234567890123.jpg, inside the app's own
		// Pictures directory in external files.
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
		try(FileOutputStream out = new FileOutputStream(file)) {
			// Quality 90 of 100; try-with-resources closes the stream even if compress throws.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

}
