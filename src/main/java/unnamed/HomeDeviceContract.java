/*
 * Pairs a presenter interface with the view interface it drives for a home device screen. The
 * presenter receives a Context and a view through attachView. Its load, refresh, WLAN, hardware
 * switch and reboot methods take no callbacks and return nothing. The view side offers show
 * methods for traffic, WLAN switch lists, single WLAN updates, the physical switch state, the ONT
 * and LAN devices.
 */
package unnamed;

import android.content.Context;

import com.huawei.netopen.homenetwork.ontmanage.model.Ont;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;

import java.util.List;

public interface HomeDeviceContract
{
    interface Presenter
    {
        /**
         * 获取设备的流量
         */
        void loadTraffic();

        /**
         * 刷新数据
         */
        void refresh();

        /**
         * 获取终端信息
         */
        void loadLanDevices();

        /**
         * 获取ont信息
         */
        void loadOnt();

        /**
         * WLAN开关状态联动交互处理
         *
         * @param radioType wlan radio类型
         * @param state     开关状态
         */
        void setWlanEnabled(String radioType, boolean state);

        /**
         * 路由器reboot
         */
        void reboot();

        /**
         * Supplies the Context and view that the other presenter methods work with.
         */
        void attachView(Context context, ContractView view);

        /**
         * Takes only an on/off state, unlike setWlanEnabled, which also names the radio type.
         */
        void setHardwareSwitch(boolean state);
    }

    interface ContractView
    {
        /**
         * 展示硬件组开关状态
         *
         * @param wlanHardwareSwitchInfos 硬件开关信息
         */
        void showWlanSwitches(List<WlanHardwareSwitchInfo> wlanHardwareSwitchInfos);

        /**
         * 处理 wlan 开关变化引起的联动事件
         * @param radioType radioType
         * @param state     开关状态
         */
        void showWlanUpdate(String radioType, boolean state);

        /**
         * 展示设备流量详情
         */
        void showTraffic(GatewayTraffic gatewayTraffic);

        /**
         * 展示物理开关状态
         * @param state 物理开关状态
         */
        void showSwitchState(boolean state);

        /**
         * Takes one Ont model, while showLanDevices takes a whole list.
         */
        void showOnt(Ont ont);

        void showLanDevices(List<LanDevice> lanDevices);

    }
}
