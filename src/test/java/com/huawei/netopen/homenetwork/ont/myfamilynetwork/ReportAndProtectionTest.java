/*
 * Drives the network report pages: the report list, the performance report and a device's daily
 * detail. openReport asks LanDeviceManager for the gateway's LAN devices, waits for the device
 * cache, builds MyFamilyNetworkReportActivity and waits until its top list holds Laptop; both
 * report tests start from it. listed reads device names from the list's adapter rather than from
 * its child views, so rows lying off the screen are counted too. setUp opens StandInSession before
 * each test.
 */
package com.huawei.netopen.homenetwork.ont.myfamilynetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.CombinedChart;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.ontmanage.RunningReportTest;
import com.huawei.netopen.mobile.sdk.ActionException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;
import unnamed.LanDeviceManager;
import unnamed.LanDeviceWrap;
import unnamed.TimedCache;
import unnamed.TrafficCounter;

/**
 * The network report pages against the stand-in (the protection hub: ProtectionRouteTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportAndProtectionTest {
    @Before
    public void setUp() {
        StandInSession.open();
    }

    /** The report list opens the network performance report. */
    @Test
    public void reportListOpensThePerformanceReport() {
        NetworkReportActivity list = Robolectric.buildActivity(NetworkReportActivity.class).setup().get();
        list.findViewById(R.id.rl_net_performance_report).performClick();
        // Only the started intent's class is checked; the report itself is not opened by this
        // test.
        assertEquals(MyFamilyNetworkReportActivity.class.getName(),
            shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    private MyFamilyNetworkReportActivity openReport() {
        // The callback ignores both result and error; the request is made only to fill
        // LanDeviceManager's cache, which the next line waits for.
        LanDeviceManager.getInstance().request(StandInServer.GATEWAY_MAC, new TimedCache.ResultCallback<LanDeviceWrap>("test") {
            @Override
            public void onResult(LanDeviceWrap result, boolean byFrequent, boolean byPeriodic) {
            }

            @Override
            public void exception(ActionException e) {
            }
        });
        StandInSession.await(() -> LanDeviceManager.getInstance().getDeviceCache() != null);
        // Built only after the cache is non-null, so the report starts with the gateway's devices
        // already cached.
        MyFamilyNetworkReportActivity report = Robolectric.buildActivity(MyFamilyNetworkReportActivity.class).setup().get();
        ListView list = report.findViewById(R.id.lv_top);
        // Waits for Laptop, the device the detail test looks for, so every caller gets a list that
        // is already filled.
        StandInSession.await(() -> listed(list).contains("Laptop"));
        return report;
    }

    /**
     * The performance report lists the home's devices with the traffic the gateway counted, and its rate
     * chart shows the gateway's rates today and, on the week tab, on the days before.
     */
    @Test
    public void performanceReportListsTheDevices() {
        MyFamilyNetworkReportActivity report = openReport();
        assertTrue(listed(report.findViewById(R.id.lv_top)).contains("Phone"));
        // Passes once the down-speed text is non-empty and not a zero: the pattern matches only
        // "0" with an optional point and trailing zeros, so "0", "0." and "0.00" keep waiting
        // while "0.5" or "12" pass.
        StandInSession.await(() -> {
            // Looked up afresh on each poll and null-checked, since the view may not exist on the
            // first tries.
            TextView down = report.getWindow().getDecorView().findViewById(R.id.tv_down_speed);
            return down != null && down.length() > 0 && !down.getText().toString().matches("0(\\.0*)?");
        });
        report.findViewById(R.id.tv_pager_title_week).performClick();
        // After the week tab is clicked, the pager's child at index 1 is taken as the week page,
        // and the same non-zero check runs on its own down-speed view.
        View week = ((ViewGroup) report.findViewById(R.id.vp_running_report)).getChildAt(1);
        StandInSession.await(() -> {
            TextView down = week.findViewById(R.id.tv_down_speed);
            return down != null && down.length() > 0 && !down.getText().toString().matches("0(\\.0*)?");
        });
    }

    /** A device of the report opens its daily traffic and online time (all yesterday: one day). */
    @Test
    public void deviceOfTheReportOpensItsDailyTraffic() {
        MyFamilyNetworkReportActivity report = openReport();
        ListView list = report.findViewById(R.id.lv_top);
        // Steps through the adapter until it reaches the TrafficCounter named Laptop, skipping
        // items of other types that the list also holds.
        int laptop = 0;
        while (!(list.getAdapter().getItem(laptop) instanceof TrafficCounter)
            || !"Laptop".equals(((TrafficCounter) list.getAdapter().getItem(laptop)).getName())) {
            laptop++;
        }
        // Position and id are both the found index; the view is null because only the list's
        // item-click handling is exercised.
        list.performItemClick(null, laptop, laptop);
        // The detail page is built from the intent the report's click started, so it opens for the
        // device that was clicked.
        NetworkReportDetailActivity detail = Robolectric.buildActivity(NetworkReportDetailActivity.class,
            shadowOf(report).getNextStartedActivity()).setup().get();
        StandInSession.awaitText(detail, R.id.iv_top_title, "Laptop");
        RecyclerView days = detail.findViewById(R.id.rv_network_performance_report_detail);
        // Row 1 exists only once the adapter holds more than one item, so the scroll waits for
        // that.
        StandInSession.await(() -> days.getAdapter().getItemCount() > 1);
        // Row 1 of the detail list is expected to be yesterday, which the date label check below
        // confirms.
        View yesterday = RunningReportTest.scrolledTo(days, 1);
        assertEquals(detail.getString(R.string.yesterday), ((TextView) yesterday.findViewById(R.id.tv_date)).getText());
        assertEquals("1day", ((TextView) yesterday.findViewById(R.id.tv_daily_total_online_duration)).getText());
        // The online-time line reads a whole hour as 59 on its 0-60 minute axis.
        assertEquals(59f, ((CombinedChart) yesterday.findViewById(R.id.combined_chart)).getLineData()
            .getDataSets().get(0).getEntryForIndex(0).getY(), 0f);
    }

    /** The names of the devices the report's list holds (its rows below the charts lie off the screen). */
    private static List<String> listed(ListView list) {
        List<String> names = new ArrayList<>();
        // Only TrafficCounter items are collected, so a list without any yields an empty result.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof TrafficCounter) {
                names.add(((TrafficCounter) list.getAdapter().getItem(i)).getName());
            }
        }
        return names;
    }
}
