/*
 * Keeps a HashMap index from key to node beside the linked entries of the base map, so lookups by
 * key go through the index instead of the base class's own search.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public class EntryCache<K, V> extends LinkedEntryMap<K, V> {
    private HashMap<K, LinkedEntryMap.Node<K, V>> mEntries = new HashMap<>();

    @Override
    protected LinkedEntryMap.Node<K, V> findEntry(K k) {
        return this.mEntries.get(k);
    }

    public boolean contains(K k) {
        return this.mEntries.containsKey(k);
    }

    // Does not overwrite: an existing key keeps its value and that value is returned. Only a new
    // key gets a node, which is indexed, and null is returned.
    @Override
    public V put(@NonNull K k, @NonNull V v) {
        LinkedEntryMap.Node<K, V> entry = findEntry(k);
        if (entry != null) {
            return entry.value;
        }
        this.mEntries.put(k, addEntry(k, v));
        return null;
    }

    @Override
    public V remove(@NonNull K k) {
        V v = super.remove(k);
        this.mEntries.remove(k);
        return v;
    }

    public Map.Entry<K, V> getEntry(K k) {
        if (contains(k)) {
            return this.mEntries.get(k).previous;
        }
        return null;
    }
}
