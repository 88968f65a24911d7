/*
 * Runs a SAX parse of the given stream inside the constructor and sends every parse event to the
 * supplied LinkHomeXmlParser, so the parsed data ends up in that handler and not in this object.
 * The parser factory turns namespaces on and turns validation and external general and parameter
 * entities off. SAX, IO and configuration failures are logged and swallowed, so construction still
 * completes. The stream is closed in every case. clear() and getRoot() only reset and read the
 * root field.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.xml;

import com.huawei.netopen.common.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * 抽象导航xml配置解析
 *
 * 可以对导航中的所有配置项进行解析
 */
public abstract class AbstractXmlParser
{
    private static final String logTag = AbstractXmlParser.class.getName();

    private Element root;

    private SAXParser saxParser;

    public AbstractXmlParser(InputStream fileInputStream, LinkHomeXmlParser linkHomeParser) {
        // Fails with a NullPointerException carrying this message before any parser is built.
        Objects.requireNonNull(fileInputStream, "the fileInputStream can no be null");

        // 1.创建解析工厂 2.创建解析器 3.开始解析
        SAXParserFactory spf = SAXParserFactory.newInstance();
        try {
            // 激活名称空间
            spf.setFeature("http://xml.org/sax/features/namespaces", true);
            // 设置为不导入其名称空间URI
            spf.setFeature("http://xml.org/sax/features/namespace-prefixes", false);
            // 不使用验证
            spf.setFeature("http://xml.org/sax/features/validation", false);
            // 不解析外部的常规实体
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // 不解析外部的参数实体
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // 阅读实体文本时转换所有相同的文本字符串 为规范版
            spf.setFeature("http://xml.org/sax/features/string-interning", true);

            saxParser = spf.newSAXParser();

            // The parse is synchronous, so the handler is fully populated, or partly populated
            // after an error, by the time any subclass constructor body runs.
            saxParser.parse(fileInputStream, linkHomeParser);

        } catch (SAXException e) {
            // Only the message is logged here, not the exception, and the handler keeps whatever
            // it collected before the error.
            Logger.error(logTag, "pares has SAX Exception");
        } catch (IOException e) {
            Logger.error(logTag, "pares has IO Exception", e);

        } catch (ParserConfigurationException pce) {
            Logger.error(logTag, "pares has ParserConfiguration Exception", pce);
        } finally {
            /** 如果是Socket等本地资源一定要关掉 */
            try {
                // Closing happens in finally, so the caller's stream is consumed and closed even
                // when parsing fails and cannot be read again.
                fileInputStream.close();
            } catch (IOException e) {
                Logger.error(logTag, "Close xml inputstream failed.", e);
            }
        }
    }

    /**
     * 清理资源
     */
    public void clear() {
        if (root != null) {
            root = null;
        }
    }

    public Element getRoot() {
        return root;
    }

}
