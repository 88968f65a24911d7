/*
 * Describes one app class: its name, an on/off switch stored as a string, and an AppList of
 * disable and enable entries. CustomParam and DefaultParam hold lists of these.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;

/**
 * 应用类型
 *
 */
public class ClassCfg implements Serializable
{
    /**
     * 类型名称
     */
    private String className;

    /**
     * 类型开关
     */
    private String enabled;

    /**
     * APP名单
     */
    private AppList appList;

    public AppList getAppList( )
    {
        return appList;
    }

    public String getClassName( )
    {
        return className;
    }

    public String getEnabled( )
    {
        return enabled;
    }

    public void setAppList( AppList appList )
    {
        this.appList = appList;
    }

    public void setClassName( String className )
    {
        this.className = className;
    }

    /**
     * The switch is kept as the given text; no value is checked or converted here.
     */
    public void setEnabled( String enabled )
    {
        this.enabled = enabled;
    }
}
