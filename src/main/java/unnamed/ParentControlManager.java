/*
 * Caches parental-control data in one shared instance built on BaseCacheManager. Callers go
 * through queryParentControl or getParentControlData, and both hand off to loadCurrentCached. The
 * base class gets DeviceTask objects through createEntry, and each task's doInvoke first asks
 * FeatureCapability which parental-control model is active. It then fetches either the
 * internet-control device list or the template list, stores it in a ControlSnapshot and passes the
 * snapshot to the result handler. ControlSnapshot.getMacs then reads MACs from whichever list
 * matches the model flag.
 */
package unnamed;

import android.content.Context;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.CallbackTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Manages parent-control settings cache for devices, supporting both
 * parent-control templates and the internet-control model.
 */
public final class ParentControlManager extends BaseCacheManager<ParentControlManager.ControlSnapshot,
        ParentControlManager.DeviceTask> {
    /**
     * Log tag shared by the manager and every DeviceTask.
     */
    private static final String logTag = "pp";
    /**
     * Compared, ignoring case, with the device's black cause text.
     */
    private static final String PARENT_CONTROL_CAUSE = "ParentControl";

    /**
     * Private so the holder's INSTANCE is the only object. "mac" is the key name handed to the
     * base class.
     */
    private ParentControlManager() {
        super("mac");
    }

    /**
     * True only for a non-null device whose black cause, as text, equals "ParentControl" in any
     * case, e.g. "parentcontrol". A null device or a null cause gives false.
     */
    public static boolean isParentControlBlocked(LanDevice d) {
        return d != null && d.getBlackCause() != null && PARENT_CONTROL_CAUSE
                .equalsIgnoreCase(d.getBlackCause().toString());
    }

    /** The current gateway's control snapshot, cached, refreshed when stale. */
    public void queryParentControl(TimedCache.CacheCallback<? super ControlSnapshot> callback) {
        loadCurrentCached(callback);
    }

    /**
     * InstanceHolder is initialised on the first call, so the instance is made lazily, and JVM
     * class initialization makes that creation thread-safe.
     */
    public static ParentControlManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Builds a new task bound to the given MAC on every call.
     */
    @Override
    protected DeviceTask createEntry(String mac) {
        return new ParentControlManager.DeviceTask(mac);
    }

    /**
     * Cached snapshot holding either templates or internet-control device list.
     *
     */
    public static class ControlSnapshot {
        /**
         * Filled only when the model flag is false, otherwise left null.
         */
        private List<AttachParentControlTemplate> templates;
        /**
         * Filled only when the model flag is true, otherwise left null.
         */
        private List<BaseInternetControlConfig> internetConfigs;
        /**
         * Result of the feature check. It selects which list getMacs reads.
         */
        private final boolean enabled;

        public ControlSnapshot(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Gathers every config's MAC into a sorted set, dropping duplicates. A null list gives an
         * empty set.
         */
        private Set<String> collectConfigMacs() {
            Set<String> macs = new TreeSet<>();
            if (internetConfigs == null) {
                return macs;
            }

            for (BaseInternetControlConfig c : internetConfigs) {
                macs.add(c.getMac());
            }

            return macs;
        }

        /**
         * Only templates whose isEnable is true add their MAC lists. Disabled templates and a null
         * list add nothing.
         */
        private Set<String> collectTemplateMacs() {
            Set<String> macs = new TreeSet<>();
            if (templates == null) {
                return macs;
            }

            for (AttachParentControlTemplate t : templates) {
                if (t.isEnable()) {
                    macs.addAll(t.getMacList());
                }
            }

            return macs;
        }

        /**
         * An enabled snapshot reads only internetConfigs and a disabled one reads only templates.
         * A new set is built on each call.
         */
        public Set<String> getMacs() {
            return enabled ? collectConfigMacs() : collectTemplateMacs();
        }
    }

    /**
     * Loader for the parent-control data of one device.
     *
     */
    protected class DeviceTask extends BaseCacheManager<ControlSnapshot, DeviceTask>.MacBoundEntry {

        /**
         * Same value for every device task, passed to MacBoundEntry together with the log tag and
         * the MAC.
         */
        private static final int TIMEOUT_MS2 = 10_000;

        public DeviceTask(String mac) {
            super(logTag, mac, TIMEOUT_MS2);
        }

        private void fetchParentControlTemplates(final ControlSnapshot snapshot,
                                                 final SdkCaller<ControlSnapshot>.ResultHandler callback) {
            // Sends an empty list as the second argument. On success the templates are stored on
            // the snapshot before the handler receives it.
            controllerService.getParentControlTemplateDetailList(mac, new ArrayList<>(),
                    new com.huawei.netopen.mobile.sdk.Callback<List<AttachParentControlTemplate>>() {
                        @Override
                        public void handle(List<AttachParentControlTemplate> data) {
                            snapshot.templates = data;
                            callback.handle(snapshot);
                        }

                        @Override
                        public void exception(ActionException ex) {
                            Logger.error(logTag, "getParentControlTemplateDetailList %s", ex.getErrorMessage());
                            callback.exception(ex);
                        }
                    });
        }

        private void fetchInternetControlDevices(final ControlSnapshot snapshot,
                                                 final SdkCaller<ControlSnapshot>.ResultHandler callback) {
            controllerService.getInternetControlDeviceList(mac,
                    new com.huawei.netopen.mobile.sdk.Callback<List<BaseInternetControlConfig>>() {
                @Override
                public void handle(List<BaseInternetControlConfig> data) {
                    snapshot.internetConfigs = data;
                    callback.handle(snapshot);
                }

                @Override
                public void exception(ActionException ex) {
                    // The handler learns of the failure before the error is logged, and no
                    // snapshot is delivered.
                    callback.exception(ex);
                    Logger.error(logTag, "getInternetControlDeviceList %s", ex.getErrorMessage());
                }
            });
        }

        @Override
        protected void doInvoke(final SdkCaller<ControlSnapshot>.ResultHandler callback) {
            // The feature check needs a Context, which is taken from the application here.
            Context context = BaseApplication.getInstance().getBaseContext();

            FeatureCapability.getInstance().checkNewParentalControl(context, false,
                    new CallbackTypes.CallbackAdapter<Boolean>() {
                        @Override
                        public void handle(Boolean data) {
                            // The flag is recorded in the snapshot so that getMacs later reads the
                            // list this branch fills.
                            ControlSnapshot snapshot = new ControlSnapshot(data);
                            if (data) {
                                fetchInternetControlDevices(snapshot, callback);
                            } else {
                                fetchParentControlTemplates(snapshot, callback);
                            }
                        }

                        @Override
                        public void exception(ActionException ex) {
                            callback.exception(ex);
                            // A failed feature check reaches the handler without any list being
                            // fetched.
                            Logger.error(logTag, "getParentControlTemplateDetailList %s", ex.getErrorMessage());
                        }
                    });
        }

    }

    /**
     * Holder class for lazy singleton initialization.
     *
     */
    private static class InstanceHolder {
        public static final ParentControlManager INSTANCE = new ParentControlManager();
    }

    /** The form in which the device list asks for the snapshot. */
    public void getParentControlData(TimedCache.CacheCallback<? super ControlSnapshot> callback) {
        // Follows the same path as queryParentControl, ending in loadCurrentCached with the given
        // callback.
        queryParentControl(callback);
    }
}
