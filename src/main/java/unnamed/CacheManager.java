/*
 * Holds a process-wide cache of keyed values, each with an expiry time, behind a single shared
 * instance. Two structures share one lock: a concurrent map for lookups and a priority queue
 * ordered by expiry time. put, remove and clear change both structures together under the lock,
 * while get reads only the map and takes no lock. A single background thread runs a sweep every
 * minute that drops expired entries from both structures, so an expired value can still be
 * returned by get until the next sweep.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.PriorityQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class CacheManager {

    public static final int VERSION = 1;

    private static final int INITIAL_CAPACITY = 1024;

    /**
     * This must be declared before the instance field, because static fields start in source order
     * and the constructor schedules work on this executor.
     */
    private static final ScheduledExecutorService cleanupExecutor = new ScheduledThreadPoolExecutor(1,
            new CacheThreadFactory());

    private static final CacheManager instance = new CacheManager();

    private final ReentrantLock lock = new ReentrantLock();

    private final ConcurrentHashMap<String, Entry2> cache = new ConcurrentHashMap<>(INITIAL_CAPACITY);

    /**
     * The head is always the entry with the earliest expiresAt, because Entry2 orders by it; this
     * lets the sweep stop at the first entry that is not yet expired.
     */
    private final PriorityQueue<Entry2> expiryQueue = new PriorityQueue<>(INITIAL_CAPACITY);

    /**
     * The first sweep runs one minute after the instance is built, and each later sweep starts one
     * minute after the previous one ends.
     */
    private CacheManager() {
        cleanupExecutor.scheduleWithFixedDelay(new ExpiryTask(), 1L, 1L, TimeUnit.MINUTES);
    }

    public static CacheManager getInstance() {
        return instance;
    }

    public void clear() {
        lock.lock();
        try {
            expiryQueue.clear();
            cache.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * The map is concurrent, so this read needs no lock; it does not check expiresAt.
     */
    public Object get(String key) {
        Entry2 entry = cache.get(key);
        return entry == null ? null : entry.value;
    }

    public Object remove(String key) {

        lock.lock();
        try {
            Entry2 entry = cache.remove(key);
            if (entry == null) {
                return null;
            }
            // PriorityQueue.remove scans the queue linearly and matches with equals, which Entry2
            // leaves as identity, so only this exact entry is removed.
            expiryQueue.remove(entry);
            return entry.value;
        } finally {
            lock.unlock();
        }
    }

    /**
     * The ttl is in milliseconds from now; for example, a ttl of 5000 at time 1000 gives expiresAt
     * 6000. Returns the value this key replaced, or null.
     */
    public Object put(String key, Object value, long ttl) {
        long expiresAt = System.currentTimeMillis() + ttl;
        Entry2 entry = new Entry2(key, value, expiresAt);
        lock.lock();
        try {
            Entry2 replaced = cache.put(key, entry);
            expiryQueue.add(entry);
            if (replaced != null) {
                // The replaced entry is taken out of the queue, so the sweep cannot later remove
                // the new value through the old entry's key.
                expiryQueue.remove(replaced);
                return replaced.value;
            }
        } finally {
            lock.unlock();
        }
        return null;
    }

    private static class Entry2 implements Comparable<Entry2> {

        private static final int BEFORE = -1;

        private final Object value;

        private final String key;

        private final long expiresAt;

        Entry2(String key, Object value, long expiresAt) {
            this.value = value;
            this.key = key;
            this.expiresAt = expiresAt;
        }

        @Override
        public int compareTo(Entry2 o) {
            long diff = this.expiresAt - o.expiresAt;
            if (diff > 0) {
                return 1;
            } else if (diff < 0) {
                return BEFORE;
            }
            return 0;
        }

    }

    /**
     * Takes the lock once per entry rather than for the whole loop, so put and remove can
     * interleave between removals; every removal compares against the same now, taken at the
     * start.
     */
    private class ExpiryTask implements Runnable {

        @Override
        public void run() {
            long now = System.currentTimeMillis();
            while (true) {
                lock.lock();
                try {
                    Entry2 top = expiryQueue.peek();
                    if (top == null) {
                        return;
                    }
                    if (top.expiresAt > now) {
                        return;
                    }
                    cache.remove(top.key);
                    expiryQueue.poll();
                } finally {
                    lock.unlock();
                }
            }
        }

    }

    static class CacheThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "cacheManager");
        }

    }

}
