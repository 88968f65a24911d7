/*
 * Stand-in (not the real thing): the cloud management platform that the SDK calls over HTTPS (REST + JSON). It keeps
 * accounts, sessions (token, clientId), verification codes, families and their members, the gateways bound to them,
 * messages and feedback, answers the SDK's requests from that state, and passes gateway commands of the command tunnel
 * ("transmissionOnt") to the stand-in gateway.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class Cloud {
    static final String TOKEN_INVALID = "HomeGatewayService.token.invalid";

    static final class Account {
        final String accountId;
        final String account;
        String password;
        String nickName;
        String phone = "";
        String email = "";
        /** The account signs in with a second factor (a code sent to its phone). */
        boolean secondFactor;
        /** The account still has the password the operator gave it, which it must change. */
        boolean defaultPassword;
        /** Accounts of other platforms (social sign-in) bound to this one, by account type ("4"). */
        final Map<String, JSONObject> thirdAccounts = new LinkedHashMap<>();
        /** Wrong old passwords given to the password change since its last success. */
        int wrongOldPasswords;
        /** When the password stops being valid (0: it does not expire). */
        long passwordExpires;
        /**
         * The account's own events (signed in elsewhere, its family removed), each with the clientIds of the sessions
         * it is for: {message, Set of clientId}. Those sessions list them with their family's messages.
         */
        final List<Object[]> messages = new ArrayList<>();

        Account(String accountId, String account, String password) {
            this.accountId = accountId;
            this.account = account;
            this.password = password;
            this.nickName = account;
        }
    }

    static final class Session {
        final String token;
        final String clientId;
        final Account account;
        /** The phone it was signed in on (the login's telIMEI), null if not known. */
        String terminal;

        Session(String token, String clientId, Account account) {
            this.token = token;
            this.clientId = clientId;
            this.account = account;
        }
    }

    static final class Family {
        final String familyId;
        String name;
        Account admin;
        final Account creator;
        String mac;
        final List<Account> members = new ArrayList<>();
        final Map<String, String> memberNames = new LinkedHashMap<>();
        final JSONObject settings = new JSONObject(true);
        final List<JSONObject> messages = new ArrayList<>();

        Family(String familyId, String name, Account creator) {
            this.familyId = familyId;
            this.name = name;
            this.admin = creator;
            this.creator = creator;
            members.add(creator);
        }
    }

    /** A request as the HTTPS front end hands it on; parameters are looked up in body, query and headers. */
    static final class Call {
        final String method;
        final String path;
        final JSONObject body;
        final Map<String, String> query;
        final Map<String, String> headers;

        Call(String method, String path, JSONObject body, Map<String, String> query, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.query = query;
            this.headers = headers;
        }

        String param(String... names) {
            for (String name : names) {
                if (body.get(name) != null) {
                    return body.getString(name);
                }
                for (Map.Entry<String, String> e : query.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(name)) {
                        return e.getValue();
                    }
                }
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(name)) {
                        return e.getValue();
                    }
                }
            }
            return null;
        }
    }

    static final class Reply {
        final int status;
        final JSONObject body;

        Reply(int status, JSONObject body) {
            this.status = status;
            this.body = body;
        }
    }

    /**
     * Every account, session, family, gateway and code lives only in these in-memory maps and is
     * gone when the process ends, while the platform keeps them across restarts.
     */
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Sign-ins waiting for their second factor, by temporary token. */
    final Map<String, Session> pendingSecondFactor = new ConcurrentHashMap<>();
    final Map<String, Family> families = new LinkedHashMap<>();
    final Map<String, Gateway> gateways = new LinkedHashMap<>();
    /** Verification codes by session id: {account, code}. */
    final Map<String, String[]> codes = new LinkedHashMap<>();
    final Map<String, String> lastCodeOf = new LinkedHashMap<>();
    final List<JSONObject> feedbacks = new ArrayList<>();
    /** The operator's bulletins to the app's users (push plans), newest last. */
    final List<JSONObject> bulletins = new ArrayList<>();
    /** The phone plug-ins the platform offers (StandInServer.publishPlugin), each downloaded as a zip of its folder. */
    final List<JSONObject> plugins = new ArrayList<>();
    /**
     * The platform's features shown before sign-in: accounts sign up and in by phone (1) or e-mail (2) (social: 4); the
     * new (per-device) parental control is offered (1) where the gateway supports it.
     */
    final JSONObject platformFeatures = new JSONObject(true).fluentPut("registerType", "1,2")
        .fluentPut("newParentControl", "1");
    /** The platform warns at sign-in this many days before a password expires. */
    int warnBeforePasswordExpires = 7;
    /** The platforms that accounts may migrate to ({platformName, platformIp, platformZone}). */
    final List<JSONObject> migrationAddresses = new ArrayList<>();
    private final Random random = new Random();
    private long nextId = 1;
    private long nextSn = 100;
    /** Hands a new message to the push channel: (family, or the clientIds of the sessions it is for; message). */
    Consumer<Object[]> pusher = m -> { };

    /**
     * Starts from a fixed data set rather than stored data: two accounts, two registered gateways
     * with only the first bound (to a family named Home, owned by the first account), and one
     * bulletin that ends 30 days after start.
     */
    Cloud() {
        Account user = addAccount("homeuser", "Home@1234");
        user.phone = "+33-13800000000";
        user.email = "homeuser@example.com";
        addAccount("guestuser", "Guest@1234").phone = "13900000000";
        Gateway gw = new Gateway("02AABB000001", "5354414E00000001", "SC4321");
        gateways.put(gw.mac, gw);
        gateways.put("02AABB000002", new Gateway("02AABB000002", "5354414E00000002", "SC8765"));
        Family home = new Family(newId("F"), "Home", user);
        home.mac = gw.mac;
        families.put(home.familyId, home);
        JSONObject bulletin = new JSONObject(true);
        bulletin.put("planId", "PLAN0001");
        bulletin.put("content", "Network maintenance on Sunday from 02:00 to 04:00.");
        bulletin.put("endTime", String.valueOf(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        bulletins.add(bulletin);
    }

    Account addAccount(String account, String password) {
        Account a = new Account(newId("A"), account, password);
        accounts.put(account, a);
        return a;
    }

    private String newId(String prefix) {
        return prefix + String.format("%04d", nextId++);
    }

    Family familyOf(String mac) {
        for (Family f : families.values()) {
            if (mac != null && mac.equalsIgnoreCase(f.mac)) {
                return f;
            }
        }
        return null;
    }

    List<Family> familiesOf(Account a) {
        List<Family> list = new ArrayList<>();
        for (Family f : families.values()) {
            if (f.members.contains(a)) {
                list.add(f);
            }
        }
        return list;
    }

    /** Adds a message to a family's list and pushes it to the members' open push channels. */
    JSONObject addMessage(Family family, String msgType, String title, String content) {
        return addMessage(family, msgType, title, content, null);
    }

    /** The same, for an event of the family's home (msgEvent) that the app words by its own templates. */
    JSONObject addMessage(Family family, String msgType, String title, String content, String event) {
        return addMessage(family, msgType, title, content, event, new JSONObject(true));
    }

    /** The same, with the event's parameters (the gateway's MAC is added to them). */
    JSONObject addMessage(Family family, String msgType, String title, String content, String event,
        JSONObject params) {
        JSONObject wrapped = message(family, msgType, title, content, event, params);
        family.messages.add(wrapped);
        pusher.accept(new Object[] {family, wrapped});
        return wrapped;
    }

    /** A message as the push channel and the message list carry it; family may be null (an account's own). */
    private JSONObject message(Family family, String msgType, String title, String content, String event,
        JSONObject params) {
        JSONObject msg = new JSONObject(true);
        msg.put("msgId", String.valueOf(nextSn));
        msg.put("sn", String.valueOf(nextSn++));
        msg.put("msgType", msgType);
        msg.put("msgTime", String.valueOf(System.currentTimeMillis()));
        msg.put("categoryType", msgType);
        msg.put("msgSrc", family == null ? "" : family.mac == null ? family.familyId : family.mac);
        msg.put("msgSrcName", family == null ? "" : family.name);
        msg.put("familyID", family == null ? "" : family.familyId);
        msg.put("cmdType", "PUSH_MESSAGE");
        JSONObject c = new JSONObject(true);
        c.put("title", title);
        c.put("content", content);
        if (event != null) {
            c.put("msgEvent", event);
        }
        params.put("ontMac", family == null || family.mac == null ? "" : family.mac);
        c.put("params", params);
        msg.put("msgContent", c.toJSONString());
        JSONObject wrapped = new JSONObject(true);
        wrapped.put("parameter", msg);
        return wrapped;
    }

    /**
     * Adds an event (msgType as the event, as the app reads it; a worded title and text) to the account's own messages,
     * for the sessions the account has open but the one of clientId and the others of its phone, and pushes it to those
     * sessions' push channels.
     */
    void notifyAccount(Account to, String event, String title, String content, JSONObject params, String clientId) {
        List<Family> mine = familiesOf(to);
        JSONObject wrapped = message(mine.isEmpty() ? null : mine.get(0), event, title, content, event, params);
        wrapped.getJSONObject("parameter").put("clientId", clientId);
        Set<String> recipients = new HashSet<>();
        String phone = null;
        for (Session s : sessions.values()) {
            phone = s.clientId.equals(clientId) ? s.terminal : phone;
        }
        for (Session s : sessions.values()) {
            if (s.account == to && !s.clientId.equals(clientId) && (phone == null || !phone.equals(s.terminal))) {
                recipients.add(s.clientId);
            }
        }
        to.messages.add(new Object[] {wrapped, recipients});
        pusher.accept(new Object[] {recipients, wrapped});
    }

    // ---- the requests -----------------------------------------------------------------------------------------

    synchronized Reply handle(Call c) {
        String path = c.path.replaceAll("/+", "/").replaceFirst("^/", "").replaceFirst("\\?$", "");
        String key = c.method + " " + path;
        switch (key) {
            case "POST rest/app/consumer/v1/user/action/login":
                return login(c);
            case "POST rest/app/consumer/third-platform-user/action/login":
                return socialLogin(c);
            case "POST rest/app/consumer/v1/mfa/action/send":
            case "POST rest/app/consumer/v1/user/action/check-mfa":
                return secondFactor(c, path.endsWith("check-mfa"));
            case "POST rest/app/consumer/v1/verify-code/action/send":
            case "POST rest/app/consumer/v1/verify-code/logged/action/send":
                return sendCode(c);
            case "POST rest/app/consumer/v1/user":
                return register(c);
            case "POST rest/app/consumer/v1/user/password/action/find":
                return findPassword(c);
            case "GET rest/app/consumer/v1/feature":
                return ok(platformFeatures.clone());
            case "GET rest/app/consumer/v1/user/action/cloud-platform-address": {
                // The platforms that accounts could migrate to (StandInServer.addMigrationAddress).
                JSONObject r = new JSONObject(true);
                r.put("addList", new JSONArray(new ArrayList<>(migrationAddresses)));
                return ok(r);
            }
            default:
                break;
        }
        Session s = session(c);
        if (s == null) {
            JSONObject err = new JSONObject(true);
            err.put("exceptionId", TOKEN_INVALID);
            err.put("errCode", "012");
            err.put("errorMsg", "token invalid");
            err.put("descArgs", new JSONArray(Collections.singletonList("token invalid")));
            return new Reply(403, err);
        }
        if (path.startsWith(SegmentSpeedTest.REST)) {
            // The segment speed test's configuration and the gateway's records.
            return SegmentSpeedTest.rest(c, path, memberGateway(StandInServer.plainMac(c.param("mac")), s));
        }
        if (path.startsWith("rest/userinsight-service/consumer/app/v1/homenetworks/") && path.endsWith("/quality-data")) {
            // The home (and device) are named in the path: homenetworks/{mac}/[users/[{mac}/]]quality-data.
            key = c.method + " rest/userinsight-service/consumer/app/v1/homenetworks/quality-data";
        }
        switch (key) {
            case "POST rest/app/consumer/v1/user/action/logout":
                sessions.remove(s.token);
                return ok(new JSONObject(true));
            case "GET rest/app/consumer/v1/user":
                return ok(userInfo(s.account));
            case "POST rest/app/consumer/v1/user/action/bind-account": {
                // Binds the new phone (bindType 1) or e-mail (2) that the code was sent to.
                String bound = c.param("bindingParam");
                if (!checkCode(c, bound)) {
                    return error("017", "wrong verification code");
                }
                if (accountBy(bound) != null) {
                    return error("081", "account exists");
                }
                if ("1".equals(c.param("bindType"))) {
                    s.account.phone = bound;
                } else {
                    s.account.email = bound;
                }
                return ok(new JSONObject(true));
            }
            case "POST rest/app/consumer/third-platform-user/action/bind": {
                // The social platform's sign-in code names its user; an account binds one such user, a user one account.
                String type = c.param("thirdPlatformAppType");
                String user = c.param("code");
                for (Account a : accounts.values()) {
                    JSONObject bound = a.thirdAccounts.get(type);
                    if (bound != null && (a == s.account || bound.getString("userAccount").equals(user))) {
                        return error("LHConsumerService.bindLocalAccount.bound", "third account bound");
                    }
                }
                bindThird(s.account, type, user);
                return ok(new JSONObject(true));
            }
            case "POST rest/app/consumer/third-platform-user/action/unbind":
                if (s.account.thirdAccounts.remove(c.param("accountType")) == null) {
                    return error("-1", "no such bound account");
                }
                return ok(new JSONObject(true));
            case "PUT rest/app/consumer/v1/user":
            case "PUT rest/app/consumer/v1/user/nickname": {
                String nick = c.param("name", "nickName");
                if (nick != null) {
                    s.account.nickName = nick;
                }
                String email = c.param("email");
                if (email != null) {
                    s.account.email = email;
                }
                return ok(new JSONObject(true));
            }
            case "DELETE rest/app/consumer/v1/user":
                accounts.remove(s.account.account);
                sessions.values().removeIf(x -> x.account == s.account);
                for (Family f : familiesOf(s.account)) {
                    f.members.remove(s.account);
                }
                return ok(new JSONObject(true));
            case "POST rest/app/consumer/v1/user/password":
                return modifyPassword(c, s);
            case "GET rest/app/consumer/v1/verify-password/action/check":
                return s.account.password.equals(c.param("password")) ? ok(new JSONObject(true))
                    : error("013", "wrong password");
            case "GET rest/app/consumer/v2/feature":
                return ok(platformFeatures.clone());
            case "GET rest/app/family/v1/familylst":
                return ok(familyList(s.account, false));
            case "GET rest/app/family/v1/familylstNew":
                return ok(familyList(s.account, true));
            case "POST rest/app/family/v1/hosting/family":
                return bindNewFamily(c, s);
            case "POST rest/app/family/v1/family-ont/bind":
                return bindToFamily(c, s);
            case "GET rest/app/family/v1/family-ont/bind":
                return bindInfo(c, s);
            case "POST rest/consumerapp/1.0/ont/register-status":
                return registerStatus(c);
            case "DELETE rest/app/family/v1/family":
                return deleteFamily(c, s);
            case "PUT rest/app/family/v1/name":
                return renameFamily(c, s);
            case "PUT rest/app/family/v1/ont/action/replace":
                return replaceGateway(c, s);
            case "GET rest/app/family/member/v1/member":
                return members(c, s);
            case "POST rest/app/family/member/v1/member":
            case "PUT rest/app/family/member/v1/member":
                return addMembers(c, s);
            case "DELETE rest/app/family/member/v1/member":
                return removeMembers(c, s);
            case "POST rest/app/family/member/v1/action/join":
                return join(c, s);
            case "POST rest/app/family/member/v1/action/quit":
                return quit(c, s);
            case "POST rest/app/family/member/v1/admin/action/transfer":
                return transfer(c, s);
            case "PUT rest/app/family/member/v1/attach-name": {
                Family f = memberFamily(c, s);
                if (f == null) {
                    return error("-5", "family not found");
                }
                f.memberNames.put(c.param("accountID", "account"), c.param("nikeName", "name", "attachName"));
                return ok(new JSONObject(true));
            }
            case "GET rest/app/family/v1/info-setting":
            case "GET rest/app/family/v1/message-switch": {
                Family f = memberFamily(c, s);
                if (f == null) {
                    return error("-5", "family not found");
                }
                JSONObject r = new JSONObject(f.settings);
                if (key.endsWith("info-setting")) {
                    // Messages by SMS / e-mail start on where the account has a phone / e-mail bound.
                    r.putIfAbsent("smsNotifyFlag", s.account.phone.isEmpty() ? "NOTCONFIG" : "ENABLE");
                    r.putIfAbsent("emailNotifyFlag", s.account.email.isEmpty() ? "NOTCONFIG" : "ENABLE");
                }
                return ok(r);
            }
            case "PUT rest/app/family/v1/info-setting":
            case "PUT rest/app/family/v1/message-switch": {
                Family f = memberFamily(c, s);
                if (f == null) {
                    return error("-5", "family not found");
                }
                for (Map.Entry<String, Object> e : c.body.entrySet()) {
                    if (!"familyID".equals(e.getKey()) && !"token".equals(e.getKey()) && !"clientId".equals(e.getKey())) {
                        f.settings.put(e.getKey(), e.getValue());
                    }
                }
                return ok(new JSONObject(true));
            }
            case "GET rest/userinsight-service/consumer/app/v1/homenetworks/quality-data": {
                // What the gateway counted for each online device while online, at the device's rates (received
                // r: down, sent s: up, as the app reads them), in the periods of the asked cycle, each stamped
                // with its period's start.
                String[] parts = path.split("/");
                String mac = StandInServer.plainMac(parts[6]);
                Gateway gw = memberGateway(mac, s);
                if (gw == null) {
                    return error("189", "no access to this gateway");
                }
                String sta = parts.length == 10 ? StandInServer.plainMac(parts[8]) : null;
                JSONArray list = new JSONArray();
                JSONArray homes = new JSONArray();
                long now = System.currentTimeMillis();
                for (long[] period : qualityPeriods(c.param("filter"), gw.bootTime, now)) {
                    long down = 0;
                    long up = 0;
                    long downRate = 0;
                    long upRate = 0;
                    for (Gateway.LanDevice d : gw.devices) {
                        long span = period[2] - Math.max(period[1], d.since);
                        long seconds = span / 1000 + 1;
                        if (!d.online || seconds <= 0 || sta != null && !sta.equals(d.mac)) {
                            continue;
                        }
                        JSONObject e = new JSONObject(true);
                        e.put("timePoint", String.valueOf(period[0]));
                        e.put("gatewayMac", mac);
                        e.put("mac", d.mac);
                        e.put("deviceName", d.name);
                        e.put("isAP", String.valueOf(d.isAp));
                        e.put("status", "online");
                        // Seconds, as the app charts and totals them (a second begun counts).
                        e.put("onlineTime", String.valueOf((span + 999) / 1000));
                        // The counts are computed here rather than measured as on the platform:
                        // seconds online times the device's fixed rate times 1000. For example, 61
                        // seconds at downRate 5 gives rBytes 305000 and rRate 40, so every period
                        // of a device shows the same rate.
                        e.put("rBytes", String.valueOf(seconds * d.downRate * 1000));
                        e.put("sBytes", String.valueOf(seconds * d.upRate * 1000));
                        e.put("rRate", String.valueOf(d.downRate * 8));
                        e.put("sRate", String.valueOf(d.upRate * 8));
                        list.add(e);
                        down += seconds * d.downRate * 1000;
                        up += seconds * d.upRate * 1000;
                        downRate += d.downRate * 8;
                        upRate += d.upRate * 8;
                    }
                    // The home as a whole: the sum of its devices.
                    JSONObject home = new JSONObject(true);
                    home.put("timePoint", String.valueOf(period[0]));
                    home.put("gatewayMac", mac);
                    home.put("rxBytes", String.valueOf(down));
                    home.put("txBytes", String.valueOf(up));
                    home.put("averRxRate", String.valueOf(downRate));
                    home.put("averTxRate", String.valueOf(upRate));
                    // The rate charts' samples (kbit/s in hundredths, as ApSpeed scales them).
                    home.put("rxTraffic", String.valueOf(downRate * 100));
                    home.put("txTraffic", String.valueOf(upRate * 100));
                    home.put("onlineTime", String.valueOf((period[2] - Math.max(period[1], gw.bootTime) + 999) / 1000));
                    homes.add(home);
                }
                if (!"users".equals(parts[7])) {
                    return ok(new JSONObject(true).fluentPut("homeNetworkQ", homes));
                }
                return ok(new JSONObject(true).fluentPut("terminalNetworkQ", list));
            }
            case "GET rest/home-network/consumer/app/v1/device-inventory/acc-strategy":
            case "PUT rest/home-network/consumer/app/v1/device-inventory/acc-strategy": {
                // Per-app acceleration on the gateway: 1 on, 3 off, 2 an app the gateway cannot accelerate.
                String mac = StandInServer.plainMac(c.param("mac"));
                Gateway gw = memberGateway(mac, s);
                if (gw == null) {
                    return error("189", "no access to this gateway");
                }
                JSONArray changes = c.body.getJSONArray("accStrategyList");
                for (int i = 0; "PUT".equals(c.method) && changes != null && i < changes.size(); i++) {
                    String app = changes.getJSONObject(i).getString("accApp");
                    if (!gw.accState.containsKey(app) || gw.accState.get(app) == 2) {
                        return error("-1", "acceleration not supported: " + app);
                    }
                    gw.accelerate(app, changes.getJSONObject(i).getBooleanValue("enable"));
                }
                JSONArray states = new JSONArray();
                for (Map.Entry<String, Integer> e : gw.accState.entrySet()) {
                    states.add(new JSONObject(true).fluentPut("accApp", e.getKey()).fluentPut("accState", e.getValue()));
                }
                return ok(new JSONObject(true).fluentPut("deviceAccState", states));
            }
            case "POST rest/userinsight-service/consumer/app/v1/homenetworks/query-acceleration":
            case "POST rest/userinsight-service/consumer/app/v1/homenetworks/users/acceleration": {
                // The gateway's acceleration records in the asked time span: per app with its total (the page), or
                // one device's (userId) for one app (the device's records).
                String mac = StandInServer.plainMac(c.param("id"));
                Gateway gw = memberGateway(mac, s);
                if (gw == null) {
                    return error("189", "no access to this gateway");
                }
                long from = Long.parseLong(String.valueOf(c.param("startTime")));
                long to = Long.parseLong(String.valueOf(c.param("endTime")));
                List<JSONObject> records = gw.accelerationRecords(from, to);
                if (path.endsWith("users/acceleration")) {
                    String sta = StandInServer.plainMac(c.param("userId"));
                    records.removeIf(r -> !sta.equals(r.getString("mac"))
                        || !r.getString("appType").equalsIgnoreCase(c.param("appType")));
                    return ok(new JSONObject(true).fluentPut("List", new JSONArray(new ArrayList<>(records))));
                }
                Map<String, JSONObject> apps = new LinkedHashMap<>();
                for (JSONObject r : records) {
                    JSONObject app = apps.computeIfAbsent(r.getString("appType"), t -> new JSONObject(true)
                        .fluentPut("appType", t).fluentPut("totalDuration", 0).fluentPut("List", new JSONArray()));
                    app.put("totalDuration", app.getIntValue("totalDuration") + r.getIntValue("duration"));
                    app.getJSONArray("List").add(r);
                }
                return ok(new JSONObject(true).fluentPut("appList", new JSONArray(new ArrayList<>(apps.values()))));
            }
            case "POST rest/consumerapp/1.0/smarthome/smartgateway/transmissionOnt":
                return transmission(c, s);
            case "POST rest/consumerapp/1.0/gateway-devices/device-features-info":
                return features(c, s);
            case "POST rest/consumerapp/1.0/gateway-devices/gateway/reboot/task/query":
            case "PUT rest/consumerapp/1.0/gateway-devices/gateway/reboot/task":
                return rebootTask(c, s);
            case "GET rest/gatewayplugin/consumer/app/v1/plugin/isNeedUpdate": {
                // Whether the gateway's plug-ins are behind the platform's versions.
                Gateway gw = gateways.get(StandInServer.plainMac(c.param("deviceId", "mac")));
                JSONObject r = new JSONObject(true);
                r.put("isNeedUpdate", String.valueOf(gw != null && gw.pluginsOutdated));
                return ok(r);
            }
            case "POST rest/gatewayplugin/consumer/app/v1/plugin/operatePrePluginUpdate": {
                // The gateway takes the platform's versions at once: no plug-in is left to download.
                Gateway gw = gateways.get(StandInServer.plainMac(c.param("deviceId", "mac")));
                if (gw == null) {
                    return error("-5", "gateway not found");
                }
                gw.pluginsOutdated = false;
                return ok(new JSONObject(true).fluentPut("pluginList", new JSONArray()));
            }
            case "GET rest/app/plugin/v1/preload-plugin-list": {
                // The phone plug-ins that the platform offers, at their versions.
                JSONObject r = new JSONObject(true);
                r.put("pluginList", new JSONArray(new ArrayList<>(plugins)));
                return ok(r);
            }
            case "POST rest/app/msgpush/v1/message/queries":
            case "POST rest/app/msgpush/v1/messages":
                return queryMessages(c, s);
            case "GET rest/app/consumer/v1/message-push/messages": {
                // The bulletins still running, a page of them from offset.
                int offset = Integer.parseInt(c.param("offset") == null ? "0" : c.param("offset"));
                int limit = Integer.parseInt(c.param("limit") == null ? "20" : c.param("limit"));
                JSONArray plans = new JSONArray();
                for (JSONObject b : bulletins) {
                    if (Long.parseLong(b.getString("endTime")) > System.currentTimeMillis()) {
                        plans.add(b);
                    }
                }
                JSONObject r = new JSONObject(true);
                r.put("omMsgPushPlanList", new JSONArray(plans.subList(Math.min(offset, plans.size()),
                    Math.min(offset + limit, plans.size()))));
                return ok(r);
            }
            case "POST rest/app/msgpush/v1/chat-info":
                return chat(c, s);
            case "POST rest/app/consumer/v1/user/feedback-info":
                return feedback(c, s);
            case "GET rest/app/feedback/v1/feedback-list":
                return feedbackList(c, s, null);
            case "GET rest/app/feedback/v1/feedback-detail":
                return feedbackList(c, s, c.param("feedbackId"));
            case "DELETE rest/app/feedback/v1/feedback-list": {
                String ids = c.param("feedbackIds");
                feedbacks.removeIf(f -> ids != null && ids.contains(f.getString("feedbackID"))
                    && s.account.account.equals(f.getString("feedbackAccount")));
                return ok(new JSONObject(true));
            }
            case "PUT rest/app/feedback/v1/action/evaluate":
                for (JSONObject f : feedbacks) {
                    if (f.getString("feedbackID").equals(c.param("feedbackId"))) {
                        // Only a replied ticket (1) is evaluated: unresolved (2) or resolved (3).
                        if (!"1".equals(f.getString("status"))) {
                            return error("-5", "feedback not replied");
                        }
                        f.put("status", c.param("feedbackStatus"));
                        return ok(new JSONObject(true));
                    }
                }
                return error("-5", "feedback not found");
            default:
                JSONObject err = new JSONObject(true);
                err.put("exceptionId", "HomeGatewayService.notFound");
                err.put("errCode", "-1");
                err.put("errorMsg", "the stand-in does not serve " + key);
                err.put("descArgs", new JSONArray(Collections.singletonList(err.getString("errorMsg"))));
                return new Reply(404, err);
        }
    }

    /**
     * The periods of a quality query's filter ("cycle::1hour,utcStartTime::..,utcEndTime::..") that the gateway was up
     * in, as {stamp, start, end}: a cycle's periods start on the local hour, day or five minutes and are stamped with
     * their start; without a cycle, one period from the boot up to now, stamped now.
     */
    private static List<long[]> qualityPeriods(String filter, long boot, long now) {
        Map<String, String> f = new HashMap<>();
        for (String pair : String.valueOf(filter).split(",")) {
            String[] kv = pair.split("::", 2);
            f.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        long end = f.containsKey("utcEndTime") && !"0".equals(f.get("utcEndTime"))
            ? Math.min(now, Long.parseLong(f.get("utcEndTime"))) : now;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Math.max(boot, f.containsKey("utcStartTime") ? Long.parseLong(f.get("utcStartTime")) : 0));
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        List<long[]> periods = new ArrayList<>();
        String cycle = String.valueOf(f.get("cycle"));
        int field = "1day".equals(cycle) ? Calendar.DAY_OF_MONTH : "1hour".equals(cycle) ? Calendar.HOUR_OF_DAY
            : "5min".equals(cycle) ? Calendar.MINUTE : -1;
        if (field < 0) {
            periods.add(new long[] {now, boot, now});
            return periods;
        }
        cal.set(Calendar.MINUTE, field == Calendar.MINUTE ? cal.get(Calendar.MINUTE) / 5 * 5 : 0);
        if (field == Calendar.DAY_OF_MONTH) {
            cal.set(Calendar.HOUR_OF_DAY, 0);
        }
        while (cal.getTimeInMillis() < end) {
            long start = cal.getTimeInMillis();
            cal.add(field, field == Calendar.MINUTE ? 5 : 1);
            periods.add(new long[] {start, start, Math.min(end, cal.getTimeInMillis())});
        }
        return periods;
    }

    private Session session(Call c) {
        String token = c.param("token");
        String clientId = c.param("clientId");
        Session s = token == null ? null : sessions.get(token);
        return s != null && s.clientId.equals(clientId) ? s : null;
    }

    private Reply login(Call c) {
        String password = c.param("password");
        Account a;
        if (password != null && !password.isEmpty()) {
            // By its name, its e-mail or its phone (which the app may send with the area code, as AccountCipher).
            a = accountBy(String.valueOf(c.param("account")));
            if (a == null) {
                return error("082", "account does not exist");
            }
            if (!a.password.equals(password)) {
                return error("013", "wrong account or password");
            }
            Session s = new Session(UUID.randomUUID().toString().replace("-", ""), UUID.randomUUID().toString(), a);
            s.terminal = c.param("telIMEI");
            if (a.secondFactor) {
                pendingSecondFactor.put(s.token, s);
                JSONObject mfa = new JSONObject(true);
                mfa.put("enable", "enable");
                mfa.put("type", "phone");
                mfa.put("value", a.phone.replaceAll("(?<=.{3}).(?=.{4})", "*"));
                mfa.put("tempToken", s.token);
                mfa.put("tempClientId", s.clientId);
                JSONObject r = new JSONObject(true);
                r.put("multiFactorAuthentication", mfa.toJSONString());
                return ok(r);
            }
            sessions.put(s.token, s);
            // The account's other phones already signed in hear that it signed in on another.
            notifyAccount(a, "NEW_APP_TERMINAL_LOGIN", "Signed in on another phone",
                a.account + " signed in on another phone", new JSONObject(true), s.clientId);
            return ok(loginReply(s));
        }
        // A session check: the stored token and clientId.
        Session s = session(c);
        if (s == null) {
            return error("012", "session invalid");
        }
        return ok(loginReply(s));
    }

    /**
     * Social sign-in: the code names the social platform's user. A user bound to an account signs that account in;
     * one the platform does not know yet signs in to an account of its own, which its first sign-in makes.
     */
    private Reply socialLogin(Call c) {
        String type = c.param("thirdPlatformAppType");
        String user = c.param("code");
        // No social platform is asked to redeem the code, as a real sign-in would do: the code
        // itself stands for the user, so the same code always signs in the same account.
        Account signedIn = accounts.get(type + ":" + user);
        for (Account a : accounts.values()) {
            JSONObject bound = a.thirdAccounts.get(type);
            if (bound != null && bound.getString("userAccount").equals(user)) {
                signedIn = a;
            }
        }
        if (signedIn == null) {
            signedIn = addAccount(type + ":" + user, UUID.randomUUID().toString());
            signedIn.nickName = "Social user " + user;
        }
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""), UUID.randomUUID().toString(), signedIn);
        sessions.put(s.token, s);
        return ok(loginReply(s));
    }

    /** Binds the social platform's user (named by its sign-in code) to the account. */
    void bindThird(Account a, String type, String user) {
        JSONObject third = new JSONObject(true);
        third.put("accountId", newId("third"));
        third.put("accountType", type);
        third.put("userAccount", user);
        third.put("nickName", "Social user " + user);
        a.thirdAccounts.put(type, third);
    }

    private JSONObject loginReply(Session s) {
        JSONObject r = userInfo(s.account);
        r.put("token", s.token);
        r.put("clientId", s.clientId);
        r.put("isDefaultPwd", s.account.defaultPassword ? "1" : "0");
        r.put("accountBindInfo", new JSONArray(new ArrayList<>(s.account.thirdAccounts.values())));
        // Days left until the password expires ("" while it does not), and when the platform starts to warn.
        long left = s.account.passwordExpires - System.currentTimeMillis();
        r.put("pwdRemainValidDays", s.account.passwordExpires == 0 ? ""
            : String.valueOf(Math.max(0, left / 86400000L)));
        r.put("warnBeforePwdInvalidDays", String.valueOf(warnBeforePasswordExpires));
        JSONArray bindFamilyList = new JSONArray();
        JSONArray bindOntList = new JSONArray();
        for (Family f : familiesOf(s.account)) {
            bindFamilyList.add(familyEntry(f));
            if (f.mac != null) {
                JSONObject ont = new JSONObject(true);
                ont.put("familyID", f.familyId);
                ont.put("mac", f.mac);
                bindOntList.add(ont);
            }
        }
        r.put("bindFamilyList", bindFamilyList);
        r.put("bindONTList", bindOntList);
        return r;
    }

    private JSONObject userInfo(Account a) {
        JSONObject r = new JSONObject(true);
        r.put("userAccount", a.account);
        r.put("accountID", a.accountId);
        r.put("nickName", a.nickName);
        r.put("name", a.nickName);
        r.put("phone", a.phone);
        r.put("email", a.email);
        r.put("accountType", a.account.contains("@") ? "email" : "phone");
        return r;
    }

    private JSONObject familyEntry(Family f) {
        JSONObject e = new JSONObject(true);
        e.put("familyID", f.familyId);
        e.put("familyName", f.name);
        Gateway gw = gatewayOf(f);
        e.put("state", gw != null && gw.online ? "active" : "offline");
        e.put("adminAccount", f.admin.account);
        e.put("adminAccountId", f.admin.accountId);
        e.put("mac", f.mac == null ? "" : f.mac);
        return e;
    }

    private Gateway gatewayOf(Family f) {
        return f.mac == null ? null : gateways.get(f.mac);
    }

    private JSONObject familyList(Account a, boolean detail) {
        JSONArray list = new JSONArray();
        for (Family f : familiesOf(a)) {
            JSONObject e = familyEntry(f);
            if (detail) {
                e.put("createAccount", f.creator.account);
                e.put("createAccountId", f.creator.accountId);
                // The family list's gateway state, as the home list reads it (ONLINE / OFFLINE).
                e.put("serviceManageState", gatewayOf(f) != null && gatewayOf(f).online ? "ONLINE" : "OFFLINE");
                JSONArray onts = new JSONArray();
                Gateway gw = gatewayOf(f);
                if (gw != null) {
                    JSONObject ont = new JSONObject(true);
                    ont.put("mac", gw.mac);
                    ont.put("model", gw.model);
                    ont.put("sn", gw.sn);
                    ont.put("serviceManageState", gw.online ? "ONLINE" : "OFFLINE");
                    onts.add(ont);
                }
                e.put("ontList", onts);
                JSONObject accountRsp = new JSONObject(true);
                accountRsp.put("nameList", nameList(f));
                e.put("familyAccountRsp", accountRsp);
            }
            list.add(e);
        }
        JSONObject r = new JSONObject(true);
        r.put("familyList", list);
        return r;
    }

    private JSONArray nameList(Family f) {
        JSONArray names = new JSONArray();
        for (Account m : f.members) {
            JSONObject n = userInfo(m);
            n.put("isAdmin", m == f.admin ? "1" : "0");
            n.put("nikeName", f.memberNames.getOrDefault(m.accountId, ""));
            n.put("phoneNum", m.phone);
            n.put("photoNum", m.phone);
            names.add(n);
        }
        return names;
    }

    private Reply sendCode(Call c) {
        String account = c.param("account", "bindingParam", "bindParam", "phone", "email", "username");
        if (account == null || account.isEmpty()) {
            Session s = session(c);
            account = s == null ? null : s.account.account;
        }
        if (account == null || account.isEmpty()) {
            return error("-5", "no account to send the code to");
        }
        String sessionId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(sessionId, new String[] {account, code});
        lastCodeOf.put(account, code);
        // Nothing reaches the phone or mailbox, as it would from the platform: the code is only
        // printed to standard output and kept in codes and lastCodeOf, where a test or the console
        // reads it.
        System.out.println("[stand-in cloud] verification code for " + account + ": " + code);
        JSONObject r = new JSONObject(true);
        r.put("sessionId", sessionId);
        return ok(r);
    }

    private boolean checkCode(Call c, String account) {
        String[] sent = codes.get(c.param("sessionID", "sessionId"));
        String code = c.param("securityCode", "verifyCode");
        if (sent == null || code == null || !sent[1].equals(code) || (account != null && !sent[0].equals(account))) {
            return false;
        }
        codes.remove(c.param("sessionID", "sessionId"));
        return true;
    }

    private Reply register(Call c) {
        String account = c.param("bindingParam", "account");
        String password = c.param("psw", "password");
        if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
            return error("-5", "account or password empty");
        }
        if (accounts.containsKey(account)) {
            return error("081", "account exists");
        }
        if (!checkCode(c, account)) {
            return error("017", "wrong verification code");
        }
        Account a = addAccount(account, password);
        if (account.contains("@")) {
            a.email = account;
        } else {
            a.phone = account;
        }
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""), UUID.randomUUID().toString(), a);
        sessions.put(s.token, s);
        String mac = StandInServer.plainMac(c.param("mac", "MAC"));
        if (!mac.isEmpty()) {
            Reply bound = bindNewFamily(c, s);
            if (!"0".equals(bound.body.getString("errCode"))) {
                // Registering and binding is one request: a failed binding registers nobody.
                accounts.remove(account);
                sessions.remove(s.token);
                return bound;
            }
        }
        return ok(loginReply(s));
    }

    /** Sends the second-factor code to the waiting sign-in's phone, or checks it and opens the session. */
    private Reply secondFactor(Call c, boolean check) {
        Session s = pendingSecondFactor.get(String.valueOf(c.param("tempToken")));
        if (s == null || !s.clientId.equals(c.param("clientId"))) {
            return error("012", "session invalid");
        }
        if (!check) {
            // The platform sends this code to the account's phone, but here it is only kept in
            // lastCodeOf under the phone number and is neither sent nor printed.
            String code = String.format("%06d", random.nextInt(1000000));
            lastCodeOf.put(s.account.phone, code);
            return ok(new JSONObject(true));
        }
        if (!String.valueOf(c.param("verifyCode")).equals(lastCodeOf.get(s.account.phone))) {
            return error("017", "wrong verification code");
        }
        lastCodeOf.remove(s.account.phone);
        pendingSecondFactor.remove(s.token);
        sessions.put(s.token, s);
        return ok(loginReply(s));
    }

    /** An account by its name, or by the phone or e-mail bound to it. */
    Account accountBy(String name) {
        for (Account a : accounts.values()) {
            if (a.account.equals(name) || samePhone(a.phone, name) || a.email.equals(name)) {
                return name.isEmpty() ? null : a;
            }
        }
        return null;
    }

    /** The same phone: as written, or the same number where one of the two lacks the area code ("+86-"). */
    private static boolean samePhone(String phone, String name) {
        String number = phone.replaceFirst("^\\+\\d+-", "");
        String named = name.replaceFirst("^\\+\\d+-", "");
        return phone.equals(name) || !number.isEmpty() && number.equals(named) && (number.equals(phone)
            || named.equals(name));
    }

    private Reply findPassword(Call c) {
        String name = String.valueOf(c.param("account", "username", "bindingParam"));
        Account a = accountBy(name);
        if (a == null) {
            return error("082", "account does not exist");
        }
        if (!checkCode(c, name)) {
            return error("017", "wrong verification code");
        }
        String password = c.param("newpasswordkey", "newPassword", "psw", "password");
        if (password == null || password.isEmpty()) {
            return error("-5", "password empty");
        }
        a.password = password;
        sessions.values().removeIf(x -> x.account == a);
        return ok(new JSONObject(true));
    }

    private Reply modifyPassword(Call c, Session s) {
        if (!s.account.password.equals(c.param("oldpassword", "oldPassword"))) {
            // "text::N", N the wrong tries before this one (the app shows N + 1).
            return error("116", "old password wrong::" + s.account.wrongOldPasswords++);
        }
        String password = c.param("newpasswordkey", "newPassword");
        if (password == null || password.isEmpty()) {
            return error("-5", "password empty");
        }
        s.account.password = password;
        s.account.wrongOldPasswords = 0;
        s.account.passwordExpires = 0;
        sessions.values().removeIf(x -> x.account == s.account);
        Session renewed = new Session(UUID.randomUUID().toString().replace("-", ""), UUID.randomUUID().toString(),
            s.account);
        sessions.put(renewed.token, renewed);
        JSONObject r = new JSONObject(true);
        r.put("returnToken", renewed.token);
        r.put("returnClientId", renewed.clientId);
        return ok(r);
    }

    private Reply bindNewFamily(Call c, Session s) {
        String mac = StandInServer.plainMac(c.param("mac", "MAC"));
        Gateway gw = gateways.get(mac);
        if (gw == null) {
            return error("022", "gateway not registered");
        }
        if (familyOf(mac) != null) {
            return error("135", "gateway already bound");
        }
        if (!gw.securityCode.equals(c.param("ontSecurityCode"))) {
            return error("1023", "wrong gateway security code");
        }
        String name = c.param("familyName");
        Family f = new Family(newId("F"), name == null || name.isEmpty() ? s.account.account : name, s.account);
        f.mac = mac;
        families.put(f.familyId, f);
        JSONObject r = new JSONObject(true);
        r.put("createFamilyID", f.familyId);
        return ok(r);
    }

    private Reply bindToFamily(Call c, Session s) {
        Family f = adminFamily(c, s);
        if (f == null) {
            return error("-5", "no such family of yours");
        }
        String mac = StandInServer.plainMac(c.param("mac", "MAC"));
        Gateway gw = gateways.get(mac);
        if (gw == null) {
            return error("022", "gateway not registered");
        }
        if (familyOf(mac) != null) {
            return error("135", "gateway already bound");
        }
        if (!gw.securityCode.equals(c.param("ontSecurityCode"))) {
            return error("1023", "wrong gateway security code");
        }
        f.mac = mac;
        return ok(new JSONObject(true));
    }

    private Reply bindInfo(Call c, Session s) {
        Family f = familyOf(StandInServer.plainMac(c.param("mac")));
        JSONObject r = new JSONObject(true);
        // Whether the asking account is already in the gateway's family.
        r.put("isJoinedFamily", String.valueOf(f != null && f.members.contains(s.account)));
        r.put("familyID", f == null ? "" : f.familyId);
        r.put("familyName", f == null ? "" : f.name);
        r.put("createAccount", f == null ? "" : f.creator.account);
        return ok(r);
    }

    private Reply registerStatus(Call c) {
        Gateway gw = gateways.get(StandInServer.plainMac(c.param("mac")));
        JSONObject r = new JSONObject(true);
        r.put("MAC", gw == null ? "" : gw.mac);
        // The cloud's register states: "2" registered (online), "0" not registered.
        r.put("udpStatus", gw != null && gw.online ? "2" : "0");
        return ok(r);
    }

    private Family memberFamily(Call c, Session s) {
        Family f = families.get(c.param("familyID", "familyId"));
        return f != null && f.members.contains(s.account) ? f : null;
    }

    /** The gateway of mac when the session's account is a member of its family, else null. */
    private Gateway memberGateway(String mac, Session s) {
        Family f = familyOf(mac);
        return f != null && f.members.contains(s.account) ? gateways.get(mac) : null;
    }

    private Family adminFamily(Call c, Session s) {
        Family f = families.get(c.param("familyID", "familyId"));
        return f != null && f.admin == s.account ? f : null;
    }

    private Reply deleteFamily(Call c, Session s) {
        Family f = adminFamily(c, s);
        if (f == null) {
            return error("-5", "no such family of yours");
        }
        families.remove(f.familyId);
        for (Account m : f.members) {
            if (m != s.account) {
                // The other members are out of the family that the administrator removed.
                notifyAccount(m, "REMOVE_FAMILY_NOTICE", "Family removed", f.name + " was removed", new JSONObject(true),
                    "");
            }
        }
        return ok(new JSONObject(true));
    }

    private Reply renameFamily(Call c, Session s) {
        Family f = adminFamily(c, s);
        if (f == null) {
            return error("-5", "no such family of yours");
        }
        f.name = c.param("familyName");
        return ok(new JSONObject(true));
    }

    private Reply replaceGateway(Call c, Session s) {
        Family f = adminFamily(c, s);
        if (f == null || f.mac == null || !f.mac.equalsIgnoreCase(StandInServer.plainMac(c.param("oldMac")))) {
            return error("-5", "no such family or gateway of yours");
        }
        Gateway gw = gateways.get(StandInServer.plainMac(c.param("newMac")));
        if (gw == null || familyOf(gw.mac) != null || !gw.securityCode.equals(c.param("ontSecurityCode"))) {
            return error("1023", "new gateway not available");
        }
        f.mac = gw.mac;
        return ok(new JSONObject(true));
    }

    private Reply members(Call c, Session s) {
        Family f = memberFamily(c, s);
        if (f == null) {
            return error("-5", "no such family of yours");
        }
        JSONObject r = new JSONObject(true);
        r.put("nameList", nameList(f));
        return ok(r);
    }

    private List<String> accountList(Call c) {
        List<String> list = new ArrayList<>();
        String raw = c.param("accountList");
        if (raw == null || raw.isEmpty()) {
            return list;
        }
        Object parsed = raw.trim().startsWith("[") ? JSON.parse(raw) : null;
        if (parsed instanceof JSONArray) {
            for (Object o : (JSONArray) parsed) {
                if (o instanceof JSONObject) {
                    JSONObject j = (JSONObject) o;
                    list.add(j.containsKey("account") ? j.getString("account")
                        : j.containsKey("bindingParam") ? j.getString("bindingParam") : j.getString("userAccount"));
                } else {
                    list.add(String.valueOf(o));
                }
            }
        } else {
            list.add(raw);
        }
        return list;
    }

    /** The account that a member list names: by its account, its id or its phone number. */
    private Account named(String name) {
        for (Account a : accounts.values()) {
            if (a.account.equals(name) || a.accountId.equals(name) || (!a.phone.isEmpty() && a.phone.equals(name))) {
                return a;
            }
        }
        return null;
    }

    private Reply addMembers(Call c, Session s) {
        Family f = adminFamily(c, s);
        if (f == null) {
            return error("-5", "no such family of yours");
        }
        JSONArray failed = new JSONArray();
        JSONArray added = new JSONArray();
        for (String name : accountList(c)) {
            Account a = named(name);
            if (a == null) {
                JSONObject fail = new JSONObject(true);
                fail.put("account", name);
                fail.put("failedReason", "082");
                failed.add(fail);
            } else if (!f.members.contains(a)) {
                f.members.add(a);
                addMessage(f, "EVENT", "New member", a.account + " joined " + f.name);
                added.add(Collections.singletonMap("account", name));
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("okList", added);
        r.put("failedList", failed);
        return ok(r);
    }

    private Reply removeMembers(Call c, Session s) {
        Family f = adminFamily(c, s);
        if (f == null) {
            return error("-5", "no such family of yours");
        }
        for (String name : accountList(c)) {
            Account a = named(name);
            if (a != null && a != f.admin && f.members.contains(a)) {
                // The family, the removed member still in it, hears whom the administrator removed.
                addMessage(f, "EVENT", "Member removed", a.account + " was removed from " + f.name,
                    "DELETE_FROM_FAMILY", new JSONObject(true).fluentPut("delAccountId", a.accountId));
                f.members.remove(a);
            }
        }
        return ok(new JSONObject(true));
    }

    private Reply join(Call c, Session s) {
        Family f = families.get(c.param("familyID"));
        if (f == null || f.mac == null) {
            return error("-5", "no such family");
        }
        if (!gateways.get(f.mac).securityCode.equals(c.param("ontSecurityCode"))) {
            return error("1023", "wrong gateway security code");
        }
        if (!f.members.contains(s.account)) {
            f.members.add(s.account);
            // The platform tells the family that the account joined by itself (an event the app words).
            addMessage(f, "EVENT", "New member", s.account.account + " joined " + f.name, "JOIN_FAMILY_ACTIVELY",
                new JSONObject(true).fluentPut("accountName", s.account.account));
        }
        return ok(new JSONObject(true));
    }

    private Reply quit(Call c, Session s) {
        Family f = memberFamily(c, s);
        if (f == null) {
            return error("-5", "no such family of yours");
        }
        if (f.admin == s.account) {
            return error("-5", "the administrator cannot quit; transfer first");
        }
        f.members.remove(s.account);
        return ok(new JSONObject(true));
    }

    private Reply transfer(Call c, Session s) {
        Family f = adminFamily(c, s);
        if (f == null) {
            return error("-5", "no such family of yours");
        }
        if (!checkCode(c, null)) {
            return error("017", "wrong verification code");
        }
        for (Account m : f.members) {
            if (m.accountId.equals(c.param("accountID"))) {
                f.admin = m;
                return ok(new JSONObject(true));
            }
        }
        return error("-5", "not a member");
    }

    private Reply transmission(Call c, Session s) {
        String mac = StandInServer.plainMac(c.param("deviceID", "MAC", "mac"));
        Gateway gw = memberGateway(mac, s);
        if (gw == null) {
            return error("189", "no access to this gateway");
        }
        if (!gw.online) {
            return error("020", "gateway offline");
        }
        JSONObject packet = new JSONObject(true);
        packet.putAll(c.query);
        packet.putAll(c.body);
        JSONObject result = gw.handleCloud(packet);
        if ("HG_COMMAND_REBOOT".equals(Gateway.parameter(packet).getString("CmdType"))) {
            addMessage(familyOf(mac), "EVENT", "Gateway restarted", gw.name + " restarted");
        }
        JSONObject r = new JSONObject(true);
        r.put("errCode", "0");
        r.put("return_Parameter", Gateway.encode(result));
        return new Reply(200, r);
    }

    private Reply features(Call c, Session s) {
        String mac = StandInServer.plainMac(c.param("mac"));
        Gateway gw = memberGateway(mac, s);
        if (gw == null) {
            return error("189", "no access to this gateway");
        }
        JSONObject features = new JSONObject(true);
        String names = c.param("featureName");
        if (names != null) {
            for (String n : names.split(",")) {
                if (!n.trim().isEmpty()) {
                    features.put(n.trim(), String.valueOf(gw.features.contains(n.trim())));
                }
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("features", features);
        return ok(r);
    }

    /** The gateway's scheduled reboot: on/off and a Quartz-style cron ("0 mm HH ? * MON,..."). */
    private Reply rebootTask(Call c, Session s) {
        String mac = StandInServer.plainMac(c.param("mac"));
        Gateway gw = memberGateway(mac, s);
        if (gw == null) {
            return error("189", "no access to this gateway");
        }
        if ("PUT".equals(c.method)) {
            // The schedule is only stored and echoed back: nothing here restarts the gateway at
            // the cron's times, as the platform's schedule does.
            gw.rebootEnable = Boolean.parseBoolean(c.param("enable"));
            gw.rebootCron = c.param("cron") == null ? "" : c.param("cron");
        }
        JSONObject r = new JSONObject(true);
        r.put("mac", gw.mac);
        r.put("enable", gw.rebootEnable);
        r.put("cron", gw.rebootCron);
        return ok(r);
    }

    private Reply queryMessages(Call c, Session s) {
        Family f = memberFamily(c, s);
        if (f == null) {
            f = families.get(c.param("groupID"));
            if (f != null && !f.members.contains(s.account)) {
                return error("-5", "no such family of yours");
            }
        }
        int max = Integer.parseInt(c.param("maxNum") == null ? "20" : c.param("maxNum"));
        String type = c.param("msgType");
        JSONArray list = new JSONArray();
        // The family's messages of the type asked (none for an account in no family) and the account's own for this
        // session (of any type), in the order they came (sn).
        List<JSONObject> all = new ArrayList<>(f == null ? Collections.emptyList() : f.messages);
        Set<JSONObject> mine = new HashSet<>();
        for (Object[] own : s.account.messages) {
            if (((Set<?>) own[1]).contains(s.clientId)) {
                mine.add((JSONObject) own[0]);
            }
        }
        all.addAll(mine);
        all.sort((a, b) -> Long.compare(a.getJSONObject("parameter").getLongValue("sn"),
            b.getJSONObject("parameter").getLongValue("sn")));
        for (int i = all.size() - 1; i >= 0 && list.size() < max; i--) {
            JSONObject m = all.get(i);
            String mt = m.getJSONObject("parameter").getString("msgType");
            if (type == null || type.isEmpty() || "ALL".equalsIgnoreCase(type) || type.equalsIgnoreCase(mt)
                || mine.contains(m)) {
                list.add(m);
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("msgList", list);
        return ok(r);
    }

    private Reply chat(Call c, Session s) {
        List<Family> mine = familiesOf(s.account);
        Family f = families.get(c.param("msgDest", "groupID", "familyID"));
        if (f == null || !mine.contains(f)) {
            f = mine.isEmpty() ? null : mine.get(0);
        }
        if (f == null) {
            return error("-5", "no family to send to");
        }
        JSONObject msg = addMessage(f, "CHAT", s.account.nickName, c.param("chatInfo") == null ? "" : c.param("chatInfo"));
        JSONObject r = new JSONObject(true);
        r.put("sn", msg.getJSONObject("parameter").getString("sn"));
        r.put("msgID", msg.getJSONObject("parameter").getString("msgId"));
        return ok(r);
    }

    private Reply feedback(Call c, Session s) {
        String content = c.param("feedbackContent", "content");
        if (content == null || content.isEmpty()) {
            return error("-5", "feedback empty");
        }
        JSONObject f = new JSONObject(true);
        f.put("feedbackID", newId("FB"));
        f.put("feedbackAccount", s.account.account);
        // The platform files it as "<account> <type>:<text>"; the app shows the text after them.
        f.put("content", s.account.account + " " + c.param("type") + ":" + content);
        f.put("email", c.param("emailAddr"));
        f.put("userPhone", c.param("userPhone"));
        f.put("type", c.param("type"));
        f.put("status", "0");
        f.put("feedbackTime", System.currentTimeMillis());
        feedbacks.add(f);
        JSONObject r = new JSONObject(true);
        r.put("feedbackID", f.getString("feedbackID"));
        return ok(r);
    }

    private Reply feedbackList(Call c, Session s, String id) {
        JSONArray list = new JSONArray();
        int initial = 0;
        int processed = 0;
        for (JSONObject f : feedbacks) {
            if (s.account.account.equals(f.getString("feedbackAccount"))
                && (id == null || id.equals(f.getString("feedbackID")))) {
                list.add(f);
                if ("0".equals(f.getString("status"))) {
                    initial++;
                } else {
                    processed++;
                }
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("feedbackList", list);
        r.put("initialCount", initial);
        r.put("processedCount", processed);
        return ok(r);
    }

    static Reply ok(JSONObject body) {
        if (!body.containsKey("errCode")) {
            body.put("errCode", "0");
        }
        return new Reply(200, body);
    }

    static Reply error(String errCode, String message) {
        JSONObject body = new JSONObject(true);
        body.put("errCode", errCode);
        body.put("errorMsg", message);
        body.put("errDesc", message);
        return new Reply(200, body);
    }
}
