/*
 * Pairs one URL configuration from the SDK with a boolean flag. Both are replaceable through plain
 * setters, and the configuration object is held by reference, not copied.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleUrlConfig;

/**
 * 单个网址的配置项
 *
 */
public class UrlConfigItem {

    private SingleUrlConfig urlConfig;

    private boolean enabled;

    public UrlConfigItem(SingleUrlConfig config, boolean enabled) {
        this.urlConfig = config;
        this.enabled = enabled;
    }

    public SingleUrlConfig getUrlConfig() {
        return urlConfig;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setUrlConfig(SingleUrlConfig urlConfig) {
        this.urlConfig = urlConfig;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
