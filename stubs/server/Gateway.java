/*
 * Stand-in (not the real thing): the home gateway that the app manages. It keeps the device's state (system info,
 * Wi-Fi and guest Wi-Fi, LED, radios, LAN devices, access rights, parental and app control, speed limits, APs, local
 * admin password and local tokens) and answers the gateway commands (CmdType inside the Base64 "Parameter") from it,
 * whether they arrive through the cloud's command tunnel or over TLS TCP on the LAN (GatewayServer).
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Gateway {
    /** The app classes that internet-access control allows or blocks per device. */
    private static final String[] CONTROL_CLASSES = {"game", "video", "social", "payment", "office", "education",
        "appstore", "others"};
    /** The apps the gateway tells apart, by app class (class, then its apps' names). */
    private static final String[][] APPS = {{"game", "chess", "racing"}, {"video", "movies", "cartoons"},
        {"social", "chat"}};
    /** The days as the daily limits name them, Sunday first. */
    private static final String[] WEEK_DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    /** The days the seeded gateway has been up. */
    static final int UP_DAYS = 3;
    /** How many app-control rules the gateway keeps. */
    static final int MAX_APP_RULES = 16;
    /** How many sites a controlled device's blocklist holds. */
    static final int MAX_BLOCKED_URLS = 32;
    /** The keys a list entry of a keyed setting is found by, in this order. */
    private static final String[] ENTRY_KEYS = {"mac", "MAC", "macAddr", "Mac", "DestMac", "id", "Name", "TemplateName"};

    /** The commands a gateway awaiting its first set-up answers on its LAN without a local login. */
    private static final Set<String> SET_UP_COMMANDS = new HashSet<>(Arrays.asList("GET_INTERNET_WAN_INFO",
        "SET_INTERNET_WAN_INFO", "GET_WIFI_INFO_ALL", "SET_WIFI_INFO", "SET_WEBPWD_WIFI_INFO", "SET_WEB_PASSWD",
        "SET_HG_CONFIG_STATUS"));

    final String mac;
    final String sn;
    final String model = "SI-GW100";
    String name = "Home gateway";
    String adminAccount = "admin";
    String adminPassword = "Admin@123";
    /** Whether the gateway's first set-up (Internet, Wi-Fi, web password) is "Done" or still "Pending". */
    String initConfigStatus = "Done";
    /**
     * What the bind search announces: the admin signs in by password alone (OnlyPwdAuth), and a binding needs no admin
     * password (NoVerifyBindOntEnable: the gateway hands its security code without a local login).
     */
    boolean onlyPwdAuth = true;
    boolean noVerifyBind;
    /** The web user's password of the gateway's own web pages. */
    String webPassword = "";
    final String securityCode;
    volatile boolean online = true;
    /** Up for some days: it and its devices have traffic for earlier days (the week reports). */
    long bootTime = System.currentTimeMillis() - UP_DAYS * 86400000L;
    String ledStatus = "ON";
    /** The uplink's kind as the gateway reports it ("2" Ethernet, "4" to "7" optical), and an optical one's module. */
    String upLink = "2";
    JSONObject opticalModule;
    /** The scheduled reboot that the cloud keeps for this gateway (off, no time set). */
    boolean rebootEnable;
    String rebootCron = "";
    long guestSince = bootTime;
    final Set<String> localTokens = ConcurrentHashMap.newKeySet();
    /** The device features that the cloud reports for this gateway (device-features-info). */
    final Set<String> features = new LinkedHashSet<>(Arrays.asList("SUPPORT_WIFI_GET_ALL", "SUPPORT_GUEST_WIFI",
        "SUPPORT_WIFI_STANDARD", "SUPPORT_WIFI_FREQUENCY_WIDTH", "SUPPORT_WIFI_ADVERTISEMENT",
        "SUPPORT_WIFI_HARDWARESWITCH", "SUPPORT_QUERY_WLAN_RADIO", "SUPPORT_USER_SPEED_LIMIT", "SUPPORT_VIP_STA",
        "SUPPORT_NEWPARENTALCTRL", "SUPPORT_AP_REBOOT", "SUPPORT_AP_INSTALL", "SUPPORT_CONNECT_DEVICE",
        "SUPPORT_WIFI_MAX_USERS", "SUPPORT_WIFI_POWER", "SUPPORT_SPECIFY_AP_IPTV_PORT",
        // Its services run in its plug-in: the SDK then sends SET_WIFI_INFO's Enable as "1" for on.
        "SUPPORT_PLUGIN_IMPLEMENT_SERVICE"));
    final Map<String, JSONObject> wifi = new LinkedHashMap<>();
    final JSONObject guest = new JSONObject(true);
    final Map<String, JSONObject> radios = new LinkedHashMap<>();
    final List<LanDevice> devices = new ArrayList<>();
    /** APs found nearby that wait to be installed (one-key connect), and the whitelist of those let in, by MAC. */
    final Map<String, JSONObject> okcFound = new LinkedHashMap<>();
    final Map<String, JSONObject> okcWhiteList = new LinkedHashMap<>();
    final Set<String> wpsOn = new LinkedHashSet<>();
    final Map<String, JSONObject> templates = new LinkedHashMap<>();
    final Map<String, String> templateOfDevice = new LinkedHashMap<>();
    final JSONObject wifiTimer = new JSONObject(true);
    /** Per-app acceleration state as the cloud reports it: 1 on, 3 off, 2 not supported. */
    final Map<String, Integer> accState = new LinkedHashMap<>();
    /** When each app's acceleration was switched on, while on; the closed periods per device (records). */
    final Map<String, Long> accSince = new LinkedHashMap<>();
    final List<JSONObject> accRecords = new ArrayList<>();
    /** The gateway's plug-ins are behind the platform's versions (the cloud's plug-in update check). */
    boolean pluginsOutdated;
    /** 2.4G and 5G combined under one name: the main 5G network takes the main 2.4G one's name and password. */
    boolean dualbandCombine;
    /** Per band, the channel load (percent) that the neighbours' networks put on each channel. */
    final Map<String, Map<String, Integer>> neighbourLoad = new LinkedHashMap<>();
    /** The Wi-Fi scenario the radios are optimised for, and the last optimisation's result (none yet). */
    String scenario = "Normal";
    JSONObject radioOptimizeResult = new JSONObject(true);
    /** Settings without a model of their own: SET_X/ADD_X/DEL_X change, GET_X/QUERY_X read group X. */
    final Map<String, JSONObject> settings = new LinkedHashMap<>();
    /** Keyed lists (speed limits, app control, new parental control, AP settings): group -> key -> entry. */
    final Map<String, Map<String, JSONObject>> lists = new LinkedHashMap<>();
    int commandCount;
    /** The segment speed test's runs and the records the platform keeps for this gateway. */
    final SegmentSpeedTest segmentSpeedTest = new SegmentSpeedTest();
    private int nextPolicyId = 1;

    static final class LanDevice {
        String name;
        final String mac;
        String ip;
        String iface;
        boolean online = true;
        boolean blocked;
        String upLimit = "0";
        String downLimit = "0";
        String ssid;
        String radioType;
        boolean isAp;
        String apLed = "1";
        String apMac = "";
        /** An AP's LAN ports bound to the set-top box (IPTV), comma-separated ("LAN1,LAN2"). */
        String stbPorts = "";
        /** An AP's model (one the app has a picture for). */
        String model = "WA8021V5";
        /** The traffic the device makes while online, in kB/s. */
        long downRate = 100;
        long upRate = 10;
        /** When it came online (offline: when it went offline). */
        long since = System.currentTimeMillis();

        LanDevice(String name, String mac, String ip, String iface) {
            this.name = name;
            this.mac = mac;
            this.ip = ip;
            this.iface = iface;
        }
    }

    Gateway(String mac, String sn, String securityCode) {
        this.mac = mac;
        this.sn = sn;
        this.securityCode = securityCode;
        wifi.put("1", wifi("1", "Home-2.4G", "Wifi@2024", "1", "6", "2.4G", "11bgn", "40MHz"));
        wifi.put("5", wifi("5", "Home-5G", "Wifi@2024", "1", "36", "5G", "11ac", "80MHz"));
        guest.put("SSIDIndex", "4");
        guest.put("SSID", "Home-Guest");
        guest.put("PWD", "Guest@2024");
        guest.put("Duration", 0);
        guest.put("Enable", "0");
        guest.put("ENCRYPT", "4");
        radios.put("2.4G", radio("2.4G"));
        radios.put("5G", radio("5G"));
        accState.put("GAME", 3);
        accState.put("STREAM", 3);
        accState.put("OFFICE", 3);
        accState.put("EDUCATION", 2);
        neighbourLoad.put("2.4G", new LinkedHashMap<>());
        neighbourLoad.get("2.4G").put("1", 20);
        neighbourLoad.get("2.4G").put("6", 70);
        neighbourLoad.get("2.4G").put("11", 10);
        neighbourLoad.put("5G", new LinkedHashMap<>());
        neighbourLoad.get("5G").put("36", 40);
        neighbourLoad.get("5G").put("149", 5);
        wifiTimer.put("wifiEnable", "0");
        wifiTimer.put("wifiStartTime", "23:00");
        wifiTimer.put("wifiEndTime", "07:00");
        LanDevice phone = new LanDevice("Phone", "A4C3F0112233", "192.168.1.2", "SSID1");
        phone.ssid = "Home-2.4G";
        phone.radioType = "2.4G";
        LanDevice laptop = new LanDevice("Laptop", "3C22FB445566", "192.168.1.3", "SSID5");
        laptop.ssid = "Home-5G";
        laptop.radioType = "5G";
        laptop.downRate = 400;
        laptop.upRate = 50;
        LanDevice tv = new LanDevice("TV", "0016F2778899", "192.168.1.4", "LAN1");
        LanDevice ap = new LanDevice("Living room AP", "E8CD2D102030", "192.168.1.5", "LAN2");
        ap.isAp = true;
        phone.apMac = "";
        // A client of the AP (on the AP's 5 GHz Wi-Fi), which the gateway reports with the AP's MAC.
        LanDevice tablet = new LanDevice("Tablet", "5CF7E6AABBCC", "192.168.1.6", "SSID5");
        tablet.ssid = "Home-5G";
        tablet.radioType = "5G";
        tablet.apMac = ap.mac;
        devices.add(phone);
        devices.add(laptop);
        devices.add(tv);
        devices.add(ap);
        devices.add(tablet);
        // Up since the gateway started; the phone joined its Wi-Fi just now.
        for (LanDevice d : devices) {
            if (d != phone) {
                d.since = bootTime;
            }
        }
        JSONObject found = new JSONObject(true);
        found.put("MacAddr", "E8CD2D405060");
        found.put("Type", "WA8011V");
        found.put("Band", "5G");
        found.put("RSSI", "-48");
        found.put("Kind", "AP");
        okcFound.put(found.getString("MacAddr"), found);
    }

    /**
     * A whitelisted AP (or one that pairs while WPS is on) finishes its installation: it joins the gateway's Wi-Fi as
     * an online AP and its whitelist entry reads "success", or the installation fails ("failed").
     */
    synchronized void okcJoin(String apMac, boolean succeeded) {
        JSONObject entry = okcWhiteList.get(apMac);
        if (entry == null && wpsOn.isEmpty()) {
            throw new IllegalStateException("AP neither whitelisted nor paired by WPS: " + apMac);
        }
        if (entry != null) {
            entry.put("Status", succeeded ? "success" : "failed");
        }
        if (succeeded) {
            // It joins over the gateway's Wi-Fi, on the band it was found on.
            JSONObject found = okcFound.remove(apMac);
            String index = found != null && "2.4G".equals(found.getString("Band")) ? "1" : "5";
            LanDevice ap = new LanDevice(found == null ? "AP" : found.getString("Type"), apMac,
                "192.168.1." + (10 + devices.size()), "SSID" + index);
            ap.ssid = wifi.get(index).getString("SSID");
            ap.radioType = wifi.get(index).getString("RadioType");
            ap.isAp = true;
            ap.model = found == null ? ap.model : found.getString("Type");
            devices.add(ap);
        }
    }

    /** An AP of the model comes up nearby and waits to be installed (the one-key-connect list). */
    synchronized JSONObject okcFind(String apMac, String model) {
        JSONObject found = new JSONObject(true);
        found.put("MacAddr", StandInServer.plainMac(apMac));
        found.put("Type", model);
        found.put("Band", "5G");
        found.put("RSSI", "-52");
        found.put("Kind", "AP");
        okcFound.put(found.getString("MacAddr"), found);
        return found;
    }

    /** The device (a client or an AP) goes offline; the gateway keeps it in its list until it is removed. */
    synchronized void goOffline(String deviceMac) {
        LanDevice d = device(deviceMac);
        if (d == null) {
            throw new IllegalStateException("no such device: " + deviceMac);
        }
        d.online = false;
        d.since = System.currentTimeMillis();
    }

    /**
     * Switches an app's acceleration on or off. Switched off, each device online meanwhile gets a record of the
     * period: its start, its seconds and the delay the app had (lower on the faster link).
     */
    synchronized void accelerate(String app, boolean on) {
        Long since = accSince.remove(app);
        if (since != null) {
            accRecords.addAll(openRecords(app, since));
        }
        if (on) {
            accSince.put(app, System.currentTimeMillis());
        }
        accState.put(app, on ? 1 : 3);
    }

    /** The records (closed and still running) that start within the span, newest last. */
    synchronized List<JSONObject> accelerationRecords(long from, long to) {
        List<JSONObject> records = new ArrayList<>(accRecords);
        for (Map.Entry<String, Long> e : accSince.entrySet()) {
            records.addAll(openRecords(e.getKey(), e.getValue()));
        }
        records.removeIf(r -> r.getLongValue("time") < from || r.getLongValue("time") > to);
        return records;
    }

    private List<JSONObject> openRecords(String app, long since) {
        List<JSONObject> records = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (LanDevice d : devices) {
            if (d.online && !d.isAp) {
                long start = Math.max(since, d.since);
                JSONObject r = new JSONObject(true);
                r.put("appType", app);
                r.put("mac", d.mac);
                r.put("time", start);
                r.put("duration", (int) ((now - start) / 1000));
                r.put("avgDelay", "5G".equals(d.radioType) ? 20 : d.radioType == null ? 10 : 35);
                records.add(r);
            }
        }
        return records;
    }

    private static JSONObject wifi(String index, String ssid, String pwd, String enable, String channel, String radio,
        String standard, String width) {
        JSONObject w = new JSONObject(true);
        w.put("SSIDIndex", index);
        w.put("SSID", ssid);
        w.put("PWD", pwd);
        w.put("ENCRYPT", "4");
        w.put("Enable", enable);
        w.put("serviceEnable", "1");
        w.put("Channel", channel);
        w.put("PowerLevel", "100");
        w.put("SSIDAdvertisementEnabled", "TRUE");
        w.put("Standard", standard);
        w.put("AutoChannelEnable", "TRUE");
        w.put("FrequencyWidth", width);
        w.put("RadioType", radio);
        w.put("AcsMode", "0");
        w.put("HideSSID", "0");
        return w;
    }

    private JSONObject radio(String band) {
        JSONObject r = new JSONObject(true);
        r.put("Mac", mac);
        r.put("DevName", name);
        r.put("RadioType", band);
        r.put("Enable", true);
        r.put("Standard", "2.4G".equals(band) ? "11bgn" : "11ac");
        r.put("Channel", "2.4G".equals(band) ? 6 : 36);
        r.put("AutoChannelEnable", true);
        r.put("ChannelsInUse", "2.4G".equals(band) ? "6" : "36,40,44,48");
        r.put("TransmitPower", "100");
        r.put("FrequencyWidth", "2.4G".equals(band) ? "40MHz" : "80MHz");
        return r;
    }

    LanDevice device(String mac) {
        for (LanDevice d : devices) {
            if (d.mac.equalsIgnoreCase(StandInServer.plainMac(mac))) {
                return d;
            }
        }
        return null;
    }

    /** Decodes the Base64 "Parameter" of a command packet. */
    static JSONObject parameter(JSONObject packet) {
        String p = packet.getString("Parameter");
        if (p == null || p.isEmpty()) {
            return new JSONObject(true);
        }
        return JSON.parseObject(new String(Base64.getMimeDecoder().decode(p), StandardCharsets.UTF_8));
    }

    static String encode(JSONObject result) {
        // Written out in full: an entry held under two keys must not become a fastjson "$ref".
        return Base64.getEncoder().encodeToString(JSON.toJSONString(result,
            SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Answers one command packet that came over the LAN. Every command but the search and the password checks must
     * carry a local token that a password check handed out (top level "Token", or inside the Parameter), except the
     * set-up commands of a gateway still awaiting its first set-up, and the security code of one that binds without
     * its admin's password.
     */
    synchronized JSONObject handleLocal(JSONObject packet) {
        JSONObject p = parameter(packet);
        String cmd = p.getString("CmdType");
        boolean setUp = "Pending".equals(initConfigStatus) && SET_UP_COMMANDS.contains(cmd)
            || noVerifyBind && "gatewayManager.getOntSecurityCode".equals(cmd);
        if (!setUp && !"BIND_SEARCH".equals(cmd) && !"CHECK_PASSWD_PARAM".equals(cmd)
            && !"GET_HG_BIND_INFO".equals(cmd)) {
            String token = packet.getString("Token");
            if (token == null || !localTokens.contains(token)) {
                token = p.getString("Token");
            }
            if (token == null || !localTokens.contains(token)) {
                return fail("1", "AUTH_FAILED");
            }
        }
        return command(p);
    }

    /** Answers one command of the cloud tunnel (the cloud checked the user's session and the binding). */
    synchronized JSONObject handleCloud(JSONObject packet) {
        return command(parameter(packet));
    }

    private JSONObject command(JSONObject p) {
        commandCount++;
        String cmd = String.valueOf(p.getString("CmdType"));
        JSONObject r = ok();
        if (SegmentSpeedTest.COMMANDS.contains(cmd)) {
            return segmentSpeedTest.command(cmd, p, r);
        }
        switch (cmd) {
            case "BIND_SEARCH":
                r.put("MAC", mac);
                r.put("Vendor", "Stand-in");
                r.put("Model", model);
                r.put("OnlyPwdAuth", onlyPwdAuth);
                r.put("NoVerifyBindOntEnable", noVerifyBind);
                r.put("PlatConnStatus", online ? "Connected" : "Disconnected");
                r.put("ConnFailReason", "");
                r.put("InitConfigStatus", initConfigStatus);
                r.put("MultiPack", "1");
                return r;
            case "CHECK_PASSWD_PARAM":
            case "GET_HG_BIND_INFO":
                return checkPassword(p);
            case "SET_HG_CONFIG_STATUS":
                initConfigStatus = p.getString("InitConfigStatus");
                return r;
            case "SET_WEB_PASSWD":
                webPassword = first(p, "password", "Password");
                return r;
            case "SET_WEBPWD_WIFI_INFO": {
                JSONObject set = setWifi(p.getJSONObject("WiFiInfo"));
                if (!"0".equals(set.getString("Status"))) {
                    return set;
                }
                webPassword = p.getString("WebPassword");
                if (p.getString("InitConfigStatus") != null && !p.getString("InitConfigStatus").isEmpty()) {
                    initConfigStatus = p.getString("InitConfigStatus");
                }
                return r;
            }
            case "MODIFY_PASSWD_PARAM":
                if (!adminPassword.equals(p.getString("OldPassword"))) {
                    return fail("1", "LOCAL_AUTH_FAIL");
                }
                adminPassword = p.getString("NewPassword");
                localTokens.clear();
                return r;
            case "gatewayManager.getOntSecurityCode":
                r.put("SecurityCode", securityCode);
                return r;
            case "QUERY_SYSTEM_INFO":
                return systemInfo(r);
            case "deviceFeatureService.getFeatureList": {
                // On the LAN the app asks for all of them: those the gateway has (the cloud reports the same).
                JSONObject all = new JSONObject(true);
                for (String f : features) {
                    all.put(f, "true");
                }
                r.put("features", all);
                return r;
            }
            case "REMOVE_OFFLINE_DEVICE": {
                // Offline devices (and APs) are dropped from the gateway's list; an online one is refused.
                JSONArray list = p.getJSONArray("List");
                for (int i = 0; list != null && i < list.size(); i++) {
                    LanDevice d = device(list.getJSONObject(i).getString("MAC"));
                    if (d == null || d.online) {
                        return fail("-1", d == null ? "DEVICE_NOT_EXIST" : "DEVICE_ONLINE");
                    }
                }
                for (int i = 0; list != null && i < list.size(); i++) {
                    devices.remove(device(list.getJSONObject(i).getString("MAC")));
                }
                return r;
            }
            case "GET_LAN_NET_INFO_EX2":
                r.put("AttachDevInfo", attachDevInfo(true));
                return r;
            case "GET_LAN_NET_INFO_EX":
                r.put("Info", attachDevInfo(false));
                return r;
            case "GET_WIFI_INFO":
            case "GET_WIFI_HIDE": {
                JSONObject w = wifi.get(p.getString("SSIDIndex"));
                if (w == null) {
                    return fail("-160", "SSID_NOT_EXIST");
                }
                r.putAll(w);
                r.put("HideSSID", "TRUE".equals(w.getString("SSIDAdvertisementEnabled")) ? "0" : "1");
                return r;
            }
            case "SET_WLAN_WPS_START":
            case "GET_WLAN_WPS_STATUS": {
                // WPS on an SSID: once started it lets devices pair (an AP that is installed among them).
                if (wifi.get(p.getString("SSIDIndex")) == null) {
                    return fail("-160", "SSID_NOT_EXIST");
                }
                if ("SET_WLAN_WPS_START".equals(cmd)) {
                    wpsOn.add(p.getString("SSIDIndex"));
                }
                r.put("wpsStatus", wpsOn.contains(p.getString("SSIDIndex")) ? "ON" : "OFF");
                return r;
            }
            case "GET_WIFI_INFO_ALL":
                return wifiAll(r);
            case "SET_WIFI_INFO":
                return setWifi(p);
            case "ADD_WLAN_SSID": {
                // A new SSID takes the first free index of its band (2.4G 1-4, 5G 5-8).
                boolean five = String.valueOf(p.getString("Band")).startsWith("5");
                String index = null;
                for (int i = five ? 5 : 1; index == null && i <= (five ? 8 : 4); i++) {
                    index = wifi.containsKey(String.valueOf(i)) ? null : String.valueOf(i);
                }
                if (index == null) {
                    return fail("-161", "SSID_FULL");
                }
                JSONObject w = wifi(index, "", "", "1", five ? "36" : "6", five ? "5G" : "2.4G", five ? "11ac" : "11bgn",
                    five ? "80MHz" : "40MHz");
                wifi.put(index, w);
                JSONObject result = setWifi(p.fluentPut("SSIDIndex", index));
                if (!"0".equals(result.getString("Status"))) {
                    wifi.remove(index);
                }
                return result;
            }
            case "DEL_WLAN_SSID":
                if ("1".equals(p.getString("SSIDIndex")) || wifi.remove(p.getString("SSIDIndex")) == null) {
                    return fail("-160", "SSID_NOT_EXIST");
                }
                return r;
            case "SET_WLAN_SSID_ENABLE":
            case "SET_WLAN_SSID_DISABLE": {
                JSONObject w = wifi.get(p.getString("SSIDIndex"));
                if (w == null) {
                    return fail("-160", "SSID_NOT_EXIST");
                }
                w.put("Enable", "SET_WLAN_SSID_ENABLE".equals(cmd) ? "1" : "0");
                return r;
            }
            case "SET_WIFI_HIDE": {
                JSONObject w = wifi.get(p.getString("SSIDIndex"));
                if (w == null) {
                    return fail("-160", "SSID_NOT_EXIST");
                }
                boolean hide = "1".equals(p.getString("HideSSID")) || "TRUE".equalsIgnoreCase(p.getString("HideSSID"));
                w.put("SSIDAdvertisementEnabled", hide ? "FALSE" : "TRUE");
                return r;
            }
            case "GET_SERVICE":
                // The gateway's services: the Wi-Fi timer and the LED (the SDK reads the LED status here).
                r.putAll(wifiTimer);
                r.put("LEDStatus", ledStatus);
                return r;
            case "SET_HG_WIFI_TIMER":
                wifiTimer.put("wifiEnable", p.getString("Enable"));
                wifiTimer.put("wifiStartTime", p.getString("StartTime"));
                wifiTimer.put("wifiEndTime", p.getString("EndTime"));
                return r;
            case "GET_GUEST_SSID": {
                // Duration is in minutes, 0 for no limit; a guest network whose time ran out is switched off.
                long duration = guest.getLongValue("Duration") * 60;
                long remain = Math.max(0, duration - (System.currentTimeMillis() - guestSince) / 1000);
                if (duration > 0 && remain == 0) {
                    guest.put("Enable", "0");
                }
                r.putAll(guest);
                r.put("serviceEnable", "1");
                r.put("RadioType", "2.4G");
                r.put("Remaining", String.valueOf(remain / 60));
                r.put("RemainSec", String.valueOf(remain));
                return r;
            }
            case "SET_GUEST_SSID":
                for (String k : new String[] {"SSID", "PWD", "Duration", "Enable", "SSIDIndex", "ENCRYPT"}) {
                    if (p.containsKey(k)) {
                        guest.put(k, p.get(k));
                    }
                }
                guestSince = System.currentTimeMillis();
                return r;
            case "GET_UPLINK_INFO":
                // The uplink's light and, on an optical uplink, its optical module's readings.
                r.put("Led", "ON".equals(ledStatus));
                if (opticalModule != null) {
                    r.put("OpticalModule", opticalModule);
                }
                return r;
            case "GET_LED_STATUS":
                r.put("LEDStatus", ledStatus);
                return r;
            case "SET_LED_STATUS":
                ledStatus = p.getString("LEDStatus");
                return r;
            case "GET_WIFI_TRANSMITPOWER_LEVEL": {
                // The radios keep their power in percent; the level names a range of it.
                int percent = Integer.parseInt(radios.get("2.4G").getString("TransmitPower"));
                r.put("TransmitPowerLevel", percent >= 80 ? "Strong" : percent >= 60 ? "Medium" : percent >= 40 ? "Weak"
                    : "Weakest");
                return r;
            }
            case "SET_WIFI_TRANSMITPOWER_LEVEL": {
                int index = Arrays.asList("Weakest", "Weak", "Medium", "Strong").indexOf(p.getString("TransmitPowerLevel"));
                if (index < 0) {
                    return fail("-5", "INVALID_LEVEL");
                }
                for (JSONObject radio : radios.values()) {
                    radio.put("TransmitPower", String.valueOf(new int[] {20, 40, 60, 100}[index]));
                }
                return r;
            }
            case "GET_WLAN_RADIO_INFO":
            case "GET_WLAN_HARDWARE_SWITCH":
            case "GET_WLAN_RADIO_LIST": {
                JSONArray list = new JSONArray();
                String b = first(p, "RadioType", "radioType");
                for (JSONObject radio : radios.values()) {
                    if (b == null || "ALL".equalsIgnoreCase(b) || b.equals(radio.getString("RadioType"))) {
                        list.add(new JSONObject(radio));
                    }
                }
                r.put("radioInfo", list);
                r.put("List", list);
                return r;
            }
            case "GET_AP_CHANNEL": {
                JSONArray list = new JSONArray();
                for (JSONObject radio : radios.values()) {
                    JSONObject e = new JSONObject(true);
                    e.put("MAC", mac);
                    e.put("RFBand", radio.getString("RadioType"));
                    e.put("Channel", radio.getString("Channel"));
                    e.put("Enable", radio.getBooleanValue("Enable") ? "1" : "0");
                    list.add(e);
                }
                r.put("List", list);
                return r;
            }
            case "GET_WLAN_NEIGHBOR": {
                // Each channel's load as "channel,load,APs;"; the radio's own channel is always listed.
                JSONArray bands = new JSONArray();
                for (JSONObject radio : radios.values()) {
                    String b = radio.getString("RadioType");
                    if (!"ALL".equalsIgnoreCase(p.getString("radioType")) && !b.equals(band(p))) {
                        continue;
                    }
                    Map<String, Integer> load = new LinkedHashMap<>(neighbourLoad.get(b));
                    load.putIfAbsent(radio.getString("Channel"), 0);
                    StringBuilder traffic = new StringBuilder();
                    for (Map.Entry<String, Integer> e : load.entrySet()) {
                        traffic.append(e.getKey()).append(',').append(e.getValue()).append(',')
                            .append(e.getValue() / 10).append(';');
                    }
                    JSONObject e = new JSONObject(true);
                    e.put("RFBandType", b);
                    e.put("Enable", radio.getBooleanValue("Enable") ? 1 : 0);
                    e.put("CurrentChannel", radio.getString("Channel"));
                    e.put("TraffincInfo", traffic.toString());
                    bands.add(e);
                }
                r.put("List", new JSONArray());
                r.put("RFBandInfoList", bands);
                return r;
            }
            case "SET_ONT_ACS_START":
                // Automatic channel selection: the band moves to its least loaded channel.
                return setRadio(new JSONObject(true).fluentPut("RadioType", band(p))
                    .fluentPut("Channel", quietest(band(p))));
            case "GET_WLAN_RADIO_OPTIMIZE":
                r.put("ScenarioType", scenario);
                return r;
            case "SET_WLAN_RADIO_OPTIMIZE": {
                // Optimising for a scenario moves every radio to its band's least loaded channel; the result lists
                // each radio before and after, and counts the radios per band.
                scenario = p.getString("ScenarioType");
                JSONArray done = new JSONArray();
                for (JSONObject radio : radios.values()) {
                    String b = radio.getString("RadioType");
                    JSONObject e = new JSONObject(true);
                    e.put("Mac", radio.getString("Mac"));
                    e.put("RadioType", b);
                    e.put("OriginChannel", radio.getString("Channel"));
                    e.put("OriginTransmitPower", radio.getString("TransmitPower"));
                    e.put("OriginFrequencyWidth", radio.getString("FrequencyWidth"));
                    setRadio(new JSONObject(true).fluentPut("RadioType", b).fluentPut("Channel", quietest(b)));
                    e.put("Channel", radio.getString("Channel"));
                    e.put("TransmitPower", radio.getString("TransmitPower"));
                    e.put("FrequencyWidth", radio.getString("FrequencyWidth"));
                    done.add(e);
                }
                String n24 = radios.containsKey("2.4G") ? "1" : "0";
                String n5 = radios.containsKey("5G") ? "1" : "0";
                radioOptimizeResult = new JSONObject(true).fluentPut("OptimizeStatus", "Completed")
                    .fluentPut("2GRadioNum", n24).fluentPut("2GRadioSucc", n24).fluentPut("2GRadioFail", "0")
                    .fluentPut("5GRadioNum", n5).fluentPut("5GRadioSucc", n5).fluentPut("5GRadioFail", "0")
                    .fluentPut("List", done);
                return r;
            }
            case "GET_WLAN_RADIO_OPTIMIZE_RESULT":
                r.putAll(radioOptimizeResult);
                return r;
            case "SET_WLAN_RADIO_INFO":
            case "SET_WLAN_HARDWARE_SWITCH":
            case "SET_WIFI_HARDWARESWITCH":
            case "SET_AP_CHANNEL":
                return setRadio(p);
            case "GET_ONT_NAME":
                r.put("Name", name);
                r.put("DevAliasName", name);
                return r;
            case "SET_ONT_NAME":
                name = p.getString("Name");
                return r;
            case "HG_COMMAND_REBOOT":
                bootTime = System.currentTimeMillis();
                localTokens.clear();
                for (LanDevice d : devices) {
                    d.since = bootTime;
                }
                return r;
            case "HG_LOCAL_RECOVERY":
                return fail("-1", "NOT_ALLOWED_ON_STAND_IN");
            case "SET_ATTCH_NAME":
            case "SET_ATTCH_STA_NAME": {
                LanDevice d = device(p.getString("MAC"));
                if (d == null) {
                    return fail("-1", "DEVICE_NOT_EXIST");
                }
                d.name = p.getString("Name");
                return r;
            }
            case "SET_ATTACH_DEVICE_RIGHT": {
                LanDevice d = device(p.getString("MAC"));
                if (d == null) {
                    return fail("-1", "DEVICE_NOT_EXIST");
                }
                d.blocked = "OFF".equalsIgnoreCase(p.getString("InternetAccessRight"));
                return r;
            }
            case "SET_ATTACH_DEVICE_RIGHT_LIST": {
                JSONArray list = p.getJSONArray("List");
                for (int i = 0; list != null && i < list.size(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    LanDevice d = device(item.getString("MAC"));
                    if (d != null) {
                        d.blocked = "OFF".equalsIgnoreCase(item.getString("InternetAccessRight"));
                    }
                }
                return r;
            }
            case "GET_ATTACH_DEVICE_RIGHT": {
                JSONArray macs = new JSONArray();
                JSONArray black = new JSONArray();
                for (LanDevice d : devices) {
                    if (d.blocked) {
                        macs.add(d.mac);
                        JSONObject b = new JSONObject(true);
                        b.put("DeviceName", d.name);
                        b.put("MAC", d.mac);
                        b.put("StaBlackListCause", "0");
                        black.add(b);
                    }
                }
                r.put("MACList", macs);
                r.put("BlackList", black);
                return r;
            }
            case "SET_ATTACH_DEVICE_BANDWIDTH": {
                LanDevice d = device(p.getString("MAC"));
                if (d == null) {
                    return fail("-1", "DEVICE_NOT_EXIST");
                }
                d.upLimit = p.getString("UsBandwidth");
                d.downLimit = p.getString("DsBandwidth");
                return r;
            }
            case "GET_ATTACH_DEVICE_BANDWIDTH": {
                LanDevice d = device(p.getString("MAC"));
                if (d == null) {
                    return fail("-1", "DEVICE_NOT_EXIST");
                }
                r.put("UsBandwidth", d.upLimit);
                r.put("DsBandwidth", d.downLimit);
                return r;
            }
            case "GET_PARENTAL_CTRL_TEMPLATES_LIST":
            case "GET_ATTCH_PARENTAL_CTRL":
                return parentalLists(r);
            case "GET_PARENTAL_CTRL_TEMPLATE": {
                JSONObject t = templates.get(p.getString("Name"));
                if (t == null) {
                    return fail("-1", "TEMPLATE_NOT_EXIST");
                }
                r.putAll(t);
                return r;
            }
            case "SET_PARENTAL_CTRL_TEMPLATE":
            case "ADD_PARENTAL_CTRL_TEMPLATE": {
                JSONObject t = strip(p);
                String n = t.getString("Name");
                if (n == null || n.isEmpty()) {
                    return fail("-5", "NAME_EMPTY");
                }
                t.remove("MACList");
                JSONObject old = templates.get(n);
                if (old != null) {
                    old.putAll(t);
                } else {
                    templates.put(n, t);
                }
                JSONArray macs = p.getJSONArray("MACList");
                if (macs != null) {
                    templateOfDevice.values().removeIf(v -> v.equals(n));
                    for (int i = 0; i < macs.size(); i++) {
                        templateOfDevice.put(StandInServer.plainMac(macs.getString(i)), n);
                    }
                }
                return r;
            }
            case "GET_PARENTAL_CTRL_TEMPLATES_DETAIL_LIST": {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, JSONObject> e : templates.entrySet()) {
                    JSONObject t = new JSONObject(e.getValue());
                    JSONArray macs = new JSONArray();
                    for (Map.Entry<String, String> a : templateOfDevice.entrySet()) {
                        if (a.getValue().equals(e.getKey())) {
                            macs.add(a.getKey());
                        }
                    }
                    t.put("MACList", macs);
                    list.add(t);
                }
                r.put("List", list);
                return r;
            }
            case "DEL_PARENTAL_CTRL_TEMPLATE":
                templates.remove(p.getString("Name"));
                templateOfDevice.values().removeIf(v -> v.equals(p.getString("Name")));
                return r;
            case "DEL_PARENTAL_CTRL_TEMPLATE_LIST": {
                JSONArray names = p.getJSONArray("Name");
                for (int i = 0; names != null && i < names.size(); i++) {
                    String n = names.getString(i);
                    templates.remove(n);
                    templateOfDevice.values().removeIf(v -> v.equals(n));
                }
                return r;
            }
            case "SET_ATTCH_PARENTAL_CTRL": {
                String t = p.getString("TemplateName");
                if (t == null || t.isEmpty()) {
                    templateOfDevice.remove(StandInServer.plainMac(p.getString("MAC")));
                } else if (!templates.containsKey(t)) {
                    return fail("-1", "TEMPLATE_NOT_EXIST");
                } else {
                    templateOfDevice.put(StandInServer.plainMac(p.getString("MAC")), t);
                }
                return r;
            }
            case "ADD_NEWPARENTALCTRL_BY_DEV": {
                // A device comes under control with the default scheme: every app class allowed, no daily limit, no
                // periods, no blocked sites.
                String devMac = StandInServer.plainMac(p.getString("mac"));
                if (list("NEWPARENTALCTRL_BY_DEV").containsKey(devMac)) {
                    return fail("-11", "DEVICE_ALREADY_CONTROLLED");
                }
                JSONArray classes = new JSONArray();
                for (String c : CONTROL_CLASSES) {
                    JSONObject cfg = new JSONObject(true);
                    cfg.put("className", c);
                    cfg.put("enabled", "true");
                    cfg.put("appList", JSON.parseObject("{\"enableList\":[],\"disableList\":[]}"));
                    for (String[] known : APPS) {
                        if (known[0].equals(c)) {
                            cfg.getJSONObject("appList").getJSONArray("enableList").addAll(
                                Arrays.asList(known).subList(1, known.length));
                        }
                    }
                    classes.add(cfg);
                }
                JSONArray days = new JSONArray();
                for (String day : WEEK_DAYS) {
                    days.add(JSON.parseObject("{\"day\":\"" + day + "\",\"duration\":\"-1\"}"));
                }
                JSONObject config = JSON.parseObject("{\"policy\":\"Default\",\"todayUsed\":\"0\","
                    + "\"blockAllParam\":{\"remainTime\":\"0\"},\"customParam\":{},\"defaultParam\":{"
                    + "\"timeDurationCfg\":{\"rewardTime\":\"0\",\"todayRemains\":\"-1\"},\"timePeriodCfg\":[],"
                    + "\"urlCfg\":{\"enabled\":\"false\",\"urlList\":[]}}}");
                config.put("mac", devMac);
                config.getJSONObject("customParam").put("classList", classes);
                config.getJSONObject("defaultParam").put("classCfg", JSON.parseArray(classes.toJSONString()));
                config.getJSONObject("defaultParam").getJSONObject("timeDurationCfg").put("cfg", days);
                list("NEWPARENTALCTRL_BY_DEV").put(devMac, config);
                r.putAll(config);
                return r;
            }
            case "SET_NEWPARENTALCTRL_BY_DEV": {
                // The app sends the parts it changed (a policy, one parameter group); the rest of the scheme stays.
                JSONObject config = list("NEWPARENTALCTRL_BY_DEV").get(StandInServer.plainMac(p.getString("mac")));
                if (config == null) {
                    return fail("-1", "ENTRY_NOT_EXIST");
                }
                JSONObject values = strip(p);
                JSONArray urls = (JSONArray) JSONPath.eval(values, "$.defaultParam.urlCfg.urlList");
                if (urls != null && urls.size() > MAX_BLOCKED_URLS) {
                    return fail("-5", "URL_LIST_FULL");
                }
                for (int i = 0; urls != null && i < urls.size(); i++) {
                    for (int j = 0; j < i; j++) {
                        if (urls.getJSONObject(i).getString("url").equals(urls.getJSONObject(j).getString("url"))) {
                            return fail("-11", "URL_EXISTS");
                        }
                    }
                }
                merge(config, values);
                return r;
            }
            case "GET_NEWPARENTALCTRL_ONLINE_TIME_BY_DEV":
            case "GET_NEWPARENTALCTRL_TRAFFIC_BY_DEV": {
                // Usage per app class. The stand-in sees no application traffic: a device's time online today counts
                // under "others", the other classes and the traffic stay at zero.
                String devMac = StandInServer.plainMac(p.getString("mac"));
                if (!list("NEWPARENTALCTRL_BY_DEV").containsKey(devMac)) {
                    return fail("-1", "ENTRY_NOT_EXIST");
                }
                boolean time = cmd.contains("ONLINE_TIME");
                long today = minutesOnlineToday(devMac);
                JSONArray periods = new JSONArray();
                for (String period : new String[] {"TODAY", "YESTERDAY", "WEEK"}) {
                    JSONArray stats = new JSONArray();
                    for (String c : CONTROL_CLASSES) {
                        JSONObject stat = new JSONObject(true);
                        stat.put("className", c);
                        long value = time && "others".equals(c) && !"YESTERDAY".equals(period) ? today : 0;
                        stat.put(time ? "onlineTime" : "traffic", String.valueOf(value));
                        stats.add(stat);
                    }
                    JSONObject entry = new JSONObject(true);
                    entry.put("period", period);
                    entry.put("list", stats);
                    periods.add(entry);
                }
                r.put("mac", devMac);
                r.put(time ? "classOnlineTime" : "classTraffic", periods);
                return r;
            }
            case "GET_NEWPARENTALCTRL_BY_DEV": {
                // Today's time left: today's daily limit ("-1" none) and reward time, less the minutes online today.
                JSONObject config = list("NEWPARENTALCTRL_BY_DEV").get(StandInServer.plainMac(p.getString("mac")));
                if (config == null) {
                    return fail("-1", "ENTRY_NOT_EXIST");
                }
                JSONObject duration = (JSONObject) JSONPath.eval(config, "$.defaultParam.timeDurationCfg");
                String day = WEEK_DAYS[java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1];
                long limit = -1;
                JSONArray days = duration.getJSONArray("cfg");
                for (int i = 0; days != null && i < days.size(); i++) {
                    if (day.equals(days.getJSONObject(i).getString("day"))) {
                        limit = days.getJSONObject(i).getLongValue("duration");
                    }
                }
                long used = minutesOnlineToday(config.getString("mac"));
                config.put("todayUsed", String.valueOf(used));
                duration.put("todayRemains", String.valueOf(limit < 0 ? -1
                    : Math.max(0, limit + duration.getLongValue("rewardTime") - used)));
                r.putAll(config);
                return r;
            }
            case "SET_NEWPARENTALCTRL_REWARD_TIME": {
                JSONObject config = list("NEWPARENTALCTRL_BY_DEV").get(StandInServer.plainMac(p.getString("mac")));
                if (config == null) {
                    return fail("-1", "ENTRY_NOT_EXIST");
                }
                config.getJSONObject("defaultParam").getJSONObject("timeDurationCfg").put("rewardTime",
                    p.getString("rewardTime"));
                r.put("mac", config.getString("mac"));
                r.put("rewardTime", p.getString("rewardTime"));
                return r;
            }
            case "GET_NEWPARENTALCTRL_DEVLIST": {
                JSONArray devList = new JSONArray();
                for (JSONObject c : list("NEWPARENTALCTRL_BY_DEV").values()) {
                    JSONObject e = new JSONObject(true);
                    e.put("mac", c.getString("mac"));
                    e.put("policy", c.containsKey("policy") ? c.get("policy") : "default");
                    e.put("todayUsed", c.containsKey("todayUsed") ? c.get("todayUsed") : 0);
                    devList.add(e);
                }
                r.put("devList", devList);
                return r;
            }
            case "SET_USER_SPEED_LIMIT":
            case "DEL_USER_SPEED_LIMIT":
            case "GET_USER_SPEED_LIMIT": {
                Map<String, JSONObject> limits = list("USER_SPEED_LIMIT");
                JSONArray macs = p.getJSONArray("macList");
                JSONArray found = new JSONArray();
                for (int i = 0; macs != null && i < macs.size(); i++) {
                    String m = StandInServer.plainMac(macs.getString(i));
                    if (cmd.startsWith("SET")) {
                        JSONObject e = new JSONObject(true);
                        e.put("mac", m);
                        e.put("upLimitSpeed", p.getIntValue("upLimitSpeed"));
                        e.put("downLimitSpeed", p.getIntValue("downLimitSpeed"));
                        limits.put(m, e);
                    } else if (cmd.startsWith("DEL")) {
                        limits.remove(m);
                    } else if (limits.containsKey(m)) {
                        found.add(limits.get(m));
                    }
                }
                r.put("List", macs == null || macs.isEmpty() ? new JSONArray(new ArrayList<>(limits.values())) : found);
                return r;
            }
            case "SET_GLOBAL_SPEED_LIMIT":
            case "GET_GLOBAL_SPEED_LIMIT": {
                // The gateway-wide limit: switch 1/0 and Mbps each way (0 for none); off until set.
                JSONObject limit = group("GLOBAL_SPEED_LIMIT");
                for (String k : new String[] {"globalLimit", "uploadLimit", "downloadLimit"}) {
                    if (cmd.startsWith("SET")) {
                        limit.put(k, p.getIntValue(k));
                    }
                    r.put(k, limit.getIntValue(k));
                }
                return r;
            }
            case "SET_USER_SPEED_LIMIT_POLICY": {
                // A policy without an id is a new one; the gateway numbers it.
                Map<String, JSONObject> policies = list("USER_SPEED_LIMIT_POLICY");
                String id = p.containsKey("id") ? p.getString("id") : String.valueOf(nextPolicyId++);
                if (p.containsKey("id") && !policies.containsKey(id)) {
                    return fail("-1", "POLICY_NOT_EXIST");
                }
                JSONObject policy = strip(p);
                policy.put("id", Integer.parseInt(id));
                policies.put(id, policy);
                r.put("id", Integer.parseInt(id));
                return r;
            }
            case "DEL_USER_SPEED_LIMIT_POLICY":
                if (list("USER_SPEED_LIMIT_POLICY").remove(p.getString("id")) == null) {
                    return fail("-1", "POLICY_NOT_EXIST");
                }
                return r;
            case "GET_USER_SPEED_LIMIT_POLICY":
            case "GET_AP_SPEED_LIMIT":
                return listReply(cmd.substring(4), r);
            case "GET_EXTAP_INFO": {
                // The APs (or the one asked for by MAC), one record each, colon-separated as the SDK splits them.
                StringBuilder aps = new StringBuilder();
                String only = StandInServer.plainMac(p.getString("MAC"));
                for (LanDevice d : devices) {
                    if (d.isAp && (only.isEmpty() || only.equals(d.mac))) {
                        aps.append(aps.length() > 0 ? "/" : "").append(String.join(":", d.mac, d.model, "0A0B0C",
                            "AP" + d.mac.substring(6), "1.0", "1.0.1", d.online ? "OK" : "OFF",
                            String.valueOf((System.currentTimeMillis() - d.since) / 1000), "3", "36", d.mac,
                            d.iface.startsWith("SSID") ? "WIFI" : "ETH"));
                    }
                }
                r.put("ExternAPList", aps.toString());
                return r;
            }
            case "GET_AP_LED": {
                JSONArray list = new JSONArray();
                for (LanDevice d : devices) {
                    if (d.isAp) {
                        JSONObject e = new JSONObject(true);
                        e.put("MAC", d.mac);
                        e.put("LedStatus", d.apLed);
                        list.add(e);
                    }
                }
                r.put("List", list);
                return r;
            }
            case "SET_AP_LED":
            case "SET_EXTAP_REBOOT": {
                LanDevice d = device(p.getString("MAC"));
                if (d == null || !d.isAp) {
                    return fail("-1", "AP_NOT_EXIST");
                }
                if ("SET_AP_LED".equals(cmd)) {
                    d.apLed = "1".equals(p.getString("LEDStatus")) ? "1" : "0";
                } else {
                    d.since = System.currentTimeMillis();
                }
                return r;
            }
            case "GET_ETHERNET_INFO_LIST": {
                // The gateway's four LAN ports, up where an online device is plugged in.
                JSONArray list = new JSONArray();
                for (int i = 1; i <= 4; i++) {
                    boolean up = false;
                    for (LanDevice d : devices) {
                        up |= d.online && ("LAN" + i).equals(d.iface);
                    }
                    JSONObject e = new JSONObject(true);
                    e.put("PortIndex", String.valueOf(i));
                    e.put("Enable", true);
                    e.put("Status", up ? "Up" : "NoLink");
                    e.put("BitRate", up ? 1000 : 0);
                    e.put("DuplexMode", "Full");
                    e.put("MaxBitRate", "1000");
                    list.add(e);
                }
                r.put("List", list);
                return r;
            }
            case "GET_LAN_PORT_INFO_LIST":
            case "GET_AP_STB_PORT_INFO":
            case "GET_AP_STB_PORT_STATUS": {
                // Each AP's two LAN ports; the ports each AP binds to the set-top box (the status: the online
                // APs with a binding).
                boolean ports = "GET_LAN_PORT_INFO_LIST".equals(cmd);
                JSONArray list = new JSONArray();
                for (LanDevice d : devices) {
                    if (d.isAp && (!"GET_AP_STB_PORT_STATUS".equals(cmd) || d.online && !d.stbPorts.isEmpty())) {
                        JSONObject e = new JSONObject(true);
                        e.put(ports ? "MAC" : "DestMac", d.mac);
                        e.put(ports ? "PortNumber" : "StbPort", ports ? 2 : d.stbPorts);
                        list.add(e);
                    }
                }
                r.put(ports ? "PortInfoList" : "List", list);
                return r;
            }
            case "SET_AP_STB_PORT": {
                // Each listed AP's set-top-box ports; an entry without an AP unbinds every AP's.
                JSONArray list = p.getJSONArray("List");
                for (int i = 0; list != null && i < list.size(); i++) {
                    String dest = StandInServer.plainMac(list.getJSONObject(i).getString("DestMac"));
                    LanDevice d = device(dest);
                    if (!dest.isEmpty() && (d == null || !d.isAp)) {
                        return fail("-1", "AP_NOT_EXIST");
                    }
                    for (LanDevice ap : devices) {
                        if (ap.isAp && (dest.isEmpty() || ap == d)) {
                            ap.stbPorts = String.valueOf(list.getJSONObject(i).getOrDefault("StbPort", ""));
                        }
                    }
                }
                return r;
            }
            case "GET_OKC_LIST":
                r.put("List", new JSONArray(new ArrayList<>(okcFound.values())));
                return r;
            case "GET_OKC_WHITELIST":
                r.put("List", new JSONArray(new ArrayList<>(okcWhiteList.values())));
                return r;
            case "ADD_OKC_WHITELIST": {
                // A whitelisted AP may join; its installation starts ("init") until it comes online.
                JSONArray list = p.getJSONArray("List");
                for (int i = 0; list != null && i < list.size(); i++) {
                    JSONObject e = new JSONObject(list.getJSONObject(i));
                    e.put("MacAddr", StandInServer.plainMac(e.getString("MacAddr")));
                    e.put("Status", "init");
                    okcWhiteList.put(e.getString("MacAddr"), e);
                }
                return r;
            }
            case "DEL_OKC_WHITELIST": {
                JSONArray macs = p.getJSONArray("MACList");
                for (int i = 0; macs != null && i < macs.size(); i++) {
                    okcWhiteList.remove(StandInServer.plainMac(macs.getString(i)));
                }
                return r;
            }
            case "ADD_APP_MANAGE_DEV": {
                // A new rule gets its key from the gateway; the app names rules by it when it changes or deletes them.
                Map<String, JSONObject> rules = list("APP_MANAGE_DEV");
                if (rules.size() >= MAX_APP_RULES) {
                    return fail("-5", "RULE_LIST_FULL");
                }
                JSONObject rule = new JSONObject(p.getJSONObject("AppManage"));
                if (rule.getString("macAddr") == null || rule.getString("macAddr").isEmpty()) {
                    rule.put("macAddr", String.format("02AA00%06X", nextPolicyId++));
                }
                rules.put(rule.getString("macAddr"), rule);
                r.put("macAddr", rule.getString("macAddr"));
                return r;
            }
            case "GET_APP_MANAGE_DEV":
                r.put("AppManage", new JSONArray(new ArrayList<>(list("APP_MANAGE_DEV").values())));
                return r;
            case "GET_APP_MANAGE_LIST":
                r.put("class", appClasses());
                return r;
            case "GET_APP_MANAGE_STATUS":
                r.put("Enable", group("APP_MANAGE_STATUS").getOrDefault("enable", "0"));
                return r;
            case "SET_VIP_STA": {
                // The list of priority devices is replaced as a whole.
                Map<String, JSONObject> vip = list("VIP_STA");
                vip.clear();
                JSONArray macs = p.getJSONArray("staList");
                for (int i = 0; macs != null && i < macs.size(); i++) {
                    JSONObject e = new JSONObject(true);
                    e.put("mac", StandInServer.plainMac(macs.getString(i)));
                    vip.put(e.getString("mac"), e);
                }
                return r;
            }
            case "GET_VIP_STA":
                r.put("staList", new JSONArray(new ArrayList<>(list("VIP_STA").keySet())));
                return r;
            default:
                return generic(cmd, p, r);
        }
    }

    /** The minutes the device has been online today. */
    private long minutesOnlineToday(String devMac) {
        long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant()
            .toEpochMilli();
        LanDevice d = device(devMac);
        return d == null || !d.online ? 0 : (System.currentTimeMillis() - Math.max(d.since, dayStart)) / 60000;
    }

    private JSONObject checkPassword(JSONObject p) {
        String account = first(p, "Account", "USER");
        String password = first(p, "Password", "PassWD", "PASSWORD");
        if (p.containsKey("Parameter") && p.get("Parameter") instanceof JSONObject) {
            account = first(p.getJSONObject("Parameter"), "USER");
            password = first(p.getJSONObject("Parameter"), "PASSWORD");
        }
        // On a gateway that announces password-only authentication (OnlyPwdAuth) a check without an account, or with
        // an empty one (the app's hidden account field), is one of the admin's password; otherwise the account counts.
        if ((!onlyPwdAuth || account != null && !account.isEmpty()) && !adminAccount.equals(account)
            || !adminPassword.equals(password)) {
            return fail("1", "LOCAL_AUTH_FAIL");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        localTokens.add(token);
        JSONObject r = ok();
        r.put("Token", token);
        return r;
    }

    private JSONObject systemInfo(JSONObject r) {
        r.put("SWVersion", "1.0.0");
        r.put("HDVersion", "1.0");
        r.put("ProductClass", model);
        r.put("MAC", mac);
        r.put("GponSn", sn);
        r.put("GPONSN", sn);
        r.put("UpLink", upLink);
        r.put("UPLink", upLink);
        r.put("WanIPAddr", "10.20.30.40");
        r.put("SysDuration", String.valueOf((System.currentTimeMillis() - bootTime) / 1000));
        r.put("CpuPercent", String.valueOf(5 + devices.size()));
        r.put("MemPercent", String.valueOf(30 + devices.size()));
        r.put("LanIPAddr", "192.168.1.1");
        r.put("DevName", name);
        r.put("WiFiBands", String.join(",", radios.keySet()));
        r.put("PlatConnStatus", "0");
        r.put("InitConfigStatus", initConfigStatus);
        // It finds APs nearby and lets them in by one-key connect.
        r.put("OkcCapability", "1");
        return r;
    }

    /** The LAN device records, joined by "/", each colon-separated in the order the SDK splits them. */
    private String attachDevInfo(boolean withOnline) {
        StringBuilder sb = new StringBuilder();
        long now = System.currentTimeMillis();
        for (LanDevice d : devices) {
            if (sb.length() > 0) {
                sb.append('/');
            }
            List<String> f = new ArrayList<>();
            f.add(d.name.replace(":", " ").replace("/", " "));
            f.add(d.mac);
            f.add(d.ip);
            f.add(d.iface);
            f.add("0");
            f.add("100");
            f.add(String.valueOf((now - d.since) / 1000));
            if (withOnline) {
                f.add(d.online ? "1" : "0");
            }
            f.add(d.apMac);
            f.add(d.online ? "1024" : "0");
            f.add(d.online ? "4096" : "0");
            f.add(d.blocked ? "1" : "0");
            f.add(d.upLimit);
            f.add(d.downLimit);
            f.add("0");
            f.add("0");
            // When it came online or, offline, when it was last seen online; offline, when it went offline (seconds).
            f.add(String.valueOf(d.since / 1000));
            f.add(String.valueOf(d.online ? 0 : d.since / 1000));
            f.add("2");
            f.add(d.isAp ? "1" : "0");
            f.add("");
            // An AP's LAN-side MAC, the one that the one-key-connect lists name it by.
            f.add(d.isAp ? d.mac : "");
            f.add(d.isAp ? "AP" : "");
            f.add(d.blocked ? "0" : "");
            f.add("");
            f.add("");
            f.add("");
            f.add("");
            f.add(d.radioType == null ? "" : d.radioType);
            f.add(d.ssid == null ? "" : d.ssid);
            sb.append(String.join(":", f));
        }
        return sb.toString();
    }

    private JSONObject wifiAll(JSONObject r) {
        JSONArray list = new JSONArray();
        for (JSONObject w : wifi.values()) {
            JSONObject e = new JSONObject(w);
            e.put("TransmitPower", radios.get(w.getString("RadioType")).getString("TransmitPower"));
            e.put("ChannelsInUse", w.getString("Channel"));
            list.add(e);
        }
        r.put("Lists", list);
        JSONObject timer = new JSONObject(true);
        timer.put("Enable", "1".equals(wifiTimer.getString("wifiEnable")) ? "TRUE" : "FALSE");
        timer.put("StartTime", wifiTimer.getString("wifiStartTime"));
        timer.put("EndTime", wifiTimer.getString("wifiEndTime"));
        JSONArray timers = new JSONArray();
        timers.add(timer);
        r.put("WiFiTimer", timers);
        // The radios' switches as the SDK's parsers read them ("true"/"false", case ignored by some readers).
        r.put("HardwareSwitch2.4G", String.valueOf(radios.get("2.4G").getBooleanValue("Enable")));
        r.put("HardwareSwitch5G", String.valueOf(radios.get("5G").getBooleanValue("Enable")));
        r.put("DualbandCombine", dualbandCombine);
        return r;
    }

    private JSONObject setWifi(JSONObject p) {
        JSONObject w = wifi.get(p.getString("SSIDIndex"));
        if (w == null) {
            return fail("-160", "SSID_NOT_EXIST");
        }
        String ssid = p.getString("SSID");
        if (ssid != null && (ssid.isEmpty() || ssid.length() > 32)) {
            return fail("-5", "INVALID_SSID");
        }
        String pwd = p.getString("PWD");
        if (pwd != null && !pwd.isEmpty() && (pwd.length() < 8 || pwd.length() > 63)) {
            return fail("-5", "INVALID_PWD");
        }
        for (Map.Entry<String, Object> e : strip(p).entrySet()) {
            if (e.getValue() != null && !"".equals(e.getValue()) && !"SSIDIndex".equals(e.getKey())) {
                w.put(e.getKey(), e.getValue());
            }
        }
        if (p.containsKey("DualbandCombine")) {
            dualbandCombine = "1".equals(p.getString("DualbandCombine"));
        }
        String index = p.getString("SSIDIndex");
        if (dualbandCombine && ("1".equals(index) || "5".equals(index))) {
            JSONObject other = wifi.get("1".equals(index) ? "5" : "1");
            for (String k : new String[] {"SSID", "PWD", "ENCRYPT"}) {
                other.put(k, w.get(k));
            }
        }
        return ok();
    }

    private static String band(JSONObject p) {
        String b = first(p, "RadioType", "radioType", "RFBand", "RFBands");
        return b != null && b.startsWith("5") ? "5G" : "2.4G";
    }

    /** The band's channel with the least neighbour load. */
    private String quietest(String band) {
        String best = null;
        for (Map.Entry<String, Integer> e : neighbourLoad.get(band).entrySet()) {
            if (best == null || e.getValue() < neighbourLoad.get(band).get(best)) {
                best = e.getKey();
            }
        }
        return best;
    }

    private JSONObject setRadio(JSONObject p) {
        String b = band(p);
        for (JSONObject radio : radios.values()) {
            if (!b.equals(radio.getString("RadioType")) && !"ALL".equalsIgnoreCase(first(p, "RadioType", "radioType"))) {
                continue;
            }
            for (Map.Entry<String, Object> e : strip(p).entrySet()) {
                String k = e.getKey();
                Object v = e.getValue();
                if ("enableState".equals(k) || "Enable".equals(k)) {
                    radio.put("Enable", Boolean.TRUE.equals(v) || "1".equals(String.valueOf(v))
                        || "true".equalsIgnoreCase(String.valueOf(v)));
                } else if ("Channel".equals(k)) {
                    radio.put("Channel", Integer.parseInt(String.valueOf(v)));
                } else if ("Standard".equals(k) || "FrequencyWidth".equals(k) || "TransmitPower".equals(k)
                    || "AutoChannelEnable".equals(k)) {
                    radio.put(k, v);
                }
            }
            for (JSONObject w : wifi.values()) {
                if (radio.getString("RadioType").equals(w.getString("RadioType"))) {
                    w.put("Channel", radio.getString("Channel"));
                    w.put("Standard", radio.getString("Standard"));
                    w.put("FrequencyWidth", radio.getString("FrequencyWidth"));
                }
            }
        }
        return ok();
    }

    private JSONObject parentalLists(JSONObject r) {
        JSONArray names = new JSONArray();
        names.addAll(templates.keySet());
        JSONArray attached = new JSONArray();
        for (Map.Entry<String, String> e : templateOfDevice.entrySet()) {
            JSONObject a = new JSONObject(true);
            a.put("MAC", e.getKey());
            a.put("TemplateName", e.getValue());
            attached.add(a);
        }
        // Both requests get both lists: the template names under Name, the attached devices under TemplateNameList.
        r.put("Name", names);
        r.put("TemplateNameList", attached);
        return r;
    }

    /** Puts the values into the target, object into object; other values (lists too) replace the old. */
    private static void merge(JSONObject target, JSONObject values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object old = target.get(e.getKey());
            if (old instanceof JSONObject && e.getValue() instanceof JSONObject) {
                merge((JSONObject) old, (JSONObject) e.getValue());
            } else if (e.getValue() != null) {
                target.put(e.getKey(), e.getValue());
            }
        }
    }

    private JSONArray appClasses() {
        JSONArray classes = new JSONArray();
        for (String[] c : APPS) {
            JSONObject cls = new JSONObject(true);
            cls.put("name", c[0]);
            cls.put("enable", "1");
            JSONArray apps = new JSONArray();
            for (int i = 1; i < c.length; i++) {
                JSONObject app = new JSONObject(true);
                app.put("name", c[i]);
                app.put("enable", "1");
                apps.add(app);
            }
            cls.put("app", apps);
            classes.add(cls);
        }
        return classes;
    }

    private JSONObject listReply(String group, JSONObject r) {
        r.put("List", new JSONArray(new ArrayList<>(list(group).values())));
        return r;
    }

    /**
     * Commands without a model of their own. SET_/ADD_/MODIFY_ change group X: an entry of a keyed list when the
     * parameters name one (mac, id, ...), else the group's fields; DEL_/DELETE_ remove the entry; GET_/QUERY_ read the
     * group's fields, or its entry for the key asked for. Others are refused.
     */
    private JSONObject generic(String cmd, JSONObject p, JSONObject r) {
        int cut = cmd.indexOf('_');
        String verb = cut < 0 ? cmd : cmd.substring(0, cut);
        String group = cut < 0 ? cmd : cmd.substring(cut + 1);
        JSONObject values = strip(p);
        JSONObject holder = values;
        for (Object v : values.values()) {
            if (v instanceof JSONObject && values.size() == 1) {
                holder = (JSONObject) v;
            }
        }
        String key = null;
        for (String k : ENTRY_KEYS) {
            if (holder.get(k) != null && !(holder.get(k) instanceof JSONArray)) {
                key = holder.getString(k);
                break;
            }
        }
        switch (verb) {
            case "SET":
            case "ADD":
            case "MODIFY":
                if (key != null) {
                    JSONObject old = list(group).get(key);
                    if (old == null) {
                        list(group).put(key, new JSONObject(holder));
                    } else {
                        old.putAll(holder);
                    }
                    r.putAll(list(group).get(key));
                } else {
                    group(group).putAll(values);
                }
                return r;
            case "DEL":
            case "DELETE":
                if (key == null) {
                    JSONArray keys = first(values, "macList", "MACList", "List");
                    if (keys == null) {
                        settings.remove(group);
                        lists.remove(group);
                    }
                    for (int i = 0; keys != null && i < keys.size(); i++) {
                        list(group).remove(keys.getString(i));
                    }
                } else if (list(group).remove(key) == null) {
                    return fail("-1", "ENTRY_NOT_EXIST");
                }
                return r;
            case "GET":
            case "QUERY":
                if (key != null && lists.containsKey(group)) {
                    JSONObject entry = lists.get(group).get(key);
                    if (entry != null) {
                        r.putAll(entry);
                    }
                    return r;
                }
                r.putAll(group(group));
                if (lists.containsKey(group)) {
                    r.put("List", new JSONArray(new ArrayList<>(lists.get(group).values())));
                }
                return r;
            default:
                return fail("-1", "UNSUPPORTED_COMMAND");
        }
    }

    private JSONObject group(String name) {
        return settings.computeIfAbsent(name, k -> new JSONObject(true));
    }

    private Map<String, JSONObject> list(String name) {
        return lists.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static <T> T first(JSONObject p, String... keys) {
        for (String k : keys) {
            if (p.get(k) != null) {
                Object v = p.get(k);
                return (T) (v instanceof JSONArray ? v : String.valueOf(v));
            }
        }
        return null;
    }

    /** The command's own values, without the envelope fields. */
    private static JSONObject strip(JSONObject p) {
        JSONObject values = new JSONObject(true);
        for (Iterator<Map.Entry<String, Object>> it = p.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Object> e = it.next();
            if (!"CmdType".equals(e.getKey()) && !"SequenceId".equals(e.getKey()) && !"Token".equals(e.getKey())) {
                values.put(e.getKey(), e.getValue());
            }
        }
        return values;
    }

    static JSONObject ok() {
        JSONObject r = new JSONObject(true);
        r.put("Status", "0");
        return r;
    }

    static JSONObject fail(String status, String reason) {
        JSONObject r = new JSONObject(true);
        r.put("Status", status);
        r.put("FailReason", reason);
        return r;
    }
}
