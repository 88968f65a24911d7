package unnamed;

/**
 * Fixed policy answers: isRestricted always returns false, and isAllowed always returns true,
 * whatever the config.
 */
public final class PolicyChecks {
    /**
     * @param pageConfig config
     * @return {@code false}
     */
    public static boolean isRestricted(PageConfig pageConfig) {
        return false;
    }

    /**
     * @param pageConfig config
     * @return {@code true}
     * @see #isRestricted(PageConfig)
     */
    public static boolean isAllowed(PageConfig pageConfig) {
        return true;
    }
}
