/*
 * Empty class whose private constructor prevents instantiation.
 */
package unnamed;

public final class UtilityClass {
    private UtilityClass() {
    }
}
