/*
 * Buffers up to 30 requests and forwards them from one background thread: TCP requests go to
 * TCPQueue and the rest to OkHttpQueue. add only enqueues, so start must be called to run a
 * Dispatcher. The Dispatcher drains the queue, then either clears the dispatching flag or
 * schedules another pass if requests arrived meanwhile.
 */
package com.huawei.netopen.mobile.sdk.network;

import android.os.Handler;
import android.os.Looper;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * <队列
 */
public class RequestQueue {
    private static final String TAG = RequestQueue.class.getName();

    /**
     * The capacity of 30 matches the size check in add.
     */
    private static LinkedBlockingQueue<Request<?>> requests = new LinkedBlockingQueue<>(30);

    private static ExecutorService dispatcherExecutor = null;

    private static boolean dispatching = false;

    private static RequestQueue instance = new RequestQueue();

    private RequestQueue() {
    }

    public static RequestQueue getInstance() {
        return instance;
    }

    /**
     * 添加请求.
     */
    public void add(Request<?> request) {
        // A full queue rejects the request with error "-11" through its callback, always delivered
        // on the main thread.
        if (requests.size() >= 30) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new FailedRequestTask(request));
            } else {
                request.getCallback().exception(new ActionException("-11"));
            }
            return;
        }
        requests.add(request);
    }

    /**
     * 开始.
     */
    public synchronized void start() {
        // The flag is read and set under the instance lock that the Dispatcher's final block also
        // takes. So start cannot slip between the last empty check and the clearing of the flag.
        if (dispatching) {
            Logger.info(TAG, "dispatcher has already been working ");
            return;
        }
        if (dispatcherExecutor == null) {
            dispatcherExecutor = Executors.newSingleThreadExecutor();
        }
        dispatching = true;
        dispatcherExecutor.execute(new Dispatcher());

    }

    private static final class FailedRequestTask implements Runnable {
        private Request<?> request;

        public FailedRequestTask(Request<?> request) {
            this.request = request;
        }

        @Override
        public final void run() {
            this.request.getCallback().exception(new ActionException("-11"));
        }
    }

    private static final class Dispatcher implements Runnable {
        @Override
        public final void run() {
            // The loop stops once the queue is empty, so take never waits on an empty queue and
            // the thread is not held waiting for work.
            while (!requests.isEmpty()) {
                try {
                    Request<?> request = requests.take();
                    if (Request.Method.TCP == request.getMethod()) {
                        TCPQueue.getQueue().add(request);
                    } else {
                        OkHttpQueue.getQueue().add(request);
                    }
                } catch (InterruptedException e) {
                    Logger.error(TAG, "error when take request from requestQueue", e);
                }
            }
            // Rechecking under the lock catches requests added after the loop ended; they get a
            // fresh Dispatcher instead of waiting for the next start.
            synchronized (instance) {
                if (requests.isEmpty()) {
                    dispatching = false;
                } else {
                    dispatcherExecutor.execute(new Dispatcher());
                }
            }
        }
    }
}
