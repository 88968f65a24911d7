/*
 * Manages application-management entries on a device through one transmission endpoint: adding,
 * changing, deleting and listing entries, listing categories, and reading or setting an on/off
 * status. Every operation follows the same steps: check that the SDK init method has run, check
 * its arguments, build a command packet with CmdWrapper under a command name, and wrap it in a GET
 * Request with service number 0 addressed to the device serial number. A response listener is
 * attached to that Request, and then the Request is sent. processResult passes each reply on to
 * the listener of its own Request, so that listener must be set before the Request is sent.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.controller.IAppManageControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageEnableStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ModifyDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAppManageStatusResult;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.List;

import org.json.JSONObject;

/**
 * A default implementation of {@link IAppManageControllerService}
 *
 */
public class AppManageControllerServiceImpl extends BaseService implements IAppManageControllerService {

    /**
     * Adds an entry with the ADD_APP_MANAGE_DEV command; both devSN and appManageInfo must pass
     * the emptiness check.
     */
    @Override
    public void addDeviceAppManage(String devSN, AppManageInfo appManageInfo, Callback<AddDeviceAppManageResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(devSN, appManageInfo)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject appManageInfoPkt = CmdWrapper.createAddDeviceAppManage("ADD_APP_MANAGE_DEV", devSN, appManageInfo);
        // All requests in this class use service number 0 and the same path; the command name
        // inside the packet is what tells the operations apart, and devSN is passed as the target
        // device.
        Request<AddDeviceAppManageResult> request =
                new Request<>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
                        appManageInfoPkt, callback, devSN);
        // The listener carries this operation's reply handling; processResult depends on it being
        // present and reports "-7" when it is missing.
        request.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException exception) {
                callback.exception(exception);
            }

            // The reply content is not inspected; reaching onSuccess is treated as success.
            @Override
            public void onSuccess(Object obj) {
                AddDeviceAppManageResult addDeviceAppManageResult = new AddDeviceAppManageResult();
                addDeviceAppManageResult.setSuccess(true);
                callback.handle(addDeviceAppManageResult);
            }
        });
        sendRequest(request);
    }

    /**
     * Removes an entry identified by its MAC address with the DEL_APP_MANAGE_DEV command.
     */
    @Override
    public void deleteDeviceAppManage(String devSN, String macAddress, Callback<DeleteDeviceAppManageResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(devSN, macAddress)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject appManageInfoPkt =
                CmdWrapper.createDeleteDeviceAppManage("DEL_APP_MANAGE_DEV", devSN, macAddress);
        Request<DeleteDeviceAppManageResult> request =
                new Request<>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
                        appManageInfoPkt, callback, devSN);
        request.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException exception) {
                callback.exception(exception);
            }

            @Override
            public void onSuccess(Object obj) {
                DeleteDeviceAppManageResult deleteDeviceAppManageResult = new DeleteDeviceAppManageResult();
                deleteDeviceAppManageResult.setSuccess(true);
                callback.handle(deleteDeviceAppManageResult);
            }
        });
        sendRequest(request);
    }

    /**
     * Changes an existing entry with SET_APP_MANAGE_DEV, which needs the entry's MAC address as
     * well as the checks used for adding.
     */
    @Override
    public void modifyDeviceAppManage(String devSN, AppManageInfo appManageInfo, Callback<ModifyDeviceAppManageResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Because of the short-circuit ||, getMacAddr is called only after the first check has
        // passed.
        if (CommonUtil.isParamsEmpty(devSN, appManageInfo) || StringUtils.isEmpty(appManageInfo.getMacAddr())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Reuses the add-packet builder; only the command name differs from addDeviceAppManage.
        JSONObject appManageInfoPkt = CmdWrapper.createAddDeviceAppManage("SET_APP_MANAGE_DEV", devSN, appManageInfo);
        Request<ModifyDeviceAppManageResult> request =
                new Request<>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
                        appManageInfoPkt, callback, devSN);
        request.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException exception) {
                callback.exception(exception);
            }

            @Override
            public void onSuccess(Object obj) {
                ModifyDeviceAppManageResult modifyDeviceAppManageResult = new ModifyDeviceAppManageResult();
                modifyDeviceAppManageResult.setSuccess(true);
                callback.handle(modifyDeviceAppManageResult);
            }
        });
        sendRequest(request);
    }

    /**
     * Shared dispatcher for every request in this class: the response JSON is posted to the
     * request's own listener through postMainThreadSuccess, so onSuccess handlers run via that
     * call rather than directly here.
     */
    @Override
    public void processResult(Request<?> request, JSONObject jsonObject, Callback<?> callback) {
        if (request.getResponseListener() != null) {
            request.postMainThreadSuccess(request.getResponseListener(), jsonObject);
        } else {
            // A request sent without a listener gets error "-7" here instead of a parsed result.
            callback.exception(new ActionException("-7"));
        }
    }

    /**
     * Lists the app-management categories with GET_APP_MANAGE_LIST.
     */
    @Override
    public void queryAppManageClassList(String devSN, Callback<List<AppManageClass>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(devSN)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject appclassInfoPkt = CmdWrapper.getGetCommond("GET_APP_MANAGE_LIST", devSN);
        Request<List<AppManageClass>> request =
                new Request<>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
                        appclassInfoPkt, callback, devSN);
        request.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException exception) {
                callback.exception(exception);
            }

            @Override
            public void onSuccess(Object obj) {
                JSONObject appManageClassInfoPkt = (JSONObject) obj;
                // The "class" field is read as a string and parsed into AppManageClass objects;
                // optString returns an empty string when the field is absent.
                callback.handle(FastJsonAdapter.parseArray(appManageClassInfoPkt.optString("class"), AppManageClass.class));
            }
        });
        sendRequest(request);
    }

    /**
     * Lists the configured entries with GET_APP_MANAGE_DEV.
     */
    @Override
    public void queryAppManageList(String devSN, Callback<List<AppManageInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(devSN)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject appManageInfoPkt = CmdWrapper.getGetCommond("GET_APP_MANAGE_DEV", devSN);
        Request<List<AppManageInfo>> request =
                new Request<>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
                        appManageInfoPkt, callback, devSN);
        request.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException exception) {
                callback.exception(exception);
            }

            @Override
            public void onSuccess(Object obj) {
                JSONObject appManageInfoPkt = (JSONObject) obj;
                // The entries are parsed from the string value of the "AppManage" field, the same
                // way categories are parsed from "class".
                callback.handle(FastJsonAdapter.parseArray(appManageInfoPkt.optString("AppManage"), AppManageInfo.class));
            }
        });
        sendRequest(request);

    }

    /**
     * Reads whether app management is enabled, using GET_APP_MANAGE_STATUS.
     */
    @Override
    public void queryAppManageStatus(String devSN, Callback<AppManageEnableStatus> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(devSN)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject appManageInfoPkt = CmdWrapper.getGetCommond("GET_APP_MANAGE_STATUS", devSN);
        Request<AppManageEnableStatus> request =
                new Request<>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
                        appManageInfoPkt, callback, devSN);
        request.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException exception) {
                callback.exception(exception);
            }

            @Override
            public void onSuccess(Object obj) {
                JSONObject appManageInfoPkt = (JSONObject) obj;
                // The string in the "Enable" field is mapped to an AppManageEnableStatus by its
                // value; an absent field reaches the factory as an empty string.
                callback.handle(
                        AppManageEnableStatus.createAppManageEnableStatusByValue(appManageInfoPkt.optString("Enable"))
                );
            }
        });
        sendRequest(request);

    }

    /**
     * Turns app management on or off with SET_APP_MANAGE_STATUS; the status's value is sent as its
     * string form.
     */
    @Override
    public void setAppManageStatus(String devSN, AppManageEnableStatus appManageEnableStatus,
                                   Callback<SetAppManageStatusResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(devSN, appManageEnableStatus)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The same getGetCommond builder used by the queries takes the status value as an extra
        // third argument.
        JSONObject appManageInfoPkt =
                CmdWrapper.getGetCommond("SET_APP_MANAGE_STATUS", devSN, String.valueOf(appManageEnableStatus.getValue()));
        Request<SetAppManageStatusResult> request =
                new Request<>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
                        appManageInfoPkt, callback, devSN);
        request.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException exception) {
                callback.exception(exception);
            }

            // As with add, modify and delete, the reply body is ignored and success is reported on
            // any onSuccess.
            @Override
            public void onSuccess(Object obj) {
                SetAppManageStatusResult setAppManageStatusResult = new SetAppManageStatusResult();
                setAppManageStatusResult.setSuccess(true);
                callback.handle(setAppManageStatusResult);
            }
        });
        sendRequest(request);
    }
}
