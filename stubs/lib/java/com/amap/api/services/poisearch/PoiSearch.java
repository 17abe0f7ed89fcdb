// Stand-in for AMap's search SDK (com.amap.api.services.poisearch), which needs AMap's servers.
// Places come from Android's Geocoder: a keyword is looked up by name inside the search bound's
// box, a blank keyword lists the addresses near the bound's centre. The page asked for is answered
// on the main thread after the call returns: code 0, or 27 when the Geocoder fails.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
    }

    public static class Query {
        final String keyword;
        int pageSize = 20;
        int pageNum;

        /** Types and city narrow AMap's own catalogue; Android's Geocoder has neither. */
        public Query(String keyword, String types, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setLimitDiscount(boolean limitDiscount) {
        }

        public void setLimitGroupbuy(boolean limitGroupbuy) {
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this(center, radiusInMeters);
        }
    }

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            PoiResult result = null;
            int code = 0;
            try {
                result = new PoiResult(query, page(find((query.pageNum + 1) * query.pageSize)));
            } catch (IOException e) {
                code = 27;
            }
            if (listener != null) {
                listener.onPoiSearched(result, code);
            }
        });
    }

    private List<Address> find(int max) throws IOException {
        Geocoder geocoder = RegeocodeAddress.geocoder(context);
        boolean blank = query.keyword == null || query.keyword.trim().isEmpty();
        if (bound == null) {
            return blank ? new ArrayList<>() : geocoder.getFromLocationName(query.keyword, max);
        }
        double lat = bound.center.getLatitude();
        double lng = bound.center.getLongitude();
        if (blank) {
            return geocoder.getFromLocation(lat, lng, max);
        }
        double dLat = bound.radiusInMeters / 111320.0;
        double dLng = dLat / Math.max(0.01, Math.cos(Math.toRadians(lat)));
        return geocoder.getFromLocationName(query.keyword, max, lat - dLat, lng - dLng, lat + dLat, lng + dLng);
    }

    private ArrayList<PoiItem> page(List<Address> found) {
        ArrayList<PoiItem> items = new ArrayList<>();
        for (int i = query.pageNum * query.pageSize; found != null && i < found.size(); i++) {
            Address a = found.get(i);
            String snippet = new RegeocodeAddress(a).getFormatAddress();
            items.add(new PoiItem(new LatLonPoint(a.getLatitude(), a.getLongitude()),
                    a.getFeatureName() != null ? a.getFeatureName() : snippet, snippet));
        }
        return items;
    }
}
