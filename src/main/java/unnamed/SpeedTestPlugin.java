/*
 * Lets the test page query hosts, start and stop a test and release the plugin; each result comes
 * back through a CompletionHandler, not a return value.
 */
package unnamed;

import com.huawei.netopen.module.core.dsbridge.CompletionHandler;

import org.json.JSONObject;

/**
 * The optional speed-test plugin as the test page drives it, found in the ServiceRegistry under "speedtest".
 */
public interface SpeedTestPlugin extends PluginComponent {
    void getSpeedTestHost(CompletionHandler handler);

    void getSpeedTestHostList(CompletionHandler handler);

    void startSpeedTest(JSONObject param, CompletionHandler handler);

    void stopSpeedTest(CompletionHandler handler);

    void release();
}
