/*
 * Persists the login state as a JSON string under the "LOGIN_BEAN" preference key and rebuilds a
 * LoginBean from it. setLoginBean writes through a single-thread executor, so saves and clears run
 * in the order they were submitted, while getLoginBean reads synchronously. getLoginBean passes
 * clientId and token through RSADecryptUtil.decryptString with the "BaseSharePreferenceKey" alias,
 * then fills the family, ONT and PPPoE maps through the three private parsers. The cached text is
 * whatever LoginBean.toString() produced, so the keys read here have to match the keys that method
 * emits.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.entity.PPPoEBean;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Login bean util.
 */
public final class LoginBeanUtil {
    /**
     * Static helpers only; the class is never instantiated.
     */
    private LoginBeanUtil() {
    }

    /**
     * LoginBean.toString() is the persistence format: getLoginBean parses this exact text back
     * with JSONObject. When reached from setLoginBean, this runs on the executor thread.
     */
    private static void saveLoginBean(LoginBean loginBean) {
        BaseSharedPreferences.setString("LOGIN_BEAN", loginBean.toString());
    }

    /**
     * The result is keyed by the same keys as the "pppoeMap" JSON object, and only familyId and
     * pppoeAccount are copied from each entry. A value that is not valid JSON throws
     * JSONException, which ends the parsing in getLoginBean.
     */
    private static void parseBindPPPoEMap(LoginBean loginBean, JSONObject jsonObject) throws JSONException {
        JSONObject pppoeMapJson = JsonUtil.getJobParam(jsonObject, "pppoeMap");
        Iterator<String> keyIterator = pppoeMapJson.keys();
        Map<String, PPPoEBean> bindPPPoEMap = new HashMap<>(3);
        while (keyIterator.hasNext()) {
            String key = keyIterator.next().toString();
            // Each value is read as a string and then parsed again as its own JSON object.
            JSONObject pppoeBeanJson = new JSONObject(JsonUtil.getParameter(pppoeMapJson, key));
            PPPoEBean pppoeBean = new PPPoEBean();
            pppoeBean.setFamilyId(JsonUtil.getParameter(pppoeBeanJson, "familyId"));
            pppoeBean.setPppoeAccount(JsonUtil.getParameter(pppoeBeanJson, "pppoeAccount"));
            bindPPPoEMap.put(key, pppoeBean);
        }
        loginBean.setBindPPPoEMap(bindPPPoEMap);
    }

    /**
     * Unlike the other two maps, this one is regrouped: the JSON keys are dropped and the ONTs are
     * collected into lists keyed by their familyId. For example, two entries that both have
     * familyId "f1" end up in a single list of size 2 under "f1".
     */
    private static void parseBindOntMap(LoginBean loginBean, JSONObject jsonObject) throws JSONException {
        JSONObject bindONTMapJson = JsonUtil.getJobParam(jsonObject, "bindOntMap");
        Iterator<String> keyIterator = bindONTMapJson.keys();
        Map<String, List<ONTBean>> bindONTMap = new HashMap<>(3);
        while (keyIterator.hasNext()) {
            String key = keyIterator.next().toString();
            JSONObject onTBeanJson = new JSONObject(JsonUtil.getParameter(bindONTMapJson, key));
            ONTBean ontBean = new ONTBean();
            ontBean.setFamilyId(JsonUtil.getParameter(onTBeanJson, "familyId"));
            ontBean.setDeviceType(JsonUtil.getParameter(onTBeanJson, "deviceType"));
            ontBean.setMac(JsonUtil.getParameter(onTBeanJson, "mac"));
            ontBean.setOnline(JsonUtil.getParameter(onTBeanJson, "online"));
            ontBean.setIp(JsonUtil.getParameter(onTBeanJson, "ip"));
            ontBean.setModel(JsonUtil.getParameter(onTBeanJson, "model"));
            ontBean.setVendor(JsonUtil.getParameter(onTBeanJson, "vendor"));
            ontBean.setLoid(JsonUtil.getParameter(onTBeanJson, "loid"));
            ontBean.setPlatformID(JsonUtil.getParameter(onTBeanJson, "platformID"));
            // Only the exact string "True" sets the flag; "true" or any other value gives false.
            ontBean.setIntellONT(JsonUtil.getParameter(onTBeanJson, "intellONT").equals("True"));
            ontBean.setOntName(JsonUtil.getParameter(onTBeanJson, "ontName"));
            ontBean.setInitialConfig(JsonUtil.getParameter(onTBeanJson, "initialConfig"));
            ontBean.setPppoeAccount(JsonUtil.getParameter(onTBeanJson, "pppoeAccount"));
            ontBean.setSn(JsonUtil.getParameter(onTBeanJson, "sn"));

            // The list is created the first time a familyId is seen, and later ONTs with the same
            // familyId are appended to it.
            List<ONTBean> onTBeans = bindONTMap.get(ontBean.getFamilyId());
            if (onTBeans == null) {
                onTBeans = new ArrayList<>();
                bindONTMap.put(ontBean.getFamilyId(), onTBeans);
            }
            onTBeans.add(ontBean);
        }
        loginBean.setBindONTMap(bindONTMap);
    }

    /**
     * The result is keyed by the JSON keys of "familyMap", with the same string-then-parse step
     * used for each entry.
     */
    private static void parseBindFamilyMap(LoginBean loginBean, JSONObject jsonObject) throws JSONException {
        JSONObject bindFamilyMapJson = JsonUtil.getJobParam(jsonObject, "familyMap");
        Iterator<String> keyIterator = bindFamilyMapJson.keys();
        Map<String, FamilyBean> bindFamilyMap = new HashMap<>(3);
        while (keyIterator.hasNext()) {
            String key = keyIterator.next().toString();
            JSONObject familyBeanJson = new JSONObject(JsonUtil.getParameter(bindFamilyMapJson, key));
            FamilyBean familyBean = new FamilyBean();
            familyBean.setFamilyId(JsonUtil.getParameter(familyBeanJson, "familyId"));
            familyBean.setAdminAccount(JsonUtil.getParameter(familyBeanJson, "adminAccount"));
            familyBean.setAdminAccountId(JsonUtil.getParameter(familyBeanJson, "adminAccountId"));
            familyBean.setFamilyName(JsonUtil.getParameter(familyBeanJson, "familyName"));
            String tempState = JsonUtil.getParameter(familyBeanJson, "state");
            // An empty state, or the literal text "null" in any case, becomes ACTIVE. Any other
            // string must be the exact name of a ServiceState constant, because valueOf otherwise
            // throws IllegalArgumentException, and the JSONException catch in getLoginBean does
            // not handle that.
            if (StringUtils.isEmpty(tempState) || "null".equalsIgnoreCase(tempState)) {
                tempState = GatewayInfo.ServiceState.ACTIVE.name();
            }
            familyBean.setState(GatewayInfo.ServiceState.valueOf(tempState));

            bindFamilyMap.put(key, familyBean);
        }
        loginBean.setBindFamilyMap(bindFamilyMap);
    }

    /**
     * Get login bean from cache.
     *
     * @return the login bean
     */
    public static LoginBean getLoginBean() {
        // A new bean is always returned, never null. Fields that were set before a parse error
        // keep their values, and the rest stay at their defaults.
        LoginBean loginBean = new LoginBean();
        String loginBeanCacheJson = BaseSharedPreferences.getString("LOGIN_BEAN");
        try {
            // An empty cache string, as written by setLoginBean(null), throws JSONException here,
            // so the returned bean is left entirely unset.
            JSONObject jsonObject = new JSONObject(loginBeanCacheJson);
            loginBean.setClientId(RSADecryptUtil.getInstance()
                    .decryptString(JsonUtil.getParameter(jsonObject, "clientId"), "BaseSharePreferenceKey"));
            loginBean.setFamilyId(JsonUtil.getParameter(jsonObject, "familyId"));
            loginBean.setToken(RSADecryptUtil.getInstance()
                    .decryptString(JsonUtil.getParameter(jsonObject, "token"), "BaseSharePreferenceKey"));
            // Integer.parseInt throws NumberFormatException for a missing or non-numeric value,
            // and the catch below does not handle it.
            loginBean.setPwdRemainValidDays(Integer.parseInt(JsonUtil.getParameter(jsonObject, "pwdRemainValidDays")));
            // The comparison ignores case, so "TRUE" and "true" both set the flag, unlike the
            // exact "True" check used for intellONT.
            loginBean.setPwdOverdure(JsonUtil.getParameter(jsonObject, "isPwdOverdure").equalsIgnoreCase("true"));
            loginBean.setMistakeTimes(Integer.parseInt(JsonUtil.getParameter(jsonObject, "mistakeTimes")));
            loginBean.setMaxMistakeTimes(Integer.parseInt(JsonUtil.getParameter(jsonObject, "maxMistakeTimes")));
            loginBean.setPppoeAccount(JsonUtil.getParameter(jsonObject, "pppoeAccount"));
            // The three parsers run in this order, and a JSONException in one skips the ones after
            // it.
            parseBindFamilyMap(loginBean, jsonObject);
            parseBindOntMap(loginBean, jsonObject);
            parseBindPPPoEMap(loginBean, jsonObject);
        } catch (JSONException e) {
            Logger.error("LoginBeanUtil", "Get LoginBean Error");
        }
        return loginBean;
    }

    /**
     * Set login bean in cache.
     *
     * @param loginBean login bean
     */
    public static void setLoginBean(LoginBean loginBean) {
        // Null clears the cache synchronously and again on the executor after any pending save,
        // so a save queued before the clear cannot leave a stale bean in the cache.
        if (loginBean == null) {
            BaseSharedPreferences.setString("LOGIN_BEAN", "");
            ThreadUtils.getSingleExecutorservice().execute(() -> BaseSharedPreferences.setString("LOGIN_BEAN", ""));
            return;
        }
        // The save is deferred to the executor, so a getLoginBean call made right after this can
        // still read the previous cache.
        ThreadUtils.getSingleExecutorservice().execute(() -> saveLoginBean(loginBean));
    }
}
