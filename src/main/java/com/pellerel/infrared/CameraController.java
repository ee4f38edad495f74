/*
 * Tracks three-axis sensor readings, remembering the previous values and passing new ones to an
 * axis listener only when some axis has moved by at least 0.5 since the previous event.
 */
package com.pellerel.infrared;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class CameraController implements SensorEventListener {
	SensorManager sensorManager;
	float lastX;
	float lastY;
	float lastZ;

	AxisListener listener;
	
	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// With no listener, events are dropped without updating the stored values.
		if(listener == null) return;
		
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		
		// Stored values update on every event, so deltas compare consecutive readings: three steps
		// of 0.3 on one axis never notify.
		lastX = x;
		lastY = y;
		lastZ = z;
		
		// 只在任一轴变化达到 0.5 时通知
		if (Math.abs(deltaY) >= 0.5 || Math.abs(deltaZ) >= 0.5 || Math.abs(deltaX) >= 0.5) {
			Log.i("listener:", x + "," + y + "," + z);
			
			listener.onValuesChanged(x, y, z);
		}
	}

}
