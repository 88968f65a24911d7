/*
 * Snapshots the first certificate of a chain into plain fields: validity dates, the subject common
 * name, the issuer's name parts, a SHA-256 fingerprint and the server value held by the SDK cache,
 * next to a CertificateType label. The constructor does all the parsing once.
 * parseDistinguishedName turns a distinguished-name string into a key map, and getValueOrDefault
 * reads that map with an empty-string fallback. Getters and setters then expose the fields, and
 * equals and hashCode compare the derived fields but leave the certificate array out.
 */
package com.huawei.netopen.mobile.sdk.network.security;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Certificate manage class
 */
public class HwCertificate implements Serializable {

    private Date expiryDate;
    private Date signDate;
    private CertificateType certificateType;
    private String countryName;
    private String organizationName;
    private String organizationalUnitName;
    private String stateOrProvinceName;
    private String commonName;
    private String emailAddress;
    private String serverIp;
    private String subjectName;
    private String fingerPrints;
    /**
     * The constructor, getCerts and setCerts each clone this array, so callers cannot swap entries
     * in the stored array. The clone is shallow, so the Certificate objects themselves are shared.
     */
    private Certificate[] certs = null;

    /**
     * HwCertificate constructor
     * 
     * @param certs certs
     * @param certificateType certificateType
     */
    public HwCertificate(Certificate[] certs, CertificateType certificateType) {
        // certs must be non-null and hold at least one element, and certs[0] must be an
        // X509Certificate, or the clone, the index or the cast throws. Only that first element is
        // read.
        this.certificateType = certificateType;
        this.certs = certs.clone();

        X509Certificate x509Certificate = (X509Certificate) certs[0];

        // A missing validity bound falls back to the time of construction, so both dates are
        // non-null after the constructor.
        signDate = x509Certificate.getNotBefore() == null ? new Date() : x509Certificate.getNotBefore();
        expiryDate = x509Certificate.getNotAfter() == null ? new Date() : x509Certificate.getNotAfter();

        // Only the subject's CN is kept. For example, the subject "CN=example.host, O=Org" gives
        // "example.host", and a subject without a CN gives "".
        subjectName = getValueOrDefault("CN", "", parseDistinguishedName(x509Certificate.getSubjectDN().toString()));

        // Every issuer key that is absent becomes "", so the fields filled from this map start out
        // non-null.
        Map<String, String> setNameMap = parseDistinguishedName(x509Certificate.getIssuerDN().toString());
        countryName = getValueOrDefault("C", "", setNameMap);
        // The issuer keys map to their matching fields: O feeds organizationName, ST feeds
        // stateOrProvinceName and OU feeds organizationalUnitName.
        organizationName = getValueOrDefault("O", "", setNameMap);
        stateOrProvinceName = getValueOrDefault("ST", "", setNameMap);
        organizationalUnitName = getValueOrDefault("OU", "", setNameMap);
        commonName = getValueOrDefault("CN", "", setNameMap);
        // The key is matched exactly as written, because the map is a plain HashMap with
        // case-sensitive keys.
        emailAddress = getValueOrDefault("EMAILADDRESS", "", setNameMap);
        // The server value is read once, at construction, and later changes to the cache do not
        // reach this field.
        serverIp = MobileSDKInitalCache.getInstance().getServer();

        try {
            // SHA-256 over the DER encoding of certs[0] yields 32 bytes, which
            // StringUtils.encodeWithSeparator then joins with ":".
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(x509Certificate.getEncoded());
            fingerPrints = StringUtils.encodeWithSeparator(messageDigest.digest(), ":");
        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            Logger.error(getClass().getName(), "failed to get SHA Signature", e);
            fingerPrints = "";
        }
    }

    /**
     * The default is returned only when the key is absent, since parseDistinguishedName never
     * stores a null value.
     */
    private static String getValueOrDefault(String key, String defaultValue, Map<String, String> setNameMap) {
        return setNameMap.get(key) == null ? defaultValue : setNameMap.get(key);
    }

    /**
     * The string is split on "," and each piece on "=", with both sides trimmed. For example, "
     * CN=a, O=b " gives {CN=a, O=b}. A piece without "=" is skipped, and a repeated key keeps its
     * last value.
     */
    private static Map<String, String> parseDistinguishedName(String distinguishedName) {
        String[] distinguishedNames = distinguishedName.trim().split(",");
        Map<String, String> setNameMap = new HashMap<>();
        for (String name : distinguishedNames) {
            String[] distinguished = name.split("=");
            if (distinguished.length > 1) {
                setNameMap.put(distinguished[0].trim(), distinguished[1].trim());
            }
        }
        return setNameMap;
    }

    /**
     * All twelve derived fields are compared, but certs is not. Two objects built from different
     * chains with the same first certificate, server value and type are therefore equal.
     */
    @Override
    public boolean equals(Object object) {
        HwCertificate certificate;
        if (this == object) {
            return true;
        }
        if (!(object instanceof HwCertificate)) {
            return false;
        }
        
        certificate = (HwCertificate) object;
        
        return countryName.equals(certificate.countryName)
                && organizationName.equals(certificate.organizationName)
                && stateOrProvinceName.equals(certificate.stateOrProvinceName)
                && organizationalUnitName.equals(certificate.organizationalUnitName)
                && commonName.equals(certificate.commonName) && emailAddress.equals(certificate.emailAddress)
                && serverIp.equals(certificate.serverIp) && signDate.equals(certificate.signDate)
                && expiryDate.equals(certificate.expiryDate) && fingerPrints.equals(certificate.fingerPrints)
                && subjectName.equals(certificate.subjectName) && certificateType.equals(certificate.certificateType);
    }

    public CertificateType getCertificateType() {
        return certificateType;
    }

    /**
     * Returns a fresh array each time, so the caller can reorder or replace its entries without
     * touching the stored chain.
     */
    public Certificate[] getCerts() {
        return certs.clone();
    }

    public String getCommonName() {
        return commonName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public String getFingerPrints() {
        return fingerPrints;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getOrganizationalUnitName() {
        return organizationalUnitName;
    }

    public String getServerIp() {
        return serverIp;
    }

    public Date getSignDate() {
        return signDate;
    }

    public String getStateOrProvinceName() {
        return stateOrProvinceName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares, so equal objects get equal hash
        // codes.
        return Objects.hash(countryName,
                organizationName,
                stateOrProvinceName,
                organizationalUnitName,
                commonName,
                emailAddress,
                serverIp,
                signDate,
                expiryDate,
                fingerPrints,
                subjectName,
                certificateType);
    }

    public void setCertificateType(CertificateType certificateType) {
        this.certificateType = certificateType;
    }

    /**
     * Replacing the chain does not re-derive the names, dates or fingerprint taken from the old
     * chain; each setter changes only its own field.
     */
    public void setCerts(Certificate[] certs) {
        this.certs = certs.clone();
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setFingerPrints(String fingerPrints) {
        this.fingerPrints = fingerPrints;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setOrganizationalUnitName(String organizationalUnitName) {
        this.organizationalUnitName = organizationalUnitName;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setSignDate(Date signDate) {
        this.signDate = signDate;
    }

    public void setStateOrProvinceName(String stateOrProvinceName) {
        this.stateOrProvinceName = stateOrProvinceName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
