/*
 * Serves diagnosis queries about the phone's own Wi-Fi: the channel list, the current connection,
 * and neighbour interference. The public methods only hand a Runnable to ThreadUtils.execute, and
 * results come back solely through the callback. The connection and interference runnables first
 * require SDK initialisation and enabled Wi-Fi, then read WifiTestUtil or the system WifiManager,
 * and each runnable holds nothing but its callback. jumpSwitchWifiPage instead opens the system
 * Wi-Fi picker directly on the calling thread.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.util.WifiUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INativeNetworkService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeNeighborInterferenceSourceInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWiFiChannel;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;

import java.util.List;

public class NativeNetworkService implements INativeNetworkService
{
    
    protected static final String TAG = NativeNetworkService.class.getName();
    
    @Override
    public void getAllWiFiChannel(Callback<List<NativeWiFiChannel>> callback)
    {
        // Channel listing goes straight to WifiTestUtil with no initialisation or Wi-Fi checks,
        // unlike the other two queries.
        ThreadUtils.execute(new GetWifiChannelRunnable(callback));
    }
    
    @Override
    public void getNativeWifiInfo(Callback<NativeWifiInfo> callback)
    {
        ThreadUtils.execute(new GetWifiInfoRunnable(callback));
    }
    
    @Override
    public void getNeighborInterference(Callback<NativeNeighborInterferenceSourceInfo> callback)
    {
        ThreadUtils.execute(new GetNeighborInterferenceRunnable(callback));
    }
    
    /**
     * FLAG_ACTIVITY_NEW_TASK lets Android start the picker from a non-Activity context, such as an
     * application context. The callback is used only when no activity handles the intent; a
     * successful start reports nothing.
     */
    @Override
    public void jumpSwitchWifiPage(Callback<NativeWifiInfo> callback)
    {
        try
        {
            Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MobileSDKInitalCache.getInstance().getCtx().startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            Logger.error(TAG, "", e);
            callback.exception(new ActionException("999", "wifi setting ActivityNotFoundException"));
        }
    }
    
    /**
     * Checks run in order, and the first failure ends the run: initialisation (-9), then Wi-Fi
     * enabled, connection info, a non-empty BSSID and scan results (each 999). The BSSID of the
     * joined access point is passed with the scan results to WifiTestUtil.getNativeNeighborInfo.
     */
    private static final class GetNeighborInterferenceRunnable implements Runnable
    {
        private Callback<NativeNeighborInterferenceSourceInfo> callback;
        
        public GetNeighborInterferenceRunnable(Callback<NativeNeighborInterferenceSourceInfo> callback)
        {
            this.callback = callback;
        }
        
        @Override
        public final void run()
        {
            if (!MobileSDKInitalCache.hasCalledInitMethod())
            {
                callback.exception(new ActionException("-9"));
                return;
            }
            if (!WifiTestUtil.checkWiFiStatusIsOpen())
            {
                callback.exception(new ActionException("999", " Wi-Fi not opened "));
                return;
            }
            // A fresh WifiUtil is built from the SDK context on each run just to obtain the
            // WifiManager.
            WifiManager wifiManager = new WifiUtil(MobileSDKInitalCache.getInstance().getCtx()).getmWifiManager();
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null)
            {
                Logger.error(TAG, "wifiManager.getConnectionInfo() failed");
                callback.exception(new ActionException("999", " invoke wifiManager.getConnectionInfo() failed"));
                return;
            }
            String bssid = wifiInfo.getBSSID();
            if (StringUtils.isEmpty(bssid))
            {
                Logger.error(TAG, "wifiManager.getConnectionInfo() failed");
                callback.exception(new ActionException("999",
                    " invoke wifiManager.getConnectionInfo().getBSSID() failed"));
                return;
            }
            // getScanResults returns the latest scan the system holds; no new scan is started
            // here.
            List<ScanResult> scanResult = wifiManager.getScanResults();
            if (scanResult == null)
            {
                Logger.error(TAG, "wifiManager.getScanResults() failed");
                callback
                    .exception(new ActionException("999", " invoke wifiManager.getScanResults() failed"));
                return;
            }
            NativeNeighborInterferenceSourceInfo nativeNeighborInterferenceSourceInfo =
                WifiTestUtil.getNativeNeighborInfo(bssid, scanResult);
            Logger.info(TAG, "GetNeighborInterferenceRunnable nativeNeighborInterferenceSourceInfo: "
                + nativeNeighborInterferenceSourceInfo.toJSONObject().toString());
            callback.handle(nativeNeighborInterferenceSourceInfo);
        }
    }
    
    private static final class GetWifiChannelRunnable implements Runnable
    {
        private Callback<List<NativeWiFiChannel>> callback;
        
        public GetWifiChannelRunnable(Callback<List<NativeWiFiChannel>> callback)
        {
            this.callback = callback;
        }
        
        @Override
        public final void run()
        {
            callback.handle(WifiTestUtil.getNativeWiFiChannel());
        }
    }
    
    /**
     * Reports -9 before initialisation, 999 when Wi-Fi is off or WifiTestUtil returns no info, and
     * otherwise the info itself.
     */
    private static final class GetWifiInfoRunnable implements Runnable
    {
        private Callback<NativeWifiInfo> callback;
        
        public GetWifiInfoRunnable(Callback<NativeWifiInfo> callback)
        {
            this.callback = callback;
        }
        
        @Override
        public final void run()
        {
            if (!MobileSDKInitalCache.hasCalledInitMethod())
            {
                callback.exception(new ActionException("-9"));
                return;
            }
            if (!WifiTestUtil.checkWiFiStatusIsOpen())
            {
                callback.exception(new ActionException("999", " Wi-Fi not opened "));
                return;
            }
            NativeWifiInfo wifiInfo = WifiTestUtil.getWifiInfo();
            if (wifiInfo == null)
            {
                callback.exception(new ActionException("999", "Get android.net.wifi.WifiInfo failed"));
                return;
            }
            callback.handle(wifiInfo);
        }
    }
}
