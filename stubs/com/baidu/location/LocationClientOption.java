// Stand-in for Baidu location LocationClientOption (com.baidu.location, not served here): only the members this app calls.
package com.baidu.location;

public class LocationClientOption {

    public boolean isNeedAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.isNeedAddress = needAddress;
    }
}
