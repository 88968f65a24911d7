/*
 * Builds the JSON queries for home-network and per-terminal statistics. Both builders produce two
 * string fields. The filter field holds cycle, start and end time as comma-separated name::value
 * pairs, and the showoption field is a comma-joined list of enum option names followed by extra
 * option strings. isUtcTime chooses whether times go out as epoch milliseconds or as 14-digit
 * yyyyMMddHHmmss text. The two methods follow the same steps; they differ in the parameter type,
 * and only the terminal query formats text times in UTC, while the home query uses the default
 * time zone. JSON errors are logged, and the object built so far is returned.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetWorkShowOption;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetShowOption;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class DpiWrapper {
    private DpiWrapper() {

    }

    private static final String LOG_TAG = DpiWrapper.class.getName();
    

    

    public static JSONObject createGetHomeNetworkStatInfoPacket(HomeNetworkParam homeNetworkParam, boolean isUtcTime) {
   
        JSONObject ob = new JSONObject();
        
        try {
            // No time zone is set on this formatter, so text times follow the JVM default zone.
            java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            
  
            StringBuilder str = new StringBuilder("");
            
            if (isUtcTime) {
                // With no stat filter, the UTC form is "cycle::,utcStartTime::0,utcEndTime::0". An
                // unset start or end time likewise becomes 0.
                long startTime = 0L;
                long endTime = 0L;
                String cycle = "";
                if (homeNetworkParam.getStatFilter() != null) {
                    if (homeNetworkParam.getStatFilter().getStartTime() != null) {
                        // getTime() gives epoch milliseconds, so a Date holding 1500 ms yields
                        // utcStartTime::1500.
                        startTime = homeNetworkParam.getStatFilter().getStartTime().getTime();
                    }
                    if (homeNetworkParam.getStatFilter().getEndTime() != null) {
                        endTime = homeNetworkParam.getStatFilter().getEndTime().getTime();
                    }
                    if (homeNetworkParam.getStatFilter().getCycle() != null) {
                        cycle = homeNetworkParam.getStatFilter().getCycle().getValue();
                    }

                }

                str.append("cycle::")
                        .append(cycle)
                        .append(",utcStartTime::")
                        .append(startTime)
                        .append(",utcEndTime::")
                        .append(endTime);
                
                
            } else {
                // In the text form, unset times become empty strings rather than 0; with no filter
                // the result is "cycle::,startTime::,endTime::".
                String startTime = "";
                String endTime = "";
                String cycle = "";
                if (homeNetworkParam.getStatFilter() != null) {
                    if (homeNetworkParam.getStatFilter().getStartTime() != null) {
                        startTime = dateFormat.format(homeNetworkParam.getStatFilter().getStartTime());
                    }
                    if (homeNetworkParam.getStatFilter().getEndTime() != null) {
                        endTime = dateFormat.format(homeNetworkParam.getStatFilter().getEndTime());
                    }
                    if (homeNetworkParam.getStatFilter().getCycle() != null) {
                        cycle = homeNetworkParam.getStatFilter().getCycle().getValue();
                    }

                }

                str.append("cycle::")
                        .append(cycle)
                        .append(",startTime::")
                        .append(startTime)
                        .append(",endTime::")
                        .append(endTime);
            }

            
            // The filter is stored before the builder is cleared and reused for the option list.
            ob.put("filter", str.toString());
            
            str.setLength(0);
            
            // Enum options come first, then the free-form strings, each followed by a comma. Names
            // come from name(), so they are the enum constant identifiers.
            for (HomeNetWorkShowOption option : homeNetworkParam.getHomeNetWorkShowOptions()) {
                str.append(option.name()).append(',');
            }
            
            for (String option : homeNetworkParam.getMoreShowOptions()) {
                str.append(option).append(',');
            }
            

            String showOption = str.toString();
            // Drops the final comma, so options A and B plus the extra string "x" give "A,B,x".
            // When nothing was appended, showoption is an empty string.
            if (str.length() > 0) {
                showOption = str.substring(0, str.length() - 1);
            }

            ob.put("showoption", showOption);
            
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "createGetHomeNetworkStatInfoPacket JSONException", e);
        }

        return ob;

    }
    
    public static JSONObject createGetTerminalNetInfo(TerminalNetParam terminalNetParam, boolean isUtcTime) {
        JSONObject ob = new JSONObject();
        
        try {
            java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            // Text times for terminal queries are rendered in UTC, so the same Date can produce
            // different text here than in the home-network query.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            
            StringBuilder str = new StringBuilder("");
            
            // The branch rules match the home-network query: epoch milliseconds, with 0 for a
            // missing time, when isUtcTime is set, and formatted text with "" for a missing time
            // otherwise.
            if (isUtcTime) {
                long startTime = 0L;
                long endTime = 0L;
                String cycle = "";
                if (terminalNetParam.getStatFilter() != null) {
                    if (terminalNetParam.getStatFilter().getStartTime() != null) {
                        startTime = terminalNetParam.getStatFilter().getStartTime().getTime();
                    }
                    if (terminalNetParam.getStatFilter().getEndTime() != null) {
                        endTime = terminalNetParam.getStatFilter().getEndTime().getTime();
                    }
                    if (terminalNetParam.getStatFilter().getCycle() != null) {
                        cycle = terminalNetParam.getStatFilter().getCycle().getValue();
                    }

                }

                str.append("cycle::")
                        .append(cycle)
                        .append(",utcStartTime::")
                        .append(startTime)
                        .append(",utcEndTime::")
                        .append(endTime);


            } else {
                String startTime = "";
                String endTime = "";
                String cycle = "";
                if (terminalNetParam.getStatFilter() != null) {
                    if (terminalNetParam.getStatFilter().getStartTime() != null) {
                        startTime = dateFormat.format(terminalNetParam.getStatFilter().getStartTime());
                    }
                    if (terminalNetParam.getStatFilter().getEndTime() != null) {
                        endTime = dateFormat.format(terminalNetParam.getStatFilter().getEndTime());
                    }
                    if (terminalNetParam.getStatFilter().getCycle() != null) {
                        cycle = terminalNetParam.getStatFilter().getCycle().getValue();
                    }

                }

                str.append("cycle::")
                        .append(cycle)
                        .append(",startTime::")
                        .append(startTime)
                        .append(",endTime::")
                        .append(endTime);
            }

            ob.put("filter", str.toString());
            
            // Clears the builder after the filter is stored, so the option list starts empty.
            str.setLength(0);
            
            for (TerminalNetShowOption option : terminalNetParam.getTerminalNetShowOptions()) {
                str.append(option.name()).append(',');
            }
            
            for (String option : terminalNetParam.getMoreShowOptions()) {
                str.append(option).append(',');
            }
            

            String showOption = str.toString();
            // Trims the trailing comma left by the loops; empty option lists give an empty
            // showoption.
            if (str.length() > 0) {
                showOption = str.substring(0, str.length() - 1);
            }

            ob.put("showoption", showOption);
            
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "createGetTerminalNetInfo JSONException", e);
        }

        return ob;
    }
    
    
 

}
