package com.huawei.netopen.mobile.sdk.service.system;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigHandle;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccState;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccStrategy;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluationThreshold;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationConfig;
import com.huawei.netopen.mobile.sdk.service.system.pojo.OfflineNotification;
import com.huawei.netopen.mobile.sdk.service.system.pojo.OfflineNotificationOption;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetGateWayOfflineNotificationResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetNotificationConfigResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;

import java.util.List;
import java.util.Map;

/**
 * Every query and update here is asynchronous: results and status codes arrive through the
 * supplied Callback, not as return values. The registered AppConfigHandle stays in effect until
 * unRegisterGetAppConfigHandle is called. Methods keyed by cpeSn or account act on one bound
 * gateway; getCloudFeatureWithoutLogin takes its own parameter object rather than relying on a
 * session, unlike getCloudFeature. Feedback operations take dedicated parameter objects, and the
 * feedback type is passed separately as feedbackId. Offline notification settings take a
 * registration id used as a push token. Acceleration strategies are read as a list of
 * DeviceAccState and written as a list of DeviceAccStrategy for the given account, with only a
 * BaseResult returned.
 */
public interface ISystemService
{

    /**
     * 设置APP配置获取实现。
     * @param appConfigHandle    应用配置Handler
     */
    void registerGetAppConfigHandle(AppConfigHandle appConfigHandle);

    /**
     *  卸载APP配置获取实现。
     */
    void unRegisterGetAppConfigHandle();


    /**
     * 查询最新的APP版本
     * 
     * @param callback 最新的APP版本
     */
    void getLatestAppVersion(Callback<LatestAppVersionInfo> callback);

    /**
     * 用户反馈问题信息
     * 
     * @param feedbackId 反馈类型
     * @param feedbackInfo 用户反馈内容信息
     * @param callback 返回状态码
     */
    void feedback(String feedbackId, FeedbackInfo feedbackInfo, Callback<FeedbackResult> callback);
    
    /**
     * 查询评分门限接口
     * 
     * @param callback 评分门限结果
     */
    void queryEvaluationThreshold(Callback<EvaluationThreshold> callback);
    
    /**
     * 用户评分
     * 
     * @param evaluateParam 评分参数
     * @param callback 返回状态码
     */
    void evaluate(EvaluateParam evaluateParam, Callback<EvaluateResult> callback);
    
    /**
     * 用户反馈记录查询，{@link GetFeedbackParam}
     * 
     * @param feedbackParam 用户反馈记录查询的请求参数对象
     * @param callback 包含反馈问题状态码以及反馈问题的列表
     */
    void getUserFeedbacks(GetFeedbackParam feedbackParam, Callback<GetUserFeedbacksResult> callback);
    
    /**
     * 用户反馈问题详情，{@link GetFeedbackDetailParam}
     * 
     * @param getFeedbackDetailParam 用户反馈问题详情的请求参数对象
     * @param callback 返回状态码和反馈问题详情的对象
     */
    void getFeedbackDetail(GetFeedbackDetailParam getFeedbackDetailParam, Callback<UserFeedback> callback);


    /**
     * 获取云特性开关状态
     *
     * @param callback 获取结果回调函数
     */
    void getCloudFeature(Callback<Map<String, String>> callback);
    
    /**
     * 获取云特性开关状态
     *
     * @param getCloudFeatureParam 获取云特性参数
     * @param callback 获取结果回调函数
     */
    void getCloudFeatureWithoutLogin(GetCloudFeatureParam getCloudFeatureParam, Callback<Map<String, String>> callback);
    
    /**
     * 用户反馈图片url下载接口，{@link DownloadFeedbackPicturesParam}
     * 
     * @param param 图片url下载接口参数
     * @param downloadFeedbackPicturesCallback 返回图片url下载结果
     */
    void downloadFeedbackPictures(DownloadFeedbackPicturesParam param,
         Callback<DownloadFeedbackPicturesResult> downloadFeedbackPicturesCallback);
    
    /**
     * 用户反馈问题删除接口，{@link DeleteFeedbackParam}
     * 
     * @param deleteFeedbackParam 用户反馈问题删除的请求参数对象
     * @param callback 返回删除问题反馈的结果的对象
     */
    void deleteFeedback(DeleteFeedbackParam deleteFeedbackParam, Callback<DeleteFeedbackResult> callback);
    
    
    /**
     * 查询迁移地址
     *
     * @param cpeSn  用户绑定网关的cpeSn
     * @param callback 迁移地址查询结果
     */
    void queryMigrationAddr(String cpeSn, Callback<List<HwMigrateModel>> callback);


    /**
     * 设置网关离线消息
     *
     * @param registrationId  token
     * @param offlineNotificationOption 离线消息配置内容
     * @param callback 返回状态码
     */
    void setGateWayOfflineNotification(String registrationId, OfflineNotificationOption offlineNotificationOption,
                                       Callback<SetGateWayOfflineNotificationResult> callback);

    /**
     * 获取网关离线消息列表
     *
     * @param cpeSn cpeSn号
     * @param  callback 返回状态码和离线消息信息列表
     */
    void getGateWayOfflineNotifications(String cpeSn, Callback<OfflineNotification> callback);

    /**
     * 设置通知消息配置
     *
     * @param cpeSn cpeSn号
     * @param notificationConfig 推送消息配置内容
     * @param callback 返回状态码
     */
    void setNotificationConfig(String cpeSn, NotificationConfig notificationConfig,
                               Callback<SetNotificationConfigResult> callback);


    /**
     * 获取通知消息配置
     *
     * @param cpeSn  cpesn号
     * @param callback 返回状态码和消息配置
     */
    void getNotificationConfig(String cpeSn, Callback<NotificationConfig> callback);

    /**
     * 获取加速策略状态列表
     *
     * @param account 网关id
     * @param callback 返回 List<DeviceAccState>
     */
    void getAccStrategyState(String account, Callback<List<DeviceAccState>> callback);


    /**
     * 设置加速策略
     *
     * @param account 网关id
     * @param list 参数列表
     * @param callback 返回 BaseResult
     */
    void setConsumerAccStrategy(String account, List<DeviceAccStrategy> list, Callback<BaseResult> callback);

}
