// Stand-in for AMap location SDK's LocationManagerProxy (the SDK is not served by any registry
// here): takes fixes from Android's own LocationManager (NETWORK_PROVIDER) and hands each to the
// AMapLocationListener as an AMapLocation on the main thread. There is no AMap service behind it.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

    private static final String TAG = "LocationManagerProxy";

    private final LocationManager locationManager;
    private final List<Forwarder> forwarders = new ArrayList<Forwarder>();

    private LocationManagerProxy(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /**
     * Delivers the last known network fix, if any, then every network fix that follows; a
     * negative minTime asks for one fix only. The provider name (e.g. "lbs") is AMap's own and is
     * not used: fixes always come from LocationManager.NETWORK_PROVIDER.
     */
    public void requestLocationData(String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        if (locationManager == null || listener == null) {
            return;
        }
        try {
            final Location last = locationManager.getLastKnownLocation(
                    LocationManager.NETWORK_PROVIDER);
            if (last != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLocationChanged(new AMapLocation(last));
                    }
                });
                if (minTime < 0) {
                    return;
                }
            }
            Forwarder forwarder = new Forwarder(listener, minTime < 0);
            forwarders.add(forwarder);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    Math.max(minTime, 0L), minDistance, forwarder, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            Log.w(TAG, "network location unavailable: " + e);
        }
    }

    /** Stops every fix that this proxy still delivers. */
    public void destroy() {
        for (Forwarder forwarder : forwarders) {
            locationManager.removeUpdates(forwarder);
        }
        forwarders.clear();
    }

    /** GPS is never consulted by this stand-in, so this has no effect. */
    public void setGpsEnable(boolean enable) {
    }

    private final class Forwarder implements LocationListener {
        private final AMapLocationListener listener;
        private final boolean once;

        Forwarder(AMapLocationListener listener, boolean once) {
            this.listener = listener;
            this.once = once;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (once) {
                locationManager.removeUpdates(this);
                forwarders.remove(this);
            }
            listener.onLocationChanged(new AMapLocation(location));
        }

        @Override
        public void onProviderEnabled(String provider) {
            listener.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onProviderDisabled(provider);
        }
    }
}
