package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;

import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class HwHostnameVerifier implements HostnameVerifier {
	public boolean verify(String hostName, SSLSession session) {
		String realServer = MobileSDKInitalCache.getInstance().getServer() ;
		String xconnectServerIp = MobileSDKInitalCache.getInstance().getXconnectServer();
		String backupServerIp = HwNetopenMobileSDK.getBackupServerIp();
		
		if (hostName.equalsIgnoreCase(realServer) 
				|| hostName.equalsIgnoreCase(xconnectServerIp)
				|| hostName.equalsIgnoreCase(backupServerIp)) {
			return true ;
		}
		
		List<String> trustedUrlList = RestUtil.getTrustedUrlList() ;
		for (String trustedUrl : trustedUrlList) {
			if (containsHost(trustedUrl, hostName)) {
				return true ;
			}
		}
		
		return false ;
	}

	private static boolean containsHost(String url, String hostName) {
		if (url == null || hostName == null || hostName.isEmpty()) {
			return false ;
		}
		int from = 0 ;
		int index ;
		while ((index = url.indexOf(hostName, from)) != -1) {
			int end = index + hostName.length() ;
			if ((index == 0 || !isHostChar(url.charAt(index - 1)))
					&& (end == url.length() || !isHostChar(url.charAt(end)))) {
				return true ;
			}
			from = index + 1 ;
		}
		return false ;
	}

	private static boolean isHostChar(char c) {
		return Character.isLetterOrDigit(c) || c == '.' || c == '-' ;
	}
}
