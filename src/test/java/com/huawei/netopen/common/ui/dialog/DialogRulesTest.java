package com.huawei.netopen.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.huawei.netopen.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The common dialogs that screens show: confirm and cancel reach the caller, input dialogs close only when accepted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogRulesTest {
    private final List<String> events = new ArrayList<>();

    private Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        return activity;
    }

    @Test
    public void commonDialogReportsConfirmAndCancel() {
        Activity activity = activity();
        AppCommonDialog.OnClickResultCallback callback = new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                events.add("confirm");
            }

            @Override
            public void cancel() {
                events.add("cancel");
            }
        };
        Dialog dialog = DialogUtil.showCommonDialog(activity, "Delete", "Delete this device?", callback);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.positive_btn).performClick();
        assertFalse(dialog.isShowing());
        DialogUtil.showYesOrNoCommonDialog(activity, "Notice", "Save changes?", callback);
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_btn).performClick();
        assertEquals(List.of("confirm", "cancel"), events);
    }

    @Test
    public void singleChoiceDialogReportsTheTappedRow() {
        Activity activity = activity();
        Dialog dialog = DialogUtil.showSingleChoiceDialog(activity, "Wi-Fi", new String[]{"2.4G", "5G"},
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int which) {
                        events.add("row" + which);
                    }
                });
        android.widget.ListView list = dialog.findViewById(R.id.lv_select_items);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("5G", ((android.widget.TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.tv_select_text)).getText().toString());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("row1"), events);
    }

    @Test
    public void numberInputDialogHandsTheTypedValueOnAndStaysOpenWhenBlank() {
        Activity activity = activity();
        Dialog dialog = DialogUtil.showInputNumberDialog(activity, "Contact phone", null, "Phone number",
                new AppCommonDialog.OnClickInputResultCallback() {
                    @Override
                    public void confirm(String value) {
                        events.add("phone:" + value);
                    }
                });
        com.huawei.netopen.common.ui.view.EditTextWithRangeNumber input = dialog.findViewById(R.id.dialog_edit);
        View ok = dialog.findViewById(R.id.positive_btn);
        ok.performClick();
        assertTrue(dialog.isShowing());
        input.setText("13800000000");
        ok.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("phone:", "phone:13800000000"), events);
    }

    @Test
    public void customViewDialogStaysOpenUntilTheCallbackAccepts() {
        Activity activity = activity();
        EditText name = new EditText(activity);
        CustomViewDialog dialog = DialogUtil.showCustomizationDialog(activity, name, R.string.confirm, d -> {
            if (name.getText().length() > 0) {
                d.dismiss();
            }
        });
        View ok = dialog.findViewById(R.id.positive_btn);
        ok.performClick();
        assertTrue(dialog.isShowing());
        name.setText("Living room");
        ok.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void twoOptionInputDialogHandsOptionAndValueOnAndClosesWhenAccepted() {
        Activity activity = activity();
        TwoOptInputDialog dialog = TwoOptInputDialog.build(activity).setTitle("Custom").setOptionText("Hours", "Days")
                .setEditBoxTip("Numbers only", 3);
        dialog.setCallback(new TwoOptInputDialog.Callback() {
            @Override
            public boolean notice(int calledId, String data) {
                events.add(calledId + ":" + data);
                return !data.isEmpty();
            }

            @Override
            public void cancel() {
                events.add("cancel");
            }
        });
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.findViewById(R.id.positive_btn).performClick();
        assertTrue(dialog.isShowing());
        shown.findViewById(R.id.rb_second_option).performClick();
        ((EditText) shown.findViewById(R.id.dialog_edit)).setText("12");
        shown.findViewById(R.id.positive_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("1:", "2:12"), events);
    }
}
