/*
 * A Property subtype for action parameters, with no added behavior.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

public class Parameter extends Property 
{
    public Parameter(String name)
    {
        super(name);
    }
}
