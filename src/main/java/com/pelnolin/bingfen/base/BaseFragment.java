package com.pelnolin.bingfen.base;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.pelnolin.bingfen.HomeActivity;
import com.pelnolin.bingfen.dialog.LoadingDialog;
import com.pelnolin.bingfen.viewmodel.BinfenViewModel;
import com.xuexiang.xutil.data.SPUtils;

/**
 * Base of the app's fragments: inflates getLayoutId(), then initView() and onRequestData().
 */
public abstract class BaseFragment extends Fragment {
    public BinfenViewModel binfenViewModel;
    public LoadingDialog mLoadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void onRequestData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binfenViewModel = ViewModelProviders.of(requireActivity()).get(BinfenViewModel.class);
        mLoadingDialog = new LoadingDialog(requireActivity());
        initView();
        onRequestData();
    }

    public BinfenViewModel getBinfenViewModel() {
        return binfenViewModel;
    }

    /**
     * The answer to the storage request (code 100) an update dialog makes before downloading: a grant
     * closes the dialog and starts the download, a denial is remembered under "storagepermission".
     * An interrupted request (no results) changes nothing.
     */
    protected void onUpdateStoragePermission(int[] grantResults, Dialog upgradeDialog) {
        if (grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
            Intent intent = new Intent();
            intent.putExtra("url", HomeActivity.mDownloadUrl);
            intent.setClass(requireActivity(), DownloadService2.class);
            requireActivity().startService(intent);
        } else {
            SPUtils.putBoolean(SPUtils.getSharedPreferences("binfen"), "storagepermission", false);
        }
    }

    /**
     * Key events the host activity hands on; true when the fragment used the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
