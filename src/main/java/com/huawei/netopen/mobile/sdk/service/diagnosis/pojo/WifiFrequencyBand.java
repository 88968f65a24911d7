/*
 * Names the two Wi-Fi frequency bands, 2.4 GHz and 5 GHz.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

public enum WifiFrequencyBand {
	FREQUENCY_BAND_24G,
	FREQUENCY_BAND_5G
}
