// Stand-in for Baidu location BDAbstractLocationListener (com.baidu.location, not served here): only the members this app calls.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
