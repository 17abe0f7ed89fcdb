// Stand-in for AMap's search SDK (com.amap.api.services.poisearch), which needs AMap's servers.
// Places come from Android's Geocoder: a keyword is looked up by name (waiting up to 10 s for the
// Geocoder's answer) and only the places inside the search bound's box are kept; a blank keyword
// lists the addresses near the bound's centre. The page asked for is answered on the main thread
// after the call returns: code 0, or 27 when the Geocoder fails or gives no answer in time.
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
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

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

        /**
         * Empty in this stub, so every place found is kept; in AMap's SDK this limits the search
         * to places with discount offers.
         */
        public void setLimitDiscount(boolean limitDiscount) {
        }

        /**
         * Empty in this stub, so every place found is kept; in AMap's SDK this limits the search
         * to places with group-buy offers.
         */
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

        /**
         * The distance-sort flag is dropped here, so places keep the Geocoder's order instead of
         * being sorted by distance as in AMap's SDK.
         */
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
        if (query.keyword == null || query.keyword.trim().isEmpty()) {
            return bound == null ? new ArrayList<>() : geocoder.getFromLocation(bound.center.getLatitude(), bound.center.getLongitude(), max);
        }
        CompletableFuture<List<Address>> answer = new CompletableFuture<>();
        geocoder.getFromLocationName(query.keyword, max, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> found) {
                answer.complete(new ArrayList<>(found));
            }

            @Override
            public void onError(String message) {
                answer.completeExceptionally(new IOException(message));
            }
        });
        List<Address> found;
        try {
            found = answer.get(10, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            throw new IOException(e);
        }
        if (bound != null) {
            double lat = bound.center.getLatitude(), lng = bound.center.getLongitude();
            double dLat = bound.radiusInMeters / 111320.0;
            // Unlike AMap's circular bound, this keeps a box around the centre, so a place near a
            // corner, up to about 1.41 times the radius away, is still kept.
            double dLng = dLat / Math.max(0.01, Math.cos(Math.toRadians(lat)));
            found.removeIf(a -> Math.abs(a.getLatitude() - lat) > dLat || Math.abs(a.getLongitude() - lng) > dLng);
        }
        return found;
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
