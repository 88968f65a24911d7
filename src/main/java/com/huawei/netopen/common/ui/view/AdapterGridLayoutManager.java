/*
 * Grid layout manager that runs the standard grid layout but stops an IndexOutOfBoundsException
 * thrown while laying out children from leaving this method: the exception is logged and the
 * layout pass ends.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.log.Logger;

/**
 * 解决java.lang.IndexOutOfBoundsException: Inconsistency detected. Invalid view holder adapter positionViewHolder问题
 *
 */
public class AdapterGridLayoutManager extends GridLayoutManager {
    
    private static final String TAG = AdapterGridLayoutManager.class.getSimpleName();
    
    public AdapterGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
    
    public AdapterGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
    
    public AdapterGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    /**
     * An IndexOutOfBoundsException from the superclass layout is caught and logged under TAG, and
     * the method then returns normally without retrying. Other exception types still propagate.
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
