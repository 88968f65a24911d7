package unnamed;

/**
 * Start and completion hooks for an action.
 */
public interface ActionCallback {

    void onStart();

    void onComplete();

}
