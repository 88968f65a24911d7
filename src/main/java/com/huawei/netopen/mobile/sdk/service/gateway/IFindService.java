package com.huawei.netopen.mobile.sdk.service.gateway;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;

import java.util.Map;

/**
 * <ul>
 * 网关查询接口。
 * <li/>
 *
 */
public interface IFindService {
    /**
     * 网关查询接口<br>
     * 通过网关SN或MAC或PPPoE账号接口查询网关。或者其他稳定唯一标识查询网关。<br>
     * 有且只有一个网关将被查询到。如果查询不到网关或超过一个，将报错.<br>
     * <p>
     * <span>注：Deprecated</span>
     *
     * @param param    参数集合。包含以下可选参数：<br>
     *                 #0. "sn": 网关序列号。#1. "mac":
     *                 网关MAC地址。#2. "pppoeAccount": 网关PPPoE账号。#3. 其他订制的唯一标识。<br>
     *                 <br>
     *                 <span>注；可以直接使用参数中的"sn"字段，pppoeAccount必须以"pppoe-"开头。MAC地址支持、或-或空的分隔格式</span>
     * @param callback 回调函数。查询到的网关列表。
     *                 如果没有查询到或超过一个，status将返回EInternalError错误码。
     */
    @Deprecated
    void find(Map<String, String> param, Callback<GatewayDevice> callback);

}
