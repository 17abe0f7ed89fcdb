// Stand-in for AMap's map SDK (com.amap.api.maps): the app only declares a field of its listener
// type and never calls it.
package com.amap.api.maps;

public interface LocationSource {

    interface OnLocationChangedListener {
    }
}
