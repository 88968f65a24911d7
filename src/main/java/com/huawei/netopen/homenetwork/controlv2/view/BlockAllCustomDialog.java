/*
 * Bottom-anchored dialog that lets the user pick a duration with an hour-and-minute wheel and
 * passes the total in minutes to an OnTimeSetListener. onViewCreated sets the wheel to 0 to 23
 * hours in one-minute steps. onClick sends the value when the positive button is pressed and
 * closes the dialog on either button.
 */
package com.huawei.netopen.homenetwork.controlv2.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import unnamed.AppResources3;

public class BlockAllCustomDialog extends DialogFragment implements View.OnClickListener {

    private DurationHourAndMinutePicker timePicker;

    private OnTimeSetListener timeSetListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The dialog must already exist here, and its title bar is removed before the content is
        // inflated.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(AppResources3.layout.layout_dialog_block_custom, container, false);
    }

    public void setOnTimeSetListener(OnTimeSetListener listener) {
        this.timeSetListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, once the dialog window exists: full width at the screen bottom, with a
        // transparent background so the layout's own background shows.
        Window dialogWindow = requireDialog().getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timePicker = view.findViewById(AppResources3.IdResources.time);
        // Hours 0 to 23 with a minute interval of 1, so getTime returns hours * 60 + minutes;
        // since the maximum is not 10, the hour list gets no no-limit entry.
        timePicker.setPickerParameter(23, 1);
        TextView positiveButton = view.findViewById(AppResources3.IdResources.btn_positive);
        TextView negativeButton = view.findViewById(AppResources3.IdResources.btn_negative);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources3.IdResources.btn_positive) {
            // Without a picker, the dialog closes without calling the listener.
            if (timePicker == null) {
                dismiss();
                return;
            }
            int time = timePicker.getTime();
            if (timeSetListener != null) {
                timeSetListener.onTimeSet(time);
            }
        } else if (v.getId() != AppResources3.IdResources.btn_negative) {
            return;
        }
        dismiss();
    }

    public interface OnTimeSetListener {
        void onTimeSet(int time);
    }
}
