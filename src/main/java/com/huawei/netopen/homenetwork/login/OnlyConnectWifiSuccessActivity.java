package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.homenetwork.versiontwo.OnlyConnectWifiSuccessVtActivity;

/**
 * The first-generation entry of the "phone joined the new Wi-Fi" page: the same screen as the
 * versiontwo one.
 */
public class OnlyConnectWifiSuccessActivity extends OnlyConnectWifiSuccessVtActivity {
}
