/*
 * A URL list with an on/off switch string; DefaultParam holds one. The switch and the list are
 * independent, so a disabled config may still carry URLs.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * URL列表配置
 *
 */
public class UrlCfg implements Serializable
{
    /**
     * URL列表开关
     */
    private String enabled;

    /**
     * URL列表
     */
    private List<SingleUrlConfig> urlList;

    public String getEnabled( )
    {
        return enabled;
    }

    public List<SingleUrlConfig> getUrlList( )
    {
        return urlList;
    }

    public void setEnabled( String enabled )
    {
        this.enabled = enabled;
    }

    public void setUrlList( List<SingleUrlConfig> urlList )
    {
        this.urlList = urlList;
    }
}
