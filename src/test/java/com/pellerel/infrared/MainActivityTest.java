/*
 * Starts the app as Android does and runs its jobs, then the rules that they rest on.
 */
package com.pellerel.infrared;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.res.Resources;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.hardware.*;
import android.hardware.Camera;
import android.os.Environment;
import android.widget.*;

import com.cellsoft.infrareddong1230gaoqing.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * Each test gets a fresh activity from start(); the JpegCamera shadow replaces Camera so the shot
 * button yields a decodable image without hardware.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.JpegCamera.class)
public class MainActivityTest {
	/** The device's camera: a shot gives a real JPEG. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		/**
		 * The Camera this shadow is attached to, handed to the callback as a device camera would.
		 */
		@RealObject Camera camera;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// An 8x8 bitmap compressed to JPEG gives bytes BitmapFactory can decode, so
			// ShotCallback takes its success path; the shutter and raw callbacks are never called.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			jpeg.onPictureTaken(out.toByteArray(), camera);
		}
	}

	Application app = RuntimeEnvironment.getApplication();
	Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	MainActivity activity;
	ItemDialog dialog;
	String[] names;

	@Before
	public void start() {
		// As on a device, invalid bytes decode to null.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// Granted before setup(), or onResume would only request the permission and return without
		// opening the camera or registering the controller.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		// Gives MainActivity's getDefaultSensor call in onResume an accelerometer to register the
		// controller for.
		shadowOf(app.getSystemService(SensorManager.class)).addSensor(accelerometer);
		// setup() runs create, start and resume, so the dialog is shown, the camera open and the
		// controller registered by now.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The ad-wall dialog shown in onCreate is the latest dialog.
		dialog = (ItemDialog) ShadowDialog.getLatestDialog();
		names = activity.getResources().getStringArray(R.array.app_names);
	}

	SensorEvent reading(float x, float y, float z) {
		return SensorEventBuilder.newBuilder(accelerometer, new float[] { x, y, z }).build();
	}

	File[] photos() {
		return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
	}

	/**
	 * Asks the adapter for a fresh view with no recycled one, so each call reflects the item maps
	 * as they are at that moment.
	 */
	android.view.View row(int position) {
		return dialog.listView.getAdapter().getView(position, null, dialog.listView);
	}

	String text(int position, int id) {
		return ((TextView) row(position).findViewById(id)).getText().toString();
	}

	ImageView icon(int position) {
		return (ImageView) row(position).findViewById(R.id.imageView_icon);
	}

	void assertSearched(String name) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=" + android.net.Uri.encode(name), intent.getDataString());
	}

	@Test
	public void shotSavesJpeg() throws Exception {
		activity.findViewById(R.id.shot).performClick();
		// One file in the Pictures directory, and its bytes decode back into a bitmap.
		assertEquals(1, photos().length);
		byte[] jpeg = Files.readAllBytes(photos()[0].toPath());
		assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
	}

	@Test
	public void moveRefocuses() {
		// A y change of 0.5 from the resting zero state is enough for the controller to call
		// onValuesChanged, which asks the camera to autofocus.
		shadowOf(activity.controller.sensorManager).sendSensorEventToListeners(reading(0, 0.5f, 0));
		assertTrue(shadowOf(activity.camera).hasRequestedAutoFocus());
	}

	@Test
	public void adWallListsApps() {
		assertTrue(dialog.isShowing());
		Resources res = activity.getResources();
		String[] texts = res.getStringArray(R.array.app_texts), sizes = res.getStringArray(R.array.app_sizes);
		assertEquals(names.length, dialog.listView.getAdapter().getCount());
		for(int i = 0; i < names.length; i++) {
			assertEquals(names[i], text(i, R.id.textView_appname));
			assertEquals(texts[i], text(i, R.id.textView_text));
			assertEquals(sizes[i], text(i, R.id.textView_size));
		}
	}

	@Test
	public void rowAndButtonSearchTheStore() {
		// Row 2 and the button in row 1 must each search for their own app name; this needs at
		// least three entries in app_names.
		shadowOf(dialog.listView).performItemClick(2);
		assertSearched(names[2]);
		row(1).findViewById(R.id.btn).performClick();
		assertSearched(names[1]);
	}

	@Test
	public void backCancelsAdWall() {
		dialog.findViewById(R.id.backbtn).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void undecodableShotFailsWithToast() {
		// Three bytes are not an image and decode to null, so the callback must show the failure
		// toast, leave the photo view's bitmap null and write no file.
		new ShotCallback(activity).onPictureTaken(new byte[] { 1, 2, 3 }, activity.camera);
		assertEquals("保存照片失败", ShadowToast.getTextOfLatestToast());
		assertNull(((BitmapDrawable) activity.photoView.getDrawable()).getBitmap());
		assertEquals(0, photos().length);
	}

	@Test
	public void controllerNotifiesOnlyOnHalfSteps() {
		CameraController controller = new CameraController();
		controller.onSensorChanged(reading(5, 5, 5));
		// With no listener set, a reading of 5 on each axis leaves lastX, lastY and lastZ summing
		// to 0, so nothing is stored.
		assertEquals(0, controller.lastX + controller.lastY + controller.lastZ, 0);
		
		int[] notified = new int[1];
		controller.listener = (x, y, z) -> notified[0]++;
		// Each x step of 0.3 is measured from the previous reading (0 to 0.3, 0.3 to 0.6, 0.6 to
		// 0.9), so none reaches 0.5 and nothing is reported even though x has moved 0.9 in total.
		controller.onSensorChanged(reading(0.3f, 0, 0));
		controller.onSensorChanged(reading(0.6f, 0, 0));
		controller.onSensorChanged(reading(0.9f, 0, 0));
		assertEquals(0, notified[0]);
		// A z change of magnitude 0.5 reaches the threshold, so the listener is called exactly
		// once.
		controller.onSensorChanged(reading(0.9f, 0, -0.5f));
		assertEquals(1, notified[0]);
	}

	@Test
	public void iconShowsOnlyWhenItLoads() throws Exception {
		File png = new File(activity.getCacheDir(), "icon.png");
		try(FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		((HashMap) dialog.items.get(0)).put("icon", png.toURI().toString());
		((HashMap) dialog.items.get(1)).put("icon", new File(activity.getCacheDir(), "none.png").toURI().toString());
		// The loaded icon is shown at its own 4-pixel width, while the failed load leaves the
		// row's GradientDrawable in place.
		assertEquals(4, ((BitmapDrawable) icon(0).getDrawable()).getBitmap().getWidth());
		assertTrue(icon(1).getDrawable() instanceof GradientDrawable);
	}

	@Test
	public void unsetItemsGiveNoRows() {
		// A dialog whose setItems was never called has an adapter with zero rows instead of
		// failing.
		assertEquals(0, new ItemDialog(activity).listView.getAdapter().getCount());
	}
}
