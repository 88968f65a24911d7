/*
 * Robolectric tests that open the gateway management screen and check the running report it leads
 * to. Each test opens a StandInSession before it runs and closes it afterwards. A test waits for
 * the gateway to show "Online", clicks the running-report entry, and starts the report from the
 * intent the gateway screen fired. The helpers rows and scrolledTo poll the report's RecyclerView,
 * because its rows appear only later.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/**
 * The running report of the gateway against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RunningReportTest {
    @Before
    public void setUp() {
        StandInSession.open();
    }

    @After
    public void tearDown() {
        StandInSession.close();
    }

    /**
     * The gateway page's running report shows today's traffic the gateway counted, hour by hour, and the time
     * it was online (all yesterday: one day), and its week tab the traffic of the days before today.
     */
    @Test
    public void gatewayReportShowsTodaysTraffic() {
        OntManageActivity gateway = StandInSession.start(OntManageActivity.class, new Intent());
        // The report entry is clicked only once the gateway reads "Online", so the report opens
        // for a gateway the session has answered for.
        StandInSession.awaitText(gateway, R.id.tv_ont_online_state, "Online");
        gateway.findViewById(R.id.rl_running_report).performClick();
        // Under Robolectric, performClick only records the started intent, so the report is built
        // from that intent to receive the same extras.
        RunningReportActivity report = StandInSession.start(RunningReportActivity.class, shadowOf(gateway).getNextStartedActivity());
        StandInSession.await(() -> rows(report) > 0);
        // getChildAt counts laid-out views, not adapter positions, so child 0 is today's row only
        // after rows() is above zero.
        View row = ((RecyclerView) report.findViewById(R.id.rv_running_report)).getChildAt(0);
        assertEquals(report.getString(R.string.today), ((android.widget.TextView) row.findViewById(R.id.tv_date)).getText());
        assertNotEquals("0.00",
            ((android.widget.TextView) row.findViewById(R.id.tv_downstream_traffic)).getText().toString());
        // Yesterday is adapter position 1, scrolled into view first because it may not be laid out
        // yet.
        View yesterday = scrolledTo((RecyclerView) report.findViewById(R.id.rv_running_report), 1);
        assertEquals(report.getString(R.string.yesterday),
            ((android.widget.TextView) yesterday.findViewById(R.id.tv_date)).getText());
        assertEquals("1day", ((android.widget.TextView) yesterday.findViewById(R.id.tv_total_online_duration)).getText());
        StandInSession.clickText(report.getWindow().getDecorView(), report.getString(R.string.running_report_week));
        // The week page is the pager's child 1. Its list fills after the tab switch, so the wait
        // re-reads its first row each time and treats null as not yet laid out.
        View week = ((ViewGroup) report.findViewById(R.id.vp_running_report)).getChildAt(1);
        StandInSession.await(() -> {
            View days = ((RecyclerView) week.findViewById(R.id.rv_running_report)).getChildAt(0);
            return days != null && !"0.00".contentEquals(
                ((android.widget.TextView) days.findViewById(R.id.tv_downstream_traffic)).getText());
        });
    }

    /** The report made again (a rotation) shows today's row still. */
    @Test
    public void reportShownAfterARotation() {
        OntManageActivity gateway = StandInSession.start(OntManageActivity.class, new Intent());
        StandInSession.awaitText(gateway, R.id.tv_ont_online_state, "Online");
        gateway.findViewById(R.id.rl_running_report).performClick();
        ActivityController<RunningReportActivity> report = StandInSession.screen(RunningReportActivity.class,
            shadowOf(gateway).getNextStartedActivity()).recreate();
        StandInSession.await(() -> rows(report.get()) > 0);
        View row = ((RecyclerView) report.get().findViewById(R.id.rv_running_report)).getChildAt(0);
        assertEquals(report.get().getString(R.string.today),
            ((android.widget.TextView) row.findViewById(R.id.tv_date)).getText());
    }

    /** The list's row at the position, scrolled to as a user scrolls to it. */
    public static View scrolledTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // findViewHolderForAdapterPosition returns null until a layout pass binds that position,
        // so after this wait the next call cannot return null.
        StandInSession.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Activity report) {
        RecyclerView list = report.findViewById(R.id.rv_running_report);
        // Counts 0 while the list or its adapter is absent, so the waits can poll before the
        // screen has set them up.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
