/*
 * Adds nothing to ReplaceGatewayParam; it only gives that parameter type another name.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcelable;

public class SimpleBindGatewayParam extends ReplaceGatewayParam implements Parcelable {

}
