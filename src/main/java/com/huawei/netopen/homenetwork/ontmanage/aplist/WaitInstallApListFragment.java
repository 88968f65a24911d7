/*
 * Shows devices waiting to be installed, loaded from OkcDeviceManager into OkcListItem rows. The
 * first load covers the screen with the host ApListActivity's waiting screen, while a
 * pull-to-refresh load relies on the list's spinner. updateList ends whichever of the two was
 * started, then rebuilds all rows. The host must be an ApListActivity, since both paths cast to
 * it.
 */
package com.huawei.netopen.homenetwork.ontmanage.aplist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.homenetwork.ontmanage.ApListActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.OkcDeviceManager;

/**
 * 待安装AC/AP列表Fragment
 */
public class WaitInstallApListFragment extends Fragment {
    /**
     * Used as the key passed with the refresh listener.
     */
    private static final String LOG_TAG = ApListFragment.class.getSimpleName();

    private RefreshRecyclerView recyclerView;

    private WaitInstallAdapter adapter;

    /**
     * 构造器
     */
    public WaitInstallApListFragment() {
        super(AppResources.layout.fragment_ap_list);
    }

    private void refreshList() {
        loadOkcDevices(true);
    }

    /**
     * Returns without touching views once the activity is destroyed. A null device list gives an
     * empty list, so the empty row appears.
     */
    private void updateList(ApListActivity activity, boolean refresh, List<OKCDevInfo> devices) {
        if (activity.isDestroyed()) {
            return;
        }

        // Stops only the indicator that loadOkcDevices started for this kind of load.
        if (refresh) {
            recyclerView.onRefreshComplete();
        } else {
            activity.dismissWaitingScreen();
        }

        List<ListItem> items = new ArrayList<>();
        if (devices != null) {
            for (OKCDevInfo info : devices) {
                items.add(new OkcListItem(info));
            }
        }
        adapter.setDataList(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when not attached to an activity. The refresh flag goes to the manager as well,
     * and the callback captures both the activity and the flag.
     */
    private void loadOkcDevices(boolean refresh) {
        ApListActivity activity = (ApListActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (!refresh) {
            activity.showWaitingScreen();
        }

        OkcDeviceManager.getInstance().loadOkcDevices(devices -> updateList(activity, refresh, devices), refresh);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(AppResources.IdResources.lv_ap_list);
        adapter = new WaitInstallAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOnRefreshListener(LOG_TAG, this::refreshList);

        // The first load passes false, so the waiting screen is shown instead of the spinner.
        loadOkcDevices(false);
    }
}
