package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.content.Context;

import java.util.Locale;

/**
 * Plain holder of the inputs for app authentication. It is not Parcelable because it keeps an
 * Android Context, which cannot be written to a Parcel.
 */
public class AppAuthParam
{
    /**
     * Holding an Activity here keeps it alive for as long as this object lives.
     */
    private Context ctx;

    private Locale locale;

    private String netopenServer;

    /**
     * Stays 0 until set, since nothing in this class gives it a default.
     */
    private int port;

    private String userName;

    /**
     * Returns value of field ctx
     * 
     * @return ctx
     */
    public Context getCtx()
    {
        return ctx;
    }

    /**
     * Returns value of field locale
     * 
     * @return locale
     */
    public Locale getLocale()
    {
        return locale;
    }

    /**
     * Returns value of field netopenServer
     * 
     * @return netopenServer
     */
    public String getNetopenServer()
    {
        return netopenServer;
    }

    /**
     * Returns value of field port
     * 
     * @return port
     */
    public int getPort()
    {
        return port;
    }

    /**
     * Returns value of field userName
     * 
     * @return userName
     */
    public String getUserName()
    {
        return userName;
    }

    /**
     * Sets the value of ctx
     * 
     * @param ctx
     *            Value to assign to this.ctx
     */
    public void setCtx(Context ctx)
    {
        this.ctx = ctx;
    }

    /**
     * Sets the value of locale
     * 
     * @param locale
     *            Value to assign to this.locale
     */
    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    /**
     * Sets the value of netopenServer
     * 
     * @param netopenServer
     *            Value to assign to this.netopenServer
     */
    public void setNetopenServer(String netopenServer)
    {
        this.netopenServer = netopenServer;
    }

    /**
     * Sets the value of port
     * 
     * @param port
     *            Value to assign to this.port
     */
    public void setPort(int port)
    {
        this.port = port;
    }

    /**
     * Sets the value of userName
     * 
     * @param userName
     *            Value to assign to this.userName
     */
    public void setUserName(String userName)
    {
        this.userName = userName;
    }
}
