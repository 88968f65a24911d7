package unnamed;

/**
 * An optional plugin module, found in the ServiceRegistry by its key.
 */
public interface PluginComponent extends Component {
}
