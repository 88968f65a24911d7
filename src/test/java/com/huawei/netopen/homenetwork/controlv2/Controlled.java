/*
 * Gives the tests one way to read and change the gateway's internet-access control and to act on
 * screens. SDK requests go through StandInSession.call, which hands a callback to the controller
 * service and returns what it receives, so tests get plain values; every request names
 * StandInServer.GATEWAY_MAC. The screen helpers wait with StandInSession.await until the text or
 * row they need is present, then click or tap it.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.server.StandInServer;
import unnamed.LanDeviceList;
import unnamed.LanDeviceManager;
import unnamed.TimedCache;

/** Reads the gateway's internet-access control through the SDK, as the control screens do. */
public final class Controlled {
    /** The seeded LAN device "Phone". */
    public static final String PHONE = "A4C3F0112233";

    private Controlled() {
    }

    private static IControllerService service() {
        return HwNetopenMobileSDK.getService(IControllerService.class);
    }

    public static List<BaseInternetControlConfig> devices() {
        return StandInSession.call(cb -> service().getInternetControlDeviceList(StandInServer.GATEWAY_MAC, cb));
    }

    public static InternetControlConfig config(String mac) {
        return StandInSession.call(cb -> service().getInternetControlConfig(StandInServer.GATEWAY_MAC, mac, cb));
    }

    /** Puts a device under control, as the add screen does. */
    public static void add(String mac) {
        // The type witness fixes the callback's result type, which nothing else here names because
        // the returned config is dropped.
        StandInSession.<InternetControlConfig>call(cb -> service().addDeviceToInternetControl(
            StandInServer.GATEWAY_MAC, mac, cb));
    }

    /** Has the app's LAN device cache read the gateway before the screens start (their device lists read it). */
    public static void freshDevices() {
        AtomicBoolean done = new AtomicBoolean();
        // Both the result and the failure end the wait, so a failed query does not leave await
        // polling; what the query returned is not checked.
        LanDeviceManager.getInstance().queryLanDevices(new TimedCache.ResultCallback<LanDeviceList>("test") {
            @Override
            public void onResult(LanDeviceList devices, boolean isCache, boolean isCacheExpired) {
                done.set(true);
            }

            @Override
            public void exception(ActionException e) {
                done.set(true);
            }
        }, true);
        StandInSession.await(done::get);
    }

    /** Saves a scheme, as the detail screens do. */
    public static void save(InternetControlConfig config) {
        StandInSession.<SetInternetControlConfigResult>call(cb -> service().setInternetControlConfig(
            StandInServer.GATEWAY_MAC, config, cb));
    }

    /** Waits until the screen's waiting dialog (the latest dialog) is gone: the gateway has answered. */
    public static void awaitAnswer() {
        // The dialog is taken once, at the call; if none has been shown, the wait ends at once.
        Dialog waiting = ShadowDialog.getLatestDialog();
        StandInSession.await(() -> waiting == null || !waiting.isShowing());
    }

    /** Clicks the view that handles clicks for the text shown on the screen (a recycler row, a row's button). */
    public static void click(Activity page, String text) {
        // Rows can arrive after the page starts, so every poll lays out the recycler lists again
        // before looking for the text.
        StandInSession.await(() -> {
            layOutAllRows(page.getWindow().getDecorView());
            return StandInSession.shows(page, text);
        });
        View view = StandInSession.find(page.getWindow().getDecorView(), text);
        // Climbs from the view showing the text to the nearest ancestor with a click listener, for
        // example from a row's label to the row itself.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Lets the recycler lists lay out every row, not just those that fit the test screen. */
    private static void layOutAllRows(View view) {
        if (view instanceof RecyclerView) {
            // Measuring at the view's own width and an exact height of 10000 pixels, then laying
            // out to that height, makes the recycler bind rows below the screen so that find can
            // reach them.
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getTop() + 10000);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Only non-recycler groups are walked; a recycler's children are its rows, which it
            // lays out itself.
            for (int i = 0; i < group.getChildCount(); i++) {
                layOutAllRows(group.getChildAt(i));
            }
        }
    }

    /** Taps the row of the list that shows the text. */
    public static void tapRow(Activity page, int listId, String text) {
        ListView list = page.findViewById(listId);
        // The row may appear only after the list's data has loaded, so the index is awaited before
        // it is used.
        StandInSession.await(() -> rowOf(list, text) >= 0);
        int row = rowOf(list, text);
        // The view passed is a new one built from the adapter; position and id are both the row
        // index.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static int rowOf(ListView list, String text) {
        // A missing adapter counts as no row. Each row view is built anew with getView(i, null,
        // list), so rows off the screen are searched too; a match in row 2 returns 2, and no match
        // returns -1.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (StandInSession.find(list.getAdapter().getView(i, null, list), text) != null) {
                return i;
            }
        }
        return -1;
    }
}
