/*
 * Lazily created singleton that registers components found by ServiceLoader into two maps by key,
 * one for page configurations and one for plugins. Lookups return nothing until init has run, and
 * a component of neither type is ignored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

public final class ServiceRegistry {

    private final Map<String, PageConfig> serviceMap = new HashMap<>();

    private final Map<String, PluginComponent> pluginMap = new HashMap<>();

    /**
     * The holder class loads on the first getInstance call, and JVM class initialization creates
     * the registry exactly once at that point.
     */
    private static class InstanceHolder{
        private static final ServiceRegistry INSTANCE = new ServiceRegistry();
    }

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public List<PageConfig> getServices(){
        // Returns a copy in HashMap order, so callers can change it without touching the map.
        return new ArrayList<PageConfig>(serviceMap.values());
    }

    public <T extends PluginComponent> T getPlugin(String pluginKey){
        //noinspection unchecked
        return (T)pluginMap.get(pluginKey);
    }

    /** The form in which the home screen asks for a plugin. */
    public <T extends PluginComponent> T get(String pluginKey) {
        // Same lookup as getPlugin.
        return getPlugin(pluginKey);
    }

    public PageConfig getService(String key){
        return serviceMap.get(key);
    }

    public void init() {
        // The optional modules that the build includes name themselves in META-INF/services/unnamed.Component.
        for (Component component : ServiceLoader.load(Component.class, ServiceRegistry.class.getClassLoader())) {
            register(component);
        }
    }

    private void register(Component component) {
        // PageConfig is checked first, so a component that is both goes only into serviceMap; a
        // repeated key replaces the earlier component.
        if (component instanceof PageConfig){
            serviceMap.put(component.getKey(), (PageConfig)component);
        } else if (component instanceof  PluginComponent){
            pluginMap.put(component.getKey(), (PluginComponent)component);
        }
    }


}
