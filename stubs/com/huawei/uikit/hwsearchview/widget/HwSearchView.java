/*
 * Stand-in for the vendor UI kit's HwSearchView (com.huawei.uikit.hwsearchview.widget), which no registry serves:
 * a plain AppCompat SearchView (the code sets its OnQueryTextListener).
 */
package com.huawei.uikit.hwsearchview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwSearchView extends androidx.appcompat.widget.SearchView {
    public HwSearchView(Context context) {
        super(context);
    }

    public HwSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
