/*
 * Static helpers for an Android SDK: device identifiers and the phone MAC, keys read from an
 * assets config file, date formatting, hex and UTF-8 conversion, address and domain checks, dotted
 * version comparison, Java serialization to and from strings, and certificate loading. Several
 * helpers build on each other: getPhoneMac starts from getLocalIpAddress, getSdkVersion reads
 * through getProperty, and getVersionName uses getAppPackageInfo. loadCachedCerts turns a stored
 * "https_certificate" string back into certificates through string2SerializeObject, the inverse of
 * serializeObject2String. getProperty and getX509Certificates need MobileSDKInitalCache to hold a
 * context first, and several flags come from BaseSharedPreferences.
 */
package com.huawei.netopen.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Util {
    private static final String TAG = Util.class.getName();

    /**
     * The private constructor keeps this holder of static methods from being instantiated.
     */
    private Util() {
    }

    /**
     * Returns null both when the PackageManager is missing and when this app's own package name is
     * not found, so callers must check for null.
     */
    private static PackageInfo getAppPackageInfo(Context context) {
        PackageInfo packInfo = null;
        try {
            PackageManager manager = context.getPackageManager();
            if (manager == null) {
                return null;
            }
            packInfo = manager.getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "", e);
        }
        return packInfo;
    }

    /**
     * Picks the first non-loopback IPv4 address in the order the interfaces and their addresses
     * are listed, and returns "" if there is none or listing fails.
     */
    private static String getLocalIpAddress() {
        try {
            // 返回所有可用的网络接口的列表.(返回值相当于枚举Enumeration类型)
            if (null == NetworkInterface.getNetworkInterfaces()) {
                return "";
            }
            List<NetworkInterface> nets = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : nets) {
                List<InetAddress> inetAddresses = Collections.list(networkInterface.getInetAddresses());
                for (InetAddress inetAddress : inetAddresses) {
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Logger.error(TAG, "getLocalIpAddress error", ex);
        }
        return "";
    }

    /**
     * @param bArr byte Array
     * @return String
     */
    public static String byte2String(byte[] bArr) {
        // A null array gives "", not null, so callers can append the result directly.
        if (null == bArr) {
            return "";
        }
        return new String(bArr, Charset.forName("UTF-8"));
    }

    /**
     * nextDouble lies in [0, 1), so after scaling and flooring the ID falls in 0 to 99,999,999; a
     * draw of 0.123456789 gives 12345678.
     */
    @SuppressLint("TrulyRandom")
    public static int createID() {
        double result = (new SecureRandom().nextDouble() * 100000000);
        return (int) Math.floor(result);
    }

    /**
     * Builds eight uppercase hex digits, one random value in 0..15 per position; a draw of 0.7
     * gives floor(11.2) = 11, which becomes "B".
     */
    public static String createSequenceID() {
        StringBuffer sequenceId = new StringBuffer();
        for (int i = 0; i < 8; i++) {
            int value = (int) Math.floor(new SecureRandom().nextFloat() * 16);
            String str = String.valueOf(value);
            if (value > 9) {
                switch (value) {
                    case 10:
                        str = "A";
                        break;
                    case 11:
                        str = "B";
                        break;
                    case 12:
                        str = "C";
                        break;
                    case 13:
                        str = "D";
                        break;
                    case 14:
                        str = "E";
                        break;
                    case 15:
                        str = "F";
                        break;
                    default:
                        str = "0";
                        break;
                }
            }
            sequenceId.append(str);
        }
        return sequenceId.toString();
    }

    /**
     * Format Mac address
     *
     * @param mac mac address
     * @return mac string
     */
    public static String formatMac(String mac) {
        if (null == mac) {
            return null;
        }

        StringBuffer sb = new StringBuffer("");
        // Only the part before the first "/" is split into hex pairs; any text after the slash is
        // put in front as a label.
        String pre = mac.split("/")[0];

        // Each pair gets a trailing colon, so "001122334455/eth0" builds "00:11:22:33:44:55:",
        // then becomes "eth0 00:11:...:55:", and the final substring drops the last colon.
        for (int i = 0; i < pre.length() / 2; i++) {
            sb.append(pre.substring(2 * i, 2 * i + 2));
            sb.append(':');
        }

        if (mac.split("/").length > 1) {
            sb.insert(0, " ").insert(0, mac.split("/")[1]);
        }

        return sb.substring(0, sb.length() - 1);
    }

    /**
     * When no "telIMEI" value is stored, a new random UUID is returned without being saved, so
     * each such call gives a different value.
     */
    public static String getDeviceUUID() {
        String deviceUUID = BaseSharedPreferences.getString("telIMEI");
        if (StringUtils.isEmpty(deviceUUID)) {
            deviceUUID = UUID.randomUUID().toString();
        }
        return deviceUUID;
    }

    /**
     * Derives a name-based UUID from ANDROID_ID, so the same ANDROID_ID always maps to the same
     * UUID string. A null ANDROID_ID gives "", and if UTF-8 encoding fails the raw ANDROID_ID is
     * returned instead.
     */
    public static String getDeviceUniqueId(Context context) {
        String androidId = android.provider.Settings.Secure
                .getString(context.getApplicationContext().getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
        if (null == androidId) {
            return "";
        }
        UUID uuid;
        try {
            uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
            return uuid.toString();
        } catch (UnsupportedEncodingException e) {
            Logger.warn(TAG, e);
        }
        return androidId;
    }

    /**
     * Finds the interface that owns the address from getLocalIpAddress and prints its hardware
     * address as lowercase hex with no separators. Any failure along the way returns "".
     */
    public static String getPhoneMac() {
        String macStr = "";
        StringBuffer strBuff = null;
        try {
            String localIpAddress = getLocalIpAddress();
            if (StringUtils.isEmpty(localIpAddress)) {
                return "";
            }
            InetAddress ip = InetAddress.getByName(localIpAddress);
            if (null == ip) {
                return macStr;
            }
            NetworkInterface interfaces = NetworkInterface.getByInetAddress(ip);
            if (null == interfaces) {
                return macStr;
            }
            byte[] mac = interfaces.getHardwareAddress();
            if (null != mac) {
                strBuff = new StringBuffer(mac.length);
                String temp;
                int paramInt;
                for (byte aMac : mac) {
                    // Masking with 0xFF turns a negative byte such as -1 into 255, so it prints
                    // "ff" rather than a sign-extended value.
                    paramInt = aMac & 0xFF;
                    temp = Integer.toHexString(paramInt);
                    // Integer.toHexString drops leading zeros, so a byte of 0x0A prints "a" and is
                    // padded to "0a" to keep two digits per byte.
                    if (temp.length() == 1) {
                        strBuff.append('0');
                    }
                    strBuff.append(temp);
                }
                macStr = String.valueOf(strBuff);
            }
        } catch (SocketException | UnknownHostException ex) {
            Logger.error(TAG, "getPhoneMac error", ex);
        }
        return macStr;
    }

    /**
     * The "sdkConfig" asset is opened and parsed again on each call. A missing key gives null from
     * Properties, while an I/O failure gives "".
     */
    public static String getProperty(String key) {
        String value = "";
        Properties properties = new Properties();
        try (InputStream in = MobileSDKInitalCache.getInstance().getCtx().getAssets()
                .open("sdkConfig")) {
            properties.load(in);
            value = properties.getProperty(key);
        } catch (IOException e) {
            Logger.error(TAG, "IOException", e);
        }
        return value;
    }

    /**
     * Walks up the path one "/" segment at a time after NFKC normalisation. Each pass checks
     * whether the parent is a directory and whether the current path plus "/resource/" exists,
     * returning the first match.
     */
    public static String getResourcePath(String filepath) {
        String normalizedPath;
        while (true) {
            normalizedPath = Normalizer.normalize(filepath, Normalizer.Form.NFKC);
            if (StringUtils.isEmpty(normalizedPath)) {
                return "";
            }
            // With no "/" left, nothing matches and "" is returned; each loop pass shortens the
            // path, so the loop always ends.
            int lastIndex = normalizedPath.lastIndexOf("/");
            if (lastIndex < 0) {
                return "";
            }
            String parentfiles = normalizedPath.substring(0, lastIndex);
            File tmpfile = new File(parentfiles);
            if (tmpfile.isDirectory()) {
                String resourcePath = normalizedPath + File.separator + "resource" + File.separator;
                File resource = new File(resourcePath);
                if (resource.exists()) {
                    return resourcePath;
                }
            }
            filepath = parentfiles;
        }
    }

    public static String getSdkVersion() {
        return getProperty("sdkVersion");
    }

    public static String getTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sDateFormat.format(new Date());
    }

    public static String getTime(Date date) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sDateFormat.format(date);
    }

    /**
     * Text that does not parse in the "yyyy-MM-dd HH:mm:ss" pattern yields the current time rather
     * than null, so a bad input cannot be told apart from "now".
     */
    public static Date getTime(String date) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date ret = null;
        try {
            ret = sDateFormat.parse(date);
        } catch (ParseException e) {
            Logger.error(TAG, "getTime error");
            ret = new Date();
        }
        return ret;
    }

    public static String getVersionName(Context context) {
        PackageInfo packInfo = getAppPackageInfo(context);
        if (null == packInfo) {
            return "";
        }
        return packInfo.versionName;
    }

    /**
     * On any certificate or I/O error the empty array set at the start is returned. The finally
     * block passes the stream to IOUtils.close whether or not parsing succeeded.
     */
    public static X509Certificate[] getX509Certificates(String filename) {
        X509Certificate[] result = new X509Certificate[0];
        InputStream certStream = null;
        try {
            AssetManager assets = MobileSDKInitalCache.getInstance().getCtx().getAssets();
            certStream = assets.open(filename);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Collection<? extends Certificate> certs = cf.generateCertificates(certStream);
            result = new X509Certificate[certs.size()];
            result = certs.toArray(result);
        } catch (CertificateException | IOException ex) {
            Logger.error(TAG, "getX509Certificates failed", ex);
        } finally {
            IOUtils.close(certStream);
        }
        return result;
    }

    /**
     * Reverses hexEncode: input is upper-cased so "4a" and "4A" both decode, each pair of hex
     * digits becomes one byte, and the bytes are read as UTF-8, so "C3A9" gives "é".
     */
    @SuppressLint("DefaultLocale")
    public static String hexDecode(String hexstring) {
        String hexString = "0123456789ABCDEF";
        hexstring = hexstring.toUpperCase(Locale.US);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexstring.length() / 2);
        for (int i = 0; i < hexstring.length(); i += 2) {
            // indexOf gives each digit's value; the first digit shifted left four bits is ORed
            // with the second, so "4A" becomes 0x40 | 0x0A = 0x4A.
            baos.write((hexString.indexOf(hexstring.charAt(i)) << 4) | hexString
                    .indexOf(hexstring.charAt(i + 1)));
        }
        return byte2String(baos.toByteArray());
    }

    /**
     * Writes each UTF-8 byte as two uppercase hex digits, high nibble first, so "A" (0x41) gives
     * "41" and "é" gives "C3A9". Null input gives null.
     */
    public static String hexEncode(String info) {
        if (null == info) {
            return null;
        }
        String hexString = "0123456789ABCDEF";
        byte[] bytes = null;
        try {
            bytes = info.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.debug(TAG, "", e);
        }
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(hexString.charAt((bytes[i] & 0xf0) >> 4));
            sb.append(hexString.charAt((bytes[i] & 0x0f) >> 0));
        }
        return sb.toString();
    }

    /**
     * The lookahead limits the whole name to 3 to 255 characters. Each label starts with a letter
     * or digit and has at most 63 characters, and at least two labels are required, so "a.b"
     * matches and "localhost" does not.
     */
    public static boolean isDomainName(String domain) {
        String regex = "^(?=^.{3,255}$)[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(domain);
        return matcher.matches();
    }

    public static boolean isIp(String addr) {
        String regex = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(addr);
        return matcher.matches();
    }

    /**
     * Only the exact stored string "1" counts as true; a missing or different value gives false.
     */
    public static boolean isMobileOnt() {
        String isMobileOntStr = BaseSharedPreferences.getString("IsMobileOnt");
        return "1".equals(isMobileOntStr);
    }

    public static boolean isOntSupportSSL() {
        String httpsSupport = BaseSharedPreferences.getString("OntSupportSSL");
        return "1".equals(httpsSupport);
    }

    /**
     * Compares numeric dot-separated parts from the left and stops at the first difference. "1.9"
     * against "1.10" is true because 9 < 10, and "2.0" against "1.9" is false. Parts must parse as
     * ints.
     */
    public static boolean isVersionUpdate(String oldVer, String newVer) {
        if (oldVer.equals(newVer)) {
            return false;
        }

        boolean isNewVer = false;
        String[] oldArr = oldVer.split("\\.");
        String[] newArr = newVer.split("\\.");
        int i = 0;
        while (i < oldArr.length && i < newArr.length) {
            int oldInt = Integer.parseInt(oldArr[i]);
            int newInt = Integer.parseInt(newArr[i]);
            if (oldInt > newInt) {
                break;
            } else if (oldInt < newInt) {
                isNewVer = true;
                break;
            }
            i++;
        }
        return isNewVer;
    }

    public static void loadCachedCerts(KeyStore ks, String keyPrefix, int index)
            throws KeyStoreException {
        String serializedCerts = BaseSharedPreferences.getString("https_certificate");
        if (StringUtils.isEmpty(serializedCerts)) {
            return;
        }
        // The stored string must be one produced by serializeObject2String from a Certificate
        // array. A failed decode returns null and adds nothing to the key store.
        Object deserialized = Util.string2SerializeObject(serializedCerts);
        if (deserialized != null) {
            Certificate[] serModeCerts = (Certificate[]) deserialized;
            for (Certificate cert : serModeCerts) {
                // Aliases number up from index, so prefix "cert" with index 3 and two certificates
                // gives "cert3" and "cert4"; the increments stay local to this call.
                ks.setCertificateEntry(keyPrefix + index++, cert);
            }
        }
    }

    // 对对象进行序列化
    public static String serializeObject2String(Object obj) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            // ISO-8859-1 maps every byte 0 to 255 to exactly one character, so
            // string2SerializeObject can recover the exact bytes with getBytes("ISO-8859-1"). Any
            // other charset could alter them.
            String result = bos.toString("ISO-8859-1");
            oos.close();
            bos.close();
            return result;
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, "UnsupportedEncodingException", e);
        } catch (IOException e) {
            Logger.error(TAG, "IOException", e);
        }
        // Every serialization failure is logged and returns "", which loadCachedCerts treats as
        // nothing stored.
        return "";
    }

    /**
     * 将字符串转化为序列化对象
     *
     * @param ins 输入字符流
     * @return 改造后的对象
     */
    public static Object string2SerializeObject(String ins) {
        try {
            try (ByteArrayInputStream bis = new ByteArrayInputStream(ins.getBytes("ISO-8859-1"));
                    ObjectInputStream ois = new ObjectInputStream(bis)) {
                return ois.readObject();
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, "UnsupportedEncodingException", e);
        } catch (IOException e) {
            Logger.error(TAG, "IOException", e);
        } catch (ClassNotFoundException e) {
            Logger.error(TAG, "ClassNotFoundException", e);
        }
        return null;
    }

    /**
     * String to Int
     *
     * @param keyStr the string need to be convert
     * @return -1 or convert result
     */
    public static int stringToInt(String keyStr) {
        if (StringUtils.isEmpty(keyStr)) {
            return -1;
        }
        int ret = 0;
        try {
            ret = Integer.parseInt(keyStr);
        } catch (NumberFormatException e) {
            return -1;
        }
        return ret;
    }

    /**
     * String to Long
     *
     * @param keyStr the string need to be convert
     * @return 0 or convert result
     */
    public static long stringToLong(String keyStr) {
        if (StringUtils.isEmpty(keyStr)) {
            return 0;
        }
        long ret = 0;
        try {
            ret = Long.parseLong(keyStr);
        } catch (NumberFormatException e) {
            return 0;
        }
        return ret;
    }
}
