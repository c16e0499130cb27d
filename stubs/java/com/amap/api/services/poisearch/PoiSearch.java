// Stand-in for AMap search SDK's PoiSearch (the SDK is not served by any registry here): searches
// the places listed in places.tsv beside this class (title, category, latitude, longitude,
// address) instead of AMap's servers, and reports on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {

    private static final String PLACES = "places.tsv";
    private static final double EARTH_RADIUS_M = 6371000.0;

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city; // not searched on: places.tsv has no city column

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }
    }

    public static class SearchBound {
        private final LatLonPoint centre;
        private final int radiusInMeters;
        private final boolean sortByDistance;

        public SearchBound(LatLonPoint centre, int radiusInMeters, boolean sortByDistance) {
            this.centre = centre;
            this.radiusInMeters = radiusInMeters;
            this.sortByDistance = sortByDistance;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rcode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rcode);
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Keeps the places of the query's category (whose title contains the keyword, when there is
     * one) that lie within the bound, nearest first when the bound asks for it, and posts them to
     * the listener on the main thread with rcode 0. Without a bound every match is kept, in file
     * order, with distance -1.
     */
    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(search());
        final OnPoiSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(result, 0);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        ArrayList<PoiItem> found = new ArrayList<PoiItem>();
        InputStream in = PoiSearch.class.getResourceAsStream(PLACES);
        if (in == null) {
            throw new IllegalStateException(PLACES + " is missing from the classpath");
        }
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] cols = line.split("\t", -1);
                if (cols.length < 5) {
                    continue;
                }
                String title = cols[0];
                if (!cols[1].equals(query.category)) {
                    continue;
                }
                if (query.keyword != null && query.keyword.length() > 0
                        && !title.contains(query.keyword)) {
                    continue;
                }
                LatLonPoint point = new LatLonPoint(Double.parseDouble(cols[2]),
                        Double.parseDouble(cols[3]));
                int distance = -1;
                if (bound != null) {
                    distance = (int) Math.round(haversine(bound.centre, point));
                    if (distance > bound.radiusInMeters) {
                        continue;
                    }
                }
                found.add(new PoiItem(title, cols[4], point, distance));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + PLACES, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        if (bound != null && bound.sortByDistance) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Integer.compare(a.getDistance(), b.getDistance());
                }
            });
        }
        return found;
    }

    /** Great-circle distance in metres. */
    private static double haversine(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
