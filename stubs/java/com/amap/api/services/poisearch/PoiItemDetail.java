// Stand-in for AMap search SDK's PoiItemDetail (the SDK is not served by any registry here):
// only named by OnPoiSearchListener; this stand-in never produces one.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiItemDetail extends PoiItem {

    public PoiItemDetail(String title, String snippet, LatLonPoint latLonPoint, int distance) {
        super(title, snippet, latLonPoint, distance);
    }
}
