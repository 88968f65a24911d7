/*
 * Wraps a single URL string so UrlCfg can hold URLs as a list; no format check is done.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;

/**
 * URL配置
 * 
 */
public class SingleUrlConfig implements Serializable
{
    /**
     * URL
     */
    private String url;

    public String getUrl( )
    {
        return url;
    }

    public void setUrl( String url )
    {
        this.url = url;
    }
}
