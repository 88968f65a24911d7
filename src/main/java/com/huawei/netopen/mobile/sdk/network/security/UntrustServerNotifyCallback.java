package com.huawei.netopen.mobile.sdk.network.security;

/**
 * User's CallBack determine whether need to continue to visit the server
 */
public interface UntrustServerNotifyCallback {
    /**
     * untrust server notify
     * 
     * @param serverCert serverCert
     */
    void untrustServerNotify(HwCertificate serverCert);

    /**
     * RegisterRevokedServerCallback
     * 
     * @param serverCert serverCert
     */
    void registerRevokedServerCallback(HwCertificate serverCert);
}
