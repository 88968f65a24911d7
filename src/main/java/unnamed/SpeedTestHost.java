/*
 * Lets the app start the speed-test plugin with a context and an API key.
 */
package unnamed;

import android.content.Context;

/**
 * The optional speed-test plugin as the application starts it, found in the ServiceRegistry under "speedtest".
 */
public interface SpeedTestHost extends PluginComponent {
    void initialize(Context context, String apiKey);
}
