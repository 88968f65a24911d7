/*
 * Lists Wi-Fi protocol versions, each carrying its standard name; for example,
 * VER802_11N.getValue() returns "802.11n".
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

public enum WifiProtocalVersion {
	VER802_11AC("802.11ac"),
	VER802_11N("802.11n"),
	VER802_11G("802.11g"),
	VER802_11A("802.11a"),
	VER802_11B("802.11b");

	private String value;

	WifiProtocalVersion(String value) {
		this.value = value;
	}

	public final String getValue() {
		return value;
	}
}
