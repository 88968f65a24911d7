/*
 * Forwards the login and binding screens' requests to HomeNavigator, PrivacyManager and the
 * application object, and keeps no state of its own. The home-page and privacy-check entries are
 * static. The privacy-statement and login-page hooks go through the singleton, though they too
 * only delegate.
 */
package com.huawei.netopen.homenetwork.main;

import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.module.core.activity.UIActivity;

/**
 * Entry points the login and binding screens use to reach the privacy flow and the home page.
 */
public final class MainManager {
    private static final MainManager INSTANCE = new MainManager();

    private MainManager() {
    }

    public static MainManager getInstance() {
        return INSTANCE;
    }

    /**
     * The privacy dialog is used only in builds that check privacy.
     */
    public static boolean isPrivacyDialogEnabled() {
        return PrivacyManager.shouldCheckPrivacy();
    }

    /**
     * Home after binding in the family-card flavour: the session is checked, then the home shell
     * reloads its family list.
     */
    public static void enterWefttrHome(UIActivity activity, boolean refresh) {
        HomeNavigator.checkLoginAndStartHome(activity, refresh);
    }

    /**
     * Home with the given gateway selected.
     */
    public static void enterHomeWithGateway(UIActivity activity, String mac) {
        HomeNavigator.bindOntByMac(activity, mac);
    }

    public static void backToHomePage(UIActivity activity, boolean refresh) {
        HomeNavigator.startHomeActivity(activity, refresh);
    }

    /**
     * Registering on the OP platform: the common statement is queried, then its page is opened
     * (the callback dismisses the waiting screen).
     */
    public void showPrivacyStatement(UIActivity activity) {
        // The waiting screen is raised before the query starts; this method never dismisses it, so
        // the query's callback has to.
        activity.showWaitingScreen();
        PrivacyManager.getInstance().queryCommonPrivacy(activity);
    }

    /**
     * The login page fetches the common privacy statement unless it was already checked.
     */
    public void onLoginPageShown() {
        // Skips the fetch once PrivacyManager reports the version as checked, so showing the login
        // page again does not fetch again.
        if (!getVersionChecked()) {
            fetchCommonPrivacyAsync();
        }
    }

    /**
     * Back on the login page the register flow is over.
     */
    public void reset() {
        // Clears the application-wide register-flow flag; code that reads it afterwards sees the
        // user as no longer registering.
        BaseApplication.getInstance().setRegisterFlow(false);
    }

    public boolean getVersionChecked() {
        return PrivacyManager.getInstance().getVersionChecked();
    }

    public void fetchCommonPrivacyAsync() {
        PrivacyManager.getInstance().fetchCommonPrivacyAsync();
    }
}
