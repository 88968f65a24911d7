/*
 * A row that heads one group of items in the expandable list, holding the group's title and
 * whether its rows are currently shown. Its view holder shows the title and mirrors a status image
 * vertically to match that flag. A click toggles the flag and calls the ExpandRecyclerViewAdapter
 * to insert or remove the group's rows. The single static factory gives every divider the same
 * view type, which the adapter uses to find where a group ends.
 */
package com.huawei.netopen.common.ui.view.refresh.expandrecyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;

import java.util.List;

public class DividerItem extends ListItem {
    /**
     * One shared factory instance, so getType is the same for every DividerItem.
     */
    protected static final RecyclerViewAdapter.ViewHolderFactory FACTORY = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.layout_connected_device_item_divider, parent, false);
            return new DividerViewHolder(view);
        }
        
    };
    
    /**
     * Used as scaleY: 1 shows the status image as drawn, -1 flips it upside down.
     */
    private static final int SHOW_MORE = 1;
    
    private static final int COLLAPSE_MORE = -1;
    
    private final String mTitle;
    
    /**
     * True while the group's rows are in the adapter's list; ExpandRecyclerViewAdapter creates
     * dividers with true.
     */
    private boolean isNeedExpand;

    public DividerItem(String title,boolean isNeedExpand) {
        super(FACTORY);
        mTitle = title;
        this.isNeedExpand = isNeedExpand;
    }
    
    public String getTitle() {
        return mTitle;
    }

    public boolean isExpand(){return isNeedExpand;}

    public void setNeedExpand(boolean needExpand) {
        isNeedExpand = needExpand;
    }

    public static class DividerViewHolder extends ViewHolder<DividerItem> {
        private final TextView mTitle;
        
        private final ImageView mDividerStatus;

        public DividerViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_device_list_divider);
            mDividerStatus=itemView.findViewById(R.id.iv_device_list_divider_status);
        }
        
        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int itemPosition, List<Object> payloads) {
            super.bindViewHolder(adapter, itemPosition, payloads);
            mTitle.setText(mItem.mTitle);
            mDividerStatus.setScaleY(mItem.isExpand()?SHOW_MORE:COLLAPSE_MORE);
        }

        @Override
        protected void handleViewClicked(RecyclerViewAdapter adapter, View view) {
            // The flag is flipped before the adapter is called because handleDividerClicked reads
            // isExpand to choose between inserting and removing rows; the cast means this holder
            // only works inside an ExpandRecyclerViewAdapter.
            mItem.setNeedExpand(!mItem.isExpand());
            mDividerStatus.setScaleY(mItem.isExpand()?SHOW_MORE:COLLAPSE_MORE);
            ((ExpandRecyclerViewAdapter) adapter).handleDividerClicked(mItem);
        }
    }
}
