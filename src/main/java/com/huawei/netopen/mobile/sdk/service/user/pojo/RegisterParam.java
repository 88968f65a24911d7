package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Registration request details wrapper
 */
public class RegisterParam implements Parcelable {
    /**
     * Session ID of the registration
     */
    private String sessionId;

    /**
     * Account type
     */
    private AccountType accountType;

    /**
     * Account name
     */
    private String account;

    /**
     * User password
     */
    private String password;

    /**
     * Verification code
     */
    private String securityCode;

    /**
     * User email
     */
    private String email;

    /**
     * Security code of the email
     */
    private String emailSecurityCode;

    /**
     * Session ID of the email
     */
    private String emailSessionID = "";

    /**
     * User phone
     */
    private String phone = "";

    /**
     * Security code of the phone
     */
    private String phoneSecurityCode = "";

    /**
     * Session ID of the phone
     */
    private String phoneSessionID = "";

    /**
     * Device MAC
     */
    private String mac = "";

    /**
     * Tenant ID
     */
    private String tenantId = "";

    /**
     * Tenant Role
     */
    private AcctRole acctRole;

    /**
     * Getter for registering account
     *
     * @return Registering account
     */
    public String getAccount() {
        return account;
    }

    /**
     * Getter for registering account type
     *
     * @return Registering account type
     */
    public AccountType getAccountType() {
        return accountType;
    }

    /**
     * Getter for registering acctRole
     *
     * @return Registering acctRole
     */
    public AcctRole getAcctRole() {
        return acctRole;
    }

    /**
     * Getter for email
     *
     * @return Registering email
     */
    public String getEmail() {
        return email;
    }

    /**
     * Getter for email security code
     *
     * @return Registering email security code
     */
    public String getEmailSecurityCode() {
        return emailSecurityCode;
    }

    /**
     * Getter for email session ID
     *
     * @return Registering email session ID
     */
    public String getEmailSessionID() {
        return emailSessionID;
    }

    /**
     * Getter for registering device MAC
     *
     * @return Registering device MAC
     */
    public String getMac() {
        return mac;
    }

    /**
     * Getter for registering account password
     *
     * @return Registering account password
     */
    public String getPassword() {
        return password;
    }

    /**
     * Getter for registering phone number
     *
     * @return Registering phone number
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Getter for phone security code
     *
     * @return Registering phone security code
     */
    public String getPhoneSecurityCode() {
        return phoneSecurityCode;
    }

    /**
     * Getter for phone session ID
     *
     * @return Registering phone session ID
     */
    public String getPhoneSessionID() {
        return phoneSessionID;
    }

    /**
     * Getter for registering security code
     *
     * @return Registering security code
     */
    public String getSecurityCode() {
        return securityCode;
    }

    /**
     * Getter for registering session ID
     *
     * @return Registering session ID
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Getter for registering tenant ID
     *
     * @return Registering tenant ID
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * Setter for registering account
     *
     * @param value Registering account
     */
    public void setAccount(final String value) {
        this.account = value;
    }

    /**
     * Setter for registering account type
     *
     * @param value Registering account type
     */
    public void setAccountType(final AccountType value) {
        this.accountType = value;
    }

    /**
     * Stores the role as given; writeToParcel writes null as an empty string.
     */
    public void setAcctRole(AcctRole acctRole) {
        this.acctRole = acctRole;
    }

    /**
     * Setter for email
     *
     * @param value Registering email
     */
    public void setEmail(final String value) {
        this.email = value;
    }

    /**
     * Setter for email security code
     *
     * @param value Registering email security code
     */
    public void setEmailSecurityCode(final String value) {
        this.emailSecurityCode = value;
    }

    /**
     * Setter for email session ID
     *
     * @param value Registering email session ID
     */
    public void setEmailSessionID(final String value) {
        this.emailSessionID = value;
    }

    /**
     * Setter for registering device MAC
     *
     * @param value Registering device MAC
     */
    public void setMac(final String value) {
        this.mac = value;
    }

    /**
     * Setter for registering password
     *
     * @param value Registering password
     */
    public void setPassword(final String value) {
        this.password = value;
    }

    /**
     * Setter for phone
     *
     * @param value Registering phone
     */
    public void setPhone(final String value) {
        this.phone = value;
    }

    /**
     * Setter for phone security code
     *
     * @param value Registering phone security code
     */
    public void setPhoneSecurityCode(final String value) {
        this.phoneSecurityCode = value;
    }

    /**
     * Setter for phone session ID
     *
     * @param value Registering phone session ID
     */
    public void setPhoneSessionID(final String value) {
        this.phoneSessionID = value;
    }

    /**
     * Setter for registering security code
     *
     * @param value Registering security code
     */
    public void setSecurityCode(final String value) {
        this.securityCode = value;
    }

    /**
     * Setter for registering session ID
     *
     * @param value Registering session ID
     */
    public void setSessionId(final String value) {
        this.sessionId = value;
    }

    /**
     * Setter for tenant ID
     *
     * @param value Registering tenant ID
     */
    public void setTenantId(final String value) {
        this.tenantId = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order here is the contract with createFromParcel: session, type, account,
        // password, codes, email, phone, session IDs, mac, tenant, role. Both sides must change
        // together.
        dest.writeString(sessionId);
        // Account type is written with writeValue, unlike the string form used in MemberInfo, and
        // so is read back with readValue using the AccountType class loader.
        dest.writeValue(accountType);
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(securityCode);
        dest.writeString(email);
        dest.writeString(emailSecurityCode);
        // emailSessionID, phone, the phone codes, mac and tenantId default to empty strings. If
        // they are left unset, they parcel as "" rather than null.
        dest.writeString(emailSessionID);
        dest.writeString(phone);
        dest.writeString(phoneSecurityCode);
        dest.writeString(phoneSessionID);
        dest.writeString(mac);
        dest.writeString(tenantId);
        // A null role is written as an empty string, and AcctRole.createAcctRole decides what that
        // becomes on read.
        dest.writeString(null == acctRole ? "" : acctRole.getValue());
    }

    public static final Creator<RegisterParam> CREATOR = new Creator<RegisterParam>() {
        @Override
        public RegisterParam createFromParcel(final Parcel in) {
            RegisterParam o = new RegisterParam();
            o.setSessionId(in.readString());
            // The cast needs the value written by writeValue at this exact position. Reading out
            // of order would fail the cast or misplace fields.
            o.setAccountType((AccountType) in.readValue(AccountType.class.getClassLoader()));
            o.setAccount(in.readString());
            o.setPassword(in.readString());
            o.setSecurityCode(in.readString());
            o.setEmail(in.readString());
            o.setEmailSecurityCode(in.readString());
            o.setEmailSessionID(in.readString());
            o.setPhone(in.readString());
            o.setPhoneSecurityCode(in.readString());
            o.setPhoneSessionID(in.readString());
            o.setMac(in.readString());
            o.setTenantId(in.readString());
            // The role is rebuilt from its string value, not read as an object.
            o.setAcctRole(AcctRole.createAcctRole(in.readString()));
            return o;
        }

        @Override
        public RegisterParam[] newArray(final int size) {
            return new RegisterParam[size];
        }
    };

}
