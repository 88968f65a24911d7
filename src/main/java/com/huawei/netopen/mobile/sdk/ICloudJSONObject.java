/*
 * Contract for objects that render themselves as a cloud JSONObject.
 */
package com.huawei.netopen.mobile.sdk;

import org.json.JSONObject;

public interface ICloudJSONObject {

    /**
     * 转json
     *
     * @return JSONObject
     */
    JSONObject toCloudJSONObject();
}
