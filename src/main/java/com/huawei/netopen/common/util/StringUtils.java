/*
 * Static string helpers: hex conversion between byte arrays and uppercase text, emptiness and
 * "null" checks that treat whitespace-only text as empty, lenient number parsing that returns a
 * default or zero for malformed text, MAC normalization and numbered-placeholder substitution.
 * isNotEmpty, isNull, isNotNull, fomartStrToLong, formatMac and isNumeric all follow the same
 * trimming rule as isEmpty.
 */
package com.huawei.netopen.common.util;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils
{
    private static final String LOG_TAG = StringUtils.class.getName();

    public static final String EMPTYSTR = "";

    private StringUtils()
    {
        // 不允许实例化
    }

    /**
     * encode
     *
     * @param b  byte数组
     * @return String
     */
    public static String encode(byte[] b)
    {
        if (b == null)
        {
            return EMPTYSTR;
        }
        else
        {
            final String hexstring = "0123456789ABCDEF";
            StringBuilder sb = new StringBuilder(b.length * 2);

            for (int i = 0; i < b.length; ++i)
            {
                // Masking with 240 and 15 selects the high and low nibble and also removes the
                // sign extension of negative bytes, so byte -91 (0xA5) gives 'A' then '5'.
                sb.append(hexstring.charAt((b[i] & 240) >> 4));
                sb.append(hexstring.charAt((b[i] & 15) >> 0));
            }

            return sb.toString();
        }
    }
    
    /**
     * encode withSeparator
     * 
     * @param b 需要转换的byte数组
     * @param sparator 指定分隔符
     * @return String
     */
    public static String encodeWithSeparator(byte[] b, String sparator)
    {
        if (b == null)
        {
			return EMPTYSTR;
        }
        else
        {
            final String hexstring = "0123456789ABCDEF";
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < b.length; ++i)
            {
                sb.append(hexstring.charAt((b[i] & 240) >> 4));
                sb.append(hexstring.charAt((b[i] & 15) >> 0));
                // The separator goes only between bytes, so {0x01, 0xFF} with ":" gives "01:FF";
                // an empty array gives "".
                if (i != b.length - 1)
                {
                    sb.append(sparator);
                }
            }
            return sb.toString();
        }
    }

    /**
     * fomartStrToLong
     *
     * @param str
     * @return long
     */
    public static long fomartStrToLong(String str) 
    {
        long longResult = 0L;
        try
        {
            // Empty text, unparsable text and "0" all give 0, so the result alone cannot tell them
            // apart; spaces are not trimmed before parsing, so " 5" also gives 0.
            if (!isEmpty(str)) 
            {
                longResult = Long.parseLong(str);
            }
        }
        catch (NumberFormatException e)
        {
            Logger.debug(LOG_TAG, "");
        }
        return longResult;
    }

    /**
     * isEmpty
     * @param str String
     * @return boolean
     */
    public static boolean isEmpty(String str)
    {
        return str == null || str.trim().isEmpty();
    }
    
    /**
     * isNotEmpty
     * 
     * @param str String
     * @return boolean
     */
    public static boolean isNotEmpty(String str)
    {
        return str != null && !str.trim().isEmpty();
    }

    /**
     * isNull
     * 
     * @param str String
     * @return boolean
     */
    public static boolean isNull(String str)
    {
        // The "null" comparison does not trim, so " null " does not count as null.
        return isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    /**
     * isNotNull
     * 
     * @param str String
     * @return boolean
     */
    public static boolean isNotNull(String str)
    {
        return isNotEmpty(str) && !"null".equalsIgnoreCase(str);
    }

    /**
     * formatMac
     * 
     * @param mac mac
     * @return String 返回结果java.lang.String
     */
    public static String formatMac(String mac)
    {
        String formattedMac = EMPTYSTR;
        // Only colons are removed, so "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF", while
        // hyphen-separated input keeps its hyphens.
        if (((mac != null) && !isEmpty(mac)))
        {
            // 去掉:再转成大写
            formattedMac = mac.replaceAll(":", "");
            formattedMac = formattedMac.toUpperCase(Locale.getDefault());
        }
        return formattedMac;
    }

    /**
     * 国际化字符串，其中包含数字占位符
     * 例1：国际化字符串为你好{0}，{1}，{2}，参数为F F F，则返回你好F，F，F
     * 例2：国际化字符串为你好，参数为F F F，则返回你好
     * 备注：针对例2这样参数过多的情况，目前框架没有检测
     *
     * @param needReplacedString 需要替换的目标字符串
     * @param args               字符串替换的数据.最后输出的个数 取决于目标字符串{n}的个数
     * @return String
     */
    public static String getI18nString(String needReplacedString, String[] args)
    {
        if (!isEmpty(needReplacedString) && args.length > 0)
        {
            for (int i = 0; i < args.length; i++)
            {
                // Replacements run in index order, so text inserted for {0} that itself contains
                // "{1}" is replaced again on the next pass; placeholders with no matching argument
                // stay in the output.
                needReplacedString = needReplacedString.replace("{" + i + "}", args[i]);
            }
        }
        return needReplacedString;
    }
    
    /**
     * getValue
     * 
     * @param value String
     * @return String
     */
    public static String getValue(String value)
    {
        String returnValue = "";
        if (value != null)
        {
            returnValue = value;
        }
        return returnValue;
    }
    
    /**
     * 判断是否为整数
     * 
     * @param value 传入的字符串
     * @return 是整数返回true,否则返回false
     */
    public static boolean isInteger(String value)
    {
        try
        {
            // Null also throws NumberFormatException here, so it returns false, as does any value
            // outside the int range, e.g. "2147483648".
            Integer.parseInt(value);
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    /**
     * hexStringToBytes
     * 
     * @param hexString String
     * @return byte[]
     */
    public static byte[] hexStringToBytes(String hexString)
    {
        String hexstring = "0123456789ABCDEF";
        // Uppercasing first lets lowercase digits use the same table; with an odd length the last
        // character is ignored. Example: "0a1B" gives {0x0A, 0x1B}.
        hexString = hexString.toUpperCase(Locale.ENGLISH);
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++)
        {
            int pos = i * 2;

            d[i] = (byte) (hexstring.indexOf(hexChars[pos]) << 4 | hexstring.indexOf(hexChars[pos + 1]));
        }
        return d;
    }
    
    /**
     * isNumeric
     * @param str String
     * @return boolean
     */
    public static boolean isNumeric(String str)
    {
        if (isEmpty(str))
        {
            return false;
        }
        // matches() requires the whole string to fit, so a '+' sign, decimal points and spaces are
        // rejected; there is no length limit, so true does not mean the value fits in int or long.
        Pattern pattern = Pattern.compile("-?[0-9]*");
        Matcher matcher = pattern.matcher(str);
        if (!matcher.matches())
        {
            return false;
        }
        return true;
    }

    public static int str2int(String in, int def)
    {
        // Null or unparsable text yields def, e.g. str2int("12a", -1) returns -1.
        if (in == null)
        {
            return def;
        }

        try
        {
            return Integer.parseInt(in);
        }
        catch (NumberFormatException e)
        {
            return def;
        }
    }

    /**
     * string2Double
     *
     * @param string string
     * @return double
     */
    public static double string2Double(String string)
    {
        try
        {
            return Double.parseDouble(string);
        }
        catch (NumberFormatException e)
        {
            Logger.error(LOG_TAG, "failed to parse double", e);
            // Malformed text is logged and read as 0, so callers cannot tell it apart from a real
            // zero.
            return 0;
        }
    }

    /**
     * string2Float
     *
     * @param string string
     * @return float
     */
    public static float string2Float(String string)
    {
        try
        {
            return Float.parseFloat(string);
        }
        catch (NumberFormatException e)
        {
            Logger.error(LOG_TAG, "failed to parse float", e);
            // Same fallback as string2Double: malformed text becomes 0 after logging.
            return 0;
        }
    }
}
