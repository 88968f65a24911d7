/*
 * Builds the JSON request bodies for parental-control commands.
 * createSetAttachParentControlTemplatePacket starts from buildBasePacket, which reads clientId and
 * token from BaseSharedPreferences and adds the MAC. It then serializes the template and each of
 * its time segments into an inner object, passes that object's string form through
 * Base64Util.encode and stores the result under Parameter. formatDayOfWeeks and toJsonArray are
 * helpers for the inner object. JSON errors are logged, and the partly filled object is still
 * returned.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.SecurityUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment.DAY_OF_WEEK;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RepeatMode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ControllerWrapper {

    /** 设置家长控制模板 */
    public static final String SET_PARENTAL_CTRL_TEMPLATE = "SET_PARENTAL_CTRL_TEMPLATE";


    private static final String LOG_TAG = ControllerWrapper.class.getName();

    private ControllerWrapper() {

    }

    /**
     * Turns a day set into a comma-separated list of numbers: DAY_OF_WEEK_0 is written as 7 and
     * every other day as its ordinal. A set holding DAY_OF_WEEK_0 and the constant with ordinal 3
     * yields "7,3" or "3,7", in whatever order the set iterates. A null or empty set gives an
     * empty string.
     */
    private static String formatDayOfWeeks(Set<DAY_OF_WEEK> dayOfWeeks) {

        if (dayOfWeeks == null || dayOfWeeks.isEmpty()) {
            return "";
        }

        StringBuffer str = new StringBuffer();
        for (DAY_OF_WEEK day : dayOfWeeks) {
            str.append(DAY_OF_WEEK.DAY_OF_WEEK_0 == day ? 7 : day.ordinal()).append(',');
        }
        // Every appended day is followed by a comma, so this strips the one left after the last
        // day.
        if (',' == str.charAt(str.length() - 1)) {
            str.deleteCharAt(str.length() - 1);
        }
        return str.toString();
    }

    /**
     * Copies each string into a new JSONArray. A null or empty list yields an empty array rather
     * than null, so the packet still carries the key.
     */
    private static JSONArray toJsonArray(List<String> list) {
        JSONArray arr = new JSONArray();
        if (null == list || list.isEmpty()) {
            return arr;
        }
        for (String token : list) {
            arr.put(token);
        }


        return arr;
    }

    /**
     * Shared outer fields of the packet. The credentials are read from shared preferences at call
     * time, so they reflect whatever was last stored there.
     */
    private static JSONObject buildBasePacket(String mac) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("clientId", BaseSharedPreferences.getString("clientId"));
            obj.put("token", BaseSharedPreferences.getString("token"));
            obj.put("MAC", mac);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "", e);
        }
        return obj;
    }

    /**
     * build parentControlTemplatePacket
     * 
     * @param mac
     * @param template
     *            AttachParentControlTemplate
     * @return JSONObject
     */
   public static JSONObject createSetAttachParentControlTemplatePacket(String mac, AttachParentControlTemplate template) {

        JSONObject obj = buildBasePacket(mac);
        JSONObject child = new JSONObject();
        try {

            child.put("Name", template.getTemplateName());
            child.put("Enabled", template.isEnable() ? "TRUE" : "FALSE");
            List<ControlSegment> touristControl = template.getControlList();
            JSONArray controlList = new JSONArray();
            if ((null != touristControl) && (touristControl.size() > 0)) {
                for (ControlSegment segment : touristControl) {
                    JSONObject item = new JSONObject();
                    item.put("StartTime", segment.getStartTime());
                    item.put("EndTime", segment.getEndTime());
                    if (RepeatMode.DAILY == segment.getRepeatMode()) {
                        // For DAILY segments the caller's segment is overwritten in place with
                        // every DAY_OF_WEEK value. RepeatDay then lists all days, and the template
                        // object keeps this change after the call.
                        segment.setDayOfWeeks(new HashSet<ControlSegment.DAY_OF_WEEK>(Arrays.asList(DAY_OF_WEEK.values())));
                    }
                    item.put("RepeatDay", formatDayOfWeeks(segment.getDayOfWeeks()));
                    item.put("Enabled", segment.isEnable() ? "TRUE" : "FALSE");
                    // A missing repeat mode is sent as an empty string instead of leaving the key
                    // out.
                    item.put("RepeatMode", segment.getRepeatMode() == null ? "" : segment.getRepeatMode().name());
                    controlList.put(item);
                }
            }
            // With a null or empty control list, Duration is still sent as an empty array.
            child.put("Duration", controlList);
            child.put("UrlFilterEnable", template.isUrlFilterEnable() ? "1" : "0");
            child.put("UrlFilterPolicy", template.getUrlFilterPolicy().getValue());
            child.put("UrlFilterList", toJsonArray(template.getUrlFilterList()));
            child.put("AliasName", template.getAliasName() == null ? "" : template.getAliasName());
            child.put("SequenceId", SecurityUtils.getSequenceId());
            child.put("CmdType", SET_PARENTAL_CTRL_TEMPLATE);
            child.put("MACList", toJsonArray(template.getMacList()));
            // The whole inner object travels as one encoded string under Parameter. If any put
            // above throws, this line is skipped and the returned packet lacks Parameter.
            obj.put("Parameter", Base64Util.encode(child.toString()));

        } catch (JSONException e) {
            Logger.error(LOG_TAG, "", e);
        }
        return obj;
    }

    /**
     * create System Info
     * 
     * @return JSONObject
     */
    @Deprecated
    public static JSONObject createSystemInfo(String mac) {
        // Unlike buildBasePacket, the device key here is lowercase "mac", and there is no
        // Parameter payload.
        JSONObject jo = new JSONObject();
        try {
            jo.put("token", BaseSharedPreferences.getString("token"));
            jo.put("clientId", BaseSharedPreferences.getString("clientId"));
            jo.put("mac", mac);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "", e);
        }
        return jo;
    }

}
