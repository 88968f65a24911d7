/*
 * Runs an iperf3 test in native code, loading the iperf3 library when the class is first used and
 * passing each config together with the callback given at construction.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.mobile.sdk.service.segment.IperfCallback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.IperfConfig;

public class IperfTestClient {
    static {
        System.loadLibrary("iperf3");
    }

    private IperfCallback callback;

    public IperfTestClient(IperfCallback callback) {
        this.callback = callback;
    }

    public void exec(IperfConfig config) {
        exec(config, callback);
    }

    public native void exec(IperfConfig config, IperfCallback callback);
}
