/*
 * Holds one redirect rule that XCAdapter keeps per service number. It records which source method
 * the rule applies to, where and how to resend the request, and how to rewrite the JSON
 * parameters, either by renaming fields or with a custom transformer. It also stores the
 * destination JSON once XCAdapter.transferParams has computed it, plus the listener for the next
 * response. Because the computed JSON and the listener live on the entity, they carry over between
 * sends that use the same rule.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.adapter;

import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.Request.Method;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * XC代理实体
 * 
 *
 */
public class AdapterEntity
{
    /**
     * json参数变更时，自行构造
     * 
     *
     */
    public interface IJsonTransfer
    {
        /**
         * 参数变更
         * 
         * @param srcJson
         *            原请求参数
         * @return 变更后参数
         */
        JSONObject transferJson(JSONObject srcJson);
    }
    
    /**
     * 服务编号（PageCode）
     */
    private int serviceNumber;
    
    /**
     * <key，value>形式，key为源请求参数，value为需要替换成的新参数
     */
    private Map<String, String> fieldMap;
    
    /**
     * header
     */
    private Map<String, String> headerMap;
    
    /**
     * 目标请求方式
     */
    private HttpMethod destMethod;
    
    /**
     * Only GET is tested by XCAdapter.getDestJson: for a GET source with no JSON body, the
     * parameters are parsed from the URL query string instead.
     */
    private Request.Method srcMethod;
    
    /**
     * 目标请求URL（包括http://之后的参数）
     */
    private String destPath;
    
    /**
     * 目标请求参数
     */
    private JSONObject destJson;
    
    /**
     * 响应处理函数
     */
    private Response.Listener<JSONObject> responseListener;
    
    /**
     * When set, XCAdapter.getDestJson returns this transformer's result directly and ignores
     * fieldMap completely.
     */
    private IJsonTransfer jsonBuilder;
    
    /**
     * @param serviceNumber
     *            服务编号
     * @param srcMethod
     *            源请求方式
     * @param destMethod
     *            目标请求方式
     * @param destPath
     *            目标请求URL
     */
    public AdapterEntity(int serviceNumber, Method srcMethod, HttpMethod destMethod, String destPath)
    {
        // This constructor leaves fieldMap null, so XCAdapter.getDestJson passes the source JSON
        // through unchanged unless a jsonBuilder is set.
        this.serviceNumber = serviceNumber;
        this.srcMethod = srcMethod;
        this.destMethod = destMethod;
        this.destPath = destPath;
    }
    
    /**
     * @param serviceNumber
     *            服务编号
     * @param fieldMap
     *            字段替换Map，若不需要替换，可为null或长度为0
     * @param srcMethod
     *            源请求方式
     * @param destMethod
     *            目标请求方式
     * @param destPath
     *            目标请求URL
     */
    public AdapterEntity(int serviceNumber, Map<String, String> fieldMap, Method srcMethod, HttpMethod destMethod,
        String destPath)
    {
        // The map is kept by reference, not copied; XCAdapter.replaceField renames with a copy of it.
        this.serviceNumber = serviceNumber;
        this.fieldMap = fieldMap;
        this.srcMethod = srcMethod;
        this.destMethod = destMethod;
        this.destPath = destPath;
    }
    
    /**
     * Creates the header map lazily on first use; adding the same key again replaces its earlier
     * value.
     */
    public void addHeader(String key, String value)
    {
        if (null == headerMap)
        {
            headerMap = new HashMap<>();
        }
        headerMap.put(key, value);
    }
    
    public JSONObject getDestJson()
    {
        return destJson;
    }
    
    public HttpMethod getDestMethod()
    {
        return destMethod;
    }
    
    public String getDestPath()
    {
        return destPath;
    }
    
    public Map<String, String> getFieldMap()
    {
        return fieldMap;
    }
    
    public Map<String, String> getHeaderMap()
    {
        return headerMap;
    }
    
    public IJsonTransfer getJsonBuilder()
    {
        return jsonBuilder;
    }
    
    public Response.Listener<JSONObject> getResponseListener()
    {
        return responseListener;
    }
    
    public int getServiceNumber()
    {
        return serviceNumber;
    }
    
    public Method getSrcMethod()
    {
        return srcMethod;
    }
    
    /**
     * Once a non-null value is stored, XCAdapter.transferParams skips recomputation, so every
     * later send with this entity reuses it; storing null makes the next send recompute it.
     */
    public void setDestJson(JSONObject destJson)
    {
        this.destJson = destJson;
    }
    
    public void setDestMethod(HttpMethod destMethod)
    {
        this.destMethod = destMethod;
    }
    
    public void setDestPath(String destPath)
    {
        this.destPath = destPath;
    }
    
    public void setFieldMap(Map<String, String> fieldMap)
    {
        this.fieldMap = fieldMap;
    }
    
    public void setHeaderMap(Map<String, String> headerMap)
    {
        this.headerMap = headerMap;
    }
    
    public void setJsonBuilder(IJsonTransfer jsonBuilder)
    {
        this.jsonBuilder = jsonBuilder;
    }
    
    /**
     * XCAdapter.sendRequest reads this listener and then clears it, so each listener set here
     * serves a single send.
     */
    public void setResponseListener(Response.Listener<JSONObject> responseListener)
    {
        this.responseListener = responseListener;
    }
    
    public void setServiceNumber(int serviceNumber)
    {
        this.serviceNumber = serviceNumber;
    }
    
    public void setSrcMethod(Method srcMethod)
    {
        this.srcMethod = srcMethod;
    }
}
