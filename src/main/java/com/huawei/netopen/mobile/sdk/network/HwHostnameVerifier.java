/*
 * Accepts a TLS host name only when two checks both pass. First, the peer's leaf certificate must
 * list a matching subject alternative name. Second, the host must be one of the SDK's configured
 * servers or appear inside a trusted URL. certificateMatches and matchesName handle the
 * certificate check, while the server cache, the backup IP and RestUtil's trusted list supply the
 * allowed hosts.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public class HwHostnameVerifier implements HostnameVerifier {
	public boolean verify(String hostName, SSLSession session) {
		if (!certificateMatches(hostName, session)) {
			return false ;
		}
		String realServer = MobileSDKInitalCache.getInstance().getServer() ;
		String xconnectServerIp = MobileSDKInitalCache.getInstance().getXconnectServer();
		String backupServerIp = HwNetopenMobileSDK.getBackupServerIp();
		
		// equalsIgnoreCase returns false for a null argument, so an unset server value simply
		// fails its comparison.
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

	private static boolean certificateMatches(String hostName, SSLSession session) {
		try {
			Certificate[] certs = session.getPeerCertificates() ;
			if (certs == null || certs.length == 0 || !(certs[0] instanceof X509Certificate)) {
				return false ;
			}
			// Each alternative name is a list of type and value; only String values are compared,
			// and a certificate without the extension is rejected.
			Collection<List<?>> names = ((X509Certificate) certs[0]).getSubjectAlternativeNames() ;
			if (names == null) {
				return false ;
			}
			for (List<?> entry : names) {
				if (entry != null && entry.size() >= 2 && entry.get(1) instanceof String
						&& matchesName(hostName, (String) entry.get(1))) {
					return true ;
				}
			}
		} catch (SSLPeerUnverifiedException e) {
			return false ;
		} catch (CertificateParsingException e) {
			return false ;
		}
		return false ;
	}

	/**
	 * Comparison is case-insensitive with one wildcard form. "*.example.com" gives the suffix
	 * ".example.com", and the host must end with it and have its first dot where the suffix
	 * starts. So "api.example.com" matches, but "a.b.example.com" and "example.com" do not.
	 */
	private static boolean matchesName(String hostName, String pattern) {
		String host = hostName.toLowerCase(Locale.US) ;
		String name = pattern.toLowerCase(Locale.US) ;
		if (name.startsWith("*.")) {
			String suffix = name.substring(1) ;
			return host.endsWith(suffix) && host.indexOf('.') == host.length() - suffix.length() ;
		}
		return host.equals(name) ;
	}

	private static boolean isHostChar(char c) {
		return Character.isLetterOrDigit(c) || c == '.' || c == '-' ;
	}
}
