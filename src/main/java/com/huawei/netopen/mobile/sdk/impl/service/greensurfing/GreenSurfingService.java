/*
 * Wraps gateway commands for DNS filter capability, user-defined DNS lists, class block policy,
 * block counts and history, and an enable switch into transmission requests, and returns each
 * reply as a JSONObject through the caller's callback. Every public command method first runs
 * validateParams, then builds a command object with CmdWrapper under a fixed command name, logs it
 * and passes it to sendTransmissionRequest. That method attaches a listener that forwards success
 * and error to the callback, then sends the request through BaseService.sendRequest. processResult
 * posts a result to that listener on the main thread, which is how success reaches
 * callback.handle.
 */
package com.huawei.netopen.mobile.sdk.impl.service.greensurfing;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.greensurfing.IGreenSurfingService;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.List;

import org.json.JSONObject;

public class GreenSurfingService extends BaseService implements IGreenSurfingService {
  private static final String logTag = GreenSurfingService.class.getCanonicalName();

  private int count = 0;

  /**
   * Returns TRUE when the caller must stop, because the error has already been reported to the
   * callback, and FALSE when it may go on. Since the init check comes first, a missing deviceId
   * before init still gets -9 rather than -5.
   */
  private static Boolean validateParams(String deviceId, Callback<?> callback) {
    ActionException e;
    if (!MobileSDKInitalCache.hasCalledInitMethod()) {
      e = new ActionException("-9");
    } else if (!CommonUtil.isParamsEmpty(deviceId)) {
      return Boolean.FALSE;
    } else {
      e = new ActionException("-5");
    }
    callback.exception(e);
    return Boolean.TRUE;
  }

  @Override
  public void addGsfCustomDnsList(String deviceId, List<String> paramList, Callback<JSONObject> callback) {
    if (validateParams(deviceId, callback)) {
      return;
    }

    // ADD and DEL differ only in the command name handed to the same packet builder, which also
    // takes the caller's list of DNS entries.
    JSONObject jsonObject = CmdWrapper.createSetGsfCustomDnsListPacket("ADD_GSF_USER_DEFINED_DNS", deviceId, paramList);
    Logger.error(logTag, "addGsfCustomDnsList: \n" + jsonObject);
    sendTransmissionRequest(deviceId, jsonObject, callback);
  }

  @Override
  public void delGsfCustomDnsList(String deviceId, List<String> paramList, Callback<JSONObject> callback) {
    if (validateParams(deviceId, callback)) {
      return;
    }

    JSONObject jsonObject = CmdWrapper.createSetGsfCustomDnsListPacket("DEL_GSF_USER_DEFINED_DNS", deviceId, paramList);
    Logger.error(logTag, "delGsfCustomDnsList: \n" + jsonObject);
    sendTransmissionRequest(deviceId, jsonObject, callback);
  }

  @Override
  public void getDnsFilterCount(String deviceId, Callback<JSONObject> callback) {
    if (validateParams(deviceId, callback)) {
      return;
    }

    // Read-only queries use getCommond with only a command name and the device id, so they send no
    // payload.
    JSONObject commond = CmdWrapper.getCommond("GET_GSF_FILTER_CAPABILITY", deviceId);
    Logger.error(logTag, "getDnsFilterCount: \n" + commond);
    sendTransmissionRequest(deviceId, commond, callback);
  }

  @Override
  public void getGsfBlockCount(String deviceId, Callback<JSONObject> callback) {
    if (validateParams(deviceId, callback)) {
      return;
    }

    JSONObject commond = CmdWrapper.getCommond("GET_GSF_CLASS_BLOCK_COUNT", deviceId);
    Logger.error(logTag, "getGsfBlockCount: \n" + commond);
    sendTransmissionRequest(deviceId, commond, callback);
  }

  @Override
  public void getGsfBlockHistory(String deviceId, Callback<JSONObject> callback) {
    if (validateParams(deviceId, callback)) {
      return;
    }

    JSONObject commond = CmdWrapper.getCommond("GET_GSF_DNS_BLOCK_INFO", deviceId);
    Logger.error(logTag, "getGsfBlockHistory: \n" + commond);
    sendTransmissionRequest(deviceId, commond, callback);
  }

  @Override
  public void getGsfCategoryCfg(String deviceId, Callback<JSONObject> callback) {
    if (validateParams(deviceId, callback)) {
      return;
    }

    JSONObject commond = CmdWrapper.getCommond("GET_GSF_CLASS_POLICY", deviceId);
    Logger.error(logTag, "getGsfCategoryCfg: \n" + commond);
    sendTransmissionRequest(deviceId, commond, callback);
  }

  @Override
  public void getGsfCustomDnsList(String deviceId, Callback<JSONObject> callback) {
    if (validateParams(deviceId, callback)) {
      return;
    }

    JSONObject commond = CmdWrapper.getCommond("GET_GSF_USER_DEFINED_DNS", deviceId);
    Logger.error(logTag, "getGsfCustomDnsList: \n" + commond);
    sendTransmissionRequest(deviceId, commond, callback);
  }

  @Override
  public void getGsfSwitchStatus(String deviceId, Callback<JSONObject> callback) {
    if (validateParams(deviceId, callback)) {
      return;
    }

    JSONObject commond = CmdWrapper.getCommond("GET_GSF_ENABLE", deviceId);
    Logger.error(logTag, "getGsfSwitchStatus: \n" + commond);
    sendTransmissionRequest(deviceId, commond, callback);
  }

  /**
   * The callback argument is not used: the result goes to the listener set in
   * sendTransmissionRequest. That listener's onSuccess casts it to JSONObject and calls
   * callback.handle.
   */
  @Override
  public void processResult(Request<?> request, JSONObject jsonObject, Callback<?> callback) {
    request.postMainThreadSuccess(request.getResponseListener(), jsonObject);
  }

  @Override
  public void setGsfCategoryCfg(String deviceId, JSONObject jsonObject, Callback<JSONObject> callback) {
    if (validateParams(deviceId, callback)) {
      return;
    }

    // The caller's JSONObject is passed to the packet builder together with the command name and
    // device id.
    JSONObject cmdJsonObject = CmdWrapper.createSetGsfCategoryCfgPacket("SET_GSF_CLASS_POLICY", deviceId, jsonObject);
    Logger.error(logTag, "setGsfCategoryCfg: \n" + cmdJsonObject);
    sendTransmissionRequest(deviceId, cmdJsonObject, callback);
  }

  @Override
  public void setGsfSwitchStatus(String deviceId, int gsfStatus, Callback<JSONObject> callback) {
    if (validateParams(deviceId, callback)) {
      return;
    }

    // gsfStatus goes to the packet builder unchanged; no range check is done here.
    JSONObject jsonObject = CmdWrapper.createSetGsfSwitchStatusPacket("SET_GSF_ENABLE", deviceId, gsfStatus);
    Logger.error(logTag, "setGsfSwitchStatus: \n" + jsonObject);
    sendTransmissionRequest(deviceId, jsonObject, callback);
  }

  /**
   * Builds a GET request to rest/TransmissionOnt? with this service as its owner. The request
   * carries the command object, the callback and deviceId.
   */
  private void sendTransmissionRequest(String deviceId, JSONObject cmd, Callback<JSONObject> callback) {
    Request<?> request =
        new Request<>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            cmd, callback, deviceId);

    Logger.error(logTag, "sendTransmissionReques: " + request);

    // The listener must be set before sendRequest, because processResult delivers results through
    // request.getResponseListener(). onSuccess casts its argument to JSONObject, so a result of
    // any other type throws ClassCastException there.
    request.setResponseListener(new Response.Listener() {
      @Override
      public final void onSuccess(Object jsonObject) {
        callback.handle((JSONObject) jsonObject);
      }

      @Override
      public final void onError(ActionException actionException) {
        callback.exception(actionException);
      }
    });

    sendRequest(request);
  }
}
