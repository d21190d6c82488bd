// Stand-in for Baidu map MapStatusUpdate (com.baidu.mapapi.map, not served here): a camera move, held as its target.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    final LatLng target;

    MapStatusUpdate(LatLng target) {
        this.target = target;
    }

    public LatLng getTarget() {
        return target;
    }
}
