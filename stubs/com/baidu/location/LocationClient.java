// Stand-in for Baidu location LocationClient (com.baidu.location, not served here): only the members this app calls.
// No positioning: start()/restart() post one BDLocation to the registered listeners on the main looper,
// read from the system properties stub.location.city / .latitude / .longitude
// (defaults 北京市, 39.9, 116.4). As the SDK's single-fix client, start() locates only when not yet started;
// restart() locates again.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption locOption = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public LocationClientOption getLocOption() {
        return locOption;
    }

    public void setLocOption(LocationClientOption option) {
        this.locOption = option;
    }

    public void start() {
        if (started) return;
        restart();
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void restart() {
        started = true;
        final BDLocation location = new BDLocation();
        location.setCity(System.getProperty("stub.location.city", "北京市"));
        location.setLatitude(Double.parseDouble(System.getProperty("stub.location.latitude", "39.9")));
        location.setLongitude(Double.parseDouble(System.getProperty("stub.location.longitude", "116.4")));
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
