package com.huawei.netopen.mobile.sdk.network.security;

/**
 * Defines the certificate type
 */
public enum CertificateType {
    
    /**
     * invalid certificate
     */
    INVALID,
    /**
     * untrusted certificate
     */
    UNTRUSTED;
    
}
