/*
 * Saved view state that adds one checked flag to the parent state. The flag is written to a Parcel
 * as an int after the parent data, and CREATOR rebuilds the state from that Parcel.
 */
package com.huawei.netopen.common.ui.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class ButtonSavedState extends View.BaseSavedState {

    /**
     * Used by the Parcelable machinery to rebuild instances through the private Parcel
     * constructor.
     */
    public static final Creator<ButtonSavedState> CREATOR = new Creator<ButtonSavedState>() {
        @Override
        public ButtonSavedState createFromParcel(Parcel in) {
            return new ButtonSavedState(in);
        }

        @Override
        public ButtonSavedState[] newArray(int size) {
            return new ButtonSavedState[size];
        }
    };

    private boolean isChecked;

    public ButtonSavedState(Parcelable superState) {
        super(superState);
    }

    private ButtonSavedState(Parcel in) {
        super(in);
        // Must read the int that writeToParcel writes after the parent state. Any value other than
        // 1 is restored as unchecked.
        isChecked = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isIsChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(isChecked ? 1 : 0);
    }
}
