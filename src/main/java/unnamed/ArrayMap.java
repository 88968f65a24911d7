package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
  @Nullable
  MapCollections<K, V> m;

  public ArrayMap() {}

  public ArrayMap(int capacity) {
    super(capacity);
  }

  public ArrayMap(SimpleArrayMap map) {
    super(map);
  }

  /**
   * The collection views are created lazily and shared, so keySet, values and entrySet all
   * delegate to the same adapter.
   */
  private MapCollections<K, V> s() {
    if (m == null) {
      m = new MapCollections<K, V>() {
        @Override
        protected int d() {
          return ArrayMap.this.l;
        }

        @Override
        protected Object b(int index, int offset) {
          // Keys and values alternate in one array: pair index i has its key at 2i and its value
          // at 2i+1, and offset picks which one. For example, index 3 with offset 1 reads slot 7.
          return ArrayMap.this.k[(index << 1) + offset];
        }

        @Override
        protected int e(Object key) {
          return ArrayMap.this.j(key);
        }

        @Override
        protected int f(Object key) {
          return ArrayMap.this.l(key);
        }

        @Override
        protected Map<K, V> c() {
          return ArrayMap.this;
        }

        @Override
        protected void g(K key, V value) {
          ArrayMap.this.put(key, value);
        }

        @Override
        protected V i(int index, V value) {
          return ArrayMap.this.p(index, value);
        }

        @Override
        protected void h(int index) {
          ArrayMap.this.o(index);
        }

        @Override
        protected void a() {
          ArrayMap.this.clear();
        }
      };
    }
    return m;
  }

  @Override
  public Set<Entry<K, V>> entrySet() {
    return s().l();
  }

  @Override
  public Set<K> keySet() {
    return s().m();
  }

  @Override
  public void putAll(Map<? extends K, ? extends V> map) {
    // Grows capacity once to the current size plus the incoming count, so adding n entries avoids
    // repeated resizing; duplicate keys may leave spare room.
    g(l + map.size());
    for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
      put(entry.getKey(), entry.getValue());
    }
  }

  public boolean containsAll(@NonNull Collection<?> collection) {
    return MapCollections.j(this, collection);
  }

  public boolean removeAll(@NonNull Collection<?> collection) {
    return MapCollections.o(this, collection);
  }

  public boolean retainAll(@NonNull Collection<?> collection) {
    return MapCollections.p(this, collection);
  }

  @Override
  public Collection<V> values() {
    return s().n();
  }
}
