package unnamed;

/**
 * @param <T> 泛型
 */
public interface Resolver<T>
{
    /**
     * 根据索引获取对应的数据
     * 
     * @param current 基础数据
     * @param source 索引
     * @return 泛型
     */
    T resolve(T current, int source);
}
