/*
 * Stand-in (not the real thing) for the social sign-in plug-in (key "weixin"), a module around a messaging app's
 * sign-in SDK that is not served: the real module opens the messaging app, where the user allows the sign-in, and
 * hands the app the authorization code that comes back. There is no messaging app here: this stand-in hands back,
 * on the main thread, the code of the one user of that app on this phone (CODE), which the stand-in cloud takes
 * as that user. The build names it in META-INF/services/unnamed.Component, as the optional modules it includes.
 */
package signin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import unnamed.AppControlHost;
import unnamed.ValueListener;

public final class SocialSignIn implements AppControlHost {
    public static final String CODE = "standin-social-user";

    @Override
    public String getKey() {
        return "weixin";
    }

    @Override
    public void initialize(Context context, ValueListener<String> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onValueChanged(CODE));
    }

    @Override
    public void dispose(Context context) {
    }
}
