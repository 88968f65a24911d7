package com.huawei.netopen.mobile.sdk.service.user;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BalanceInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.CreateSubAccountParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.CreateSubAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayRebootTask;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JoinFamilyParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JoinFamilyResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.OMMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.QueryOMMessageParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.QuitShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.RegisterResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ReplaceGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ReplaceGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetGatewayNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserCommentParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserCommentResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SimpleBindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SimpleBindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SmsUserNoticeResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TransferAdminRightsResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UnshareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UnshareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UpdateAppInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserBindedGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForBindParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForTransferAdminParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyPasswordResult;

import java.util.List;

/**
 * User, account and gateway operations. Every method is asynchronous and returns nothing; results
 * and errors arrive only through the Callback. Methods take deviceId as a plain string, so the
 * caller supplies the gateway identifier directly.
 */
public interface IBaseUserService {

    /**
     * 检查当前网关是否注册
     *
     * @param callback
     */
    void checkOnt(Callback<List<SearchedUserGateway>> callback);

    /**
     * 获取多因子验证码
     *
     */
    void getMultiFactorCode(Callback<BaseResult> callback);

    /**
     * 多因子登录/关闭修改用户绑定邮箱或手机号二次鉴权
     *
     * @param loginInfo multiFactorCode
     */
    void checkMultiFactorCode(String loginInfo, Callback<LoginInfo> callback);

    /**
     * 查询用户所绑定的网关
     *
     * @param callback
     */
    void queryUserBindGateway(Callback<List<UserBindedGateway>> callback);

    /**
     * 绑定网关
     *
     * @param bindGatewayParam
     * @param callback
     */
    void bindGateway(BindGatewayParam bindGatewayParam, Callback<BindGatewayResult> callback);

    /**
     * @param deviceId
     * @param callback
     */
    void unbindGateway(String deviceId, Callback<UnbindGatewayResult> callback);

    /**
     * 设置网关昵称
     *
     * @param deviceId
     */
    void setGatewayNickname(String deviceId, String nickname, Callback<SetGatewayNicknameResult> callback);

    /**
     * 获取网关重启定时任务
     *
     * @param deviceId
     * @param callback
     */
    void getGatewayRebootTask(String deviceId, Callback<GatewayRebootTask> callback);

    /**
     * 设置网关重启定时任务
     *
     * @param gatewayRebootTask
     * @param callback
     */
    void setGatewayRebootTask(GatewayRebootTask gatewayRebootTask, Callback<HwAuthResult> callback);

    /**
     * 查询网关的用户列表信息
     *
     * @param deviceId
     * @param callback
     */
    void getUserInfoListByGateway(String deviceId, Callback<List<MemberInfo>> callback);

    /**
     * 分享网关
     *
     * @param deviceId
     * @param callback
     */
    void shareGateway(String deviceId, ShareGatewayParam shareGatewayParam, Callback<ShareGatewayResult> callback);

    /**
     * 用户退出共享网关
     *
     * @param deviceId
     * @param callback
     */
    void quitShareGateway(String deviceId, Callback<QuitShareGatewayResult> callback);

    /**
     * 威控网关共享取消(网关所有者删除共享用户)
     *
     * @param deviceId
     * @param unshareGatewayParam
     * @param callback
     */
    void unshareGateway(String deviceId, UnshareGatewayParam unshareGatewayParam, Callback<UnshareGatewayResult> callback);

    /**
     * 查询用户信息
     *
     * @param callback
     */
    void getUserInfo(Callback<UserInfo> callback);

    /**
     * 修改用户账户信息
     *
     * @param account  用户更改后的账户信息 未修改传空字符串 ""
     * @param callback
     */
    @Deprecated
    void setUserAccount(String account, Callback<SetUserAccountResult> callback);

    /**
     * 修改用户昵称
     *
     * @param nickName 新的用户名
     * @param callback
     */
    void setUserNickname(String nickName, Callback<SetUserNicknameResult> callback);


    /**
     * 添加用户信息
     *
     * @param callback
     */
    @Deprecated
    void getBindUserInfo(Callback<UserInfo> callback);

    /**
     * 查询账户下短信用户提示等信息是否开启
     *
     * @param callback
     */
    void getSmsUserNotice(Callback<SmsUserNoticeResult> callback);

    /**
     * 设置短信用户提示状态
     *
     * @param isNeed   true 是 false 否
     * @param callback
     */
    void setSmsUserNotice(boolean isNeed, Callback<SmsUserNoticeResult> callback);

    /**
     * OM消息查询
     *
     * @param queryOMMessageParam
     * @param callback
     */
    void queryOMMessage(QueryOMMessageParam queryOMMessageParam, Callback<List<OMMessage>> callback);

    /**
     * 创建子用户<br/><br/>
     * <b>Notice：</b>流程1：调用 {@link #getVerifyCodeForRegister(GetVerifyCodeParam, Callback)}接口，获取验证码
     * ->创建子用户<br/>
     * 流程2：调用{@link #getVerifyCodeForRegister(GetVerifyCodeParam, Callback)}接口，获取验证码 ->
     * {@link #verifyPassword(VerifyPasswordParam, Callback)}接口认证密码->创建子用户
     */
    void createSubAccount(String userName, CreateSubAccountParam createSubAccountParam, Callback<CreateSubAccountResult> callback);

    /**
     * 重置密码
     *
     * @param findPwdParam
     * @param callback
     */
    void findPassword(FindPwdParam findPwdParam, Callback<FindPasswordResult> callback);

    /**
     * 更改用户密码
     *
     * @param modifyPasswordParam
     * @param callback
     */
    void modifyPassword(ModifyPasswordParam modifyPasswordParam, Callback<ModifyPasswordResult> callback);

    /**
     * 认证用户密码
     *
     * @param verifyPasswordParam
     */
    void verifyPassword(VerifyPasswordParam verifyPasswordParam, Callback<VerifyPasswordResult> callback);

    /**
     * 注册用户同时上报appId以及应用包名
     *
     * @param registerParam
     * @param updateAppIdParam
     * @param callback
     */
    void registerAndBindGateway(RegisterParam registerParam, BindGatewayParam updateAppIdParam,
            Callback<BindGatewayResult> callback);

    /**
     * 添加用户
     *
     * @param registerParam 请求参数
     * @param callback
     */
    void register(RegisterParam registerParam, Callback<RegisterResult> callback);


    /**
     * 获取短信验证码(添加用户)
     *
     * @param getVerifyCodeParam 请求参数
     * @param callback
     */
    void getVerifyCodeForRegister(GetVerifyCodeParam getVerifyCodeParam, Callback<VerifyCode> callback);


    /**
     * 获取短信验证码(找回密码)
     *
     * @param verifyCodeForFindpwdParam 请求参数
     * @param callback
     */
    void getVerifyCodeForFindpwd(VerifyCodeForFindpwdParam verifyCodeForFindpwdParam, Callback<VerifyCodeInfo> callback);


    /**
     * 更新从三方应用中接收到用户信息-取消绑定或绑定(如APP ID)
     *
     * @param appInfoParam 请求参数
     * @param callback
     */
    void updateAppInfo(AppInfoParam appInfoParam, Callback<UpdateAppInfoResult> callback);


    /**
     * 查询注册ONT状态
     *
     * @param deviceId 关联设备ID
     * @param callback
     */
    void getONTRegisterStatus(String deviceId, Callback<ONTRegisterStatus> callback);

    /**
     * 绑定网关成员用户信息（APP调用）
     *
     * @param bindUserInfoParam 请求参数
     * @param callback
     */
    void bindUserInfo(BindUserInfoParam bindUserInfoParam, Callback<BindUserInfoResult> callback);


    /**
     * 获取短信验证码(绑定宽带账号)
     *
     * @param verifyCodeForBindParam 请求参数
     * @param callback
     */
    void getVerifyCodeForBind(VerifyCodeForBindParam verifyCodeForBindParam, Callback<VerifyCode> callback);


    /**
     * 引导模式接入AGW，电视通过该接口上报SN和FW，请求第一个EPG获取id。
     *
     * @param joinFamilyParam 请求参数
     * @param callback
     */
    void joinFamily(JoinFamilyParam joinFamilyParam, Callback<JoinFamilyResult> callback);

    /**
     * 设置用户备注接口
     *
     * @param account           电话号码或邮箱
     * @param setUserCommentParam
     * @param callback
     */
    void setUserComment(String account, SetUserCommentParam setUserCommentParam, Callback<SetUserCommentResult> callback);

    /**
     * 转移管理员权限接口
     *
     * @param deviceId                   设备ID
     * @param transferAdminRightsParam
     * @param callback
     */
    void transferAdminRights(String deviceId,
            final TransferAdminRightsParam transferAdminRightsParam,
            Callback<TransferAdminRightsResult> callback);

    /**
     * 获取转移管理员权限短信验证码接口
     *
     * @param deviceId
     * @param callback
     */
    void getVerifyCodeForTransferAdminRights(String deviceId, Callback<VerifyCode> callback);

    /**
     * 获取转移管理员权限短信验证码TV（调该接口前提需登录）
     *
     * @param deviceId
     * @param verifyCodeForTransferAdminParam
     * @param callback
     */
    void getVerifyCodeForTransferAdminRights(String deviceId,
            VerifyCodeForTransferAdminParam verifyCodeForTransferAdminParam,
            Callback<VerifyCode> callback);

    /**
     * 替换网关
     *
     * @param deviceId            网关设备ID
     * @param replaceGatewayParam 请求参数
     * @param callback
     */
    void replaceGateway(String deviceId,
            ReplaceGatewayParam replaceGatewayParam,
            Callback<ReplaceGatewayResult> callback);

    /**
     * 从cloud查询FAMILY注册信息
     *
     * @param registerToken
     * @param callback
     */
    void getFamilyRegisterInfoOnCloud(String registerToken, Callback<FamilyResigterInfo> callback);

    /**
     * 查询用户账户在三方服务器的金币数量
     *
     * @param appId
     * @param callback
     */
    void getBalanceInfo(String appId, Callback<BalanceInfo> callback);

    /**
     * 注册用户和绑定网关接口
     *
     * @param simpleBindGatewayParam 请求参数
     * @param callback
     */
    void simpleBindGateway(SimpleBindGatewayParam simpleBindGatewayParam, Callback<SimpleBindGatewayResult> callback);

    /**
     * 扫描网关接口（查bss侧）
     *
     * @param callback
     */
    void searchGateway(Callback<List<SearchedUserGateway>> callback);

    /**
     * 查询附近网关
     *
     * @param callback
     */
    void seachGatewayForNear(Callback<List<SearchedUserGateway>> callback);

    /**
     * 删除网关
     *
     * @param macList 网关MAC列表
     * @param callback
     */
    void deleteGateway(List<String> macList, Callback<UnbindGatewayResult> callback);
}
