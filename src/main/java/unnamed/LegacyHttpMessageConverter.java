/*
 * Fastjson Spring HTTP message converter whose overrides each call the same superclass method with
 * unchanged arguments, so reading, writing and type support behave exactly as in
 * FastJsonHttpMessageConverter.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;

/**
 * Deprecated message converter that forwards every operation to its superclass.
 */
@Deprecated
public class LegacyHttpMessageConverter extends FastJsonHttpMessageConverter {

    @Override
    public boolean canRead(Type type, Class<?> clazz, MediaType mediaType) {
        return super.canRead(type, clazz, mediaType);
    }

    @Override
    public boolean canWrite(Type type, Class<?> clazz, MediaType mediaType) {
        return super.canWrite(type, clazz, mediaType);
    }

    /**
     * The typed read receives the full generic Type and context class; readInternal receives only
     * a raw class.
     */
    @Override
    public Object read(Type type, Class<?> contextClass, HttpInputMessage inputMessage) throws IOException, HttpMessageNotReadableException {
        return super.read(type, contextClass, inputMessage);
    }

    @Override
    protected Object readInternal(Class<?> clazz, HttpInputMessage inputMessage) throws IOException, HttpMessageNotReadableException {
        return super.readInternal(clazz, inputMessage);
    }

    /**
     * Which classes are supported is decided entirely by the superclass.
     */
    @Override
    protected boolean supports(Class<?> clazz) {
        return super.supports(clazz);
    }

    /**
     * write carries the declared Type and content type, while writeInternal receives only the
     * object and output message.
     */
    @Override
    public void write(Object t, Type type, MediaType contentType, HttpOutputMessage outputMessage) throws IOException, HttpMessageNotWritableException {
        super.write(t, type, contentType, outputMessage);
    }

    @Override
    protected void writeInternal(Object o, HttpOutputMessage outputMessage) throws IOException, HttpMessageNotWritableException {
        super.writeInternal(o, outputMessage);
    }
}
