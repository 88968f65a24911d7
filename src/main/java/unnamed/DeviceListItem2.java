/*
 * Wraps one BindInfoHolder as a list item, passing the view-holder factory to ListItem and
 * returning the held object unchanged through getData.
 */
package unnamed;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;

public class DeviceListItem2 extends ListItem {

    private final BindInfoHolder data;

    public DeviceListItem2(BindInfoHolder data, RecyclerViewAdapter.ViewHolderFactory factory) {
        super(factory);
        this.data = data;
    }

    public BindInfoHolder getData() {
        return data;
    }

}
