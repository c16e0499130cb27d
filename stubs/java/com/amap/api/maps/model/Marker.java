// Stand-in for AMap's Marker (a renderer, not served here): a marker placed on the map.
package com.amap.api.maps.model;

public class Marker {
	private final LatLng position;

	public Marker(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}
}
