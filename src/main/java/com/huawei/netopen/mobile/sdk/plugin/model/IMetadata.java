/*
 * Contract for model objects that describe themselves as a metadata JSON object.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import org.json.JSONObject;

public interface IMetadata 
{
    /**
     * 该Model对象的元数据
     */
    public JSONObject getMetadata();
    
}
