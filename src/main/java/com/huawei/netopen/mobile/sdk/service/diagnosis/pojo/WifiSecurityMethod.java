package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * Each constant spells the label in its comment, with the slash dropped and hyphens and brackets
 * turned into underscores.
 */
public enum  WifiSecurityMethod {
	/**
	 * WPA/WPA2-PSK-[TKIP]-[AES]
	 */
	WPAWPA2_PSK_TKIP_AES,
	/**
	 * WPA/WPA2-PSK-[TKIP]
	 */
	WPAWPA2_PSK_TKIP,
	/**
	 * WPA/WPA2-PSK-[AES]
	 */
	WPAWPA2_PSK_AES,
	/**
	 * WPA2-PSK-[TKIP]-[AES]
	 */
	WPA2_PSK_TKIP_AES,
	/**
	 * WPA2-PSK-[TKIP]
	 */
	WPA2_PSK_TKIP,
	/**
	 * WPA2-PSK-[AES]
	 */
	WPA2_PSK_AES,
	/**
	 * WPA-PSK-[TKIP]-[AES]
	 */
	WPA_PSK_TKIP_AES,
	/**
	 * WPA-PSK-[TKIP]
	 */
	WPA_PSK_TKIP,
	/**
	 * WPA-PSK-[AES]
	 */
	WPA_PSK_AES,
	/**
	 * WEP128
	 */
	WEP_128,
	/**
	 * WEP64
	 */
	WEP_64,
	/**
	 * 无安全
	 */
	OPEN;
}
