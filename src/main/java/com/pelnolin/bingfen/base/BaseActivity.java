package com.pelnolin.bingfen.base;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;
import com.pelnolin.bingfen.dialog.LoadingDialog;
import com.pelnolin.bingfen.home.bean.UserInfo;
import com.pelnolin.bingfen.login.OnekeyLoginUtil;
import com.pelnolin.bingfen.viewmodel.BinfenViewModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.xuexiang.xutil.data.SPUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * Base of the app's screens: sets the layout from getLayoutId(), then the status bar
 * (initImmersionBar), the views (initView) and the first data (onRequestData).
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public BinfenViewModel binfenViewModel;
    public ImmersionBar mImmersionBar;
    public LoadingDialog mLoadingDialog;
    public IWXAPI api;
    public Tencent mTencent;
    public boolean hasOnekeyLogin = false;

    protected abstract int getLayoutId();

    protected abstract void initView();

    public void onRequestData() {
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        binfenViewModel = ViewModelProviders.of(this).get(BinfenViewModel.class);
        mLoadingDialog = new LoadingDialog(this);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        mTencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
        initImmersionBar();
        initView();
        // A screen that offers the one-tap login prepares it once its views are set up.
        if (hasOnekeyLogin) {
            OnekeyLoginUtil.Companion.getInstance().sdkInit(this);
        }
        onRequestData();
    }

    @Override
    protected void onDestroy() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        super.onDestroy();
    }

    public BinfenViewModel getBinfenViewModel() {
        return binfenViewModel;
    }

    public IWXAPI getApi() {
        return api;
    }

    public void setHasOnekeyLogin(boolean hasOnekeyLogin) {
        this.hasOnekeyLogin = hasOnekeyLogin;
    }

    /**
     * Starts push after the privacy consent.
     */
    public void initJPush() {
        JPushInterface.init(getApplicationContext());
    }

    /**
     * Stores the login token that an activation returned, also in the stored user, whose token the requests carry.
     */
    public void setToken(String token) {
        SharedPreferences sp = SPUtils.getSharedPreferences("binfen");
        SPUtils.putString(sp, "token", token);
        UserInfo user = SPUtils.getObject(sp, "userInfo", UserInfo.class);
        if (user != null) {
            user.setToken(token);
            SPUtils.putObject(sp, "userInfo", user);
        }
    }
}
