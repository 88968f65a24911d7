/*
 * Checks what WifiInfoDiff counts as a change on one band's settings. The original is a Parcel
 * round trip of the edited object, so the two start out equal. The test then edits fields one at a
 * time. It asks the diff whether anything changed and whether the change is a core one.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * What the SSID detail page counts as a change against the copy it took on opening (the page
 * copies through a Parcel): an untouched copy has none, empty values equal their defaults, and
 * only SSID, password, encryption, visibility, enable and max users are core changes that ask
 * for confirmation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiInfoDiffTest {
    /**
     * Builds one band with an empty max users and a VLAN of "0". These are the values the test
     * later swaps for ones the diff must treat as equal. No password is set, so the first password
     * edit starts from the unset value.
     */
    private static WifiInfo band() {
        WifiInfo info = new WifiInfo();
        info.setSsid("Home-5G");
        info.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
        info.setFrequencyWidth("80MHz");
        info.setStandard("11ac");
        info.setMaxUsers("");
        info.setVlanId("0");
        return info;
    }

    /**
     * Copies the way the detail page does. setDataPosition(0) rewinds the parcel, so CREATOR reads
     * from the start of what writeToParcel wrote; without it the read would begin past the written
     * data. recycle returns the parcel to its pool once the copy exists.
     */
    private static WifiInfo parcelCopy(WifiInfo info) {
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        WifiInfo copy = WifiInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void onlyRealChangesCountAndOnlyCoreOnesAskForConfirmation() {
        WifiInfo edited = band();
        WifiInfo original = parcelCopy(edited);
        assertFalse(new WifiInfoDiff(original, edited).hasChanges());
        // Each of these three edits swaps a value for one the diff must count as equal: an empty
        // max users against 64, a VLAN of "0" against an empty one, and an empty password against
        // the unset one.
        edited.setMaxUsers("64");
        edited.setVlanId("");
        edited.setPassword("");
        assertFalse(new WifiInfoDiff(original, edited).hasChanges());
        // The bandwidth is a change but not a core one; the password is a core one.
        edited.setFrequencyWidth("40MHz");
        WifiInfoDiff diff = new WifiInfoDiff(original, edited);
        assertTrue(diff.hasChanges());
        assertFalse(diff.hasCoreChanges());
        // The diff built before this edit now reports a core change. So it compares the two
        // objects when it is asked, not when it is built, and one diff can be queried again after
        // further edits.
        edited.setPassword("NewPass@2024");
        assertTrue(diff.hasCoreChanges());
    }
}
