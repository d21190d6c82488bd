// Stand-in for Baidu map BaiduMap (com.baidu.mapapi.map, not served here): only the members this app calls.
// Nothing is rendered: overlays and the last status update are only recorded.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final List<OverlayOptions> overlays = new ArrayList<>();
    private MapStatusUpdate mapStatus;
    private boolean myLocationEnabled;

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public void setMapStatus(MapStatusUpdate update) {
        this.mapStatus = update;
    }

    public List<OverlayOptions> getOverlays() {
        return overlays;
    }

    public MapStatusUpdate getMapStatusUpdate() {
        return mapStatus;
    }
}
