/*
 * Installs a process-wide handler for uncaught exceptions. On a crash it deletes a folder on
 * external storage when write permission is granted, waits three seconds, then passes the crash to
 * whichever default handler was set before. init must run before any crash, because it both
 * captures the previous handler and stores the context that uncaughtException needs.
 */
package com.pelnolin.bingfen.utils;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.text.SimpleDateFormat;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static Thread.UncaughtExceptionHandler mDefalutCrashHandler;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static Context context;

    public static final String FILE_NAME_SUFFIX = ".trace";

    private static class Singleton {
        public static final CrashHandler INSTANCE = new CrashHandler();

    }

    public static CrashHandler getInstance() {
        return Singleton.INSTANCE;
    }

    public void init(@NonNull Context cxt) {
        mDefalutCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Keeps the application context in the static field, so the handler does not hold on to
        // the calling Activity.
        context = cxt.getApplicationContext();
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        Log.e("filesDir", "uncaughtException +++++++++++++++++++++++++++++++++++++ ");

        try {

            // 0 is PackageManager.PERMISSION_GRANTED; without the permission the folder is left in
            // place.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                String quanerexPath = Environment.getExternalStorageDirectory().toString() + "/quanerex";
                FileUtil.Companion.delFolder(quanerexPath);
                Log.e("xiaolitest", "程序carsh,删除缓存文件完成" );
            }
            // Returning here still runs the finally block, so the delay and the hand-off to the
            // previous handler happen on every path.
            return;

        } catch (Exception e1) {
            e1.printStackTrace();

        } finally {

            try {
                Thread.sleep(3000);
            } catch (InterruptedException e1) {
                Log.e("filesDir", "error : ", e1);
            }
            //如果有默认的处理器，让它自己处理
            mDefalutCrashHandler = CrashHandler.mDefalutCrashHandler;
            // When no handler existed before init, the method simply returns after the delay.
            if (mDefalutCrashHandler == null) return;
            mDefalutCrashHandler.uncaughtException(t, e);
        }
    }
}
