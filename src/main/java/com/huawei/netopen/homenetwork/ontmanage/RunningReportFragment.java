/*
 * Shows a list of running-report rows for the MAC and period stored in the fragment's arguments.
 * When the view is created, it reads those arguments, attaches an empty adapter and starts a
 * RunningReportDataProvider request. Each TrafficFlow becomes an Item bound to one shared
 * view-holder factory. An answer replaces the adapter's whole list, while a failure is logged and
 * shown as a toast if the fragment is still attached. The arguments must be set, as newInstance
 * does, before the view is created.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.entity.TrafficFlow;
import com.huawei.netopen.homenetwork.ontmanage.model.RunningReportDataProvider;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.List;


/**
 * One page of the running report: traffic and online time of the gateway (no MAC) or of one
 * device, by hour of day (period 0) or by day of week (period 1), one row per group.
 */
public class RunningReportFragment extends Fragment {
    private static final String TAG = RunningReportFragment.class.getSimpleName();

    private String mac;

    private int period;

    private RecyclerViewAdapter adapter;

    /**
     * Every Item shares this factory, so all rows use the same holder kind. It reads period when a
     * holder is made, and holders are made only after the request callback fills the adapter, by
     * which time onViewCreated has set period.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder<RunningReportDataProvider.Item> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_ont_running_report, parent, false);
            return new RunningReportViewHolder(RunningReportFragment.this, inflater, view, period);
        }
    };

    public RunningReportFragment() {
        // The default onCreateView inflates this layout, which is where rv_running_report is
        // found.
        super(R.layout.fragment_ont_running_report);
    }

    /**
     * The MAC and period go in the arguments, so that the fragment manager makes the same page again
     * after a rotation or a process restore.
     */
    public static RunningReportFragment newInstance(String mac, int period) {
        RunningReportFragment fragment = new RunningReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mac", mac);
        bundle.putInt("period", period);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // requireArguments throws if the fragment was built without arguments, and a missing
        // "period" key reads as 0.
        mac = requireArguments().getString("mac");
        period = requireArguments().getInt("period");
        RecyclerView recyclerView = view.findViewById(R.id.rv_running_report);
        // The adapter is assigned before the request starts, so the callback never finds it null.
        recyclerView.setAdapter(adapter = new RecyclerViewAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        new RunningReportDataProvider(getActivity(), mac, period) {
            @Override
            protected Item createItem(TrafficFlow flow) {
                return new Item(flow, viewHolderFactory);
            }
        }.requestFlow(new Callback<List<RunningReportDataProvider.Item>>() {
            @Override
            public void handle(List<RunningReportDataProvider.Item> items) {
                // The adapter gets a new ArrayList rather than the list the callback was handed,
                // and the full-data notify redraws every row.
                adapter.setDataList(new ArrayList<>(items));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "Fail to get running report %s", e.getErrorMessage());
                // The answer can arrive after the fragment has detached. getActivity is then null,
                // so the toast is skipped but the error is still logged.
                if (getActivity() != null) {
                    ToastUtil.show(getActivity(), ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
                }
            }
        });
    }
}
