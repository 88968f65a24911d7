/*
 * Keeps one process-wide instance, made on first use, that wraps a single LocalBroadcastManager.
 * Callers get it through getInstance or its alias getManager, then register, unregister and send
 * through it, so receivers only see intents sent inside the same process.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app's in-process broadcasts, handed on to AndroidX's LocalBroadcastManager.
 */
public final class LocalBroadcastHelper {
    private static LocalBroadcastHelper instance;

    private final LocalBroadcastManager manager;

    private LocalBroadcastHelper(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Synchronized so that two first calls made at the same moment cannot build two instances with
     * two managers.
     */
    public static synchronized LocalBroadcastHelper getInstance(Context context) {
        if (instance == null) {
            // Stores the application context, not the caller's, so the lasting instance holds no
            // activity alive; later calls ignore their context argument.
            instance = new LocalBroadcastHelper(context.getApplicationContext());
        }
        return instance;
    }

    public static LocalBroadcastHelper getManager(Context context) {
        return getInstance(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
