package com.pelnolin.bingfen.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.pelnolin.bingfen.dialog.LoadingDialog;
import com.pelnolin.bingfen.viewmodel.BinfenViewModel;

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
     * Key events the host activity hands on; true when the fragment used the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
