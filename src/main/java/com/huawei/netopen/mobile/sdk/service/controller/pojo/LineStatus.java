/*
 * Plain set of seven line status constants, VOIP_STATUS_SUCCESS through VOIP_STATUS_UNKNOWN, with
 * no values or lookup.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum LineStatus {
    
    VOIP_STATUS_SUCCESS,
    
    VOIP_NOVALID_CONNECTION,
    
    VOIP_STATUS_IADERROR,
    
    VOIP_STATUS_NOROUTE,
    
    VOIP_STATUS_NORESPONSE,
    
    VOIP_STATUS_ACCOUNTERR,
    
    VOIP_STATUS_UNKNOWN;
    
}
