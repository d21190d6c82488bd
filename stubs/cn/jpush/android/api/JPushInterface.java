// Stand-in for JPush JPushInterface (cn.jpush.android.api, not served here): only the members this app
// calls, plus init/setDebugMode for the application start-up. No push service: nothing is sent or recorded.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
    }
}
