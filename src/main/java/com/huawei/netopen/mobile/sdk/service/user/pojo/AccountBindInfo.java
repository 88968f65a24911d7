/*
 * Holds one account's binding details. The JSONObject constructor copies six keys into fields and
 * turns the account type code into an AccountType, while the no-argument constructor and setters
 * let callers fill it by hand.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.common.util.JsonUtil;

import org.json.JSONObject;

/**
 * 用户账号绑定信息
 */
public class AccountBindInfo
{
    private String accountId;

    private AccountType accountType;

    private String userAccount;

    private String email;

    private String nickName;

    private String phone;

    public AccountBindInfo()
    {
    }

    public AccountBindInfo(JSONObject ret)
    {
        // A null object leaves every field null instead of throwing.
        if (ret == null)
        {
            return;
        }
        // Each key is read separately through JsonUtil.getParameter, so one missing key does not
        // stop the others from being read.
        this.accountId = JsonUtil.getParameter(ret, "accountId");
        // The type code goes through AccountType.createAccountType, so an empty or unknown code
        // leaves accountType null; for example "2" becomes EMAIL.
        this.accountType = AccountType.createAccountType(JsonUtil.getParameter(ret, "accountType"));
        this.nickName = JsonUtil.getParameter(ret, "nickName");
        this.userAccount = JsonUtil.getParameter(ret, "userAccount");
        this.phone = JsonUtil.getParameter(ret, "phone");
        this.email = JsonUtil.getParameter(ret, "email");
    }

    public String getAccountId()
    {
        return accountId;
    }

    public AccountType getAccountType()
    {
        return accountType;
    }

    public String getEmail()
    {
        return email;
    }

    public String getNickName()
    {
        return nickName;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getUserAccount()
    {
        return userAccount;
    }

    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }

    public void setAccountType(AccountType accountType)
    {
        this.accountType = accountType;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public void setUserAccount(String userAccount)
    {
        this.userAccount = userAccount;
    }
}
