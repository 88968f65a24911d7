/*
 * Adapter base that keeps its own copy of the list, leaving getView to subclasses.
 */
package com.huawei.netopen.common.ui.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的List类型Adapter
 * 
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> data;

    /**
     * 设置数据
     * 
     * @param datas 新的数据
     */
    public void setData(List<T> datas) {
        // Entries are copied into an owned list, so later changes to the caller's list don't show
        // here. datas must be non-null, and callers still need to call notifyDataSetChanged.
        if (data == null) {
            data = new ArrayList<T>();
        } else {
            data.clear();
        }
        data.addAll(datas);
    }

    /**
     * Clear
     */
    public void clear() {
        if (data == null) {
            data = new ArrayList<T>();
        } else {
            data.clear();
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        // Before any data is set this returns null rather than throwing.
        if (data != null) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
