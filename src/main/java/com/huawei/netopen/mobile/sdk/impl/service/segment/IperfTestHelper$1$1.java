package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

 /**
  * Ignores the result of stopping a server that was started after a stop request.
  */
 final class IperfTestHelper$1$1 implements Callback {
	 final  IperfTestHelper$1  parent;
     IperfTestHelper$1$1(IperfTestHelper$1 parent) { this.parent =  parent; }
	@Override
	public void exception(ActionException exception) {
	}

	@Override
	public void handle(Object action) {
	}

 }
