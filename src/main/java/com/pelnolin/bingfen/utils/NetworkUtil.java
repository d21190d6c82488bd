/*
 * Runs each GET on its own new thread and passes the body back through the caller's Handler, so
 * the result is handled on that Handler's thread. readAll drains the response into memory and
 * decodes it once as UTF-8. Non-200 statuses and I/O errors are only logged, so in those cases the
 * caller receives no message at all.
 */
package com.pelnolin.bingfen.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET requests to the WeChat open API (sns/oauth2, sns/auth, sns/userinfo) off the main thread.
 */
public class NetworkUtil {

    private static final String TAG = "NetworkUtil";

    /**
     * Fetches url on a worker thread and sends handler a message with the given what; its data
     * Bundle holds the response body under "result". A failed request sends nothing.
     */
    public static void sendWxAPI(final Handler handler, final String url, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("GET");
                    // Both timeouts are 10 s: at most about 10 s to connect, and 10 s of silence
                    // between reads.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        Log.e(TAG, "http " + code + " for " + url);
                        return;
                    }
                    String body = readAll(connection.getInputStream());
                    // obtainMessage binds the message to handler, so sendToTarget delivers it
                    // there.
                    Message msg = handler.obtainMessage(what);
                    Bundle data = new Bundle();
                    data.putString("result", body);
                    msg.setData(data);
                    msg.sendToTarget();
                } catch (IOException e) {
                    Log.e(TAG, "request failed: " + e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at end of stream; each chunk copies only the len bytes actually
            // read.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Collecting all bytes before decoding keeps a multi-byte UTF-8 character from being
            // split across 4096-byte reads.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
