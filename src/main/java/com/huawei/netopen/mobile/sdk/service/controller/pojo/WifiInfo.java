/*
 * Carries one WLAN instance's settings and counters between the SDK and its callers, either as a
 * fastjson bean or through an Android Parcel. writeToParcel writes every field in a fixed order,
 * and CREATOR rebuilds an instance by reading the same values in the same order and passing each
 * to its setter, so the two sequences must be changed together. Booleans travel as single bytes.
 * Enum-typed fields go through writeValue and readValue, and the syncApList entries go through the
 * nested SyncDevice type's own parcel code. For JSON, annotations on the getters and setters fix
 * the wire keys, and serviceEnable is left out of output.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Wi-Fi settings and counters for one WLAN instance. The object can be passed through an Android
 * Parcel, and JSONField annotations map its accessors to wire names.
 */
public class WifiInfo implements Parcelable {

    /**
     * Android looks up this public static field named CREATOR to rebuild WifiInfo objects, and
     * arrays of them, from a Parcel.
     */
    public static final Creator<WifiInfo> CREATOR = new Creator<WifiInfo>() {
        @Override
        public WifiInfo createFromParcel(Parcel source) {
            // Builds the object with the no-argument constructor and setters. Each read below must
            // use the same type and position as the matching write in writeToParcel, or every
            // later field is read from the wrong bytes.
            WifiInfo wifiInfo = new WifiInfo();
            wifiInfo.setSsidIndex(source.readInt());
            wifiInfo.setSsid(source.readString());
            wifiInfo.setPassword(source.readString());
            wifiInfo.setChannel(source.readInt());
            // Flags are stored as one byte, 1 for true and 0 for false, so any nonzero byte
            // becomes true.
            wifiInfo.setEnable(source.readByte() != 0);
            wifiInfo.setPowerLevel(source.readDouble());
            // readValue returns Object, so the result is cast. The class loader lets the stored
            // enum value be resolved, and a null written by writeValue comes back as null.
            wifiInfo.setEncrypt((EncryptMode) source.readValue(EncryptMode.class.getClassLoader()));
            wifiInfo.setSsidAdvertisementEnabled(source.readByte() != 0);
            wifiInfo.setStandard(source.readString());
            wifiInfo.setAutoChannelEnable(source.readByte() != 0);
            wifiInfo.setFrequencyWidth(source.readString());
            // writeToParcel only ever writes 0 or 1 for this flag, so comparing with 1 gives the
            // same result as the nonzero test used for the other flags.
            wifiInfo.setServiceEnable(source.readByte() == 1);
            wifiInfo.setRadioType((RadioType) source.readValue(RadioType.class.getClassLoader()));
            wifiInfo.setTransmitPower(source.readString());
            wifiInfo.setChannelsInUse(source.readString());
            wifiInfo.setDualbandCombine((DualbandCombineStatus) source.readValue(DualbandCombineStatus.class.getClassLoader()));
            wifiInfo.setAcsMode((AcsMode) source.readValue(AcsMode.class.getClassLoader()));
            wifiInfo.setWMMEnable(source.readString());
            wifiInfo.setRegulatoryDomain(source.readString());
            wifiInfo.setMaxUsers(source.readString());
            wifiInfo.setOnlineUsers(source.readInt());
            wifiInfo.setRecvPackets(source.readString());
            wifiInfo.setSendPackets(source.readString());
            wifiInfo.setVlanId(source.readString());
            wifiInfo.setUpSpeed(source.readLong());
            wifiInfo.setDownSpeed(source.readLong());
            // The list is read with the SyncDevice class loader so each element is rebuilt through
            // SyncDevice.CREATOR. A list written as null comes back as null, and an empty list
            // comes back as an empty ArrayList.
            wifiInfo.setSyncApList(source.readArrayList(SyncDevice.class.getClassLoader()));
            return wifiInfo;
        }

        @Override
        public WifiInfo[] newArray(int size) {
            // Returns an array of the requested length with every slot null; the Parcel code fills
            // it.
            return new WifiInfo[size];
        }
    };

    /**
     * WLANInstance标识
     */
    private int ssidIndex;

    /**
     * WLAN网络的SSID
     */
    private String ssid;

    /**
     * WLAN网络的密码
     */
    private String password;

    /**
     * wifi信道
     */
    private int channel;

    /**
     * 无线使能状态
     */
    private boolean enable;

    /**
     * 发射功率
     */
    private double powerLevel;

    /**
     * 当前设备使用的加密类型
     */
    private EncryptMode encrypt;

    /**
     * Serialized under the key SSIDAdvertisementEnabled by its annotated accessors, and parceled
     * as one byte.
     */
    private boolean ssidAdvertisementEnabled;

    /**
     * 当前无线连接使用的协议标准
     */
    private String standard;

    /**
     * Has no JSONField annotation, so fastjson uses the property name it derives from
     * isAutoChannelEnable and setAutoChannelEnable.
     */
    private boolean autoChannelEnable;

    /**
     * 频宽
     */
    private String frequencyWidth;

    /**
     * Excluded from JSON through the JSONField(serialize = false) accessors, but still written to
     * the parcel.
     */
    private boolean serviceEnable;

    /**
     * Keyed as RadioType in JSON. It is parceled with writeValue, so null is allowed.
     */
    private RadioType radioType;

    /**
     * Kept as a string, separate from the numeric powerLevel field; the two are set and parceled
     * independently.
     */
    private String transmitPower;

    /**
     * Stored as the string it was given; nothing here parses it.
     */
    private String channelsInUse;

    /**
     * Parceled with writeValue right after channelsInUse; its accessors carry no JSONField name.
     */
    private DualbandCombineStatus dualbandCombine;

    /**
     * 默认值为 null
     */
    private AcsMode acsMode = null;

    /**
     * Held as a string rather than a boolean. The accessors getWMMEnable and setWMMEnable pin its
     * JSON key to WMMEnable.
     */
    private String wmmEnable;

    private String regulatoryDomain;

    /**
     * A string keyed MaxUsers in JSON, while the count of online users below is an int.
     */
    private String maxUsers;

    /**
     * Unlike maxUsers this is an int and has no JSONField annotation.
     */
    private int onlineUsers;

    /**
     * Packet counters are kept as strings and are not parsed here.
     */
    private String recvPackets;

    private String sendPackets;

    /**
     * 接入用户所属的VLAN
     */
    private String vlanId;

    /**
     * 上行速率
     */
    private long upSpeed;

    /**
     * 下行速率
     */
    private long downSpeed;

    /**
     * Each entry pairs a device MAC with a sync flag. It is null until set, and it is parceled
     * with writeList so that each element uses SyncDevice's own parcel code.
     */
    private List<SyncDevice> syncApList;

    public AcsMode getAcsMode() {
        return acsMode;
    }

    public int getChannel() {
        return channel;
    }

    public String getChannelsInUse() {
        return channelsInUse;
    }

    /**
     * 下行速率
     *
     * @return 下行速率
     */
    @JSONField(name = "DownSpeed")
    public long getDownSpeed() {
        return downSpeed;
    }

    /**
     * 双频合一属性
     *
     * @return DualbandCombineStatus
     */
    public DualbandCombineStatus getDualbandCombine() {
        return dualbandCombine;
    }

    /**
     * 当前设备使用的加密类型
     *
     * @return EncryptMode
     */
    @JSONField(name = "ENCRYPT")
    public EncryptMode getEncrypt() {
        return encrypt;
    }

    public String getFrequencyWidth() {
        return frequencyWidth;
    }

    /**
     * 最大可接入用户数
     *
     * @return 最大可接入用户数
     */
    @JSONField(name = "MaxUsers")
    public String getMaxUsers() {
        return maxUsers;
    }

    public int getOnlineUsers() {
        return onlineUsers;
    }

    /**
     * WLAN网络的密码
     *
     * @return WLAN网络的密码
     */
    @JSONField(name = "PWD")
    public String getPassword() {
        return password;
    }

    /**
     * 发射功率
     *
     * @return 发射功率
     */
    public double getPowerLevel() {
        return powerLevel;
    }

    /**
     * 无线协议模式
     *
     * @return RadioType
     */
    @JSONField(name = "RadioType")
    public RadioType getRadioType() {
        return radioType;
    }

    public String getRecvPackets() {
        return recvPackets;
    }

    public String getRegulatoryDomain() {
        return regulatoryDomain;
    }

    public String getSendPackets() {
        return sendPackets;
    }

    /**
     * WLAN网络的SSID
     *
     * @return WLAN网络的SSID
     */
    @JSONField(name = "SSID")
    public String getSsid() {
        return ssid;
    }

    public int getSsidIndex() {
        return ssidIndex;
    }

    /**
     * 当前无线连接使用的协议标准
     *
     * @return 当前无线连接使用的协议标准
     */
    public String getStandard() {
        return standard;
    }

    /**
     * 通知AP同步相关的Flag信息
     *
     * @return 通知AP同步相关的Flag信息
     */
    @JSONField(name = "SyncApList")
    public List<SyncDevice> getSyncApList() {
        // Returns the stored list itself, so changes the caller makes to it show up in this object
        // and in later parceling.
        return syncApList;
    }

    public String getTransmitPower() {
        return transmitPower;
    }

    /**
     * 上行速率
     *
     * @return 上行速率
     */
    @JSONField(name = "UpSpeed")
    public long getUpSpeed() {
        return upSpeed;
    }

    /**
     * 接入用户所属的VLAN
     *
     * @return 接入用户所属的VLAN
     */
    @JSONField(name = "VlanId")
    public String getVlanId() {
        return vlanId;
    }

    /**
     * 是否支持无线多媒体属性
     *
     * @return 是否支持无线多媒体属性
     */
    @JSONField(name = "WMMEnable")
    public String getWMMEnable() {
        return wmmEnable;
    }

    public boolean isAutoChannelEnable() {
        return autoChannelEnable;
    }

    /**
     * Wi-Fi使能
     *
     * @return Wi-Fi使能
     */
    @JSONField(name = "Enable")
    public boolean isEnable() {
        return enable;
    }

    @Override
    public int describeContents() {
        // 0 means the parceled content holds no file descriptors or other special objects.
        return 0;
    }

    @JSONField(serialize = false)
    public boolean isServiceEnable() {
        return serviceEnable;
    }

    /**
     * WLAN网络的SSID广播开关
     *
     * @return WLAN网络的SSID广播开关
     */
    @JSONField(name = "SSIDAdvertisementEnabled")
    public boolean isSsidAdvertisementEnabled() {
        return ssidAdvertisementEnabled;
    }

    public void setAcsMode(AcsMode acsMode) {
        this.acsMode = acsMode;
    }

    public void setAutoChannelEnable(boolean autoChannelEnable) {
        this.autoChannelEnable = autoChannelEnable;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setChannelsInUse(String channelsInUse) {
        this.channelsInUse = channelsInUse;
    }

    /**
     * 下行速率
     *
     * @param downSpeed 下行速率
     */
    @JSONField(name = "DownSpeed")
    public void setDownSpeed(long downSpeed) {
        this.downSpeed = downSpeed;
    }

    public void setDualbandCombine(DualbandCombineStatus dualbandCombine) {
        this.dualbandCombine = dualbandCombine;
    }

    /**
     * Wi-Fi使能
     *
     * @param enable Wi-Fi使能
     */
    @JSONField(name = "Enable")
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * 当前设备使用的加密类型
     *
     * @param encrypt 当前设备使用的加密类型
     */
    @JSONField(name = "ENCRYPT")
    public void setEncrypt(EncryptMode encrypt) {
        this.encrypt = encrypt;
    }

    public void setFrequencyWidth(String frequencyWidth) {
        this.frequencyWidth = frequencyWidth;
    }

    /**
     * 最大可接入用户数
     *
     * @param maxUsers 最大可接入用户数
     */
    @JSONField(name = "MaxUsers")
    public void setMaxUsers(String maxUsers) {
        this.maxUsers = maxUsers;
    }

    public void setOnlineUsers(int onlineUsers) {
        this.onlineUsers = onlineUsers;
    }

    /**
     * WLAN网络的密码
     *
     * @param password WLAN网络的密码
     */
    @JSONField(name = "PWD")
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 发射功率
     *
     * @param powerLevel 发射功率
     */
    public void setPowerLevel(double powerLevel) {
        this.powerLevel = powerLevel;
    }

    @JSONField(name = "RadioType")
    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    public void setRecvPackets(String recvPackets) {
        this.recvPackets = recvPackets;
    }

    public void setRegulatoryDomain(String regulatoryDomain) {
        this.regulatoryDomain = regulatoryDomain;
    }

    public void setSendPackets(String sendPackets) {
        this.sendPackets = sendPackets;
    }

    @JSONField(serialize = false)
    public void setServiceEnable(boolean serviceEnable) {
        this.serviceEnable = serviceEnable;
    }

    /**
     * WLAN网络的SSID
     *
     * @param ssid WLAN网络的SSID
     */
    @JSONField(name = "SSID")
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * WLAN网络的SSID广播开关
     *
     * @param ssidAdvertisementEnabled WLAN网络的SSID广播开关
     */
    @JSONField(name = "SSIDAdvertisementEnabled")
    public void setSsidAdvertisementEnabled(boolean ssidAdvertisementEnabled) {
        this.ssidAdvertisementEnabled = ssidAdvertisementEnabled;
    }

    public void setSsidIndex(int ssidIndex) {
        this.ssidIndex = ssidIndex;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    /**
     * 通知AP同步相关的Flag信息
     *
     * @param syncApList 通知AP同步相关的Flag信息
     */
    @JSONField(name = "SyncApList")
    public void setSyncApList(List<SyncDevice> syncApList) {
        this.syncApList = syncApList;
    }

    public void setTransmitPower(String transmitPower) {
        this.transmitPower = transmitPower;
    }

    /**
     * 上行速率
     *
     * @param upSpeed 上行速率
     */
    @JSONField(name = "UpSpeed")
    public void setUpSpeed(long upSpeed) {
        this.upSpeed = upSpeed;
    }

    /**
     * 接入用户所属的VLAN
     *
     * @param vlanId 接入用户所属的VLAN
     */
    @JSONField(name = "VlanId")
    public void setVlanId(String vlanId) {
        this.vlanId = vlanId;
    }

    /**
     * 是否支持无线多媒体属性
     *
     * @param wmmEnable 是否支持无线多媒体属性
     */
    @JSONField(name = "WMMEnable")
    public void setWMMEnable(String wmmEnable) {
        this.wmmEnable = wmmEnable;
    }

    /**
     * Writes the 27 fields in exactly the order createFromParcel reads them; flags is not used.
     * Inserting, removing or reordering a write here needs the same change in createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ssidIndex);
        dest.writeString(this.ssid);
        dest.writeString(this.password);
        dest.writeInt(this.channel);
        // true is written as byte 1 and false as byte 0.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.powerLevel);
        // writeValue stores a type tag before the value so that readValue can rebuild it, and it
        // accepts null.
        dest.writeValue(this.encrypt);
        dest.writeByte(this.ssidAdvertisementEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.standard);
        dest.writeByte(this.autoChannelEnable ? (byte) 1 : (byte) 0);
        dest.writeString(this.frequencyWidth);
        dest.writeByte(this.serviceEnable ? (byte) 1 : (byte) 0);
        dest.writeValue(this.radioType);
        dest.writeString(this.transmitPower);
        dest.writeString(this.channelsInUse);
        dest.writeValue(this.dualbandCombine);
        dest.writeValue(this.acsMode);
        dest.writeString(this.wmmEnable);
        dest.writeString(this.regulatoryDomain);
        dest.writeString(this.maxUsers);
        dest.writeInt(this.onlineUsers);
        dest.writeString(this.recvPackets);
        dest.writeString(this.sendPackets);
        dest.writeString(this.vlanId);
        dest.writeLong(this.upSpeed);
        dest.writeLong(this.downSpeed);
        // writeList writes the size, or -1 for null, followed by each element through writeValue.
        // That call uses SyncDevice.writeToParcel because SyncDevice is Parcelable.
        dest.writeList(this.syncApList);
    }

    /**
     * One syncApList entry: a MAC address and an integer sync flag, keyed MAC and SyncFlag in JSON
     * and parceled as a string followed by an int.
     */
    public static class SyncDevice implements Parcelable {

        public static final Creator<SyncDevice> CREATOR = new Creator<SyncDevice>() {
            @Override
            public SyncDevice createFromParcel(Parcel source) {
                // Delegates to the protected constructor, which reads the fields in writeToParcel
                // order.
                return new SyncDevice(source);
            }

            @Override
            public SyncDevice[] newArray(int size) {
                return new SyncDevice[size];
            }
        };

        /**
         * 设备mac
         */
        private String mac;

        /**
         * SSID同步标记
         */
        private int syncFlag;

        /**
         * No-argument constructor for building entries through the setters.
         */
        public SyncDevice() {
        }

        /**
         * Reads mac and then syncFlag, the order in which writeToParcel writes them; changing one
         * order without the other misreads both values.
         */
        protected SyncDevice(Parcel in) {
            this.mac = in.readString();
            this.syncFlag = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 设备mac
         *
         * @return 设备mac
         */
        @JSONField(name = "MAC")
        public String getMac() {
            return mac;
        }

        /**
         * SSID同步标记
         *
         * @return SSID同步标记
         */
        @JSONField(name = "SyncFlag")
        public int getSyncFlag() {
            return syncFlag;
        }

        /**
         * 设备mac
         *
         * @param mac 设备mac
         */
        @JSONField(name = "MAC")
        public void setMac(String mac) {
            this.mac = mac;
        }

        /**
         * SSID同步标记
         *
         * @param syncFlag SSID同步标记
         */
        @JSONField(name = "SyncFlag")
        public void setSyncFlag(int syncFlag) {
            this.syncFlag = syncFlag;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mac);
            dest.writeInt(this.syncFlag);
        }
    }
}
