/*
 * Adapter that keeps one pull-to-refresh head row at position 0 of every list set through
 * setDataList. The head row's holder wraps the RecyclerViewHeader given to setRefreshHeader, so
 * that header must be set before RecyclerView creates the head's holder.
 */
package com.huawei.netopen.common.ui.view.refresh.recyclerviewx;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

public class PullRefreshAdapter extends RecyclerViewAdapter {
    
    private final ViewHolderFactory mHeadFactory = new ViewHolderFactory() {
        @Override
        public ViewHolder<PullRefreshItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // Ignores the inflater and wraps the same header view every time.
            return new PullRefreshViewHolder(mRefreshHeader);
        }
    };
    
    private final PullRefreshItem mHeadItem = new PullRefreshItem();
    
    private RecyclerViewHeader mRefreshHeader;

    public PullRefreshAdapter() {}
    
    public PullRefreshAdapter(EmptyItem empty) {
        super(empty);
    }
    
    protected void checkAndAddRefreshHead() {
        // Removing first means repeated calls never leave two heads; the head is added even in
        // front of the empty item.
        mDataList.remove(mHeadItem);
        mDataList.add(0, mHeadItem);
    }
    
    @Override
    public void setDataList(List<? extends ListItem> pushList) {
        super.setDataList(pushList);
        checkAndAddRefreshHead();
    }
    
    protected void setRefreshHeader(RecyclerViewHeader refreshHeader) {
        mRefreshHeader = refreshHeader;
    }
    
    private class PullRefreshItem extends ListItem {
        
        PullRefreshItem() {
            super(mHeadFactory);
        }
    }
    
    private static class PullRefreshViewHolder extends ViewHolder<PullRefreshItem> {
        
        PullRefreshViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
