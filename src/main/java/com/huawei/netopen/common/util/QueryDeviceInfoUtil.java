/*
 * Turns a slash-separated string of attached-device records into DeviceInfo objects. Each record
 * is a set of colon-separated fields read by position through CmdWrapper.getValueByIndex, in this
 * order: name, MAC, IP, connection interface, speed-up state, power level, online time, online
 * flag and AP MAC. The MAC is upper-cased, the IP is passed through CommonUtil's IPv6 check, and
 * the AP MAC is formatted.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.common.webviewbridge.DeviceInfo;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 查询用户挂接关系辅助方法
 */
public final class QueryDeviceInfoUtil {
    private static final String TAG = QueryDeviceInfoUtil.class.getName();

    private QueryDeviceInfoUtil() {
    }

    /**
     * 处理用户挂接信息
     *
     * @param devInfo 用户挂接信息，每个用户挂接以 /分隔
     * @return 用户挂接信息列表
     */
    public static List<DeviceInfo> dealAttachDevInfo(String devInfo) {
        // Empty input returns an empty list, and empty segments, such as those produced by "//" or
        // a leading "/", are skipped rather than turned into entries.
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        if (StringUtils.isEmpty(devInfo)) {
            return deviceInfoList;
        }
        String[] devices = devInfo.split("/");
        if (devices.length == 0) {
            return deviceInfoList;
        }
        for (String values : devices) {
            if (values.isEmpty()) {
                continue;
            }
            // Fields are read by fixed position, so a field that itself contains ":" shifts every
            // later field along by one.
            String[] indexs = values.split(":");
            DeviceInfo deviceInfo = new DeviceInfo();
            String name = CmdWrapper.getValueByIndex(indexs, 0);
            deviceInfo.setMac(CmdWrapper.getValueByIndex(indexs, 1).toUpperCase(Locale.getDefault()));
            deviceInfo.setIp(CommonUtil.checkAndParseFullIpv6WithoutZero(CmdWrapper.getValueByIndex(indexs, 2)));
            deviceInfo.setConnectInterface(CmdWrapper.getValueByIndex(indexs, 3));
            deviceInfo.setSpeedupState(CmdWrapper.getValueByIndex(indexs, 4));
            deviceInfo.setPowerLevel(CmdWrapper.getValueByIndex(indexs, 5));
            deviceInfo.setOnlineTime(CmdWrapper.getValueByIndex(indexs, 6));
            deviceInfo.setOnline(CmdWrapper.getValueByIndex(indexs, 7));
            deviceInfo.setApMac(StringUtils.formatMac(CmdWrapper.getValueByIndex(indexs, 8)));
            if (!StringUtils.isEmpty("")) {
                deviceInfo.setName("");
            } else if (!name.isEmpty()) {
                deviceInfo.setName(name);
            } else if (!deviceInfo.getMac().isEmpty()) {
                deviceInfo.setName(Util.formatMac(deviceInfo.getMac()));
            }
            deviceInfoList.add(deviceInfo);
        }
        return deviceInfoList;
    }
}
