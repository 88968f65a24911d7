package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.homenetwork.versiontwo.OnlyConnectNormalVtActivity;

/**
 * The first-generation entry of the "connected to the gateway Wi-Fi" page: the same screen as the
 * versiontwo one, which reads the same extras ("fromWhere", "isWiFiConnect", ...).
 */
public class OnlyConnectNormalActivity extends OnlyConnectNormalVtActivity {
}
