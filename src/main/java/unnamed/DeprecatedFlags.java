/*
 * Holds one deprecated int constant, 512; the private constructor prevents instances.
 */
package unnamed;

@Deprecated
public final class DeprecatedFlags {
    @Deprecated
    public static final int DEFAULT_CAPACITY = 512;

    private DeprecatedFlags() {
    }
}
