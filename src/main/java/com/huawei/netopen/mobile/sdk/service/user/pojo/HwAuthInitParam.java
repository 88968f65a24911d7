/*
 * Gathers what starting authentication needs: an Android Context, a locale, the server host and
 * port, the eSight platform type, a flag choosing the authentication interface, and a domain id.
 * It is a plain holder with no checks, so unset fields stay null, port stays 0 and eplus stays
 * false.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.content.Context;

import java.util.Locale;

/**
 * 华为认证初始化请求参数
 */
public class HwAuthInitParam {
    /**
     * Holds a strong reference to the Context for as long as this object lives.
     */
    private Context ctx;
    
    private Locale locale;
    
    /**
     * netopen的域名或ip地址
     */
    private String netopenServer;
    
    /**
     * netopen服务器端口
     */
    private int port;
    
    /**
     * 区分eSight版本
     */
    private ESightPlatFormType eSightPlatFormType;

    /**
     * 使用何种鉴权接口
     */
    private boolean eplus;

    private String domainId;

    public Context getCtx() {
        return ctx;
    }
    
    public String getDomainId() {
        return domainId;
    }

    public Locale getLocale() {
        return locale;
    }
    
    public String getNetopenServer() {
        return netopenServer;
    }
    
    public int getPort() {
        return port;
    }
    
    public ESightPlatFormType geteSightPlatFormType() {
        return eSightPlatFormType;
    }

    public boolean isEplus() {
        return eplus;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setEplus(boolean eplus) {
        this.eplus = eplus;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setNetopenServer(String netopenServer) {
        this.netopenServer = netopenServer;
    }
    
    public void setPort(int port) {
        this.port = port;
    }
    
    public void seteSightPlatFormType(ESightPlatFormType eSightPlatFormType) {
        this.eSightPlatFormType = eSightPlatFormType;
    }
}
