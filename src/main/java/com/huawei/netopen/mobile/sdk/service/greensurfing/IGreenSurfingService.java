package com.huawei.netopen.mobile.sdk.service.greensurfing;

import com.huawei.netopen.mobile.sdk.Callback;

import java.util.List;

import org.json.JSONObject;

/**
 * 家长控制接口
 *
 */
public interface IGreenSurfingService {

    /**
     * 新增自定义黑白名单
     *
     * @param sn 设备序列号
     * @param list 黑白名单
     * @param callback 新增结果回调函数
     *
     */
    void addGsfCustomDnsList(String sn, List<String> list, Callback<JSONObject> callback);

    /**
     * 删除自定义黑白名单
     *
     * @param sn 设备序列号
     * @param list 黑白名单
     * @param callback 删除结果回调函数
     *
     */
    void delGsfCustomDnsList(String sn, List<String> list, Callback<JSONObject> callback);

    /**
     * 查询DNS过滤规则总数量
     * 
     * @param sn 设备序列号
     * @param callback 查询结果回调函数
     *
     */
    void getDnsFilterCount(String sn, Callback<JSONObject> callback);

    /**
     * 查询自定义黑白名单数量信息
     *
     * @param sn 设备序列号
     * @param callback 查询结果回调函数
     *
     */
    void getGsfBlockCount(String sn, Callback<JSONObject> callback);

    /**
     * 查询拦截历史
     *
     * @param sn 设备序列号
     * @param callback 查询结果回调函数
     *
     */
    void getGsfBlockHistory(String sn, Callback<JSONObject> callback);

    /**
     * 查询分类拦截策略
     *
     * @param sn 设备序列号
     * @param callback 查询结果回调函数
     *
     */

    void getGsfCategoryCfg(String sn, Callback<JSONObject> callback);

    /**
     * 查询自定义黑白名单列表
     *
     * @param sn 设备序列号
     * @param callback 查询结果回调函数
     *
     */
    void getGsfCustomDnsList(String sn, Callback<JSONObject> callback);

    /**
     * 获取绿网开关状态
     * 
     * @param sn 设备序列号
     * @param callback 查询结果回调函数
     */
    void getGsfSwitchStatus(String sn, Callback<JSONObject> callback);

    /**
     * 设置分类拦截策略
     *
     * @param sn 设备序列号
     * @param categoryCfg 分类拦截策略
     * @param callback 设置结果回调函数
     *
     */

    void setGsfCategoryCfg(String sn, JSONObject categoryCfg, Callback<JSONObject> callback);

    /**
     * 设置绿网总开关
     *
     * @param sn 设备序列号
     * @param status 开关状态值
     * @param callback 设置结果回调函数
     *
     */
    void setGsfSwitchStatus(String sn, int status, Callback<JSONObject> callback);

}
