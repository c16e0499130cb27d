// Stand-in for AMap search SDK's PoiItem (the SDK is not served by any registry here): one place
// found by PoiSearch, with its title, address (snippet), position and distance from the search
// centre.
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;
    private final int distance;

    /** distance is in whole metres from the search centre, or -1 when the search had none. */
    public PoiItem(String title, String snippet, LatLonPoint latLonPoint, int distance) {
        this.title = title;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
        this.distance = distance;
    }

    public int getDistance() {
        return distance;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    /** The address. */
    public String getSnippet() {
        return snippet;
    }

    /** The title, as the list shows it. */
    @Override
    public String toString() {
        return title;
    }
}
