/*
 * Maps a Wi-Fi network's encryption mode to and from an index in a list of display names. When the
 * band-combine status is on and the flavor is not isWefttr, only the two-entry list of Open and
 * mixed WPA/WPA2 is used; otherwise all six modes are used. The index lookup, the name list and
 * setting the mode by index all follow that same choice.
 */
package unnamed;

import android.content.Context;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.module.core.utils.FlavorUtil;

import java.util.Arrays;

/**
 * wifi加密帮助类
 */
public class WifiEncryptHelper {
    private boolean dualBand;

    private EncryptMode encryptMode;

    private static final String[] ENCRYPT_NAMES = new String[]{"Open", "WPA Pre-Shared Key", "WPA2 Pre-Shared Key",
        "WPA/WPA2 Pre-Shared Key", "WPA3-SAE", "WPA2-PSK/WPA3-SAE"};

    /**
     * Parallel to ENCRYPT_NAMES: the name at index i describes the mode at index i, so both arrays
     * must be edited together, as must the two SHORT_ arrays.
     */
    private static final EncryptMode[] ENCRYPT_MODES = new EncryptMode[]{EncryptMode.OPEN, EncryptMode.WPA_PSK,
        EncryptMode.WPA_PSK2, EncryptMode.MIXD_WPA2_WPA_PSK, EncryptMode.WPA_SAE3, EncryptMode.MIXED_WPA_SAE3};

    private static final String[] SHORT_ENCRYPT_NAMES = {"Open", "WPA/WPA2 Pre-Shared Key"};

    private static final EncryptMode[] SHORT_ENCRYPT_MODES = new EncryptMode[]{EncryptMode.OPEN
        , EncryptMode.MIXD_WPA2_WPA_PSK};

    public WifiEncryptHelper(WifiInfo wifiInfo) {
        this.encryptMode = wifiInfo.getEncrypt();
        // Fixed at construction, so later changes to the WifiInfo are not seen.
        this.dualBand = !FlavorUtil.isWefttr() && wifiInfo.getDualbandCombine() == DualbandCombineStatus.DUALBAND_COMBINE_ON;
    }

    public String getEncryptModeName(Context context) {
        return getEncryptTitle(context);
    }

    public EncryptMode getEncryptMode() {
        return this.encryptMode;
    }

    public String getEncryptTitle(Context context) {
        return context.getString(R.string.wifi_encrypt_mode);
    }

    public int indexOfEncryptMode() {
        if (this.dualBand) {
            // Returns -1 when the current mode is not in the active list, for example WPA_SAE3
            // while dual-band is on.
            return Arrays.asList(SHORT_ENCRYPT_MODES).indexOf(encryptMode);
        } else {
            return Arrays.asList(ENCRYPT_MODES).indexOf(encryptMode);
        }
    }

    public String[] getEncryptNames() {
        return this.dualBand ? SHORT_ENCRYPT_NAMES : ENCRYPT_NAMES;
    }

    public void setEncryptModeByIndex(int index) {
        // The index is read against the active list, matching getEncryptNames. An index outside
        // that list throws.
        encryptMode = this.dualBand ? SHORT_ENCRYPT_MODES[index] : ENCRYPT_MODES[index];
    }

}
