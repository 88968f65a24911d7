/*
 * Builds Set and Collection views of keys, values and entries over a map whose pairs are addressed
 * by index; a subclass supplies the col* callbacks for size, lookup, put, set, remove and clear.
 * Each view is made once and cached, and all reads and writes go straight through the callbacks,
 * so changes show both ways. Iteration uses ArrayIterator, which walks indexes from 0 to size - 1
 * and asks colGetEntry for the key (offset 0) or the value (offset 1), or wraps the index in an
 * IndexEntry. The static helpers give containsAll, removeAll and retainAll for any Map.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

/**
 * Key, value and entry views over an index-addressed map, reached through the col* callbacks.
 * The views write through to the map.
 */
abstract class MapCollections<K, V> {
    /**
     * Tells ArrayIterator to return IndexEntry objects instead of a key or value; being negative,
     * it cannot clash with offsets 0 and 1.
     */
    private static final int ENTRY = -1;

    /**
     * Made on first use and then reused, so every call returns the same view object.
     */
    private Set<Map.Entry<K, V>> entrySet;

    private Set<K> keySet;

    private Collection<V> values;

    protected abstract int colGetSize();

    protected abstract Object colGetEntry(int index, int offset);

    protected abstract int colIndexOfKey(Object key);

    protected abstract int colIndexOfValue(Object value);

    protected abstract Map<K, V> colGetMap();

    protected abstract void colPut(K key, V value);

    protected abstract V colSetValue(int index, V value);

    protected abstract void colRemoveAt(int index);

    protected abstract void colClear();

    /**
     * Returns true when every element of the collection is a key of the map; an empty collection
     * gives true.
     */
    static <K, V> boolean containsAllHelper(Map<K, V> map, Collection<?> collection) {
        for (Object key : collection) {
            if (!map.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes each element as a key and reports whether the size changed; absent keys and repeated
     * elements change nothing.
     */
    static <K, V> boolean removeAllHelper(Map<K, V> map, Collection<?> collection) {
        int oldSize = map.size();
        for (Object key : collection) {
            map.remove(key);
        }
        return oldSize != map.size();
    }

    /**
     * Drops every key the collection does not contain, so an empty collection empties the map; the
     * result is whether the size changed.
     */
    static <K, V> boolean retainAllHelper(Map<K, V> map, Collection<?> collection) {
        int oldSize = map.size();
        map.keySet().removeIf(key -> !collection.contains(key));
        return oldSize != map.size();
    }

    Set<Map.Entry<K, V>> getEntrySet() {
        if (entrySet == null) {
            entrySet = new AbstractSet<Map.Entry<K, V>>() {
                @Override
                public Iterator<Map.Entry<K, V>> iterator() {
                    return new ArrayIterator<>(ENTRY);
                }

                @Override
                public int size() {
                    return colGetSize();
                }

                @Override
                public boolean add(Map.Entry<K, V> entry) {
                    // The result is true only when the put added a new pair; putting a key that is
                    // already there replaces its value but keeps the size, so the result is false.
                    int oldSize = colGetSize();
                    colPut(entry.getKey(), entry.getValue());
                    return oldSize != colGetSize();
                }

                @Override
                public void clear() {
                    colClear();
                }
            };
        }
        return entrySet;
    }

    Set<K> getKeySet() {
        if (keySet == null) {
            keySet = new AbstractSet<K>() {
                @Override
                public Iterator<K> iterator() {
                    return new ArrayIterator<>(0);
                }

                @Override
                public int size() {
                    return colGetSize();
                }

                @Override
                public boolean contains(Object key) {
                    return colIndexOfKey(key) >= 0;
                }

                @Override
                public boolean remove(Object key) {
                    // Looks the key up once and removes by that index; an absent key leaves the
                    // map unchanged and returns false.
                    int index = colIndexOfKey(key);
                    if (index < 0) {
                        return false;
                    }
                    colRemoveAt(index);
                    return true;
                }

                @Override
                public void clear() {
                    colClear();
                }
            };
        }
        return keySet;
    }

    Collection<V> getValues() {
        if (values == null) {
            // There is no remove override, so AbstractCollection's remove walks ArrayIterator and
            // removes through the iterator.
            values = new AbstractCollection<V>() {
                @Override
                public Iterator<V> iterator() {
                    return new ArrayIterator<>(1);
                }

                @Override
                public int size() {
                    return colGetSize();
                }

                @Override
                public boolean contains(Object value) {
                    return colIndexOfValue(value) >= 0;
                }

                @Override
                public void clear() {
                    colClear();
                }
            };
        }
        return values;
    }

    /** Walks the pairs by index; offset 0 yields keys, 1 values, ENTRY entries. */
    private final class ArrayIterator<T> implements Iterator<T> {
        private final int offset;

        /**
         * Taken at creation and lowered only by remove, so pairs added to the map during iteration
         * are not reached.
         */
        private int size;

        private int index;

        private boolean canRemove;

        ArrayIterator(int offset) {
            this.offset = offset;
            this.size = colGetSize();
        }

        @Override
        public boolean hasNext() {
            return index < size;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // Entries are new IndexEntry objects on the current index, so they read the map when
            // asked instead of holding copies.
            Object result = offset == ENTRY ? new IndexEntry(index) : colGetEntry(index, offset);
            index++;
            canRemove = true;
            return (T) result;
        }

        @Override
        public void remove() {
            // Allows one remove per next, as Iterator requires; a second remove, or a remove
            // before any next, throws.
            if (!canRemove) {
                throw new IllegalStateException();
            }
            // This relies on colRemoveAt moving later pairs down one index. For example, after
            // next returned pair 2, index is 3; remove steps it back to 2 and deletes pair 2, so
            // next then returns the pair that moved from 3 to 2.
            index--;
            size--;
            canRemove = false;
            colRemoveAt(index);
        }
    }

    /** The pair at one index, read and written through the map. */
    private final class IndexEntry implements Map.Entry<K, V> {
        /**
         * Holds only the index, so each call reads or writes whatever pair sits at that index at
         * the time.
         */
        private final int index;

        IndexEntry(int index) {
            this.index = index;
        }

        @SuppressWarnings("unchecked")
        @Override
        public K getKey() {
            return (K) colGetEntry(index, 0);
        }

        @SuppressWarnings("unchecked")
        @Override
        public V getValue() {
            return (V) colGetEntry(index, 1);
        }

        @Override
        public V setValue(V value) {
            return colSetValue(index, value);
        }

        @Override
        public boolean equals(Object o) {
            // Follows the Map.Entry contract: key and value are compared with Objects.equals, and
            // the hash is the key hash XOR the value hash, with null counting as 0.
            if (!(o instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> other = (Map.Entry<?, ?>) o;
            return Objects.equals(getKey(), other.getKey()) && Objects.equals(getValue(), other.getValue());
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
        }
    }
}
