/*
 * Adapter whose rows are ListItem objects that each bring their own view holder factory, so one
 * adapter can show mixed row types without a switch on view type. The factory's type is used as
 * the view type, and onCreateViewHolder looks factories up in a cache filled from the current
 * items on first use. Binding is handed to the holder's bindViewHolder together with the payloads.
 * setDataList replaces the rows, shows mEmptyTip for an empty list, and sorts only lists of a
 * single type.
 */
package com.huawei.netopen.common.ui.view.refresh.recyclerviewx;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("rawtypes")
public class RecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {

    private static final String TAG = RecyclerViewAdapter.class.getSimpleName();

    private static final int INVALID_INDEX = -1;

    protected final EmptyItem mEmptyTip;

    protected final List<ListItem> mDataList = new ArrayList<>();

    private final SparseArray<ViewHolderFactory> mFactories = new SparseArray<>();

    public RecyclerViewAdapter() {
        this(EmptyItem.DEF_VALUE);
    }

    public RecyclerViewAdapter(EmptyItem empty) {
        mEmptyTip = empty;
    }

    private boolean isSortable(List<? extends ListItem> dataList) {
        // An empty list counts as sortable, and so does any list whose items all share the first
        // item's type.
        int targetType = dataList.isEmpty() ? Integer.MIN_VALUE : dataList.get(0).getType();
        for (ListItem item : dataList) {
            if (targetType != item.getType()) {
                return false;
            }
        }
        return true;
    }

    public ListItem getDataItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public final int getItemCount() {
        return mDataList.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return mDataList.get(position).getType();
    }

    public void notifyItemChanged(ListItem item) {
        // The whole list is scanned with equals, but indexOf returns the first equal position, so
        // only that position is notified.
        int targetIndex = INVALID_INDEX;
        for (ListItem dataItem : mDataList) {
            if (dataItem.equals(item)) {
                targetIndex = mDataList.indexOf(dataItem);
            }
        }
        if (targetIndex >= 0) {
            notifyItemChanged(targetIndex);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {}

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position, List<Object> payloads) {
        holder.bindViewHolder(this, position, payloads);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewHolderFactory factory = mFactories.get(viewType);
        // On a type not yet cached, the cache is refilled from every current item, covering rows
        // added since the last fill.
        if (factory == null) {
            for (ListItem item : mDataList) {
                mFactories.put(item.getType(), item.getViewHolderFactory());
            }
            Logger.info(TAG, "Parse %s factory(ies) from %s item(s).", mFactories.size(), mDataList.size());
            factory = mFactories.get(viewType);
        }
        return factory.createViewHolder(layoutInflater, parent);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        holder.onViewRecycled();
    }

    public void setDataList(List<? extends ListItem> pushList) {
        mDataList.clear();
        // The caller's list is sorted in place when all its items share one type, so a subclass's
        // compareTo can order a single-type list.
        if (pushList.isEmpty()) {
            mDataList.add(mEmptyTip);
        } else {
            if (isSortable(pushList)) {
                Collections.sort(pushList);
            }
            mDataList.addAll(pushList);
        }
    }

    /**
     * 对所有数据条目进行操作，对于使用了无效数据，需要主动进行刷新的，可通过此操作进行
     *
     * @param visitor 访问器，返回是否需要刷新
     */
    public void visitAllItem(ItemVisitor visitor) {
        if (visitor == null) {
            return;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            // Each item is visited with its position, and only items whose visit returns true are
            // redrawn.
            if (visitor.visit(mDataList.get(i), i)) {
                notifyItemChanged(i);
            }
        }
    }

    public interface ItemVisitor {

        /**
         * 数据访问
         *
         * @param listItem 数据条目
         * @param itemIdx  下标
         * @return 是否刷新
         */
        boolean visit(ListItem listItem, int itemIdx);

    }

    public static abstract class ViewHolderFactory {

        /**
         * Uses the factory object's hash code, so each factory instance is its own view type;
         * static factories give every item of a class the same type.
         */
        public int getType() {
            return hashCode();
        }

        public abstract ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent);

    }

}
