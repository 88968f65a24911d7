/*
 * Holds one family entry as a Parcelable, so it can be passed between Android components through a
 * Parcel. writeToParcel and the private Parcel constructor must write and read the twelve fields
 * in the same order. isAdmin travels as a single byte, and age and level travel as nullable
 * values. Besides the plain getters and setters, a set of alias accessors stores gateway and
 * device data in the same fields, so an alias and its plain accessor always read and write the
 * same value.
 */
package com.huawei.netopen.module.core.family.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.StringUtils;

public class FamilyItem implements Parcelable {

    /**
     * Set the binary True
     */
    private static final byte BYTE_TRUE = 1;

    /**
     * Set the binary False
     */
    private static final byte BYTE_FALSE = 0;

    private String account;

    private String displayName;

    private String relation;

    private String remark;

    private int role;

    private boolean isAdmin;

    private Integer age;

    private int order;

    private String phone;

    private String email;

    private String avatar;

    private Integer level;

    /**
     * Used by Android to rebuild items from a Parcel. newArray only allocates the array, so all
     * its slots start null.
     */
    public static final Creator<FamilyItem> CREATOR = new Creator<FamilyItem>() {
        @Override
        public FamilyItem createFromParcel(Parcel source) {
            return new FamilyItem(source);
        }

        @Override
        public FamilyItem[] newArray(int size) {
            return new FamilyItem[size];
        }
    };

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRole(int role) {
        this.role = role;
    }


    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Takes an int, so once it is called age is never null again. getAge returns null only if age
     * was never set or a null was unparcelled.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field in
     * one method without the other shifts every later read.
     */
    private FamilyItem(Parcel parcel) {
        this.account = parcel.readString();
        this.displayName = parcel.readString();
        this.relation = parcel.readString();
        // Any non-zero byte reads as true, not only BYTE_TRUE.
        this.isAdmin = parcel.readByte() != BYTE_FALSE;
        this.phone =parcel.readString();
        this.avatar=parcel.readString();
        this.email =parcel.readString();
        this.role =parcel.readInt();
        // age and level are read as nullable values, so a null written stays null after unparceling.
        this.age = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.level = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.order =parcel.readInt();
        this.remark =parcel.readString();

    }

    public Integer getLevel() {
        return level;
    }

    public String getAccount() {
        return account;
    }

    /**
     * FamilyItem; an empty display name falls back to the account
     *
     * @param account account
     * @param displayName name
     * @param relation relation
     * @param isAdmin isAdmin
     */
    public FamilyItem(String account, String displayName, String relation, boolean isAdmin) {
        this.account = account;
        this.displayName = displayName;
        this.relation = relation;
        // Example: account "a1" with displayName "" gives displayName "a1". Remark, phone and the
        // other object fields stay null, and role and order stay 0.
        if (StringUtils.isEmpty(displayName)) {
            this.displayName = account;
        }
        this.isAdmin = isAdmin;
    }

    /**
     * Leaves every object field null, role and order 0, and isAdmin false.
     */
    public FamilyItem() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    public String getRelation() {
        return relation;
    }



    public String getRemark() {
        return remark;
    }



    public int getRole() {
        return role;
    }

    public String getDisplayName() {
        return displayName;
    }



    public Integer getAge() {
        return age;
    }

    public int getOrder() {
        return order;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() { return avatar; }

    /**
     * 是否为管理员
     *
     * @return isAdmin
     */
    public boolean isAdmin() {
        return isAdmin;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.account);
        parcel.writeString(this.displayName);
        parcel.writeString(this.relation);
        // Writes isAdmin as one byte, 1 or 0, which the reading side matches with its !=
        // BYTE_FALSE check.
        parcel.writeByte(this.isAdmin ? BYTE_TRUE : BYTE_FALSE);
        parcel.writeString(this.phone);
        parcel.writeString(this.avatar);
        parcel.writeString(this.email);
        parcel.writeInt(this.role);
        // age and level are written as nullable values, because the four-argument constructor
        // leaves them null.
        parcel.writeValue(this.age);
        parcel.writeValue(this.level);
        parcel.writeInt(this.order);
        parcel.writeString(this.remark);
    }

    /**
     * Boxing the int means the AP count is no longer null, so from then on it is shown as a
     * number.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    // The family list (home screen, gateway list) reads and writes the entry under these names:
    // mac/deviceId = account, familyName = displayName, familyId = relation, ont (device) name = remark,
    // online state = phone, product class = email, gateway (group) name = avatar, AP count = level,
    // online AP count = age (the two Integer fields: null until the AP list has loaded, shown as "-"),
    // member count = role, online ONT (device) count = order.

    public String getMac() {
        return account;
    }

    public String getDeviceId() {
        return account;
    }

    public String getFamilyName() {
        return displayName;
    }

    /**
     * Renaming the family through this alias also changes what getDisplayName returns.
     */
    public void setFamilyName(String familyName) {
        this.displayName = familyName;
    }

    public String getFamilyId() {
        return relation;
    }

    public boolean isManager() {
        return isAdmin;
    }

    public String getOntName() {
        return remark;
    }

    public void setOntName(String ontName) {
        this.remark = ontName;
    }

    /**
     * setOntName and setDeviceName both write remark, so whichever is called last wins.
     */
    public void setDeviceName(String deviceName) {
        this.remark = deviceName;
    }

    public String getStatus() {
        return phone;
    }

    public String getOnlineStatus() {
        return phone;
    }

    /**
     * setOntState and setGatewayState both overwrite phone, which getStatus and getOnlineStatus
     * both return.
     */
    public void setOntState(String state) {
        this.phone = state;
    }

    public void setGatewayState(String state) {
        this.phone = state;
    }

    /**
     * Overwrites email, so setEmail and setProductClass replace each other's value.
     */
    public void setProductClass(String productClass) {
        this.email = productClass;
    }

    public String getGroupName() {
        return avatar;
    }

    public void setGatewayName(String gatewayName) {
        this.avatar = gatewayName;
    }

    public Integer getApCount() {
        return level;
    }

    public void setApCount(int apCount) {
        this.level = apCount;
    }

    public Integer getOnlineApCount() {
        return age;
    }

    /**
     * Writes the same field as setAge, so the online AP count and the age cannot be held apart.
     */
    public void setOnlineApCount(int onlineApCount) {
        this.age = onlineApCount;
    }

    public int getMemberCount() {
        return role;
    }

    public void setMemberCount(int memberCount) {
        this.role = memberCount;
    }

    public int getOnlineDeviceCount() {
        return order;
    }

    /**
     * Writes order, the same field that setOrder writes and getOnlineDeviceCount returns.
     */
    public void setOnlineOntCount(int onlineOntCount) {
        this.order = onlineOntCount;
    }
}
