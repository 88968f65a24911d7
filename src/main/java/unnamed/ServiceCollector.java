/*
 * Static registry of services: register skips null, and stopAll calls stopSelf on each registered
 * service. stopServiceByAction stops a service by its intent action instead.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedList;
import java.util.List;

public final class ServiceCollector {
    private static final List<Service> services = new LinkedList<Service>();

    private ServiceCollector() {
    }

    public static void register(Service service) {
        if (null != service) {
            services.add(service);
        }
    }

    public static void stopAll() {
        for (Service service : services) {
            service.stopSelf();
        }
    }

    public static void stopServiceByAction(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        // Limits the match to this app's own package.
        intent.setPackage(context.getPackageName());
        context.stopService(intent);
    }
}
