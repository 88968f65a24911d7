/*
 * Defines the contract between a tools screen and its presenter: the view shows tool items,
 * gateway traffic, a JSON result, Wi-Fi quality and LAN devices keyed by string, while the
 * presenter is attached with a context and view, starts, stops or auto-repeats refreshing, and is
 * released.
 */
package unnamed;

import android.content.Context;

import com.huawei.netopen.homenetwork.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.common.entity.WiFiQuality;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface ToolsContract {
    interface View2 {
        void showTools(List<ToolItem> toolItemList);

        void showTraffic(GatewayTraffic deviceTraffic);

        void showJsonResult(JSONObject jsonObject);

        void showWiFiQuality(WiFiQuality wiFiQuality);

        void showLanDevices(Map<String, LanDevice> devices);
    }

    interface Presenter {
        void attachView(Context context, View2 view);

        void startRefresh();

        void stopRefresh();

        void setAutoRefresh(boolean autoRefresh);

        void release();
    }
}
