/*
 * Runs delayed one-shot or repeating callbacks on the main-looper Handler, and lets them run only
 * while the lifecycle is RESUMED. schedule wraps a callback in a Task or PeriodicTask, stores it
 * in tasks, and posts a message whose what is the task id and whose obj is the task.
 * dispatchMessage runs the task and uses its return value as the next delay. It re-posts the task,
 * or removes it and calls onFinished. The lifecycle callbacks drop pending messages on pause,
 * re-post every stored task on resume and discard all tasks on destroy.
 */
package com.huawei.netopen.homenetwork.ont.device.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.huawei.netopen.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Periodic or delayed task invoker.
 */
@Deprecated
public class PeriodInvoker implements LifecycleObserver {
    private static final String TAG = PeriodInvoker.class.getSimpleName();

    /**
     * Returned by run to tell dispatchMessage that the task must not run again.
     */
    private static final int INVALID_ID = -1;

    private final String name;

    private final Lifecycle lifecycle;

    private final List<Task> tasks;

    /**
     * Incremented per Task creation, so ids start at 0 and stay distinct. Each id doubles as
     * Message.what, which lets removeMessages(id) target one task.
     */
    private int nextId;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            PeriodInvoker.this.dispatchMessage(msg);
        }

    };

    public interface TaskCallback {
        void onTick(int id, int count);
    }

    private class Task {
        int id = nextId++;

        int delay;

        /**
         * While the callback runs, cancel only sets cancelled. dispatchMessage then removes the
         * task after run returns.
         */
        boolean running;

        boolean cancelled;

        TaskCallback callback;

        Task(final int delay, final TaskCallback callback) {
            this.delay = delay;
            this.callback = callback;
        }

        /**
         * A one-shot task always reports tick count 1 and returns INVALID_ID, so it is removed
         * after its single run.
         */
        protected int run() {
            Logger.info(TAG, "%s 's %s delay task is running.", name, id);
            running = true;
            callback.onTick(id, 1);
            running = false;
            return INVALID_ID;
        }

        protected void onFinished() {
            Logger.info(TAG, "%s 's %s task finished.", name, id);
        }
    }

    private class PeriodicTask extends Task {
        int runCount;

        int period;

        PeriodicTask(final int delay, final TaskCallback callback, final int period) {
            super(delay, callback);
            this.period = period;
            // The first tick reports 1, then 2, 3 and so on. Pausing does not reset the count.
            this.runCount = 1;
        }

        @Override
        protected int run() {
            Logger.verbose(TAG, "%s 's %s period %s task is running " + "%s.", name, id, period,
                runCount);
            running = true;
            callback.onTick(id, runCount++);
            running = false;
            // If the callback cancels its own task, INVALID_ID stops any follow-up.
            return cancelled ? INVALID_ID : period;
        }
    }

    public PeriodInvoker(final String name, final Lifecycle lifecycle) {
        this.name = name;
        this.lifecycle = lifecycle;
        this.lifecycle.addObserver(this);
        tasks = new ArrayList<>();
    }

    private void dispatchMessage(final Message msg) {
        Task task = (Task) msg.obj;
        int delay = task.run();

        if (delay < 0 || task.cancelled) {
            tasks.remove(task);
            task.onFinished();
        }
        else {
            // When the owner is not RESUMED, no follow-up is posted, but the task stays in tasks
            // so onResume restarts it.
            if (PeriodInvoker.this.lifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
                Message followMsg = Message.obtain(PeriodInvoker.this.handler, msg.what, task);
                // Example: with period 1000, the next tick comes about 1000 ms after this one.
                PeriodInvoker.this.handler.sendMessageDelayed(followMsg, delay);
            }
        }
    }

    public int scheduleRepeating(final TaskCallback callback, final int period) {
        return schedule(callback, 0, period);
    }

    public int schedule(final TaskCallback callback, final int delay, final int period) {
        Task task;
        // For example, schedule(cb, 500, 0) runs cb once after 500 ms, while schedule(cb, 500,
        // 1000) runs it after 500 ms and then every 1000 ms.
        if (period <= 0) {
            task = new Task(delay, callback);
        }
        else {
            task = new PeriodicTask(delay, callback, period);
        }

        tasks.add(task);

        // Outside RESUMED the task is only stored, and the first post happens in onResume.
        if (lifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
            Message msg = Message.obtain(handler, task.id, task);
            handler.sendMessageDelayed(msg, task.delay);
        }

        return task.id;
    }

    /**
     * An unknown id does nothing. A task cancelled from its own callback is only flagged here and
     * is cleaned up by dispatchMessage.
     */
    public void cancel(final int id) {
        for (int i = 0; i < tasks.size(); i++) {
            Task task = tasks.get(i);

            if (task.id == id) {
                task.cancelled = true;
                if (!task.running) {
                    handler.removeMessages(task.id);
                    tasks.remove(i);
                    task.onFinished();
                }
                break;
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Iterating backwards keeps index-based removal from skipping entries.
        for (int i = tasks.size() - 1; i >= 0; i--) {
            Task task = tasks.get(i);

            handler.removeMessages(task.id);
            tasks.remove(i);
            task.onFinished();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        for (Task task : tasks) {
            handler.removeMessages(task.id);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        for (Task task : tasks) {
            // Each task restarts with its original delay, not the time that was left. Removing
            // first prevents a second pending message when a task is already queued.
            Message msg = Message.obtain(handler, task.id, task);
            handler.removeMessages(task.id);
            handler.sendMessageDelayed(msg, task.delay);
        }
    }
}
