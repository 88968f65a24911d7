/*
 * Empty base type that HttpRequest extends; it declares no members.
 */
package com.huawei.netopen.mobile.sdk.network.http;

public class BaseRequest
{
    
}
