/*
 * Two outcomes of one trust question, each a separate method with no arguments.
 */
package unnamed;

/**
 * Told whether the user trusts a server whose certificate could not be verified.
 */
public interface TrustCallback {
    void onUntrusted();

    void onTrusted();
}
