/*
 * Adapter for the online and offline AP lists. It groups rows under two headers and exposes the
 * hosting Activity to the row holders, which need it to start screens.
 */
package com.huawei.netopen.homenetwork.ontmanage.aplist;

import android.app.Activity;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyItem;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;

import java.util.Arrays;

import unnamed.AppResources;

/**
 * AC/AP列表适配器
 */
public class ApListAdapter extends ExpandRecyclerViewAdapter<ApListItem> {
    private final ApListFragment fragment;

    /**
     * 构造器
     *
     * @param fragment 父fragment
     * @param emptyTipResId 空提示语
     */
    public ApListAdapter(ApListFragment fragment, int emptyTipResId) {
        // The two group titles are the same strings that ApListItem.getExpandableTypeName returns,
        // so each item falls under "manageable" or "unmanageable". The EmptyItem pairs the
        // caller's tip with the no_record image.
        super(Arrays.asList(BaseApplication.getInstance().getString(AppResources.StringRes.ap_manageable),
                BaseApplication.getInstance().getString(AppResources.StringRes.ap_unmanageable)),
                new EmptyItem(emptyTipResId,
                        AppResources.drawable.no_record));
        this.fragment = fragment;
    }

    /**
     * 获取父fragment所在的Activity, fragment为空时返回null
     */
    public Activity getHostActivity() {
        return fragment == null ? null : fragment.getActivity();
    }
}
