/*
 * Maps the string codes "0" and "1" for account roles to enum constants, with the family role as
 * the fallback.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 账号角色
 */
public enum AcctRole
{
    /**
     * 家庭用户
     */
    ACCT_ROLE_FAMILY("0"),
    /**
     * 商业用户
     */
    ACCT_ROLE_BUSINESS("1");

    /**
     * Get AcctRole from value
     * 
     * @param value
     * @return AcctRole
     */
    public static AcctRole createAcctRole(final String value)
    {
        // Starting from ACCT_ROLE_FAMILY means any unmatched value, including null, yields the
        // family role; for example "1" gives ACCT_ROLE_BUSINESS and "5" gives ACCT_ROLE_FAMILY.
        AcctRole ret = ACCT_ROLE_FAMILY;
        for (AcctRole role : AcctRole.values())
        {
            if (role.getValue().equalsIgnoreCase(value))
            {
                ret = role;
                break;
            }
        }
        return ret;
    }

    private String value;

    AcctRole(final String newValue)
    {
        value = newValue;
    }

    /**
     * get value
     * 
     * @return String value
     */
    public final String getValue()
    {
        return value;
    }
}
