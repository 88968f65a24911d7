/*
 * Callback contract through which a LAN device screen reports messages, refreshes, loading state
 * and per-device selection, editing, detail, menu actions, state toggles and removal to its host.
 */
package unnamed;

import android.content.Context;

import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.List;

public interface LanDeviceActionListener {
	void onMessage(String message);

	void onRefresh();

	void onScrollRefresh(String tag, boolean cache, RefreshScrollView refreshScrollView);

	void onDeviceNameChanged(String name);

	void onDevicesLoaded(List<String> filterMacs, boolean forceUpdate);

	void onDeviceSelected(LanDevice device);

	void onDeviceEdit(LanDevice device);

	void onDeviceDetail(LanDevice device);

	/**
	 * menuItemId identifies the chosen menu entry for the given device.
	 */
	void onDeviceItemAction(int menuItemId, LanDevice device);

	void onDeviceStateChanged(LanDevice device, boolean checked);

	void onDeviceRemoved(LanDevice device);

    /**
     * Hands the host a Context together with a LanDeviceCallback for it to act on.
     */
    void onContextAction(Context context, LanDeviceCallback lanDeviceCallback);

    void onLoadingChanged(boolean loading);
}
