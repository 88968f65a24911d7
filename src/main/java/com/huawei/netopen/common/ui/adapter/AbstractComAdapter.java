/*
 * List adapter that reuses rows through ViewHolder and leaves the binding of each row to the
 * subclass's convert.
 */
package com.huawei.netopen.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 抽象Adapter
 * 
 */
public abstract class AbstractComAdapter<T> extends BaseAdapter {
    /**
     * Keeps the caller's list itself, not a copy, so changes to it show after
     * notifyDataSetChanged; null counts as empty.
     */
    protected List<T> mDatas;

    protected Context mContext;

    private final int layoutId;

    public AbstractComAdapter(Context context, List<T> mData, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mDatas = mData;
    }

    /**
     * 填充Item
     * 
     * @param helper ViewHolder
     * @param item 填充的Item
     */
    public abstract void convert(ViewHolder helper, T item, int index);

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int index) {
        return mDatas.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        // ViewHolder.get inflates layoutId when convertView is null and otherwise reuses the
        // holder stored in the row's tag, so recycled rows must come from this adapter.
        ViewHolder mholder = ViewHolder.get(mContext, convertView, layoutId);

        convert(mholder, mDatas.get(index), index);

        return mholder.getConvertView();

    }
}
