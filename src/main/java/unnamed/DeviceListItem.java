/*
 * Wraps one device's info as a list item for the recycler adapter, carrying the factory that
 * builds its view holder and handing the info back for binding.
 */
package unnamed;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;

public class DeviceListItem extends ListItem {
    private final OKCDevInfo deviceInfo;

    public DeviceListItem(OKCDevInfo deviceInfo, RecyclerViewAdapter.ViewHolderFactory factory) {
        super(factory);
        this.deviceInfo = deviceInfo;
    }

    public OKCDevInfo getDeviceInfo() {
        return deviceInfo;
    }
}
