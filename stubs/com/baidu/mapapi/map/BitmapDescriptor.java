// Stand-in for Baidu map BitmapDescriptor (com.baidu.mapapi.map, not served here): a marker icon, held as its resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
