package unnamed;

/**
 * Something that can be enabled or disabled.
 */
public interface Switchable {

	/**
	 * <p>Whether the switchable is enabled or disabled.</p>
	 *
	 * @return true if the switchable is enabled. false otherwise.
	 */
	boolean isEnabled();

	/**
	 * <p>Sets whether the switchable is enabled or disabled.</p>
	 *
	 * @param enabled true to enable the switchable. false to disable it.
	 */
	boolean setEnabled(boolean enabled);

}
