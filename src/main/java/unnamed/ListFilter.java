package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A lazily created, synchronized singleton that holds no state.
 */
public final class ListFilter {

    public static synchronized ListFilter getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ListFilter();
        }
        return INSTANCE;
    }

    private static ListFilter INSTANCE;

    private ListFilter() {
    }

    /**
     * 从要过滤原list对象中,过滤得到一个新的list对象 find all element from source list by given
     * criteria
     *
     * @param src       要过滤的原list
     * @param predicate 过滤条件
     * @return 过滤好后的 list
     */
    public <T> List<T> filter(List<T> src, Predicate<T> predicate) {
        List<T> ans = new ArrayList<T>();
        // src must not be null. The order of the elements is preserved.
        for (T element : src) {
            if (predicate.test(element)) {
                ans.add(element);
            }
        }
        ((ArrayList<T>)ans).trimToSize();
        return ans;
    }

    /**
     * 过滤接口,某个类需要定义自己的过滤时继承本接口 a definition of predicate that can be implemented by user
     * to do some filter
     *
     * @param <T> 元素类型
     */
    public interface Predicate<T> {
        /**
         * 判断元素是否保留在结果列表中
         *
         * @param e 待判断的元素
         * @return true 表示保留
         */
        boolean test(T e);
    }
}
