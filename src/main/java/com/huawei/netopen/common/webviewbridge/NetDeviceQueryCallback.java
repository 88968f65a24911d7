/*
 * Turns a gateway attached-device query into bridge replies. On success it stores the parsed
 * device list on the bridge, sends the online count with networkStatus connect, then calls
 * reportDeviceCount. On failure it sends only networkStatus disconnect to the same callback.
 */
package com.huawei.netopen.common.webviewbridge;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.QueryDeviceInfoUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理网关下挂设备查询结果
 */
final class NetDeviceQueryCallback implements Callback<JSONObject>
{
    final BaseJSBridge _this;

    final String callbackName;

    final String callbackId;

    NetDeviceQueryCallback(BaseJSBridge _this, String callbackName, String callbackId)
    {
        this._this = _this;
        this.callbackName = callbackName;
        this.callbackId = callbackId;
    }

    @Override
    public final void exception(ActionException exception)
    {
        try
        {
            JSONObject msg = new JSONObject(); // report disconnected status
            msg.put("networkStatus", "disconnect");
            _this.callBack(callbackName, callbackId, msg.toString());
        }

        catch (JSONException e)
        {
            Logger.error(_this.logTag, "queryOntNetDevice onResponseJSONException err", e);

        }
    }

    @Override
    public final void handle(JSONObject response)
    {
        try
        {
            Logger.debug("deviceInfo", response.toString());
            // A missing AttachDevInfo key becomes an empty string, and the parsed result replaces
            // the bridge's netDeviceList even then.
            String deviceListStr = response.optString("AttachDevInfo", "");
            _this.netDeviceList = QueryDeviceInfoUtil.dealAttachDevInfo(deviceListStr);

            // Only online devices are counted. For example, three entries with two online give
            // {"netDeviceCount":"2","networkStatus":"connect"}, with the count sent as a string.
            int counter = 0;
            for (DeviceInfo deviceInfo : _this.netDeviceList)
            {
                if (deviceInfo.isOnline())
                {
                    counter = counter + 1;
                }
            }

            JSONObject msg = new JSONObject();

            msg.put("netDeviceCount", String.valueOf(counter));

            msg.put("networkStatus", "connect");

            _this.callBack(callbackName, callbackId, msg.toString());

            // Runs only after netDeviceList has been replaced and the summary reply sent, using
            // the same callback name and id.
            _this.reportDeviceCount(callbackName, callbackId);
        }
        catch (JSONException e)
        {
            Logger.error(_this.logTag, "queryOntNetDevice onResponseJSONException err", e);
        }
    }
}
