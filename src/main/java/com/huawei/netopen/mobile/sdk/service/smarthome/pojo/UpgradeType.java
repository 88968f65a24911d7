package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

/**
 * 升级类型
 *
 */
public enum UpgradeType {

    /**
     * 不需要升级
     */
    NOTNEED,
    /**
     * 设备没有设置过无线接入参数，引导用户去升级
     */
    INIT,
    /**
     * 设备已经设置过无线接入参数，不再需要用户输入无线接入参数，直接升级
     */
    UPGRADE;
}
