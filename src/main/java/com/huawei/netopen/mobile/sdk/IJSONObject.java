/*
 * Contract for objects that serialise themselves to a JSONObject, as BaseResult does.
 */
package com.huawei.netopen.mobile.sdk;

import org.json.JSONObject;

public interface IJSONObject {

    /**
     * 转json
     * 
     * @return JSONObject
     */
    JSONObject toJSONObject();
}
