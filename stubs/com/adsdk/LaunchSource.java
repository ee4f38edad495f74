/*
 * Stand-in for the ad SDK (not rebuilt): where a launch was asked from.
 */
package com.adsdk;

public enum LaunchSource {
	ADLIST
}
