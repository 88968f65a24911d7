package com.huawei.netopen.mobile.sdk.service.message;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.OmuserResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendMessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendMessageResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SessionInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UnregisterMessageResult;

import java.util.List;

/**
 * 消息服务接口
 *
 */
public interface IBaseMessageService {

    /**
     * 分页查询查询消息接口
     *
     * @param queryParam 查询参数
     * @param callback   异步回调接口，返回满足查询条件的消息
     */
    void queryMessage(MessageQueryParam queryParam, Callback<List<MessageData>> callback);

    /**
     * <ul>
     * 查询消息接口。
     * <ul>
     *
     * @param sn         设备序列号
     * @param queryParam 参数。包含以下必填参数：
     *                   #0. startTime: 消息开始时间。 #1. endTime: 消息结束时间。 #2. rowCount:
     *                   每次分页拉取的条数。 #3. offset: 当由于消息数过多需要分页拉取时的分页偏移量。初始为1。 以下为可选参数：
     *                   #0. messageType: 查询的消息类型，不设置则默认查询全部类型的消息。
     * @param callback   查询结果回调函数。已查询到的消息列表。
     */
    void queryMessage(String sn, MessageQueryParam queryParam, Callback<List<MessageData>> callback);

    /**
     * 按会话组ID分页查询消息列表
     *
     * @param groupId    会话组ID
     * @param queryParam 查询参数
     * @param callback   异步回调接口，返回满足查询条件的消息列表
     */
    void queryMessageBySessionId(String groupId, MessageQueryParam queryParam, Callback<List<MessageData>> callback);

    /**
     * <ul>
     * 通过订阅接口主动请求接收网关消息、查询消息列表</br>
     * </ul>
     *
     * @param queryParam 参数,包含以下必填参数：<br>
     *                   #0. startTime : 消息开始时间<br>
     *                   #1. endTime : 消息结束时间<br>
     *                   #2. rowCount : 每次分页拉取的条数<br>
     *                   #3. offset : 当由于消息数过多需要分页拉取时的分页偏移量。初始为1
     *
     * @param snList    resourceId列表
     * @param callback 查询结果回调函数。已查询到的消息列表 <br>
     */
    void queryMessage(MessageQueryParam queryParam, List<String> snList, Callback<List<MessageData>> callback);

    /**
     * queryOmuserList
     *
     * @param resourceId 资源列表
     * @param callback 回调方法
     */
    void queryOmuserList(String resourceId, Callback<List<OmuserResult>> callback);

    /**
     * 当前账号的历史会话列表
     *
     * @param callback 回调方法
     */
    void querySessionList(Callback<List<SessionInfo>> callback);

    /**
     * 接收网关异常消息注册接口
     *
     * @param nsNotification 消息回调接口，回调中处理返回结果
     */
    void registerErrorMessageHandle(NSNotification nsNotification);

    /**
     * <ul>
     * 注册成功登录后的监控消息 </br>
     * </ul>
     *
     * @param messageHandle 处理异步返回消息实体接口
     */
    void registerMessageHandle(MessageHandle messageHandle);

    /**
     * 发送一个请求给网关的API，网关将返回消息响应
     *
     * @param sendMessageData 消息内容实体
     * @param callback        结果回调接口，返回发送结果
     */
    void sendMessage(SendMessageData sendMessageData, Callback<SendMessageResult> callback);

    /**
     * 发送信息
     *
     * @param method   方法名
     * @param callback 结果回调接口，返回发送结果
     */
    @Deprecated
    void sendMessage(String method, Callback<Boolean> callback);

    /**
     * 解除注册异常信息
     *
     * @param callback 回调方法
     */
    void unregisterMessageHandle(Callback<UnregisterMessageResult> callback);

}
