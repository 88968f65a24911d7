/*
 * Drives TimedCache through a subclass whose network fetch only records its handler, so each test
 * decides when a fetch is answered and with what value. Recorder tags every delivery as fresh,
 * cached or stale from the two flags onResult receives, which turns the order of deliveries into a
 * list of strings to compare. ShadowSystemClock moves time forward, so an entry gets older than
 * MAX_AGE_MS without any waiting. The tests cover the age limit, one fetch shared by several
 * callers, a timeout, and a caller that fetches again from inside its own result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import com.huawei.netopen.mobile.sdk.ActionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The gateway data caches: a result is served from the cache until it is older than its age limit, a stale one is
 * handed out and fetched again, and callers that ask while a fetch is under way share it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimedCacheTest {
    /**
     * This is the age limit given to every test cache. The first test advances the clock by one
     * millisecond more than this to cross it.
     */
    private static final long MAX_AGE_MS = 60_000L;

    /** A cache whose fetch answers later, when the test says so. */
    private static final class CountingCache extends TimedCache<String> {
        /**
         * Handlers of the fetches still unanswered, oldest first. The list's size tells how many
         * network calls the cache has made.
         */
        final List<SdkCaller<String>.ResultHandler> pending = new ArrayList<>();

        CountingCache() {
            super("test", MAX_AGE_MS);
        }

        @Override
        protected void doInvoke(ResultHandler handler) {
            pending.add(handler);
        }

        /**
         * Answers the oldest open fetch. With no fetch open, remove(0) throws
         * IndexOutOfBoundsException.
         */
        void answer(String value) {
            pending.remove(0).handle(value);
        }
    }

    private static final class Recorder extends TimedCache.ResultCallback<String> {
        final List<String> results = new ArrayList<>();

        Recorder() {
            super("recorder");
        }

        @Override
        public void onResult(String result, boolean isCache, boolean isCacheExpired) {
            // For example, a network answer is recorded as v1/fresh, and a cached value past its
            // age limit as v1/stale.
            results.add(result + (isCache ? (isCacheExpired ? "/stale" : "/cached") : "/fresh"));
        }

        @Override
        public void exception(ActionException e) {
            results.add("error");
        }
    }

    @Test
    public void servesTheCacheUntilItIsStaleThenFetchesAgain() {
        CountingCache cache = new CountingCache();
        Recorder recorder = new Recorder();

        // An empty cache has nothing to hand out, so the first request starts exactly one fetch,
        // and the recorder gets its first result only when that fetch is answered.
        cache.deliverCache(recorder);
        assertEquals(1, cache.pending.size());
        cache.answer("v1");
        assertEquals("v1/fresh", recorder.results.get(0));

        // Within the age limit the value comes from the cache, and no new fetch is started.
        cache.deliverCache(recorder);
        assertEquals("v1/cached", recorder.results.get(1));
        assertTrue(cache.pending.isEmpty());
        assertFalse(cache.isExpired());

        // One millisecond past the limit the entry counts as expired. It is still delivered,
        // marked stale, and a new fetch starts whose answer replaces the cached value.
        ShadowSystemClock.advanceBy(Duration.ofMillis(MAX_AGE_MS + 1));
        assertTrue(cache.isExpired());
        cache.deliverCache(recorder);
        assertEquals("v1/stale", recorder.results.get(2));
        assertEquals(1, cache.pending.size());
        cache.answer("v2");
        assertEquals("v2/fresh", recorder.results.get(3));
        assertEquals("v2", cache.getCachedValue());
    }

    @Test
    public void callersDuringAFetchShareItAndATimeoutFailsThem() {
        CountingCache cache = new CountingCache();
        Recorder first = new Recorder();
        Recorder second = new Recorder();

        // Two requests made before any answer cause one network call, and that single answer
        // reaches both callers.
        cache.fetchFromNetwork(first);
        cache.fetchFromNetwork(second);
        assertEquals(1, cache.pending.size());
        cache.answer("shared");
        assertEquals("shared/fresh", first.results.get(0));
        assertEquals("shared/fresh", second.results.get(0));

        // An unanswered fetch fails after the SDK call's time limit.
        Recorder late = new Recorder();
        cache.fetchFromNetwork(late);
        // The clock must be past the call's limit after 60 001 ms. Idling the main looper then
        // lets the failure reach the caller's exception method.
        ShadowSystemClock.advanceBy(Duration.ofMillis(60_001));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("error", late.results.get(0));
        long now = SystemClock.elapsedRealtime();
        assertTrue(now > 0);
    }

    @Test
    public void aCallerThatFetchesAgainOnItsResultGetsANewFetch() {
        CountingCache cache = new CountingCache();
        List<String> results = new ArrayList<>();
        // Refreshes once when its first result comes in.
        TimedCache.ResultCallback<String> again = new TimedCache.ResultCallback<String>("again") {
            @Override
            public void onResult(String result, boolean isCache, boolean isCacheExpired) {
                results.add(result);
                if (results.size() == 1) {
                    cache.fetchFromNetwork(this);
                }
            }

            @Override
            public void exception(ActionException e) {
                results.add("error");
            }
        };

        cache.fetchFromNetwork(again);
        cache.answer("v1");
        // The refresh asked for while v1 was being delivered is a new pending fetch, not the one
        // that just finished.
        assertEquals(1, cache.pending.size());
        cache.answer("v2");
        assertEquals("[v1, v2]", results.toString());
    }
}
