/*
 * Holds one gateway's identity, address, hardware and software data plus its platform
 * configuration state, and moves it across Android process boundaries as a Parcelable.
 * writeToParcel and CREATOR must keep the same field order, because Parcel data has no field names
 * and is read back strictly in sequence. The nested EState enum is carried in the parcel as a
 * value, not as a string.
 */
package com.huawei.netopen.mobile.sdk.service.gateway.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <ul>
 * 网关信息
 * <li/>
 *
 */
public class GatewayDevice implements Parcelable {

    /**
     * Rebuilds a GatewayDevice by reading ten values in exactly the order writeToParcel wrote
     * them: nine strings from id to version, then the state.
     */
    public static final Parcelable.Creator<GatewayDevice> CREATOR = new Parcelable.Creator<GatewayDevice>() {
        @Override
        public GatewayDevice createFromParcel(Parcel in) {
            GatewayDevice pojo = new GatewayDevice();
            // Each read fills the next field in writeToParcel's order, so inserting, removing or
            // reordering a field on one side only would put values into the wrong fields.
            pojo.setId(in.readString());
            pojo.setName(in.readString());
            pojo.setAddress(in.readString());
            pojo.setMac(in.readString());
            pojo.setSn(in.readString());
            pojo.setPppoeAccount(in.readString());
            pojo.setVendor(in.readString());
            pojo.setModel(in.readString());
            pojo.setVersion(in.readString());
            // readValue returns the enum written by writeValue, or null when no state was set; the
            // class loader lets the parcel resolve the nested enum type.
            pojo.setState((EState) in.readValue(EState.class.getClassLoader()));
            return pojo;
        }

        @Override
        public GatewayDevice[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills when
            // reading typed arrays of gateways.
            return new GatewayDevice[size];
        }
    };

    /**
     * 网关ID
     */
    private String id;
    /**
     * 网关名
     */
    private String name;
    /**
     * 网关地址
     */
    private String address;
    /**
     * 网关MAC地址
     */
    private String mac;

    /**
     * 网关SN
     */
    private String sn;
    /**
     * 网关PPPoE账号
     */
    private String pppoeAccount;
    /**
     * 网关厂商
     */
    private String vendor;

    /**
     * 网关型号
     */
    private String model;

    /**
     * 网关版本
     */
    private String version;

    /**
     * 该网关在平台的配置状态
     */
    private EState state;

    public String getAddress() {
        return address;
    }

    /**
     * 获取网关id。
     *
     * @return 网关id
     */
    public String getId() {
        return id;
    }

    /**
     * 获取网关mac。
     *
     * @return 网关mac
     */
    public String getMac() {
        return mac;
    }

    /**
     * 获取网关型号。
     *
     * @return 网关型号
     */
    public String getModel() {
        return model;
    }

    /**
     * 获取网关名称。
     *
     * @return 网关名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取网关PPPoE账号。
     *
     * @return 网关PPPoE账号
     */
    public String getPppoeAccount() {
        return pppoeAccount;
    }

    /**
     * 获取网关序列号。
     *
     * @return 网关序列号
     */
    public String getSn() {
        return sn;
    }

    /**
     * <ul>
     * 获取网关的配置状态<br>
     * <li/><br>
     *
     * @return 网关配置状态
     * @see EState
     */
    public EState getState() {
        return state;
    }

    /**
     * 获取网关厂商。
     *
     * @return 网关厂商
     */
    public String getVendor() {
        return vendor;
    }

    /**
     * 获取网关版本。
     *
     * @return 网关版本
     */
    public String getVersion() {
        return version;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPppoeAccount(String pppoeAccount) {
        this.pppoeAccount = pppoeAccount;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setState(EState state) {
        this.state = state;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and an enum and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nine strings first, in the same order CREATOR reads them; null fields are
        // written as null and read back as null.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(mac);
        dest.writeString(sn);
        dest.writeString(pppoeAccount);
        dest.writeString(vendor);
        dest.writeString(model);
        dest.writeString(version);
        // The state goes last and uses writeValue so that a null state also round-trips.
        dest.writeValue(state);
    }

    /**
     * ONLINE : <br>
     * 网关在线 OFFLINE : <br>
     * 网关离线 INITIAL : <br>
     * 划转在途 AUTHFAILED : <br>
     * 网关认证失败。
     *
     */
    public enum EState {
        /**
         * Each constant stores a string that equals its own constant name.
         */
        INITIAL("INITIAL"), // 划转在途
        AUTHFAILED("AUTHFAILED"), // 认证失败
        ONLINE("ONLINE"), // 在线
        OFFLINE("OFFLINE"); // 离线

        // 枚举值
        private String ename;

        // 构造方法
        EState(String name) {
            this.ename = name;
        }

        /**
         * 返回枚举值串
         *
         * @return 枚举值串
         */
        public final String getName() {
            // Returns the stored string; for all four constants this equals name(), for example
            // "ONLINE" for ONLINE.
            return ename;
        }

    }

}
