/*
 * Application subclass that stores itself in a static field when created, so getInstance and
 * getContext both return that object, and then calls init on the ServiceRegistry singleton.
 */
package com.huawei.netopen.module.core;

import android.app.Application;

import unnamed.ServiceRegistry;

/**
 * Core子模块Application
 */
public class CoreApplication extends Application {
    private static CoreApplication instance;

    /**
     * 获取application实例
     *
     * @return application实例
     */
    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ServiceRegistry.getInstance().init();
    }

    /**
     * 应用上下文（同getInstance）
     *
     * @return Application
     */
    public static Application getContext() {
        return instance;
    }
}
