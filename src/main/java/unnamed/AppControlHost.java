/*
 * Plugin component contract: initialised with a context and string listener, then disposed.
 */
package unnamed;

import android.content.Context;

public interface AppControlHost extends PluginComponent {
    void initialize(Context context, ValueListener<String> listener);

    void dispose(Context context);
}
