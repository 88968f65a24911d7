/*
 * Contract for model objects that report their current state as JSON.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import org.json.JSONObject;

public interface IModelData 
{
    /**
     * 返回该对象的状态信息
     */
    public JSONObject getModelData();
    
}
