/*
 * A list row that, on bind, fetches its item from the adapter, tags the row view with that adapter
 * and makes itself the row's click listener. Every click on the row, or on any view a subclass
 * points at this holder, then reaches handleViewClicked with the adapter last bound. Recycling
 * drops the item reference.
 */
package com.huawei.netopen.common.ui.view.refresh.recyclerviewx;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.app.R;

import java.util.List;

/**
 * RecyclerViewAdapter的行：绑定时取得本行数据项，整行点击（及以本行为监听的控件点击）交给handleViewClicked
 *
 * @param <T> 数据项类型
 */
public class ViewHolder<T extends ListItem> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected T mItem;

    private RecyclerViewAdapter boundAdapter;

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * 绑定数据项
     *
     * @param adapter  适配器
     * @param position 位置
     * @param payloads 局部刷新内容
     */
    @SuppressWarnings("unchecked")
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
        // Unchecked cast: the adapter must return a T for this position, or a ClassCastException
        // appears later where mItem is used.
        mItem = (T) adapter.getDataItem(position);
        boundAdapter = adapter;
        itemView.setTag(R.id.recycler_view_x_item_view_tag_adpter, adapter);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        handleViewClicked(boundAdapter, view);
    }

    /**
     * 整行被点击，子类按需处理
     *
     * @param adapter 适配器
     * @param view    被点击的控件
     */
    protected void handleViewClicked(RecyclerViewAdapter adapter, View view) {
    }

    /**
     * 行被回收
     */
    protected void onViewRecycled() {
        mItem = null;
    }
}
