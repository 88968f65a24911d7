/*
 * A settings row that shows a title and the currently selected value, and opens a single-choice
 * dialog when tapped. The dialog lists valueList with valueIndex preselected. Picking an item
 * stores the new index, redraws the value text and then notifies the listener. setValueList and
 * setValueIndex may be called in either order, because each one redraws the text, and an index
 * outside the list shows empty text.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppItemDialog;

import unnamed.AppResources;
import unnamed.ValueListener;

public class SettingItemSelectorView extends LinearLayout {

    private TextView titleView;

    private TextView valueView;

    /**
     * Options offered in the dialog; while this is null the value text stays empty.
     */
    private String[] valueList;

    /**
     * Position in valueList of the selected option; it starts at 0 and is range-checked only when
     * the text is drawn.
     */
    private int valueIndex;

    private String dialogTitle;

    /**
     * Only reached after a choice in the dialog, never from setValueIndex.
     */
    private ValueListener<Integer> valueIndexChangedListener;

    public SettingItemSelectorView(Context context) {
        this(context, null);
    }

    public SettingItemSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The other constructors all delegate here, so initView runs once for each instance.
     */
    public SettingItemSelectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated layout under this view, so the findViewById calls below find the
        // title and value children.
        LayoutInflater.from(context)
                .inflate(AppResources.layout.view_setting_item, this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = findViewById(AppResources.ItemIds.title);
        valueView = findViewById(AppResources.ItemIds.value);
        // The whole row is the tap target.
        setOnClickListener(v -> showDialog(v));
    }

    private void showDialog(View view) {
        // The confirm callback receives the chosen position; the title is null if setDialogTitle
        // was never called.
        new AppItemDialog.Builder(getContext())
                .addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int selectItem) {
                        // The index and text are updated before the listener runs, so the row
                        // already shows the new choice when the listener is called.
                        setValueIndex(selectItem);
                        notifyValueIndexChanged(selectItem);
                    }
                })
                .setSingleChoiceItems(valueList, valueIndex)
                .setChoiceAsConfirm(true)
                .setTitle(dialogTitle)
                .setNegative(AppResources.StringRes.cancel)
                .setCancelable(true)
                .build()
                .show();
    }

    private void notifyValueIndexChanged(int newIndex) {
        if (valueIndexChangedListener != null) {
            valueIndexChangedListener.onValueChanged(newIndex);
        }
    }

    private void refreshValueText() {
        // For example, with three values an index of 3 or -1 shows empty text instead of throwing.
        if (valueList != null && valueIndex >= 0 && valueIndex < valueList.length) {
            valueView.setText(valueList[valueIndex]);
        } else {
            valueView.setText("");
        }
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Updates the shown text without firing the listener, so values set from code are not echoed
     * back.
     */
    public void setValueIndex(int valueIndex) {
        this.valueIndex = valueIndex;
        refreshValueText();
    }

    public void setValueIndexChangedListener(ValueListener<Integer> valueIndexChangedListener) {
        this.valueIndexChangedListener = valueIndexChangedListener;
    }

    /**
     * Redraws with the current index, so a shorter new list can blank the text when the old index
     * no longer fits.
     */
    public void setValueList(String[] valueList) {
        this.valueList = valueList;
        refreshValueText();
    }
}
