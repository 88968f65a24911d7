/*
 * Wraps the SDK's gateway search in a scheme of numbered searches. Each searchGateway call takes a
 * new id and sets searching. A result or error is delivered only if finish finds that id still
 * current and the search still running, and finish also clears the flag. stopSearch raises the id,
 * so a result already on its way is dropped, and delivery always goes through the activity's UI
 * thread.
 */
package unnamed;

import android.app.Activity;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;

import java.util.List;

/**
 * Searches the LAN for the home gateway through the SDK, one search at a time. A stopped search hands its result
 * to no one; a result reaches the caller on the main thread of the screen that asked.
 */
public final class GatewaySearcher {
    private static final GatewaySearcher INSTANCE = new GatewaySearcher();

    /**
     * Rises by one on every start and every stop; only a result that carries the current value is
     * delivered.
     */
    private int searchId;

    private boolean searching;

    private GatewaySearcher() {
    }

    public static GatewaySearcher getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isSearching() {
        return searching;
    }

    /** Runs the action unless a search is still going on (a second tap while searching does nothing). */
    public void checkAndRun(Activity activity, Runnable action) {
        // Also does nothing when the activity is missing or finishing, so no action starts on a
        // closing screen.
        if (isSearching() || activity == null || activity.isFinishing()) {
            return;
        }
        action.run();
    }

    public void searchGateway(final Activity activity, final Callback<List<SearchedUserGateway>> callback) {
        final int id;
        synchronized (this) {
            id = ++searchId;
            searching = true;
        }
        HwNetopenMobileSDK.getService(IUserService.class).searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(final List<SearchedUserGateway> gateways) {
                if (finish(id)) {
                    // An empty or null list reaches the callback as null, so callers need to check
                    // only for null.
                    activity.runOnUiThread(() -> callback.handle(gateways == null || gateways.isEmpty() ? null : gateways));
                }
            }

            @Override
            public void exception(final ActionException error) {
                if (finish(id)) {
                    activity.runOnUiThread(() -> callback.exception(error));
                }
            }
        });
    }

    public void searchGateways(Activity activity, Callback<List<SearchedUserGateway>> callback) {
        searchGateway(activity, callback);
    }

    /** Whether the search with this id is still the current one; it ends here. */
    private synchronized boolean finish(int id) {
        // Example: search 1 starts (searchId 1), stopSearch makes it 2, then result 1 arrives;
        // since 1 != 2 it is dropped.
        if (id != searchId || !searching) {
            return false;
        }
        searching = false;
        return true;
    }

    public synchronized void stopSearch() {
        searching = false;
        searchId++;
    }
}
