/*
 * Describes one gateway attached to a user (its id, nickname, admin account, service state and
 * tenant) and makes it Parcelable so lists of it can travel inside other parcels. The three
 * strings are written first and the two object fields after them through writeValue, and CREATOR
 * reads them back in exactly that order. The nested ServiceState enum turns a status string into a
 * constant without regard to case.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.StringUtils;

/**
 * 用户信息的网关信息
 */
public class GatewayInfo implements Parcelable {
    /**
     * 网关ID
     */
    private String deviceId;
    
    /**
     * 网关昵称
     */
    private String gatewayNickname;
    
    /**
     * 管理员账号
     */
    private String managerAccount;
    
    /**
     * 服务状态
     */
    private ServiceState serviceState;
    
    /**
     * 租户信息
     */
    private TenantInfo tenantInfo;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getDeviceId() {
        return deviceId;
    }
    
    public String getGatewayNickname() {
        return gatewayNickname;
    }
    
    public String getManagerAccount() {
        return managerAccount;
    }
    
    public ServiceState getServiceState() {
        return serviceState;
    }
    
    public TenantInfo getTenantInfo() {
        return tenantInfo;
    }
    
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    
    public void setGatewayNickname(String gatewayNickname) {
        this.gatewayNickname = gatewayNickname;
    }
    
    public void setManagerAccount(String managerAccount) {
        this.managerAccount = managerAccount;
    }
    
    public void setServiceState(ServiceState serviceState) {
        this.serviceState = serviceState;
    }
    
    public void setTenantInfo(TenantInfo tenantInfo) {
        this.tenantInfo = tenantInfo;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(deviceId);
        parcel.writeString(gatewayNickname);
        parcel.writeString(managerAccount);
        // writeValue stores the enum as a tagged Serializable value, so readValue can restore it,
        // null included; tenantInfo must be of a type that writeValue accepts.
        parcel.writeValue(serviceState);
        parcel.writeValue(tenantInfo);
    }
    
    public static final Creator<GatewayInfo> CREATOR = new Creator<GatewayInfo>() {
        
        @Override
        public GatewayInfo createFromParcel(Parcel source) {
            GatewayInfo gatewayInfo = new GatewayInfo();
            gatewayInfo.setDeviceId(source.readString());
            gatewayInfo.setGatewayNickname(source.readString());
            gatewayInfo.setManagerAccount(source.readString());
            gatewayInfo.setServiceState((ServiceState) source.readValue(ServiceState.class.getClassLoader()));
            gatewayInfo.setTenantInfo((TenantInfo) source.readValue(TenantInfo.class.getClassLoader()));
            return gatewayInfo;
        }
        
        @Override
        public GatewayInfo[] newArray(int size) {
            return new GatewayInfo[size];
        }
    };
    
    /**
     * 网关服务状态
     */
    public enum ServiceState {
        ACTIVE("active"),
        
        DEACTIVE("deactive"),
        
        OVERDUE("Overdue");
        
        /**
         * Holds the status string matched by createServiceState, which is not the Java constant
         * name; for example, DEACTIVE maps to "deactive".
         */
        private String name;
        
        ServiceState(String name) {
            this.name = name;
        }
        
        /**
         * Looks the state up by its string rather than by the constant name, comparing each
         * constant's name field while ignoring case, so "overdue" or "OVERDUE" both give OVERDUE
         * and "Active" gives ACTIVE. A string that StringUtils.isEmpty rejects, or one that
         * matches no constant, yields null, so callers must handle a null state.
         */
        public static ServiceState createServiceState(String name) {
            if (!StringUtils.isEmpty(name)) {
                ServiceState[] values = ServiceState.values();
                for (ServiceState state : values) {
                    if (state.getName().equalsIgnoreCase(name)) {
                        return state;
                    }
                }
            }
            return null;
        }
        
        public final String getName() {
            return name;
        }
    }
}
