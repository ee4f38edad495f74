/*
 * Receives the three axis values that CameraController passes on when the phone has moved.
 */
package com.pellerel.infrared;

interface AxisListener {
	void onValuesChanged(float x, float y, float z);
}
