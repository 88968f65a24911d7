/*
 * Base row for RecyclerViewAdapter: each item carries the factory that builds its view holder, and
 * that factory's type doubles as the row's view type.
 */
package com.huawei.netopen.common.ui.view.refresh.recyclerviewx;

public class ListItem implements Comparable<ListItem> {
    
    private final RecyclerViewAdapter.ViewHolderFactory mFactory;
    
    public ListItem(RecyclerViewAdapter.ViewHolderFactory factory) {
        this.mFactory = factory;
    }
    
    @Override
    public int compareTo(ListItem o) {
        // Subtracts this type from the other's, so higher types sort first: types 5 and 2 give 2 -
        // 5 = -3.
        return o.getType() - getType();
    }
    
    public int getType() {
        return mFactory.getType();
    }
    
    public RecyclerViewAdapter.ViewHolderFactory getViewHolderFactory() {
        return mFactory;
    }
}
