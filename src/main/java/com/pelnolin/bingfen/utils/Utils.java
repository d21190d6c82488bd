package com.pelnolin.bingfen.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.MiddlewareWebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the share, login and web pages.
 */
public class Utils {

    private static final Pattern COLOR = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");
    private static final String[] CHARSETS = {"UTF-8", "GB2312", "GBK", "ISO-8859-1"};

    /** JPEG bytes of the bitmap (for WeChat thumbnails); with needRecycle the bitmap is recycled. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /** True when an app with this package name is installed. */
    public static boolean checkHasInstalledApp(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True for "#RRGGBB" and "#AARRGGBB", the forms Color.parseColor is given here. */
    public static boolean isColor(String color) {
        return color != null && COLOR.matcher(color).matches();
    }

    /**
     * Name of the first charset among UTF-8, GB2312, GBK and ISO-8859-1 that encodes the text
     * without loss; UTF-8 when none does.
     */
    public static String getcode(String str) {
        if (str == null) {
            return "UTF-8";
        }
        for (String charset : CHARSETS) {
            try {
                if (str.equals(new String(str.getBytes(charset), charset))) {
                    return charset;
                }
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        return "UTF-8";
    }

    /** Builds the web view of a web page fragment inside container and loads url. */
    public static AgentWeb createAgentWeb(Fragment fragment, FrameLayout container, String url,
                                          MiddlewareWebViewClient client) {
        return AgentWeb.with(fragment)
                .setAgentWebParent(container, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .useMiddlewareWebClient(client)
                .createAgentWeb()
                .ready()
                .go(url);
    }
}
