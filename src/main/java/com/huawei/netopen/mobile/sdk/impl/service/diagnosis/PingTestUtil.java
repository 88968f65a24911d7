/*
 * Runs the system ping command against an address or host name and extracts statistics from its
 * text output. getPingTestResult produces the raw output, and each parser takes that text, finds a
 * fixed marker and cuts out the number beside it. A parser returns 0 when the input is empty or
 * the cut or the number conversion fails. substringChecked gives the parsers a single exception
 * type for bad indices, and dealInputStream drains a stream on a ThreadUtils task. The class holds
 * no state and cannot be instantiated.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.ActionException;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class PingTestUtil
{
    private static final String TAG = PingTestUtil.class.getName();
    
    private PingTestUtil()
    {
    }
    
    /**
     * Turns a negative index, or an end past the string's length, into ActionException so each
     * parser handles it in one catch and returns 0. A -1 from a failed indexOf used as the end
     * lands here.
     */
    private static String substringChecked(String str, int from, int end)
        throws ActionException
    {
        
        if ((from < 0) || (end < 0) || (end > str.length()))
        {
            throw new ActionException("Wrong Index");
        }
        return str.substring(from, end);
    }
    
    /**
     * Reads the stream to its end on a ThreadUtils task so the caller does not wait. Whatever was
     * read is logged at error level, including text read before an IOException.
     */
    public static void dealInputStream(final InputStream inputStream)
    {
        ThreadUtils.execute(new Runnable()
        {
            
            @Override
            public final void run()
            {
                int c;
                StringBuffer sb = new StringBuffer();
                try
                {
                    while ((c = inputStream.read()) != -1)
                    {
                        sb.append((char)c);
                    }
                    Logger.error(TAG, "dealInputStream " + sb.toString());
                }
                catch (IOException e)
                {
                    Logger.error(TAG, "dealInputStream error " + sb.toString());
                }
                
            }
        });
    }
    
    /**
     * Ping packet loss probability
     */
    public static int getPingPacketLossProbability(String str)
    {
        if (StringUtils.isEmpty(str))
        {
            return 0;
        }
        
        String flagStr = "%";
        String temp;
        // Takes the text before the first '%', then the part after the last comma in it. "5
        // packets transmitted, 5 received, 0% packet loss" gives " 0", parsed as 0. No '%' makes
        // the end -1, so 0 is returned, and a fractional loss such as "20.5%" fails parseInt and
        // also gives 0.
        int completion = str.indexOf(flagStr);
        int num = 0;
        try
        {
            temp = substringChecked(str, 0, completion);
            int position = temp.lastIndexOf(",");
            temp = substringChecked(temp, position + 1, temp.length());
            num = Integer.parseInt(temp.trim());
            
        }
        catch (NumberFormatException e)
        {
            Logger.error(TAG, "getPingPacketLossProbability NumberFormatException");
        }
        catch (ActionException e)
        {
            Logger.error(TAG, "getPingPacketLossProbability", e);
        }
        return num;
    }
    
    /**
     * Ping Receive count
     */
    public static int getPingReceiveCount(String str)
    {
        if (StringUtils.isEmpty(str))
        {
            return 0;
        }
        
        String flagStr = "ted, ";
        String temp;
        int completion;
        int num = 0;
        
        // "ted, " ends "transmitted, ", so the count follows it up to the next space: "5 packets
        // transmitted, 4 received" gives 4.
        completion = str.indexOf(flagStr) + 5;
        
        try
        {
            temp = substringChecked(str, completion, str.length());
            completion = temp.indexOf(" ");
            temp = substringChecked(temp, 0, completion);
            num = Integer.parseInt(temp.trim());
        }
        catch (NumberFormatException e)
        {
            Logger.error(TAG, "getPingPacketLossProbability NumberFormatException");
        }
        catch (ActionException e)
        {
            Logger.error(TAG, "getPingReceiveCount", e);
        }
        return num;
    }
    
    /**
     * TTL
     */
    public static int getPingTTL(String str)
    {
        if (StringUtils.isEmpty(str))
        {
            return 0;
        }
        
        String flagStr = "ttl=";
        String temp;
        int completion;
        int num = 0;
        
        // Only the first "ttl=" is read, from the first reply line. "icmp_seq=1 ttl=57 time=12.3
        // ms" gives "57 " before "time=", trimmed to 57. If no "time=" follows, the end is -1 and
        // the result is 0.
        completion = str.indexOf(flagStr) + 4;
        
        try
        {
            temp = substringChecked(str, completion, str.length());
            completion = temp.indexOf("time=");
            temp = substringChecked(temp, 0, completion);
            num = Integer.parseInt(temp.trim());
        }
        catch (NumberFormatException e)
        {
            Logger.error(TAG, "getPingPacketLossProbability NumberFormatException");
        }
        catch (ActionException e)
        {
            Logger.error(TAG, "getPingTTL", e);
        }
        return num;
    }
    
    /**
     * Ping test
     */
    public static String getPingTestResult(String ip)
    {
        // return from ping IP
        String test = "";
        // Only strings accepted by Util.isIp or Util.isDomainName are pinged; anything else
        // returns an empty string without starting a process.
        if (Util.isIp(ip) || Util.isDomainName(ip))
        {
            final String command = "ping";
            int pkgCount = 5; // default
            
            try
            {
                // ProcessBuilder gets the arguments as a list, so the target reaches ping as one
                // argument with no shell involved. "-c 5" stops ping after five echo requests.
                List<String> commandLine = new ArrayList<>();
                commandLine.add(command);
                commandLine.add("-c");
                commandLine.add(pkgCount + "");
                commandLine.add(ip);
                
                ProcessBuilder builder = new ProcessBuilder(commandLine);
                // Merging stderr into stdout puts ping's error messages into the returned text.
                builder.redirectErrorStream(true);
                Process process = builder.start();
                StringBuffer sb = new StringBuffer();
                
                int maxGetStrLength = 4096;
                try
                {
                    try (InputStream in = process.getInputStream();
                            InputStream error = process.getErrorStream())
                    {
                        int c;
                        
                        // Reading stops at 4096 characters or at end of output. Each byte is cast
                        // straight to char, so only single-byte text comes through unchanged.
                        while ((sb.length() < maxGetStrLength) && ((c = in.read()) != -1))
                        {
                            sb.append((char)c);
                        }
                        dealInputStream(error);
                    }
                    
                    test = sb.toString();
                    Logger.info(TAG, "ping output: " + test);
                }
                finally
                {
                    // The process is destroyed whether reading ended normally or threw.
                    if (process != null)
                    {
                        process.destroy();
                    }
                }
            }
            catch (IOException e)
            {
                // An I/O failure while starting the process or reading its output leaves the
                // result empty.
                Logger.error(TAG, "getNetworkTimeout Exception");
            }
            catch (OutOfMemoryError e)
            {
                Logger.error(TAG, "getNetworkTimeout Exception");
            }
            
        }
        
        return test;
        
    }
    
    /**
     * Min RTT/avgRTT/Max RTT
     */
    public static long getPingTimeout(String str)
    {
        if (StringUtils.isEmpty(str))
        {
            return 0;
        }
        
        String flagStr = "avg";
        String temp;
        int completion;
        long num = 0;
        BigDecimal time;
        
        completion = str.indexOf(flagStr);
        
        try
        {
            // Traced on "rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms": from "avg", then from "=",
            // the text after the first '/' is "12.3/15.0/1.2 ms". Cutting before the next '/'
            // leaves "12.3", whose longValue truncates to 12. The result is therefore the average
            // round trip in whole milliseconds. A missing "avg" makes the start -1 and gives 0.
            temp = substringChecked(str, completion, str.length());
            completion = temp.indexOf("=");
            temp = substringChecked(temp, completion, temp.length()).trim();
            completion = temp.indexOf('/');
            temp = substringChecked(temp, completion + 1, temp.length()).trim();
            completion = temp.indexOf('/');
            temp = substringChecked(temp, 0, completion);
            time = new BigDecimal(temp);
            num = time.longValue();
        }
        catch (ActionException e)
        {
            Logger.error(TAG, "getPingTimeout", e);
        }
        catch (NumberFormatException e)
        {
            Logger.error(TAG, "strAvgRtt NumberFormatException");
        }
        
        return num;
    }
    
    /**
     * Ping Transmit count
     */
    public static int getPingTransmitCount(String str)
    {
        if (StringUtils.isEmpty(str))
        {
            return 0;
        }
        String flagStr = "ics ---\n";
        String temp;
        int completion;
        int num = 0;
        
        // "ics ---" plus a newline ends the statistics header line, so the transmitted count
        // starts the next line: "5 packets transmitted, ..." gives 5.
        completion = str.indexOf(flagStr) + 8;
        
        try
        {
            temp = substringChecked(str, completion, str.length());
            completion = temp.indexOf(" ");
            temp = substringChecked(temp, 0, completion);
            num = Integer.parseInt(temp.trim());
        }
        catch (NumberFormatException e)
        {
            Logger.error(TAG, "getPingPacketLossProbability NumberFormatException");
        }
        catch (ActionException e)
        {
            Logger.error(TAG, "getPingTransmitCount", e);
        }
        return num;
    }
}
