/*
 * Wraps one Wi-Fi radio's info, optionally with its optimization result, as a list item whose view
 * holder is built by the given factory.
 */
package unnamed;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;

public class RadioListItem extends ListItem {
    private final WlanRadioInfo radioInfo;
    /**
     * Null when the item is built with the two-argument constructor, so readers of
     * getOptimizeResult must allow for that.
     */
    private DeviceOptimizeResult optimizeResult;

    public RadioListItem(WlanRadioInfo radioInfo, RecyclerViewAdapter.ViewHolderFactory factory) {
        super(factory);
        this.radioInfo = radioInfo;
    }

    public RadioListItem(WlanRadioInfo radioInfo, DeviceOptimizeResult optimizeResult, RecyclerViewAdapter.ViewHolderFactory factory) {
        super(factory);
        this.radioInfo = radioInfo;
        this.optimizeResult = optimizeResult;
    }

    public DeviceOptimizeResult getOptimizeResult() {
        return optimizeResult;
    }

    @Override
    public int compareTo(ListItem o) {
        return 0;
    }

    public WlanRadioInfo getRadioInfo() {
        return radioInfo;
    }
}
