/*
 * Fastjson deserializer that builds java.sql.Time values. When the lexer sits on a comma it
 * finishes an object of one string key and an integer millisecond value. Otherwise it parses one
 * value and converts a Time, a number, an ISO-8601 string, an all-digit string or Time.valueOf
 * text, returning null for JSON null or an empty string.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONScanner;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.sql.Time;

public class TimeDeserializer implements ObjectDeserializer {
    public final static TimeDeserializer
            INSTANCE = new TimeDeserializer();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type clazz, Object fieldName) {
        JSONLexer lexer = parser.lexer;

        // Reads the rest of an object such as , "val": 1000 } and returns Time(1000); any other
        // token order throws a syntax error.
        if (lexer.token() == JSONToken.COMMA) {
            lexer.nextToken(JSONToken.LITERAL_STRING);

            if (lexer.token() != JSONToken.LITERAL_STRING) {
                throw new JSONException("syntax error");
            }
            lexer.nextTokenWithColon(JSONToken.LITERAL_INT);

            if (lexer.token() != JSONToken.LITERAL_INT) {
                throw new JSONException("syntax error");
            }

            long longVal = lexer.longValue();

            lexer.nextToken(JSONToken.RBRACE);

            if (lexer.token() != JSONToken.RBRACE) {
                throw new JSONException("syntax error");
            }

            // Leaves the lexer past the closing brace, expecting a comma next.
            lexer.nextToken(JSONToken.COMMA);

            return (T) new Time(longVal);
        }

        Object val = parser.parse();
        if (val == null) {
            return null;
        }

        if (val instanceof Time) {
            return (T) val;
        }

        // Checked before the general Number case so a BigDecimal goes through TypeUtils.longValue.
        if (val instanceof BigDecimal) {
            return (T) new Time(TypeUtils.longValue((BigDecimal) val));
        }

        if (val instanceof Number) {
            return (T) new Time(((Number) val).longValue());
        }

        if (!(val instanceof String)) {
            throw new JSONException("parse error");
        }

        String strVal = (String) val;

        // An empty string yields null rather than a time.
        if (strVal.length() == 0) {
            return null;
        }

        JSONScanner dateLexer = new JSONScanner(strVal);
        long millis;
        if (dateLexer.scanISO8601DateIfMatch()) {
            millis = dateLexer.getCalendar()
                    .getTimeInMillis();
        } else {
            // Non-ISO text made only of digits, e.g. "3600000", is read as milliseconds; anything
            // else, such as "10:15:30", goes to Time.valueOf, which throws
            // IllegalArgumentException on other formats.
            boolean isDigit = true;
            for (int i = 0; i < strVal.length(); ++i) {
                char ch = strVal.charAt(i);
                if (ch < '0' || ch > '9') {
                    isDigit = false;
                    break;
                }
            }
            if (!isDigit) {
                dateLexer.close();
                return (T) Time.valueOf(strVal);
            }

            millis = Long.parseLong(strVal);
        }

        dateLexer.close();
        return (T) new Time(millis);
    }

    @Override
    public int getFastMatchToken() {
        // Hints that the value usually starts as an integer literal.
        return JSONToken.LITERAL_INT;
    }
}
