/*
 * The base for read-only states. Every password is rejected, and going back simply closes the
 * page.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.detail;

/**
 * 普通/查看状态
 */
abstract class ViewWifiState extends WifiState {
    /**
     * @param activity 页面
     */
    ViewWifiState(WifiDetailActivity activity) {
        super(activity);
    }

    @Override
    boolean isPasswordValid(String password) {
        return false;
    }

    @Override
    void onBackPressed() {
        activity.finish();
    }
}
