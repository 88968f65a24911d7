/*
 * Holds a user's account data and the bindings that link family ids to families, ONT lists and
 * PPPoE entries. LoginBean inherits this class and resolves devices through these maps. The maps
 * stay null until their setters run, so LoginBean checks each one for null before using it.
 */
package com.huawei.netopen.common.entity;

import java.util.List;
import java.util.Map;

/** 用户 */
public class UserBean {
    private String account;

    private String accountID;

    private String password;

    /**
     * Keyed by family id; LoginBean.getFamilyBean and getFamilyBeanByFamilyId look families up by
     * that key.
     */
    private Map<String, FamilyBean> bindFamilyMap;
    /** 家庭id关联onu */
    private Map<String, List<ONTBean>> bindONTMap;

    /**
     * Only LoginBean.toString reads this map, writing each entry under its key.
     */
    private Map<String, PPPoEBean> bindPPPoEMap;

    private boolean binding;

    private String email;

    private boolean defaultAccount;

    private boolean defaultPassword;

    private boolean developer;

    private String nickName;

    private String phone;

    public String getAccount() {
        return account;
    }

    public String getAccountID() {
        return accountID;
    }

    public Map<String, FamilyBean> getBindFamilyMap() {
        return bindFamilyMap;
    }

    public Map<String, List<ONTBean>> getBindONTMap() {
        return bindONTMap;
    }

    public Map<String, PPPoEBean> getBindPPPoEMap() {
        return bindPPPoEMap;
    }

    public String getEmail() {
        return email;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isBinding() {
        return binding;
    }

    public boolean isDefaultAccount() {
        return defaultAccount;
    }

    public boolean isDefaultPassword() {
        return defaultPassword;
    }

    public boolean isDeveloper() {
        return developer;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setBindFamilyMap(Map<String, FamilyBean> bindFamilyMap) {
        // Stores the caller's map itself, not a copy, so changes made through either reference
        // show up in LoginBean's lookups and in replaceDeviceId.
        this.bindFamilyMap = bindFamilyMap;
    }

    public void setBindONTMap(Map<String, List<ONTBean>> bindONTMap) {
        // The same holds for the ONT lists: replaceDeviceId edits ONTBean objects inside the
        // caller's lists in place.
        this.bindONTMap = bindONTMap;
    }

    public void setBindPPPoEMap(Map<String, PPPoEBean> bindPPPoEMap) {
        this.bindPPPoEMap = bindPPPoEMap;
    }

    public void setBinding(boolean binding) {
        this.binding = binding;
    }

    public void setDefaultAccount(boolean defaultAccount) {
        this.defaultAccount = defaultAccount;
    }

    public void setDefaultPassword(boolean defaultPassword) {
        this.defaultPassword = defaultPassword;
    }

    public void setDeveloper(boolean developer) {
        this.developer = developer;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
