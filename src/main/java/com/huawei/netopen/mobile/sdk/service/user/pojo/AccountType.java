/*
 * Maps the string codes "1" to "4" for account types to enum constants, and back again through
 * getValue.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.common.util.StringUtils;

/**
 * 帐号类型
 */
public enum AccountType
{
    PHONE("1"), EMAIL("2"), ACCOUNT("3"), MICRO_MSG("4");

    /**
     * Get AccountType from value
     * 
     * @param value
     * @return AccountType
     */
    public static AccountType createAccountType(final String value)
    {
        // Empty input returns null rather than a default; otherwise a linear scan compares codes
        // ignoring case, so "3" gives ACCOUNT and "9" gives null.
        if (StringUtils.isEmpty(value))
        {
            return null;
        }
        for (AccountType type : AccountType.values())
        {
            if (type.getValue().equalsIgnoreCase(value))
            {
                return type;
            }
        }
        return null;
    }

    private String value;

    AccountType(final String newValue)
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
        return this.value;
    }
}
