// Stand-in for AMap location SDK's AMapLocation (the SDK is not served by any registry here):
// an android.location.Location copied from a LocationManager fix, with the city read from the
// fix's extras under "city".
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.core.AMapException;

public class AMapLocation extends Location {

    private final AMapException aMapException = new AMapException();

    public AMapLocation(Location location) {
        super(location);
    }

    /** The "city" extra of the fix, or "" when it has none. */
    public String getCity() {
        Bundle extras = getExtras();
        if (extras == null) {
            return "";
        }
        String city = extras.getString("city");
        return city == null ? "" : city;
    }

    public AMapException getAMapException() {
        return aMapException;
    }
}
