/*
 * Runs requests on a shared pool of 15 threads. HttpRequest objects run as HttpNetwork tasks,
 * while Request objects run as RequestTask, which calls HwHttpUrlConnecttion and retries according
 * to the failure type. RequestTask fills a Response with the request's callback, service number
 * and tour params and passes it to AbstractQueue.deliver. After two timeout-like failures the URL
 * host may be swapped through RestUtil, and the swap is recorded as the server address when the
 * loop ends with no retry pending.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.http.HttpNetwork;
import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLException;

public final class OkHttpQueue extends AbstractQueue {
    private static final String TAG = OkHttpQueue.class.getName();

    private static OkHttpQueue instance = null;

    /**
     * Created lazily by either add method, and created again after clearThreadPool has shut it
     * down.
     */
    private static volatile ExecutorService threadPool = null;

    /**
     * shutdown lets queued tasks finish but refuses new ones until the next add builds a fresh
     * pool.
     */
    public static void clearThreadPool() {
        if (threadPool != null) {
            threadPool.shutdown();
            Logger.error(TAG, "clearThreadPool" + threadPool.isShutdown());
        }
    }

    public static OkHttpQueue getQueue() {
        if (instance == null) {
            instance = new OkHttpQueue();
        }
        return instance;
    }

    private OkHttpQueue() {
        super();
    }

    public final void add(Request<?> r) {
        if (threadPool == null || threadPool.isShutdown()) {
            threadPool = Executors.newFixedThreadPool(15);
        }
        threadPool.execute(new RequestTask(r));
    }

    public final void add(HttpRequest<?> r) {
        if (threadPool == null || threadPool.isShutdown()) {
            threadPool = Executors.newFixedThreadPool(15);
        }
        HttpNetwork<?> task = new HttpNetwork<>(r);
        threadPool.execute(task);
    }

    private final class RequestTask implements Runnable {
        Request<?> request = null;

        public RequestTask(Request<?> request) {
            this.request = request;
        }

        @Override
        public final void run() {
            if (this.request == null) {
                return;
            }

            HwHttpUrlConnecttion hhuc = new HwHttpUrlConnecttion();
            Response response = new Response<>();
            response.setCallback(this.request.getCallback());
            response.setServiceNumber(this.request.getServiceNumber());
            response.setTourParams(this.request.getTourParams());
            // tryTime counts attempts and drives the single retry for SSL and other I/O errors.
            // failTime counts timeouts, refused connections and server errors of 500 or more.
            // retryAgain and replaced feed the loop condition.
            int tryTime = 0;
            boolean firstRequestFailed = false;
            int retryAgain = 0;
            int failTime = 0;
            boolean replaced = false;
            do {
                tryTime++;
                IOException ex;
                try {
                    String responseString = hhuc.performRequest(this.request);
                    // This marker string ends the task without any delivery, so the callback is
                    // never called.
                    if (responseString.equals("terminateCallback")) {
                        Logger.info(TAG, "Callback terminated, request number:" + this.request.getServiceNumber());
                        return;
                    }
                    response.setResponseStr(responseString);
                    retryAgain = 0;
                    break;
                } catch (SocketTimeoutException| ConnectException e) {
                    // With host replacement enabled, the first failure retries (failTime 1), the
                    // second swaps the URL host and retries (failTime 2), and the third sets error
                    // "-2" and stops. With replacement disabled, the second failure stops with
                    // "-2".
                    failTime++;
                    if (failTime == 2) {
                        if (!RestUtil.isReplaceHostIp()) {
                            Logger.error(TAG, "HTTP SocketTimeoutException", e);
                            ActionException actionException = new ActionException("-2");
                            response.setException(actionException);
                            retryAgain = 1;
                            break;
                        }
                        this.request.setUrl(RestUtil.replaceHostIpFromUrl(this.request.getUrl()));
                        replaced = true;
                        retryAgain = 0;
                    } else {
                        retryAgain = 1;
                    }
                    if (failTime >= 3) {
                        ActionException actionException = new ActionException("-2");
                        response.setException(actionException);
                        retryAgain = 1;
                        break;
                    }
                } catch (SSLException e) {
                    // The first SSL failure is retried once; from the second attempt on, the
                    // exception message becomes the error. Clearing replaced lets the loop end.
                    ex = e;
                    firstRequestFailed = true;
                    replaced = false;
                    retryAgain = 0;
                    if (tryTime >= 2) {
                        ActionException actionException = new ActionException(ex.getMessage());
                        response.setException(actionException);
                    }
                    Logger.error(TAG, "SSL verify failed:", ex);
                } catch (IOException e) {
                    ex = e;
                    firstRequestFailed = true;
                    replaced = false;
                    retryAgain = 0;
                    // A generic I/O error becomes "-3" once at least two attempts have been made.
                    if (tryTime >= 2) {
                        ActionException actionException = new ActionException("-3");
                        response.setException(actionException);
                    }
                    Logger.error(TAG, "deal request via okhttp to server, trytime = " + String.valueOf(tryTime), ex);

                } catch (ActionException e) {
                    Logger.error(TAG, "deal request via okhttp to server", e);
                    // Codes that do not parse become 0 and count as client errors. For example,
                    // "404" or "abc" fail at once, while "503" follows the same three-strike path
                    // as a timeout.
                    int errorCode = StringUtils.str2int(e.getErrorCode(), 0);
                    if (errorCode < 500) {
                        response.setException(e);
                        break;
                    } else {
                        failTime++;

                        if (failTime == 2) {
                            if (!RestUtil.isReplaceHostIp()) {
                                response.setException(e);
                                retryAgain = 1;
                                break;
                            }
                            this.request.setUrl(RestUtil.replaceHostIpFromUrl(this.request.getUrl()));
                            replaced = true;
                            retryAgain = 0;
                        } else {
                            retryAgain = 1;
                        }
                        if (failTime >= 3) {
                            response.setException(e);
                            retryAgain = 1;
                            break;
                        }
                    }
                }
            } while ((2 > tryTime && firstRequestFailed) || (failTime < 3 && retryAgain != 0) || replaced);
            // retryAgain is 0 after a success on the swapped URL, so that host is saved. A third
            // counted failure leaves retryAgain at 1, so nothing is saved.
            if (replaced && retryAgain == 0) {
                RestUtil.replaceServerIp(this.request.getUrl());
            }
            AbstractQueue.deliver(this.request, response);
        }
    }
}
