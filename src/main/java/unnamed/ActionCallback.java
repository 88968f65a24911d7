package unnamed;

/**
 * How a trust decision about the server ended: completed, or not trusted.
 */
public interface ActionCallback {

    /** Told when the user does not trust the server (see BaseApplication.notifyTrustChanged). */
    void onUntrusted();

    void onComplete();

}
