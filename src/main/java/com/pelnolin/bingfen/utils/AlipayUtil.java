/*
 * Sorts URLs by scheme prefix into Alipay, WeChat, Amap and Meituan links and opens URLs in an
 * external app through an ACTION_VIEW intent. The is-methods are pure prefix tests. The go-methods
 * hand the URL to the system. The Meituan and Pinduoduo variants first look the package up in the
 * installed-package list and show a toast instead when it is absent.
 */
package com.pelnolin.bingfen.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.luck.picture.lib.dialog.CustomDialog;

import java.util.List;

@Keep
public class AlipayUtil {

    public static boolean isAlipay(String url) {
        if (url.startsWith("alipays:") ||
                url.startsWith("mclient.alipay.com") ||
                url.startsWith("alipay") ||
                url.startsWith("alipayclient") ||
                url.startsWith("alipay:") ||
                url.startsWith("https://alipay://alipayclient")
        ) {
            Log.e("joln", "isAlipay=" + url);
            return true;
        } else {
            Log.e("joln", "isAlipay=false" + url);
            return false;
        }
    }

    public static boolean isWeiXin(String url) {
        if (url.startsWith("weixin://")) {
            return true;
        }
        return false;
    }

    public static boolean isGaoDe(String url) {
        if (url.startsWith("androidamap://")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isMeituan(String url) {
        if (url.startsWith("imeituan://")) {
            Log.e("joln", "imeituan=" + url);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 唤起支付宝支付
     */
    public static void goAlipays(Activity context, String url) {
        // There is no install check here, so if no app handles the scheme, goUrl catches the
        // failure and nothing visible happens.
        goUrl(context, url);
    }

    public static void goMeituan(Activity context, String url) {
        if (isAppExist(context, "com.sankuai.meituan")) {
            goUrl(context, url);
        } else {
            ToastUtil.showToast(context, "请先安装美团");
        }
    }

    public static void goPinduoduo(Activity context, String url) {
        if (isAppExist(context, "com.xunmeng.pinduoduo")) {
            goUrl(context, url);
        } else {
            ToastUtil.showToast(context, "请先安装拼多多");
        }
    }

    private static void goUrl(Activity context, String url) {
        try {
            // Any exception from startActivity, such as ActivityNotFoundException when no app
            // handles the scheme, is caught and only printed, so callers get no failure signal.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        boolean flag = componentName != null;
        return flag;
    }

    /**
     * Scans the installed-package list with a case-insensitive name match and stops at the first
     * hit. A null or empty packageName returns false without querying the PackageManager.
     */
    public static boolean isAppExist(Context context, String packageName) {
        boolean isExist = false;
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager manager = context.getPackageManager();
            List<PackageInfo> packageinfos = manager.getInstalledPackages(0);
            for (PackageInfo packageinfo : packageinfos) {
                if (packageName.equalsIgnoreCase(packageinfo.packageName)) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    private static volatile CustomDialog updateDialog = null;
}
