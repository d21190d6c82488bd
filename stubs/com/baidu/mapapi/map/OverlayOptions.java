// Stand-in for Baidu map OverlayOptions (com.baidu.mapapi.map, not served here): base of what BaiduMap.addOverlay takes.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
