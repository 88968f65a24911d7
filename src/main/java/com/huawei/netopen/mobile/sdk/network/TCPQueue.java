/*
 * Sends requests to a device over a raw socket from the phone's WiFi address and hands each result
 * back through AbstractQueue.deliver. getQueue returns one shared queue. Its add method picks an
 * executor for each request: bind/search requests and ordinary ones go to a single worker thread,
 * so they run one at a time in submission order. Requests on the kernel plugin port share a pool
 * of five threads instead. Each SendTask makes at most two send attempts and then delivers a
 * Response that carries the reply text, an error code, or both.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.NetworkUtils;
import com.huawei.netopen.mobile.sdk.ActionException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TCPQueue extends AbstractQueue
{
    
    //端口号
    public static final int PORT = 17998;
    
    //内核插件发现设备端口
    public static final int KERNAL_PLUGIN_PORT = 27998;
    
    //ONT发现设备端口
    public static final int ONT_PORT = 17998;
    
    //日志tag
    private static final String TAG = TCPQueue.class.getName();
    
    /**
     * Created on the first getQueue call and returned unchanged on later calls.
     */
    private static TCPQueue instance;
    
    //单线程线程池
    private ExecutorService singleThreadExecutor = null;
    
    //固定长度线程池
    private ExecutorService threadPoolExecutor = null;
    
    /**
     * 私有构造函数
     */
    private TCPQueue()
    {
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        // Five workers, used only for requests addressed to KERNAL_PLUGIN_PORT.
        threadPoolExecutor = Executors.newFixedThreadPool(5);
    }
    
    public static TCPQueue getQueue()
    {
        if(null == instance)
        {
            instance = new TCPQueue();
        }
        return instance;
    }
    
    /**
     * 将请求放入对应线程池中执行
     * 
     * @param request 请求
     */
    public void add(Request<?> request)
    {
        //底座发现设备时将命令放入【singleThreadExecutor】中执行
        if(request.isBindSearchFlag())
        {
            // Bind search is tested first, so such a request stays on the single thread even if
            // its port is the kernel plugin port.
            singleThreadExecutor.execute(new SendTask(request));
        }
        //内核插件端口的请求将命令放入【threadPoolExecutor】线程池中执行，线程池大小为5
        else if(request.getPort() == KERNAL_PLUGIN_PORT)
        {
            threadPoolExecutor.execute(new SendTask(request));
        }
        else
        {
            // Everything else shares the single thread with bind/search traffic, including
            // requests with port 0.
            singleThreadExecutor.execute(new SendTask(request));
        }
        
    }
    
    /**
     * TCP方式发送线程
     */
    private final class SendTask implements Runnable
    {
        //请求任务
        Request<?> request = null;
        
        public SendTask(Request<?> re)
        {
            super();
            this.request = re;
        }
        
        @Override
        public final void run()
        {
            Request<?> req = request;
            // 获取本地连接的Wifi IP
            String localWiFiIP = NetworkUtils.getLocalWiFiIP(MobileSDKInitalCache.getInstance().getCtx());
            // trytimes counts attempts; needtry is set by an IOException and, together with the
            // limit of 2, keeps the loop going.
            int trytimes = 0;
            boolean needtry = false;
            String msgstr = "";
            boolean sockettimeout = false;//标识是否为连接超时
            // Created once per task and filled in after the loop whether sending worked or not.
            Response stringresponse = new Response<String>();
            do
            {
                trytimes++;
                try
                {
                    if(req.isBindSearchFlag())
                    {
                        // 绑定或搜索设备
                        msgstr = NetworkUtils.bindSearch(localWiFiIP, req.isBindOrSearchOntFlag());
                    }
                    else if(req.isSupportSSLFlag())
                    {
                        msgstr =
                            NetworkUtils.sendMessage(localWiFiIP,
                                req.getBody(),
                                req.isSupportSSLFlag(),
                                req.getPort());
                    }
                    else
                    {
                        // A port of 0 means the default PORT; the SSL branch above passes the
                        // request port through without that substitution.
                        msgstr =
                            NetworkUtils.sendMessage(localWiFiIP,
                                req.getBody(),
                                req.getPort() == 0 ? PORT : req.getPort());
                    }
                }
                catch(SocketTimeoutException e)
                {
                    // SocketTimeoutException is an IOException, so it must be caught before the
                    // general clause; a timeout ends the loop at once with no second attempt.
                    sockettimeout = true;
                    break;
                }
                catch(IOException e)
                {
                    Logger.error(TAG, "deal request via tcp, trytime = " + trytimes + "", e);
                    needtry = true;
                    // Only the second failure records -3; after one failure the loop retries, and
                    // if that retry succeeds no exception is set.
                    if(2 == trytimes)
                    {
                        stringresponse.setException(new ActionException("-3"));
                    }
                }
            } while(2 > trytimes && needtry);
            // Set after the loop because the break skips the rest of the body; -2 and -3 never
            // both apply, since -3 is set only on the final attempt.
            if(sockettimeout)
            {
                stringresponse.setException(new ActionException("-2"));
            }
            // msgstr stays the empty string when no attempt returned, so the callback gets ""
            // alongside the exception.
            stringresponse.setResponseStr(msgstr);
            stringresponse.setCallback(req.getCallback());
            stringresponse.setServiceNumber(req.getServiceNumber());
            stringresponse.setTourParams(req.getTourParams());
            AbstractQueue.deliver(req, stringresponse);
        }
    }
}
