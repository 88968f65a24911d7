package unnamed;

/**
 * 进度回调接口
 *
 */
public interface PermissionCallback {

    /**
     * 进度完成时回调
     *
     * @param progress 进度值
     */
    void onProgressDone(int progress);

    /**
     * 进度变化时回调
     *
     * @param progress 当前进度值
     */
    void onProgressChanged(int progress);
}
