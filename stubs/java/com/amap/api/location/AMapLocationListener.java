// Stand-in for AMap location SDK's AMapLocationListener (the SDK is not served by any registry
// here): a LocationListener that LocationManagerProxy hands fixes to as AMapLocation.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
