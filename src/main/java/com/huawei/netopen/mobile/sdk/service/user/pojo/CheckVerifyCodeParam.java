package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * Input for checking a verification code. It is not Parcelable, unlike CommonVerifyCodeParam, so
 * it cannot be passed through a Bundle as it is.
 */
public class CheckVerifyCodeParam
{
    private String account;

    private String securityCode;

    /**
     * All four fields stay null until set, and no check is done here.
     */
    private SecurityCodeType securityCodeType;

    private String sessionId;

    /**
     * Returns value of field account
     * 
     * @return account
     */
    public String getAccount()
    {
        return account;
    }

    /**
     * Returns value of field securityCode
     * 
     * @return securityCode
     */
    public String getSecurityCode()
    {
        return securityCode;
    }

    /**
     * Returns value of field securityCodeType
     * 
     * @return securityCodeType
     */
    public SecurityCodeType getSecurityCodeType()
    {
        return securityCodeType;
    }

    /**
     * Returns value of field sessionId
     * 
     * @return sessionId
     */
    public String getSessionId()
    {
        return sessionId;
    }

    /**
     * Sets the value of account
     * 
     * @param account
     *            Value to assign to this.account
     */
    public void setAccount(String account)
    {
        this.account = account;
    }

    /**
     * Sets the value of securityCode
     * 
     * @param securityCode
     *            Value to assign to this.securityCode
     */
    public void setSecurityCode(String securityCode)
    {
        this.securityCode = securityCode;
    }

    /**
     * Sets the value of securityCodeType
     * 
     * @param securityCodeType
     *            Value to assign to this.securityCodeType
     */
    public void setSecurityCodeType(SecurityCodeType securityCodeType)
    {
        this.securityCodeType = securityCodeType;
    }

    /**
     * Sets the value of sessionId
     * 
     * @param sessionId
     *            Value to assign to this.sessionId
     */
    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }
}
