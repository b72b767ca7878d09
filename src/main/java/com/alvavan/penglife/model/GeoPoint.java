/*
 * An immutable latitude and longitude pair: with no setters, it is fixed once built.
 */
package com.alvavan.penglife.model;

/**
 * A position in degrees.
 */
public class GeoPoint {
	private double latitude;
	private double longitude;

	public GeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
