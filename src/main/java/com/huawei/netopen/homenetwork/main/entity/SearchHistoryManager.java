/*
 * Keeps one process-wide list of search strings in insertion order. getInstance creates it lazily
 * with double-checked locking on a volatile field. removeOldestEntry drops index 0, the earliest
 * entry added, so a caller can cap the list by checking getCount.
 */
package com.huawei.netopen.homenetwork.main.entity;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistoryManager {
    private static volatile SearchHistoryManager instance;

    private final List<String> history;

    private SearchHistoryManager() {
        this.history = new ArrayList<>();
    }

    public static SearchHistoryManager getInstance() {
        if (instance == null) {
            synchronized (SearchHistoryManager.class) {
                if (instance == null) {
                    instance = new SearchHistoryManager();
                }
            }
        }
        return instance;
    }

    public void addEntry(String entry) {
        // The methods work on the static instance, which is this object, since only getInstance
        // calls the private constructor. Duplicates are accepted.
        instance.history.add(entry);
    }

    public void clearHistory() {
        instance.history.clear();
    }

    public boolean containsEntry(String record) {
        return instance.history.contains(record);
    }

    public void removeOldestEntry() {
        if (history == null || history.isEmpty()) {
            return;
        }
        // Removes the earliest added entry; the empty check above keeps remove(0) from throwing.
        instance.history.remove(0);
    }

    public void removeEntry(String entry) {
        // Removes only the first equal occurrence if the same string was added more than once; a
        // string not in the list leaves it unchanged.
        instance.history.remove(entry);
    }

    public int getCount() {
        return instance.history.size();
    }
}
