package com.huawei.netopen.common.entity;

/**
 * 枚举类型：feature所在方类型类
 */
public enum FeatureType {
    /** cloud to the terminal 云侧 */
    CLOUD,
    /** gateway feature */
    GATEWAY,
    /** cloud to the app 应用侧 */
    APP,
    /** cloud to the sdk sdk 侧提供的能力 */
    SDK
}
