/*
 * Parses an app description through the superclass constructor, then parser() turns what the
 * handler collected into an Apps object. That object holds the resource name, a list with the
 * single App whose paths are prefixed with baseDir, and an empty widget list.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.xml;

import com.huawei.netopen.mobile.sdk.plugin.model.app.App;
import com.huawei.netopen.mobile.sdk.plugin.model.app.Apps;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AppsXmlParser extends AbstractXmlParser
{
    private LinkHomeXmlParser linkHomeParser;

    private String baseDir;

    public AppsXmlParser(String baseDir, InputStream fisMenu, LinkHomeXmlParser parser) {
        super(fisMenu, parser);
        this.baseDir = baseDir;
        this.linkHomeParser = parser;

    }

    public Apps parser() {

        // Without a handler the result is an Apps with neither a resource nor an app list set.
        if (null == linkHomeParser) {
            return new Apps();
        }

        String resource = linkHomeParser.getResource();

        Apps apps = new Apps();
        apps.setResource(resource);

        List<App> appList = new ArrayList<>();

        // The handler's own App instance is changed in place, so each further call to parser()
        // adds the baseDir prefix again.
        App app = linkHomeParser.getApp();
        // baseDir is joined by plain concatenation, so it must end with a separator: "/plugins/x/"
        // with entry "index.html" gives "/plugins/x/index.html".
        app.setResourcePath(baseDir + "resource" + File.separator);
        app.setEntry(baseDir + app.getEntry());
        app.setIcon(baseDir + app.getIcon());
        appList.add(app);

        apps.setAppList(appList);
        apps.setWidgets(new ArrayList<>());

        return apps;
    }

}
