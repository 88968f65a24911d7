package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 
 * 用户余额
 * 
 *
 */
public class BalanceInfo
{

    /**
     * Kept as a String as received, and nowhere parsed into a number here.
     */
    private String balance;

    /**
     * @return the balance
     */
    public String getBalance()
    {
        return balance;
    }

    /**
     * @param balance
     *            the balance to set
     */
    public void setBalance(String balance)
    {
        this.balance = balance;
    }

}
