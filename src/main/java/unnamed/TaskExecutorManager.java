/*
 * Process-wide TaskExecutor that forwards main-thread and disk-IO work to a swappable delegate,
 * starting with a DefaultTaskExecutor. The static executors look up the singleton on each execute,
 * so a delegate set later through setDelegate also governs them. Passing null to setDelegate
 * restores the default.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class TaskExecutorManager extends TaskExecutor {

    @NonNull
    private static final Executor diskIoExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            TaskExecutorManager.getInstance().executeOnDiskIO(command);
        }
    };

    @NonNull
    private static final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            TaskExecutorManager.getInstance().postToMainThread(command);
        }
    };

    @NonNull
    private TaskExecutor defaultExecutor = new DefaultTaskExecutor();

    @NonNull
    private TaskExecutor delegate = defaultExecutor;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile TaskExecutorManager instance;

    private TaskExecutorManager() {
    }

    @NonNull
    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    @NonNull
    public static TaskExecutorManager getInstance() {
        // The fast path skips the lock once the instance exists; the second null check inside the
        // lock stops two threads from each building one.
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutorManager.class) {
            if (instance == null) {
                instance = new TaskExecutorManager();
            }
        }
        return instance;
    }

    @NonNull
    public static Executor getDiskIoExecutor() {
        return diskIoExecutor;
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

    public void setDelegate(@Nullable TaskExecutor delegate) {
        this.delegate = delegate == null ? defaultExecutor : delegate;
    }
}
