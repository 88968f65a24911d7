/*
 * Holds no members; the private constructor prevents instantiation.
 */
package unnamed;

public final class Helpers {
    private Helpers() {
    }
}
