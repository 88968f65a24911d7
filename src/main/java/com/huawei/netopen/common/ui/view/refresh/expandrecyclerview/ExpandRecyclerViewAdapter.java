/*
 * Groups raw items by their expandable type name into a flat list of a divider followed by that
 * divider's items, and lets each divider collapse or expand its group in place. setRawItemList
 * builds the groups and passes the flat list to setDataList, which also puts the refresh head
 * first. handleDividerClicked then splices the cached group back in or removes the rows up to the
 * next divider. mItemsMap keeps every group's items between calls, so collapsed rows can be
 * restored.
 */
package com.huawei.netopen.common.ui.view.refresh.expandrecyclerview;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandRecyclerViewAdapter<T extends ExpandableItem> extends PullRefreshAdapter {
    public static final String TAG = ExpandRecyclerViewAdapter.class.getSimpleName();
    
    private static final int INVALID_INDEX = -1;
    
    private final Comparator<DividerItem> mDividerComparator;

    private final Map<String, List<T> > mItemsMap = new HashMap<>();

    private List<T> mRawItemList = new ArrayList<>();

    public ExpandRecyclerViewAdapter(List<String> dividerTitle, EmptyItem empty) {
        super(empty);
        mDividerComparator = getDividerItemComparator(dividerTitle);
    }

    /**
     * With a title list, dividers follow the index of their title in it, and unlisted titles get
     * -1 so they come before all listed ones; with null, titles sort alphabetically. For
     * ["B","A"], B is 0, A is 1 and C is -1, giving C, B, A.
     */
    private Comparator<DividerItem> getDividerItemComparator(List<String> list) {
        Map<String, Integer> dividerItemOrderMap = list == null ? null : new HashMap<>();
        if(dividerItemOrderMap != null) {
            for (int i = 0; i < list.size(); i++) {
                dividerItemOrderMap.put(list.get(i), i);
            }
        }
        return (one, other) -> {
            if(dividerItemOrderMap == null) {
                return one.getTitle().compareTo(other.getTitle());
            }
            return (dividerItemOrderMap.containsKey(one.getTitle()) ? dividerItemOrderMap.get(one.getTitle()) : INVALID_INDEX) -
                   (dividerItemOrderMap.containsKey(other.getTitle()) ? dividerItemOrderMap.get(other.getTitle()) : INVALID_INDEX);
        };
    }

    /**
     * Removes the rows after the divider up to the row before the next divider, or to the list end
     * when no divider follows. For [head, D1, a, b, D2, c] and index 1, the end is 3, a and b are
     * removed from the back so earlier indices stay valid, and [b, a] is returned.
     */
    private List<ListItem> removeDividerGroup(List<ListItem> dataList, int dividerIndex) {
        int dataListSize = dataList.size();
        int removeBeginIndex = dividerIndex + 1;
        int removeEndIndex = INVALID_INDEX;
        for(int i = removeBeginIndex; i < dataListSize; i ++) {
            ListItem item = dataList.get(i);
            if(item.getType() == DividerItem.FACTORY.getType()) {
                removeEndIndex = i - 1;
                break;
            }
        }
        if(removeEndIndex == INVALID_INDEX) {
            removeEndIndex = dataListSize - 1;
        }
        List<ListItem> removeList = new ArrayList<>();
        // remove divider group from data element from back to front
        for(int i = removeEndIndex; i >= removeBeginIndex; i --) {
            removeList.add(dataList.remove(i));
        }
        return removeList;
    }

    public List<T> getRawItemList() {
        return mRawItemList;
    }

    void handleDividerClicked(DividerItem item) {
        // Found through equals on the shared data list; an unknown or null divider is logged and
        // ignored.
        int dividerIndex = mDataList.indexOf(item);
        if(dividerIndex < 0) {
            Logger.error(TAG, "Unexpected item %s ", (item == null) ? "" : item.getTitle());
            return;
        }
        if(item.isExpand()) {
            // Expanding inserts the cached group right after the divider and notifies that range;
            // collapsing notifies only when rows were actually removed.
            List<T> showItemList = mItemsMap.get(item.getTitle());
            mDataList.addAll(dividerIndex + 1, showItemList);
            notifyItemRangeInserted(dividerIndex + 1, showItemList.size());
        } else {
            List<ListItem> removeList = removeDividerGroup(mDataList, dividerIndex);
            if(!removeList.isEmpty()) {
                notifyItemRangeRemoved(dividerIndex + 1, removeList.size());
            }
        }
    }
    
    public void setRawItemList(List<T> mPushList){
        // Each new type name creates one expanded divider and a group list in mItemsMap, with
        // items kept in input order until sorted below; an empty input yields an empty flat list,
        // so setDataList shows the empty item.
        List<DividerItem> dividerItemList = new ArrayList<>();
        mItemsMap.clear();
        mRawItemList = new ArrayList<>(mPushList);
        for(T item : mPushList) {
            String title = item.getExpandableTypeName();
            List<T> itemList = mItemsMap.get(title);
            if(itemList == null) {
                itemList = new ArrayList<>();
                dividerItemList.add(new DividerItem(title, true));
                mItemsMap.put(title, itemList);
            }
            itemList.add(item);
        }
        List<ListItem> dataList = new ArrayList<>();
        Collections.sort(dividerItemList, mDividerComparator);
        for(DividerItem dividerItem : dividerItemList) {
            dataList.add(dividerItem);
            List<T> itemList = mItemsMap.get(dividerItem.getTitle());
            // Sorts the cached list in place with the items' compareTo, so later expansions
            // restore the same sorted order.
            Collections.sort(itemList);
            dataList.addAll(itemList);
        }
        setDataList(dataList);
    }

}
