/*
 * Base class for fragments that inflates the layout from getLayoutId without attaching it to the
 * container. onViewCreated then calls initView before loadData on the same view, so subclasses can
 * rely on views being bound before their data loads.
 */
package com.huawei.netopen.homenetwork.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * All Fragment should extends
 */
public abstract class BaseFragment extends Fragment {
    /**
     * initView
     *
     */
    protected abstract void initView(View view);

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * get layoutId
     *
     */
    protected abstract int getLayoutId();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run first because loadData implementations read the views and fields it
        // sets up.
        initView(view);
        loadData();
    }

    /**
     * loadData
     *
     */
    protected abstract void loadData();
}
