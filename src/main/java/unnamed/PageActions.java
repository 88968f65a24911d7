/*
 * Hooks a page implements to load, retry, refresh and finish.
 */
package unnamed;

public interface PageActions {
    void onLoad();

    void onRetry();

    void onRefresh();

    void onFinish();
}
