/*
 * Registers a callback with the SDK that opens screens when the SDK reports server certificate
 * problems. Untrusted-server notices open TrustServerCertificationDialogActivity on top of the
 * last shown activity, at most once per two seconds for each callback. Revoked-server notices
 * schedule DialogActivity, with the certificate dialog type, to open three seconds later on a
 * Timer held in a static field. None of this happens until registerCallback is called, and each
 * call registers a new callback with its own throttle time.
 */
package com.huawei.netopen.homenetwork.main;

import android.app.Activity;
import android.content.Intent;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.network.security.UntrustServerNotifyCallback;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.Timer;
import java.util.TimerTask;

public final class TrustServerNotifier {
    private static final int MIN_INTERVAL_MS = 2000;

    private static final long DIALOG_DELAY_MS = 3000;

    /**
     * This field is shared by every callback. Each revoked notice replaces it with a new Timer,
     * and the task cancels whichever Timer the field holds when the task runs.
     */
    private static Timer revokeTimer;

    private TrustServerNotifier() {
    }

    public static TrustServerNotifier getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void registerCallback() {
        HwNetopenMobileSDK.registerUntrustServerNotifyCallback(new UntrustServerCallback());
    }

    private static class UntrustServerCallback implements UntrustServerNotifyCallback {
        /**
         * This starts at zero, so the first notice always passes the interval check. Each callback
         * instance keeps its own value.
         */
        private long lastNotifyTime;

        @Override
        public void registerRevokedServerCallback(HwCertificate certification) {
            if (certification != null) {
                revokeTimer = new Timer();
                revokeTimer.schedule(new RevokeDialogTask(), DIALOG_DELAY_MS);
            } else {
                Logger.error("registerUntrustServerNotifyCallback", "hwCertificate is null");
            }
        }

        @Override
        public void untrustServerNotify(final HwCertificate certification) {
            // Ignore repeated notifications that arrive within the minimum interval
            if (System.currentTimeMillis() - lastNotifyTime > MIN_INTERVAL_MS) {
                lastNotifyTime = System.currentTimeMillis();
                Activity currentActivity = UIActivity.getLastActivity();
                Intent intent = new Intent(currentActivity, TrustServerCertificationDialogActivity.class);
                intent.putExtra("trust_cert", certification);
                // CLEAR_TOP together with SINGLE_TOP reuses an existing certificate dialog in the
                // task rather than stacking a second one.
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                currentActivity.startActivity(intent);
            }
        }
    }

    private static class SingletonHolder {
        private static final TrustServerNotifier INSTANCE = new TrustServerNotifier();
    }

    private static class RevokeDialogTask extends TimerTask {
        @Override
        public void run() {
            // This runs on the Timer's own thread, not the main thread. The activity is started
            // from whichever activity was last shown when the delay ends.
            Intent intent = new Intent(BaseApplication.getInstance(), DialogActivity.class);
            intent.putExtra("showDialogType", DialogActivity.TYPE_CERTIFICATE);
            UIActivity.getLastActivity().startActivity(intent);
            revokeTimer.cancel();
        }
    }
}
