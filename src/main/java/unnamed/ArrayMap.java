/*
 * A map that keeps its entries in the parallel arrays of SimpleArrayMap and also implements
 * java.util.Map. The key, value and entry views all come from one MapCollections object. That
 * object is built on first use and kept in the collections field. Its callbacks read and write
 * this map directly, so a change made through a view lands in the map itself. putAll grows the
 * storage once before copying, and the bulk key checks pass this map to static MapCollections
 * helpers.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
  /**
   * Null until getCollection first runs; after that, every view request reuses the same instance.
   */
  @Nullable
  MapCollections<K, V> collections;

  public ArrayMap() {}

  public ArrayMap(int capacity) {
    super(capacity);
  }

  public ArrayMap(SimpleArrayMap map) {
    super(map);
  }

  private MapCollections<K, V> getCollection() {
    if (collections == null) {
      collections = new MapCollections<K, V>() {
        @Override
        protected int colGetSize() {
          return ArrayMap.this.size();
        }

        @Override
        protected Object colGetEntry(int index, int offset) {
          // Offset 0 picks the key of pair index, offset 1 its value.
          return offset == 0 ? ArrayMap.this.keyAt(index) : ArrayMap.this.valueAt(index);
        }

        @Override
        protected int colIndexOfKey(Object key) {
          return ArrayMap.this.indexOfKey(key);
        }

        // Scans the values in index order with null-aware equality and returns the first match, or
        // -1 if there is none. Example: for values [a, null, a], searching for a gives 0 and
        // searching for null gives 1.
        @Override
        protected int colIndexOfValue(Object key) {
          for (int i = 0; i < ArrayMap.this.size(); i++) {
            V value = ArrayMap.this.valueAt(i);
            if (key == null ? value == null : key.equals(value)) {
              return i;
            }
          }
          return -1;
        }

        @Override
        protected Map<K, V> colGetMap() {
          return ArrayMap.this;
        }

        @Override
        protected void colPut(K key, V value) {
          ArrayMap.this.put(key, value);
        }

        @Override
        protected V colSetValue(int index, V value) {
          return ArrayMap.this.setValueAt(index, value);
        }

        @Override
        protected void colRemoveAt(int index) {
          ArrayMap.this.removeAt(index);
        }

        @Override
        protected void colClear() {
          ArrayMap.this.clear();
        }
      };
    }
    return collections;
  }

  @Override
  public Set<Entry<K, V>> entrySet() {
    return getCollection().getEntrySet();
  }

  @Override
  public Set<K> keySet() {
    return getCollection().getKeySet();
  }

  @Override
  public void putAll(Map<? extends K, ? extends V> map) {
    // Reserves room once for the worst case. Example: with 3 entries plus a 5-entry map, this
    // reserves 8 slots; put overwrites keys that are already present, so the final size can be
    // smaller.
    ensureCapacity(size() + map.size());
    for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
      put(entry.getKey(), entry.getValue());
    }
  }

  public boolean containsAll(@NonNull Collection<?> collection) {
    return MapCollections.containsAllHelper(this, collection);
  }

  public boolean removeAll(@NonNull Collection<?> collection) {
    return MapCollections.removeAllHelper(this, collection);
  }

  public boolean retainAll(@NonNull Collection<?> collection) {
    return MapCollections.retainAllHelper(this, collection);
  }

  @Override
  public Collection<V> values() {
    return getCollection().getValues();
  }
}
