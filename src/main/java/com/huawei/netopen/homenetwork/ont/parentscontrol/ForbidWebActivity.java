/*
 * Edits a group's website list in two modes, chosen by the EXTRA_IS_EDIT flag. The websites list
 * is the single working copy: it is seeded from the intent and handed to the adapter. It is then
 * changed by adding and long-pressing, and finally either returned or written onto the template.
 * In create mode the screen waits for the detail page's result and passes RESULT_OK back to its
 * own caller before closing.
 */
package com.huawei.netopen.homenetwork.ont.parentscontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.parentscontrol.view.entity.ControlTemplate;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ForbiddenWebAdapter;

/**
 * The website blacklist of a control group. Editing (is_edit) returns the list under
 * "forbid_web"; creating (template) puts the list on the template and opens the group detail
 * page to save it, closing when that save succeeds.
 */
public class ForbidWebActivity extends UIActivity {
    /**
     * Request code for the detail page, checked in onActivityResult.
     */
    private static final int REQUEST_DETAIL = 2000;

    private final ArrayList<String> websites = new ArrayList<>();

    private ForbiddenWebAdapter adapter;

    private EditText websiteInput;

    private boolean isEdit;

    private ControlTemplate template;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forbid_web;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        isEdit = getIntent().getBooleanExtra(DeviceControlDetailActivity.EXTRA_IS_EDIT, false);
        // Only create mode reads this template, both here and in submit.
        template = getIntent().getParcelableExtra("template");
        // In edit mode the list comes from "forbid_web"; in create mode it comes from the
        // template's URL filter list. A missing source leaves the list empty.
        List<String> given = isEdit ? getIntent().getStringArrayListExtra("forbid_web")
                : (template != null ? template.getAttachTemplate().getUrlFilterList() : null);
        if (given != null) {
            websites.addAll(given);
        }
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.forbid_web_title);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        websiteInput = findViewById(R.id.et_website);
        findViewById(R.id.btn_add_website).setOnClickListener(v -> addWebsite());
        ListView listView = findViewById(R.id.lv_website);
        adapter = new ForbiddenWebAdapter(this, websites);
        listView.setAdapter(adapter);
        // A long press removes that website.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            websites.remove(position);
            adapter.notifyDataSetChanged();
            return true;
        });
        TextView nextView = findViewById(R.id.btn_next);
        nextView.setText(isEdit ? R.string.confirm : R.string.next);
        nextView.setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the detail page, keeps this screen open so the
        // list can still be changed.
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void addWebsite() {
        // Example: "  a.com " is stored as "a.com". Entering it again is ignored because the
        // duplicate check is exact and case-sensitive, and the input box keeps its text whenever
        // nothing is added.
        String website = websiteInput.getText().toString().trim();
        if (TextUtils.isEmpty(website) || websites.contains(website)) {
            return;
        }
        websites.add(website);
        websiteInput.setText("");
        adapter.notifyDataSetChanged();
    }

    private void submit() {
        if (isEdit) {
            Intent data = new Intent();
            data.putStringArrayListExtra("forbid_web", websites);
            setResult(Activity.RESULT_OK, data);
            finish();
            return;
        }
        // The template now holds this activity's list, which travels to the detail page inside the
        // intent's extras.
        template.getAttachTemplate().setUrlFilterList(websites);
        Intent intent = new Intent(this, DeviceControlDetailActivity.class);
        intent.putExtra(DeviceControlDetailActivity.EXTRA_TEMPLATE, template);
        intent.putExtra(DeviceControlDetailActivity.EXTRA_IS_CREATE, true);
        startActivityForResult(intent, REQUEST_DETAIL);
    }
}
