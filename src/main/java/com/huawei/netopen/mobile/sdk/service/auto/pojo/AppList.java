/*
 * Holds a disable list and an enable list of app strings; nothing here checks overlap or
 * duplicates between the two lists.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * APP列表
 *
 */
public class AppList implements Serializable
{
    /**
     * 黑名单
     */
    private List<String> disableList;

    /**
     * 白名单
     */
    private List<String> enableList;

    public List<String> getDisableList( )
    {
        return disableList;
    }

    public List<String> getEnableList( )
    {
        return enableList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through the
     * getter; null is accepted.
     */
    public void setDisableList( List<String> disableList )
    {
        this.disableList = disableList;
    }

    public void setEnableList( List<String> enableList )
    {
        this.enableList = enableList;
    }
}
