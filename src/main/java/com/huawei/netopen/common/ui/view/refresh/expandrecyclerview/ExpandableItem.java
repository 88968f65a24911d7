/*
 * Base for rows in ExpandRecyclerViewAdapter; the name from getExpandableTypeName picks the group
 * an item is filed under and becomes that group's divider title.
 */
package com.huawei.netopen.common.ui.view.refresh.expandrecyclerview;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;

public abstract class ExpandableItem extends ListItem {
    
    public ExpandableItem(RecyclerViewAdapter.ViewHolderFactory factory) {
        super(factory);
    }
    
    public abstract String getExpandableTypeName();
    
}
