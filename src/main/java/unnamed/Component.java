/*
 * Its only contract is a key under which the module is registered.
 */
package unnamed;

/**
 * An optional module that registers under a key: a page (PageConfig) or a plugin (PluginComponent).
 */
public interface Component {
    String getKey();
}
