/*
 * SAX handler that fills one App and a resource name from parse events. Attributes of the apps
 * element give the resource, attributes of the app element give name, title and extend point, and
 * the text of icon and entry elements becomes the icon and entry. Tags are matched
 * case-insensitively by qualified name. Only one App is held, so a later app element overwrites
 * earlier values.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.xml;

import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.plugin.model.app.App;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LinkHomeXmlParser extends DefaultHandler
{

    // 标签中的内容
    String text;

    String resource;

    App app = new App();

    @Override
    public void characters(char[] ch, int start, int lenght) throws SAXException {
        // Each call replaces the text rather than appending to it, so if the parser splits an
        // element's text over several calls only the last piece is kept.
        text = new String(ch, start, lenght);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // text holds whatever characters() delivered last, so an empty icon element takes the
        // leftover text, for example whitespace that followed the previous tag.
        if ("icon".equalsIgnoreCase(qName)) {
            app.setIcon(text);
        }

        if ("entry".equalsIgnoreCase(qName)) {
            app.setEntry(text);
        }
    }

    public App getApp() {
        return app;
    }

    public String getResource() {
        return resource;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
        if ("apps".equalsIgnoreCase(qName)) {
            resource = attrs.getValue("resource");

            // Falls back to the resource-file attribute when resource is missing or empty.
            if (StringUtils.isEmpty(resource)) {
                resource = attrs.getValue("resource-file");
            }
        }

        if ("app".equalsIgnoreCase(qName)) {
            app.setName(getAttributeValue("name", attrs));
            app.setTitle(getAttributeValue("title", attrs));
            app.setExtendsPoint(getAttributeValue("extend-point", attrs));
        }
    }

    private static String getAttributeValue(String attrName, Attributes attrs) {
        // A missing attribute becomes "" instead of null, so the App fields set from it are never
        // null.
        if (attrs.getValue(attrName) == null) {
            return "";
        }
        return attrs.getValue(attrName);
    }

}
