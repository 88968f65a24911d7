package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

final class SmarthomeEngineService$3$1 implements Runnable {

	private final SmarthomeEngineService$3 parent;

	SmarthomeEngineService$3$1(SmarthomeEngineService$3 other) {
		parent = other;
	}

	@Override
	public void run() {
		parent.service.reportProgress(3,
				parent.service.completedCount.incrementAndGet(), parent.service.totalCount);
	}
}
