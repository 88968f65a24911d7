/*
 * An empty callback used when a newly started iperf server is stopped after a stop request. Both
 * outcomes are dropped because the caller has already received -6.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

 /**
  * Ignores the result of stopping a server that was started after a stop request.
  */
 final class IgnoredServerStopCallback implements Callback {
	 final  IperfServerStartCallback  parent;
     IgnoredServerStopCallback(IperfServerStartCallback parent) { this.parent =  parent; }
	@Override
	public void exception(ActionException exception) {
	}

	@Override
	public void handle(Object action) {
	}

 }
