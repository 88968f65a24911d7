/*
 * Parameters for the Custom policy: only a list of ClassCfg entries, held by reference and null
 * until set.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义
 *
 */
public class CustomParam implements Serializable
{
    /**
     * 应用分类配置
     */
    private List<ClassCfg> classList;

    public List<ClassCfg> getClassList( )
    {
        return classList;
    }

    public void setClassList( List<ClassCfg> classList )
    {
        this.classList = classList;
    }
}
