package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;

/**
 * 扫描的Wi-Fi设备实体类
 * 
 *
 */
public class WifiDevice implements android.os.Parcelable
{
    private final static String TAG = WifiDevice.class.getName();

    private String ip;

    private String mac;

    private String ssid;

    private long powerLevel;

    private int upSpeed;

    private int downSpeed;

    /** Wi-Fi设备信息 */
    public static final Parcelable.Creator<WifiDevice> CREATOR = new Parcelable.Creator<WifiDevice>()
    {
        @Override
        public WifiDevice createFromParcel(Parcel source)
        {
            WifiDevice wifiDevice = new WifiDevice();
            wifiDevice.setMac(source.readString());
            wifiDevice.setIp(source.readString());
            // A null SSID in the Parcel is kept as null; otherwise quotes are replaced.
            String ssid = source.readString();
            wifiDevice.setSsid(ssid == null ? null : ssid.replaceAll("\"", " "));
            wifiDevice.setPowerLevel(source.readLong());
            wifiDevice.setUpSpeed(source.readInt());
            wifiDevice.setDownSpeed(source.readInt());
            return wifiDevice;
        }

        @Override
        public WifiDevice[] newArray(int size)
        {
            return new WifiDevice[size];
        }
    };

    /**
     * 构造函数
     */
    public WifiDevice()
    {
    }

    /**
     * 以字符串方式进行构造函数
     * 
     * @param input
     */
    public WifiDevice(String input)
    {
        // Input is a space-separated list of "key:value" tokens in fixed positions: mac, ip, ssid,
        // power, then optional up and down speed. Only a space before a "key:" token splits, so
        // an SSID containing a space stays one token.
        String[] deviceInfo = input.split(" (?=[^ ]*:)");
        Logger.debug(TAG, "pair.length = " + deviceInfo.length);
        // Fewer than four tokens leaves every field at its default.
        if (deviceInfo.length >= 4)
        {
            setMac(parseValue(deviceInfo[0]));
            setIp(parseValue(deviceInfo[1]));
            // Double quotes are stripped from the SSID, e.g. "\"home\"" becomes "home".
            setSsid(parseValue(deviceInfo[2]).replaceAll("\"", ""));
            try
            {
                setPowerLevel(Long.parseLong(parseValue(deviceInfo[3])));
            }
            catch (NumberFormatException e)
            {
                // A power level that is not a number is stored as 0 instead of failing
                // construction.
                setPowerLevel(0);
                Logger.error(TAG, "ld.setPowerLevel(Long.parseLong(deviceInfo[5]))", e);
            }
        }
        // Speeds are parsed only when at least six tokens exist; otherwise they stay 0.
        if (deviceInfo.length >= 6)
        {
            String upStr = parseValue(deviceInfo[4]);
            // Non-numeric speeds become 0. The numeric check comes before parseInt so that
            // parseInt is never reached with text.
            if (StringUtils.isNumeric(upStr))
            {
                setUpSpeed(Integer.parseInt(upStr));
            }
            else
            {
                setUpSpeed(0);
            }

            String downStr = parseValue(deviceInfo[5]);
            if (StringUtils.isNumeric(downStr))
            {
                setDownSpeed(Integer.parseInt(downStr));
            }
            else
            {
                setDownSpeed(0);
            }
        }
    }

    /** 取"键:值"中的值，没有值时返回空串 */
    private static String parseValue(String deviceInfo)
    {
        // Only the text between the first and second colon is kept, so "ip:1:2" yields "1"; a
        // token with no colon gives "".
        String[] value = deviceInfo.split(":");
        if (value.length < 2)
        {
            return "";
        }
        return value[1];
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * 获取下行最大速率
     * 
     * @return int
     */
    public int getDownSpeed()
    {
        return downSpeed;
    }

    /**
     * 获取ip地址
     * 
     * @return String
     */
    public String getIp()
    {
        return ip;
    }

    /**
     * 获取mac地址
     * 
     * @return String
     */
    public String getMac()
    {
        return mac;
    }

    /**
     * 获取能量级别
     * 
     * @return long
     */
    public long getPowerLevel()
    {
        return powerLevel;
    }

    /**
     * 获取ssid
     * 
     * @return String
     */
    public String getSsid()
    {
        return ssid;
    }

    /**
     * 获取上行最大速率
     * 
     * @return int
     */
    public int getUpSpeed()
    {
        return upSpeed;
    }

    /**
     * 设置下行最大速率
     * 
     * @param downSpeed
     */
    public void setDownSpeed(int downSpeed)
    {
        this.downSpeed = downSpeed;
    }

    /**
     * 设置ip
     * 
     * @param ip
     */
    public void setIp(String ip)
    {
        this.ip = ip;
    }

    /**
     * 设置mac地址
     * 
     * @param mac
     */
    public void setMac(String mac)
    {
        this.mac = mac;
    }

    /**
     * 设置能量级别
     * 
     * @param powerLevel
     */
    public void setPowerLevel(long powerLevel)
    {
        this.powerLevel = powerLevel;
    }

    /**
     * 设置ssid
     * 
     * @param ssid
     */
    public void setSsid(String ssid)
    {
        this.ssid = ssid;
    }

    /**
     * 设置上行最大速率
     * 
     * @param upSpeed
     */
    public void setUpSpeed(int upSpeed)
    {
        this.upSpeed = upSpeed;
    }

    @Override
    public String toString()
    {
        // Returns only the IP, which may be null.
        return this.ip;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The writes match the reads in CREATOR by order: mac, ip, ssid, power, up and down speed.
        dest.writeString(mac);
        dest.writeString(ip);
        dest.writeString(ssid);
        dest.writeLong(powerLevel);
        dest.writeInt(upSpeed);
        dest.writeInt(downSpeed);
    }
}
