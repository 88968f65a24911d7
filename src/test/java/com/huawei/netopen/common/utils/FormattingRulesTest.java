package com.huawei.netopen.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.module.core.utils.InputCheckUtil;
import com.huawei.netopen.module.core.utils.MacAddressUtil;
import com.huawei.netopen.module.core.utils.MacUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/** Date, IP and MAC formatting, input checks and the gateway-command Base64 switch that screens and the SDK rely on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormattingRulesTest {
    private final TimeZone defaultZone = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(defaultZone);
        Base64Util.setBase64Enable(true);
    }

    private static String hhmm(Calendar c) {
        return String.format(Locale.ENGLISH, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    @Test
    public void durationsAreSpelledOutAndInvalidValuesKept() {
        Application app = RuntimeEnvironment.getApplication();
        String hours = app.getString(com.huawei.netopen.app.R.string.hour);
        String mins = app.getString(com.huawei.netopen.app.R.string.minutes);
        assertEquals("1" + hours + "30" + mins, DateUtil.calculateTime(app, "90"));
        assertEquals("abc", DateUtil.calculateTime(app, "abc"));
        String days = app.getString(com.huawei.netopen.app.R.string.day);
        String min = app.getString(com.huawei.netopen.app.R.string.minute);
        assertEquals("1" + days + "1" + hours + "1" + min, DateUtil.toTimeStr(app, 90061));
        assertEquals("0" + min, DateUtil.dealTimeFormat(app, 0, "0" + min, false));
        assertEquals("01:02:05", DateUtil.timeFormat(3725));
    }

    @Test
    public void deviceTimesConvertBetweenZonesAndWindowsCrossMidnight() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("00:00", DateUtil.formatTime("08:00", "07:00", "+08:00"));
        assertEquals("07:00", DateUtil.formatTime("8 o'clock", "07:00", "+08:00"));
        assertEquals("23:30", DateUtil.formatZoneTime(DateUtil.formatTime("23:30", "", "GMT-05:30"), "GMT-05:30"));

        Calendar before = Calendar.getInstance();
        before.add(Calendar.HOUR_OF_DAY, -1);
        Calendar after = Calendar.getInstance();
        after.add(Calendar.HOUR_OF_DAY, 1);
        assertTrue(DateUtil.isDurationTime(hhmm(before), hhmm(after)));
        assertFalse(DateUtil.isDurationTime(hhmm(after), hhmm(before)));
        long untilAfter = DateUtil.getDiffTime(hhmm(after));
        assertTrue(untilAfter > 58 * 60_000L && untilAfter <= 60 * 60_000L);
    }

    @Test
    public void ipAddressesAreCheckedAndFormatted() {
        assertEquals("192.168.1.1", IpUtils.intToIp(0x0101A8C0));
        assertTrue(IpUtils.isMaskOrIp("255.255.255.0"));
        assertFalse(IpUtils.isMaskOrIp("256.1.1.1"));
        assertFalse(IpUtils.isMaskOrIp("10.0.1"));
        assertTrue(IpUtils.checkIpV6("fe80::1"));
        assertTrue(IpUtils.checkIpV6("2001:db8:0:0:0:ff00:42:8329"));
        assertFalse(IpUtils.checkIpV6("2001:db8::1::2"));
        assertFalse(IpUtils.checkIpV6("2001:db8:0:0:0:ff00:42"));
        assertEquals("2001:db8:0:0:0:ff00:42:8329",
                CommonUtil.checkAndParseFullIpv6WithoutZero("2001:0DB8:0000:0000:0000:ff00:0042:8329"));
        assertEquals("192.168.1.10", CommonUtil.checkAndParseFullIpv6WithoutZero("192.168.1.10"));
    }

    @Test
    public void macAddressesAreShownGroupedOrMasked() {
        assertEquals("aa:bb:cc:dd:ee:ff", MacUtils.formatMac("aabbccddeeff"));
        assertEquals("AA:BB:CC:DD:EE:FF", MacUtils.formatMac("AA:BB:CC:DD:EE:FF"));
        assertEquals("AA:BB:**:**:EE:FF", MacAddressUtil.maskMacAddress("AABBCCDDEEFF"));
    }

    @Test
    public void requiredParametersAndNameCharactersAreChecked() {
        assertTrue(CommonUtil.isParamsEmpty("device", " "));
        assertTrue(CommonUtil.isParamsEmpty("device", null));
        assertTrue(CommonUtil.isParamsEmpty(Collections.emptyList()));
        assertFalse(CommonUtil.isParamsEmpty("device", 1, Collections.singletonList("mac")));
        assertTrue(InputCheckUtil.hasInvalidChar("My<home>"));
        assertFalse(InputCheckUtil.hasInvalidChar("Home 1"));
        assertTrue(IpUtils.checkIpV4("10.0.0.1") && ColorUtils.checkColor("#1A2B3C"));
        assertFalse(ColorUtils.checkColor("blue"));
        assertEquals("#0A59F7", ColorUtils.intToHex(0xFF0A59F7));
    }

    @Test
    public void gatewayCommandsAreBase64UnlessSwitchedOff() {
        String command = "{\"CmdType\":\"GET_WIFI_INFO\",\"SSID\":\"家庭网络\"}";
        String encoded = Base64Util.encode(command);
        assertFalse(encoded.contains("CmdType"));
        assertEquals(command, Base64Util.decodeToString(encoded));
        Base64Util.setBase64Enable(false);
        assertEquals(command, Base64Util.encode(command));
        assertEquals(command, Base64Util.decodeToString(command));
    }
}
