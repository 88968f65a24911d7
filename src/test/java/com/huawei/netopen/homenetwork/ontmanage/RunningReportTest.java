package com.huawei.netopen.homenetwork.ontmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The running report of the gateway against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RunningReportTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        StandInSession.open();
    }

    @After
    public void tearDown() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Job 60: the gateway page's running report shows today's traffic the gateway counted, hour by hour. */
    @Test
    public void gatewayReportShowsTodaysTraffic() {
        OntManageActivity gateway = start(OntManageActivity.class, new Intent());
        StandInSession.awaitText(gateway, R.id.tv_ont_online_state, "Online");
        gateway.findViewById(R.id.rl_running_report).performClick();
        RunningReportActivity report = start(RunningReportActivity.class, shadowOf(gateway).getNextStartedActivity());
        StandInSession.await(() -> rows(report) > 0);
        View row = ((RecyclerView) report.findViewById(R.id.rv_running_report)).getChildAt(0);
        assertEquals(report.getString(R.string.today), ((android.widget.TextView) row.findViewById(R.id.tv_date)).getText());
        assertNotEquals("0.00",
            ((android.widget.TextView) row.findViewById(R.id.tv_downstream_traffic)).getText().toString());
    }

    private static int rows(Activity report) {
        RecyclerView list = report.findViewById(R.id.rv_running_report);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
