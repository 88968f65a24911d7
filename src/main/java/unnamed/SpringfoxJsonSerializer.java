/*
 * Fastjson serializer that writes a Springfox Json object's value text straight into the output
 * without quoting, so JSON that is already built is embedded as is.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;

import springfox.documentation.spring.web.json.Json;

public class SpringfoxJsonSerializer implements ObjectSerializer {

    public static final SpringfoxJsonSerializer INSTANCE = new SpringfoxJsonSerializer();

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        SerializeWriter out = serializer.getWriter();
        Json json = (Json) object;
        // Any object other than Json makes the cast throw ClassCastException.
        out.write(json.value());
    }    
}
