/*
 * Implements every page action as an empty method, so subclasses override only the events they
 * need.
 */
package unnamed;

/**
 * 什么都不干的回调，子类可以选择性重写它的方法
 *
 */
public class NoOpCallback implements PageActions {
    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onFinish() {

    }
}
