/*
 * Runs one HttpRequest on the calling thread, retrying and reporting the outcome to the request's
 * deliver methods. Each pass builds a HwHttpUrlConnecttion from the request and executes it.
 * Server errors (5xx), read timeouts and connect failures share the counter count. The second such
 * failure may swap the host IP in request.baseUrl and try again when RestUtil.isReplaceHostIp
 * allows it, and the third ends the run. SSL and other I/O failures use trycount and allow two
 * attempts. A switched IP is committed with RestUtil.replaceServerIp only once a pass gets a
 * non-5xx status.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.exception.ConnectFailedException;
import com.huawei.netopen.mobile.sdk.exception.ConnectTimeoutException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpNetwork<T> implements Runnable
{
    private static final String TAG = HttpNetwork.class.getName();
    
    /**
     * Null makes run return at once.
     */
    private HttpRequest<T> request = null;
    
    public HttpNetwork(HttpRequest<T> request)
    {
        this.request = request;
    }
    
    @Override
    public void run()
    {
        if(null == request)
        {
            return;
        }
        // needtry/trycount drive the SSL and IOException retries (two attempts); needretry/count
        // drive the 5xx and timeout retries (three failures); isESBSend is true while a freshly
        // switched host IP is being tried, and it keeps the loop running on its own.
        boolean needtry = false;
        int trycount = 0;
        boolean needretry = false;
        boolean isESBSend = false;
        int count = 0;
        do
        {
            trycount++;
            try
            {
                HwHttpUrlConnecttion httpUrlConnection = new HwHttpUrlConnecttion(request);
                
                HttpResponse response = httpUrlConnection.execute();
                // This marker body ends the run without calling any listener.
                if(response.getHttpContent().equals("terminateCallback"))
                {
                    Logger.info(TAG, "Callback terminated: " + request.getBaseUrl());
                    return;
                }
                
                int statusCode = response.getStatusCode();
                // 如果响应码不为2xx
                if(statusCode / 100 != 2)
                {
                    // 如果服务端异常则切换IP重试
                    if(statusCode >= 500)
                    {
                        // Example with three 503 replies: the first pass sets count=1 and
                        // needretry and retries. The second sets count=2 and either switches the
                        // host IP and retries via isESBSend or, with switching off, reports the
                        // 503. The third sets count=3 and reports it.
                        if(++count == 2)
                        {
                            // 切换IP重试(开关)
                            if(RestUtil.isReplaceHostIp())
                            {
                                needretry = false;
                                request.baseUrl = RestUtil.replaceHostIpFromUrl(request.getBaseUrl());
                                isESBSend = true;
                            }
                            else
                            {
                                request.deliverNetworkError(new ActionException(String.valueOf(statusCode),
                                    response.getHttpContent()));
                                return;
                            }
                        }
                        else
                        {
                            needretry = true;
                        }
                        
                        if(count < 3)
                        {
                            // continue jumps to the while test, which holds because needretry or
                            // isESBSend is set.
                            continue;
                        }
                        request.deliverNetworkError(new ActionException(String.valueOf(statusCode),
                            response.getHttpContent()));
                        return;
                    }
                    else
                    {
                        // A non-5xx reply after a switch commits the new IP before the error is
                        // reported.
                        if(isESBSend && !needretry)
                        {
                            RestUtil.replaceServerIp(request.getBaseUrl());
                            isESBSend = false;
                        }
                        request.deliverError(new ActionException(String.valueOf(statusCode),
                            response.getHttpContent()));
                        return;
                    }
                    
                }
                
                if(isESBSend && !needretry)
                {
                    RestUtil.replaceServerIp(request.getBaseUrl());
                    isESBSend = false;
                }
                
                // Empty bodies skip the error check and go straight to parseResponse.
                if(!StringUtils.isEmpty(response.getHttpContent()))
                {
                    // Non-JSON text throws JSONException here, which is reported as
                    // ConnectFailedException even when the status was 2xx.
                    JSONObject result = new JSONObject(response.getHttpContent());
                    if(result.has("errCode") || result.has("exceptionId"))
                    {
                        String errCode = RestUtil.getErrorCode(result);
                        String exceptionId = RestUtil.getExceptionId(result);
                        String errDesc = result.optString("errorMsg");
                        // An error applies only when neither code is "0". For example, if
                        // getErrorCode yields -99999 and getExceptionId yields 1001, the code 1001
                        // is reported. An error code of 5 reports 5 with errorMsg, or with the
                        // whole body when errorMsg is empty.
                        if(!"0".equals(errCode) && !"0".equals(exceptionId))
                        {
                            if("-99999".equals(errCode) && !"-99999".equals(exceptionId))
                            {
                                request.deliverError(new ActionException(String.valueOf(exceptionId),
                                    response.getHttpContent()));
                            }
                            else
                            {
                                errDesc = StringUtils.isEmpty(errDesc) ? response.getHttpContent() : errDesc;
                                request.deliverError(new ActionException(String.valueOf(errCode), errDesc));
                            }
                            // break skips the success delivery and leaves the loop.
                            break;
                        }
                    }
                }
                
                needretry = false;
                request.deliverResponse(request.parseResponse(response).result);
                
            }
            catch(SSLException e)
            {
                // 证书校验异常时走这里
                Logger.error(TAG, "SSL verify failed:", e);
                // The first SSL failure is retried silently; the second reports its message
                // through deliverError.
                if(2 <= trycount)
                {
                    ActionException ae = new ActionException(e.getMessage());
                    request.deliverError(ae);
                    needretry = false;
                }
                // Cleared so that a failure on a switched host does not keep the loop alive by
                // itself.
                isESBSend = false;
                needtry = true;
            }
            catch(SocketTimeoutException e)
            {
                // Timeouts share count with 5xx replies, so one 503 followed by one timeout
                // already reaches the second-failure host switch.
                if(++count == 2)
                {
                    // 切换IP重试(开关)
                    if(RestUtil.isReplaceHostIp())
                    {
                        // 连接失败，则切换IP重试
                        needretry = false;
                        request.baseUrl = RestUtil.replaceHostIpFromUrl(request.getBaseUrl());
                        isESBSend = true;
                    }
                    else
                    {
                        Logger.error(TAG, "HTTP SocketTimeoutException", e);
                        ActionException exception = new ConnectTimeoutException();
                        request.deliverNetworkError(exception);
                        return;
                    }
                    
                }
                else
                {
                    needretry = true;
                }
                
                if(count < 3)
                {
                    continue;
                }
                Logger.error(TAG, "HTTP SocketTimeoutException", e);
                ActionException exception = new ConnectTimeoutException();
                request.deliverNetworkError(exception);
                break;
            }
            catch(ConnectException e)
            {
                // Refused connections follow the same three-step path as timeouts and also report
                // ConnectTimeoutException.
                if(++count == 2)
                {
                    // 切换IP重试(开关)
                    if(RestUtil.isReplaceHostIp())
                    {
                        // 连接失败，则切换IP重试
                        needretry = false;
                        request.baseUrl = RestUtil.replaceHostIpFromUrl(request.getBaseUrl());
                        isESBSend = true;
                    }
                    else
                    {
                        Logger.error(TAG, "HTTP SocketTimeoutException", e);
                        ActionException exception = new ConnectTimeoutException();
                        request.deliverNetworkError(exception);
                        return;
                    }
                    
                }
                else
                {
                    needretry = true;
                }
                
                if(count < 3)
                {
                    continue;
                }
                Logger.error(TAG, "HTTP SocketTimeoutException", e);
                ActionException exception = new ConnectTimeoutException();
                request.deliverNetworkError(exception);
                break;
            }
            catch(IOException e)
            {
                isESBSend = false;
                Logger.error(TAG, "deal request via httpnetwork to server, trytime = " + trycount + "", e);
                needtry = true;
                // trycount grows on every pass, so a second pass that follows a 5xx or a timeout
                // also reports at once.
                if(2 <= trycount)
                {
                    ActionException exception = new ConnectFailedException();
                    request.deliverNetworkError(exception);
                    needretry = false;
                }
                
            }
            catch(JSONException e)
            {
                // Not retried: the loop ends after one report.
                Logger.error(TAG, "HTTP JSONException : " + e.getMessage());
                ActionException exception = new ConnectFailedException();
                request.deliverNetworkError(exception);
                break;
            }
            
            
        } while(2 > trycount && needtry || count < 3 && needretry || isESBSend);
    }
}
