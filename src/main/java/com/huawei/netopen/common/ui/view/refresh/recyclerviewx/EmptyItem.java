/*
 * Placeholder row that RecyclerViewAdapter shows when setDataList receives an empty list, carrying
 * a tip string and an image as resource ids. Its view holder fills the layout when bound and keeps
 * the layout's own text or image for any id left at 0. DEF_VALUE is the placeholder used by the
 * no-argument RecyclerViewAdapter constructor, so adapters built that way share one instance.
 */
package com.huawei.netopen.common.ui.view.refresh.recyclerviewx;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.R;

import java.util.List;

public class EmptyItem extends ListItem {
    
    /**
     * A single factory, so every EmptyItem shares one view type.
     */
    protected static final RecyclerViewAdapter.ViewHolderFactory FACTORY = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.layout_empty, parent, false);
            return new EmptyViewHolder(view);
        }
    };
    
    protected static final EmptyItem DEF_VALUE = new EmptyItem(R.string.no_data_tips, R.drawable.no_record);
    
    private final int emptyTipRes;
    
    private final int imageResId;
    
    public EmptyItem(int emptyTipRes, int imageResId) {
        super(FACTORY);
        this.emptyTipRes = emptyTipRes;
        this.imageResId = imageResId;
    }
    
    public int getEmptyTipRes() {
        return emptyTipRes;
    }
    
    public int getImageResId() {
        return imageResId;
    }
    
    public static class EmptyViewHolder extends ViewHolder<EmptyItem> {
        
        private final TextView mTvEmptyTip;
        
        private final ImageView mIvImageTip;
        
        /**
         * The holder sets itself visible with no background when created, independent of anything
         * set in the layout.
         */
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setVisibility(View.VISIBLE);
            itemView.setBackground(null);
            mTvEmptyTip = itemView.findViewById(R.id.tv_empty_tip);
            mIvImageTip = itemView.findViewById(R.id.iv_empty_image);
        }
        
        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int itemPosition, List<Object> payloads) {
            super.bindViewHolder(adapter, itemPosition, payloads);
            // Android never assigns resource id 0, so 0 means "not given" and leaves the layout's
            // default text and image.
            if (mItem.getEmptyTipRes() != 0) {
                mTvEmptyTip.setText(mItem.getEmptyTipRes());
            }
            if (mItem.getImageResId() != 0) {
                mIvImageTip.setImageResource(mItem.getImageResId());
            }
        }
    }
}
