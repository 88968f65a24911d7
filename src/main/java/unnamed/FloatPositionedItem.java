package unnamed;

/**
 * 添加了位置信息的快捷菜单item
 */
public class FloatPositionedItem extends BaseWrapper<WrapperParams> {
    /**
     * 构造函数
     *
     * @param targetView 快捷菜单item
     * @param touchNotifyListener 快捷菜单事件监听接口
     * @param offsetX item的位置x坐标
     * @param offsetY item的位置y坐标
     * @param <K> 范型K
     */
    public <K> FloatPositionedItem(K targetView, WrapperCallback<K> touchNotifyListener, float offsetX, float offsetY) {
        // The callback is bound to the target as the last constructor step, after the base class
        // holds both target and callback.
        super(targetView, touchNotifyListener, new WrapperParams(offsetX, offsetY));
        getCallback().bind(getTarget());
    }

    /**
     * 设置item的位置x坐标
     *
     * @param offsetX float
     * @return FloatPositionedItem
     */
    public FloatPositionedItem setOffsetX(float offsetX) {
        // Only stores the value; nothing moves until apply() runs.
        params.setOffsetX(offsetX);
        return this;
    }

    /**
     * 设置item的位置y坐标
     *
     * @param offsetY float
     * @return FloatPositionedItem
     */
    public FloatPositionedItem setOffsetY(float offsetY) {
        params.setOffsetY(offsetY);
        return this;
    }

    /**
     * 应用位置参数
     */
    @Override
    void apply() {
        // Pushes both stored offsets at once, so a chain of setOffsetX and setOffsetY calls takes
        // effect together.
        params.applyOffset();
    }
}
