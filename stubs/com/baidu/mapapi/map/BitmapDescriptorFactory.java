// Stand-in for Baidu map BitmapDescriptorFactory (com.baidu.mapapi.map, not served here): only the members this app calls.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
