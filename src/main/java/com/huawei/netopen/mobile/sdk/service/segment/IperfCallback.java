/*
 * Receives the progress of one speed test run: the connection attempt, the established local and
 * remote endpoints, per-interval and final speed and jitter, and error text.
 */
package com.huawei.netopen.mobile.sdk.service.segment;

/**
 * 测速回调
 *
 */

public interface IperfCallback {
  void onConnecting(String host, int port);

  void onConnected(String localHost, int localPort, String remoteIp, int remotePort);

  void onInterval(float speed, float jitter, String startTime, String endTime, boolean rval);

  void onResult(float speed, float jitter, String startTime, String endTime, boolean rval);

  void onError(String error);

}
