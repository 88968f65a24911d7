/*
 * Linear layout manager that runs the standard linear layout but stops an
 * IndexOutOfBoundsException thrown while laying out children from leaving this method: the
 * exception is logged and the layout pass ends.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.log.Logger;

/**
 * 解决java.lang.IndexOutOfBoundsException: Inconsistency detected. Invalid view holder adapter positionViewHolder问题
 *
 */
public class AdapterLinearLayoutManger extends LinearLayoutManager {
    
    private static final String TAG = AdapterLinearLayoutManger.class.getSimpleName();
    
    public AdapterLinearLayoutManger(Context context) {
        super(context);
    }
    
    public AdapterLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
    
    public AdapterLinearLayoutManger(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    /**
     * Only IndexOutOfBoundsException is caught and logged under TAG, and the method returns
     * normally without retrying. Any other exception from the superclass layout still propagates.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.error(TAG, "IndexOutOfBoundsException %s", e);
        }
    }
}
