package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * AppConfigInfoHandleCache
 *
 */
public final class AppConfigInfoHandleCache {
    /**
     * The single eager instance is created when the class loads, so every caller of getInstance
     * shares one handle slot.
     */
    private static final AppConfigInfoHandleCache INSTANCE = new AppConfigInfoHandleCache();

    /**
     * Null until setHandle is called, so getHandle returns null before that; each later setHandle
     * replaces the earlier handle.
     */
    private AppConfigHandle handle;

    private AppConfigInfoHandleCache() {

    }

    public final AppConfigHandle getHandle() {
        return handle;
    }

    public final void setHandle(AppConfigHandle handle) {
        this.handle = handle;
    }

    public static AppConfigInfoHandleCache getInstance() {
        return INSTANCE;
    }
}
