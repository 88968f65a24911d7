/*
 * A mutable holder pairing a String name with a value of any type. Both fields start null and are
 * changed only through the setters.
 */
package unnamed;

/**
 * 表示一个键值对
 * 
 * @param <T> 通用类型
 */
public class NamedValue<T>
{
    private String name;
    
    private T value;
    
    public T getValue()
    {
        return value;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setValue(T value)
    {
        this.value = value;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
}
