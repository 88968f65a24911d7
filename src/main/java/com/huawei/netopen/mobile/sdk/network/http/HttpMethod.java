/*
 * HTTP verbs with their wire names, plus a lookup from a name back to a constant.
 */
package com.huawei.netopen.mobile.sdk.network.http;

public enum HttpMethod
{
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    DELETE("DELETE");
    
    String value;
    
    HttpMethod(String value)
    {
        this.value = value;
    }
    
    public static HttpMethod createHttpMethodByValue(String value)
    {
        for (HttpMethod method : HttpMethod.values())
        {
            if (method.getValue().equals(value))
            {
                return method;
            }
        }
        
        // Matching is exact and case-sensitive; unknown values and null fall back to GET.
        return GET;
    }
    
    public final String getValue()
    {
        return this.value;
    }
}
