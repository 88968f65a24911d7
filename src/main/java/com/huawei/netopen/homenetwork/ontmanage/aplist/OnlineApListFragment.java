/*
 * Shows only online AP devices, using the online row holders and the online empty tip; the base
 * class does all loading and updating.
 */
package com.huawei.netopen.homenetwork.ontmanage.aplist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import unnamed.AppResources;

/**
 * 在线AC/AP列表Fragment
 */
public class OnlineApListFragment extends ApListFragment {
    /**
     * 构造器
     */
    public OnlineApListFragment() {
        super(ApItemViewHolder.ONLINE_FACTORY);
    }

    @Override
    protected ApListAdapter createAdapter() {
        return new ApListAdapter(this, AppResources.StringRes.empty_online_device_list_tip);
    }

    @Override
    protected boolean filterDevice(LanDevice device) {
        // Offline devices are dropped here; they appear in the offline list instead.
        return device.isOnline();
    }

    /**
     * Adds nothing to the base setup, which already loads the list and registers listeners.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
