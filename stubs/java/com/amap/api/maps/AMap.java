// Stand-in for the AMap map controller (a renderer, not served here): keeps the markers added
// and the camera position set, for the placeholder MapView.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition camera;

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options.getPosition());
		markers.add(marker);
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.position;
	}

	/**
	 * Returns every marker added, wherever the camera is, whereas AMap gives only the markers on
	 * screen.
	 */
	public List<Marker> getMapScreenMarkers() {
		return markers;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}
}
