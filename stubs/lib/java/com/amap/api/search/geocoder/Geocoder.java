// Stand-in for the old AMap search class com.amap.api.search.geocoder.Geocoder, in none of the
// served AMap jars. The app only declares fields of this type and never calls it.
package com.amap.api.search.geocoder;

public class Geocoder {
}
