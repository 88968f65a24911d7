/*
 * Scans the plugin directories stored on disk for the current account and builds Plugin objects
 * from each plugin's META-INF app XML files and MANIFEST.MF. It then answers lookups for apps,
 * widgets, products and entry pages from the cached list. getPluginList fills the shared
 * pluginList on first use through scanPlugins, which lists the directory from getPluginDir and
 * hands each entry to collectPlugins. refreshSmartHomeList rescans, and clearCatchedPlugin empties
 * the cache so the next read rescans. The directory depends on getAccountId, the local-login state
 * and stored preferences, so an account change needs a refresh before lookups reflect it.
 */
package com.huawei.netopen.mobile.sdk.plugin;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.EntryView;
import com.huawei.netopen.mobile.sdk.plugin.model.app.App;
import com.huawei.netopen.mobile.sdk.plugin.model.app.Apps;
import com.huawei.netopen.mobile.sdk.plugin.model.app.CardWidgest;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Product;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Products;
import com.huawei.netopen.mobile.sdk.plugin.model.xml.AppsXmlParser;
import com.huawei.netopen.mobile.sdk.plugin.model.xml.LinkHomeXmlParser;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ProductMeta;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 
 * 应用管理器
 * 
 */
public final class PluginManager
{
    /**
     * Log tag passed to every Logger call in this class.
     */
    private static final String TAG = PluginManager.class.getName();
    
    /**
     * Root folder under the app's files directory; getDiskDir appends it, and account folders sit
     * beneath it.
     */
    public static final String ROOT_PATH = "plugins";
    
    /**
     * Created when the class loads; the private constructor makes getInstance the only way to
     * reach it.
     */
    private static PluginManager instance = new PluginManager();
    
    /**
     * Explicit account set through setAccountId; while it is empty, getAccountId falls back to the
     * login cache and then to the stored preference.
     */
    private String accountId;
    
    public static final String SMART_HOME_PATH = "smarthome";
    
    /**
     * Cached scan result; getPluginList rescans when it is null or empty, and refreshSmartHomeList
     * replaces it.
     */
    private List<Plugin> pluginList;
    
    /**
     * Held only for its getter and setter; clearCatchedPlugin resets it to null.
     */
    private List<DeviceClass> deviceClassList;
    
    /**
     * Suffix appended by getDownloadDir, so serial "ABC" gives "<files>/ABC.zip".
     */
    public static final String TMP_FILE = ".zip";
    
    
    private PluginManager()
    {
    
    }
    
    /**
     * Parses one app XML file with AppsXmlParser, passing the plugin root as disDir. If the file
     * cannot be opened, it returns an empty Apps. The stream is closed in finally on every path,
     * and callers still check getAppList for null.
     */
    private static Apps parseAppsFile(String disDir, File file)
    {
        FileInputStream fis = null;
        Apps appsTmp = new Apps();
        try
        {
            fis = new FileInputStream(file);
            LinkHomeXmlParser linkHomeXmlParser = new LinkHomeXmlParser();
            appsTmp = new AppsXmlParser(disDir, fis, linkHomeXmlParser).parser();
        }
        catch (FileNotFoundException e)
        {
            Logger.error(TAG, "parseOtherXml FileNotFoundException");
        }
        finally
        {
            FileUtil.closeIoStream(fis);
        }
        
        return appsTmp;
    }
    
    /**
     * Builds a new list on each call, so the cached list is only changed when a caller assigns the
     * result. A missing plugin directory makes list() return null, which yields an empty list.
     */
    private synchronized List<Plugin> scanPlugins()
    {
        List<Plugin> pluginListTmp = new ArrayList<Plugin>();
        File file = new File(getPluginDir());
        String[] list = file.list();
        
        if (list != null)
        {
            collectPlugins(pluginListTmp, file, list);
        }
        
        return pluginListTmp;
    }
    
    /**
     * 解析MANIFEST.MF，将key-value保存到map对象中
     *
     * @return Manifest信息对象
     */
    private static Map<String, String> readManifest(String pluginPath)
    {
        // The name is concatenated directly, so pluginPath must end with a separator; the META-INF
        // path from collectPlugins does, giving ".../<plugin>/META-INF/MANIFEST.MF".
        File manifestFile = new File(pluginPath + "MANIFEST.MF");
        Map<String, String> manifestInfo = new HashMap<String, String>();
        // Properties parses key=value lines. On an IOException the keys read so far are kept, and
        // the map stays empty if the file could not be opened.
        Properties prop = new Properties();
        
        try (FileInputStream fis = new FileInputStream(manifestFile))
        {
            prop.load(fis);
            for (String key : prop.stringPropertyNames())
            {
                manifestInfo.put(key, prop.getProperty(key));
            }
        }
        catch (IOException e)
        {
            Logger.error(TAG, "parseManifest error:" + e);
        }
        return manifestInfo;
    }
    
    /**
     * Merges the apps and widgets from every file whose name starts with "app" into one Apps for
     * the plugin. Product and protocol files are among the inputs but are not parsed here.
     * Products is set to a new empty list, so getProducts is non-null for every plugin built by
     * collectPlugins.
     */
    private static void loadPluginApps(String pluginPath, String metaInfPath, Plugin plugin, File[] linkHomeFiles)
    {
        Apps apps = new Apps();
        List<App> appList = new ArrayList<>();
        List<CardWidgest> cardWidgetList = new ArrayList<>();
        for (File linkHomeFile : linkHomeFiles)
        {
            // 解析以app开头的文件
            if (linkHomeFile.getName().startsWith("app"))
            {
                Apps appsTmp = parseAppsFile(pluginPath, linkHomeFile);
                if (appsTmp.getAppList() != null)
                {
                    // The manifest is read again for each app file, so every app gets a separate
                    // map instance with the same content.
                    applyManifest(metaInfPath, appsTmp.getAppList());
                    appList.addAll(appsTmp.getAppList());
                    // Widgets are collected only when the app list is non-null, so a file without
                    // apps adds no widgets.
                    cardWidgetList.addAll(appsTmp.getWidgets());
                }
                else
                {
                    Logger.error(TAG, "appsTmp.getAppList() is null");
                }
            }
        }
        // Set even when no file matched, so getApps is never null for scanned plugins.
        apps.setAppList(appList);
        apps.setWidgets(cardWidgetList);
        plugin.setApps(apps);
        
        List<Products> productses = new ArrayList<>();
        plugin.setProducts(productses);
    }
    
    /**
     * Reads META-INF/MANIFEST.MF once and attaches the same map to every app in the list.
     */
    private static void applyManifest(String metaInfPath, List<App> appList)
    {
        Map<String, String> manifestInfo = readManifest(metaInfPath);
        for (App app : appList)
        {
            app.setManifestInfo(manifestInfo);
        }
    }
    
    /**
     * Treats each name as a plugin folder, building pluginPath "<dir>/<name>/" and metaInfPath
     * "<dir>/<name>/META-INF/". Only folders whose META-INF holds at least one app, product or
     * protocol XML are added. Plain files and folders without META-INF make listFiles return null
     * or an empty array and are skipped.
     */
    private void collectPlugins(List<Plugin> plugins, File file, String[] fileNames)
    {
        // Defaults to true when never stored, which selects the real account for the version
        // lookup.
        boolean isAuth = BaseSharedPreferences.getBoolean("is_auth", true);
        for (String fileName : fileNames)
        {
            StringBuilder builder = new StringBuilder();
            builder.append(file.getPath());
            builder.append(File.separator);
            builder.append(fileName);
            builder.append(File.separator);
            String pluginPath = builder.toString();
            builder.append("META-INF");
            builder.append(File.separator);
            String metaInfPath = builder.toString();
            Plugin plugin = new Plugin();
            plugin.setSymbolicName(fileName);
            plugin.setPluginPath(pluginPath);
            // Versions are stored per account and per symbolic name; for account "u1" and plugin
            // "lamp" this reads getStringByName("u1", "lamp"), and it reads under "default" when
            // not authorised.
            String accountId = isAuth ? getAccountId() : getDeFault();
            String version = BaseSharedPreferences.getStringByName(accountId, fileName);
            plugin.setPluginVersion(version);
            
            File metaInfFile = new File(metaInfPath);
            File[] linkHomeFiles = metaInfFile.listFiles((dir, name) -> isAppXmlFile(dir, name));
            // The plugin is added only after its apps are loaded, so callers never see a
            // half-filled plugin from this path.
            if (linkHomeFiles != null && linkHomeFiles.length != 0)
            {
                
                loadPluginApps(pluginPath, metaInfPath, plugin, linkHomeFiles);
                
                plugins.add(plugin);
            }
        }
    }
    
    /**
     * Requires a dot after the first character and a case-insensitive ".xml" extension. Examples:
     * "app_main.XML" passes; ".xml" fails because lastIndexOf returns 0; "readme.xml" fails the
     * prefix check; "product.txt" fails the extension check.
     */
    private static boolean isAppXmlFile(File dir, String name)
    {
        if (name.lastIndexOf('.') <= 0)
        {
            return false;
        }
        
        String extName = name.substring(name.lastIndexOf('.'));
        
        return ".xml".equalsIgnoreCase(extName)
            && (name.startsWith("app") || name.startsWith("product") || name.startsWith("protocol"));
    }
    
    /**
     * Plain concatenation, so diskDir must end with a separator for the name to land inside it.
     */
    public static boolean checkFileExist(String diskDir, String symblicName)
    {
        File file = new File(diskDir + symblicName);
        return file.exists();
    }
    
    /**
     * Needs MobileSDKInitalCache to hold a context; the result is "<files>/plugins" with no
     * trailing separator.
     */
    public static String getDiskDir()
    {
        return MobileSDKInitalCache.getInstance().getCtx().getFilesDir().getPath() + File.separator + ROOT_PATH;
    }
    
    public static PluginManager getInstance()
    {
        return instance;
    }
    
    /**
     * Remote login uses getAccountId. Local login uses the account mapped to the stored ONT MAC,
     * but only when plugin sync is on and the MAC is mapped; otherwise it uses "default". Example:
     * local login, sync on, LINK_ONT_MAC "aa", map {"aa":"u1"} gives
     * "<files>/plugins/u1/smarthome".
     */
    public static String getPluginDir()
    {
        BaseSharedPreferences.getBoolean("is_auth", true);
        boolean
            isSynsPlugins =
            BaseSharedPreferences.getBoolean(PluginManager.getInstance().getAccountId(), "is_sync_plugins");
        String accountId;
        if (LocalTokenManager.isLocalLogin())
        {
            String linkOntMac = BaseSharedPreferences.getString("LINK_ONT_MAC");
            if (isSynsPlugins)
            {
                Map<String, String> accountIdAndMac =
                    BaseSharedPreferences.getHashMapData("ACCOUNT_ID_AND_MAC");
                if (accountIdAndMac.containsKey(linkOntMac))
                {
                    accountId = accountIdAndMac.get(linkOntMac);
                }
                else
                {
                    accountId = PluginManager.getInstance().getDeFault();
                }
            }
            else
            {
                accountId = PluginManager.getInstance().getDeFault();
            }
        }
        else
        {
            accountId = PluginManager.getInstance().getAccountId();
        }
        return PluginManager.getDiskDir() + File.separator + accountId + File.separator + SMART_HOME_PATH;
    }
    
    /**
     * Clears the list in place, so lists already returned by getPluginList also become empty; the
     * next getPluginList sees an empty cache and rescans.
     */
    public final void clearCatchedPlugin()
    {
        if (pluginList != null)
        {
            pluginList.clear();
        }
        if (deviceClassList != null)
        {
            deviceClassList = null;
        }
    }
    
    /**
     * Fallback values are not stored in the field, so each call re-reads the login cache or the
     * preference until setAccountId supplies a value.
     */
    public final String getAccountId()
    {
        if (StringUtils.isEmpty(accountId))
        {
            String accountIdCache = MobileSDKInitalCache.getInstance().getLoginBean().getAccountID();
            if (!StringUtils.isEmpty(accountIdCache))
            {
                return accountIdCache;
            }
            else
            {
                return BaseSharedPreferences.getString("accountID");
            }
        }
        return accountId;
    }
    
    /**
     * Folder name used by getPluginDir and collectPlugins when no account applies.
     */
    public final String getDeFault()
    {
        return "default";
    }
    
    public final List<DeviceClass> getDeviceClassList()
    {
        return deviceClassList;
    }
    
    /**
     * Finds the product by brand and name, then returns the trimmed control entry from the default
     * class's view. It returns null when the product, default class, view or entry is missing.
     */
    public final String getDeviceContryEntry(String brand, String productName)
    {
        Product product = getSmartHomeProduct(brand, productName);
        if (product == null)
        {
            return null;
        }
        EntryView view = null;
        if (product.getDefaultClass() != null)
        {
            view = product.getDefaultClass().getView();
        }
        if (view != null && view.getDeviceControlEntry() != null)
        {
            return view.getDeviceControlEntry().trim();
        }
        return null;
    }
    
    /**
     * Like the control-entry lookup, but it matches by manufacturer and returns the guide entry
     * untrimmed.
     */
    public final String getDeviceGuideEntry(String manufacturer, String productName)
    {
        Product product = getSmartHomeProductByManu(manufacturer, productName);
        if (product == null)
        {
            return null;
        }
        EntryView view = null;
        if (product.getDefaultClass() != null)
        {
            view = product.getDefaultClass().getView();
        }
        if (view != null && view.getDeviceGuideEntry() != null)
        {
            return view.getDeviceGuideEntry();
        }
        return null;
    }
    
    /**
     * The archive path sits directly in the files directory, outside the plugins root.
     */
    public final String getDownloadDir(String sn)
    {
        return MobileSDKInitalCache.getInstance().getCtx().getFilesDir().getPath()
            + File.separator
            + sn
            + TMP_FILE;
    }
    
    /**
     * Raw listing of the current plugin directory; it returns null when the directory is absent
     * and includes folders that collectPlugins would skip.
     */
    public final String[] getLocalSymbolicNameList()
    {
        File file = new File(getPluginDir());
        return file.list();
    }
    
    /**
     * Always uses the getAccountId folder, ignoring local login, and scans fresh on each call
     * without touching the cached pluginList.
     */
    public final List<Plugin> getNcePlugins()
    {
        List<Plugin> plugins = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        String accountId = PluginManager.getInstance().getAccountId();
        builder.append(PluginManager.getDiskDir())
            .append(File.separator)
            .append(accountId)
            .append(File.separator)
            .append(SMART_HOME_PATH);
        String path = builder.toString();
        File file = new File(path);
        String[] list = file.list();
        if (list != null)
        {
            collectPlugins(plugins, file, list);
        }
        return plugins;
    }
    
    /**
     * Not synchronized itself, and an empty scan result leaves the cache empty, so each later call
     * rescans until a plugin appears.
     */
    public final List<Plugin> getPluginList()
    {
        if (pluginList == null || pluginList.isEmpty())
        {
            pluginList = scanPlugins();
        }
        return pluginList;
    }
    
    /**
     * @param pagePath 页面路径
     * @return 根据页面地址，返回该插件对象
     */
    public final Plugin getPluignByPageUrl(String pagePath)
    {
        if (StringUtils.isEmpty(pagePath))
        {
            return null;
        }
        List<Plugin> pluginList = getPluginList();
        for (Plugin plugin : pluginList)
        {
            if (pagePath.contains(plugin.getSymbolicName()))
            {
                return plugin;
            }
        }
        return null;
    }
    
    /**
     * Compares the brand argument case-insensitively with each group's manufacturer and the name
     * exactly against the product map keys. The first hit becomes a ProductMeta carrying the
     * plugin version as driver version. Classes are set only when the product has device classes.
     */
    public final ProductMeta getProdMeta(String brand, String name)
    {
        if (StringUtils.isEmpty(brand) || StringUtils.isEmpty(name))
        {
            return null;
        }
        List<Plugin> plugins = getPluginList();
        for (Plugin plugin : plugins)
        {
            List<Products> productses = plugin.getProducts();
            if (productses == null)
            {
                continue;
            }
            for (Products productse : productses)
            {
                // Groups are skipped when the manufacturer differs, so a product name is only
                // looked up inside matching groups.
                if (!brand.equalsIgnoreCase(productse.getManufacturer()))
                {
                    continue;
                }
                Product product = productse.getProducts().get(name);
                if (product != null)
                {
                    ProductMeta meta = new ProductMeta();
                    meta.setBrand(productse.getBrand());
                    meta.setBrandResource(productse.getBrandResource());
                    meta.setManufacturer(productse.getManufacturer());
                    meta.setManufacturerResource(productse.getManufacturerResource());
                    meta.setName(product.getName());
                    meta.setTitle(product.getTitle());
                    meta.setDriverSoftwareVersion(plugin.getPluginVersion());
                    DeviceClass deviceClass = product.getDefaultClass();
                    EntryView view = deviceClass.getView();
                    if (view != null)
                    {
                        meta.setOnlineIconPath(view.getIcon());
                        meta.setOfflineIconPath(view.getIconOffline());
                        meta.setPasswordEntry(view.getAdddingDevicePassword());
                    }
                    meta.setCatalog(product.getCatalog());
                    meta.setCatalogResource(product.getCatalogResource());
                    List<String> classList = new ArrayList<String>();
                    
                    Map<String, DeviceClass> deviceClasses = product.getDeviceClasses();
                    if (!deviceClasses.isEmpty())
                    {
                        for (String key : deviceClasses.keySet())
                        {
                            classList.add(key);
                        }
                        meta.setClasses(classList);
                    }
                    return meta;
                }
            }
        }
        return null;
    }
    
    /**
     * Returns an empty list rather than null for an empty manufacturer. Groups lacking a
     * manufacturer or manufacturer resource are skipped. Every non-hub product in matching groups
     * is added in map iteration order.
     */
    public final List<ProductMeta> getProdMetaList(String manufacturer)
    {
        
        List<ProductMeta> metaList = new ArrayList<ProductMeta>();
        if (StringUtils.isEmpty(manufacturer))
        {
            return metaList;
        }
        List<Plugin> plugins = getPluginList();
        for (Plugin plugin : plugins)
        {
            List<Products> productses = plugin.getProducts();
            if (productses == null)
            {
                continue;
            }
            for (Products pds : productses)
            {
                String manu = pds.getManufacturer();
                String resource = pds.getManufacturerResource();
                String brand = pds.getBrand();
                if (!StringUtils.isEmpty(resource) && !StringUtils.isEmpty(manu))
                {
                    if (manu.equalsIgnoreCase(manufacturer))
                    {
                        Map<String, Product> prodList = pds.getProducts();
                        Set<Map.Entry<String, Product>> entrySets = prodList.entrySet();
                        for (Map.Entry<String, Product> entry : entrySets)
                        {
                            Product product = entry.getValue();
                            String prodName = product.getName();
                            boolean
                                isHub =
                                "zigbeeHub".equalsIgnoreCase(prodName) || "zwaveHub".equalsIgnoreCase(prodName);
                            if (isHub)
                            {
                                continue;
                            }
                            ProductMeta meta = new ProductMeta();
                            meta.setName(product.getName());
                            meta.setTitle(product.getTitle());
                            meta.setDriverSoftwareVersion(plugin.getPluginVersion());
                            meta.setBrand(brand);
                            DeviceClass deviceClass = product.getDefaultClass();
                            EntryView view = deviceClass.getView();
                            if (view != null)
                            {
                                meta.setOnlineIconPath(view.getIcon());
                                meta.setOfflineIconPath(view.getIconOffline());
                            }
                            meta.setCatalog(product.getCatalog());
                            meta.setCatalogResource(product.getCatalogResource());
                            List<String> classList = new ArrayList<String>();
                            
                            Map<String, DeviceClass> deviceClasses = product.getDeviceClasses();
                            if (!deviceClasses.isEmpty())
                            {
                                for (String key : deviceClasses.keySet())
                                {
                                    classList.add(key);
                                }
                                meta.setClasses(classList);
                            }
                            metaList.add(meta);
                        }
                    }
                }
            }
        }
        return metaList;
    }
    
    /**
     * Flattens the app lists of all cached plugins into a new list, so callers can change the
     * result without touching the cache.
     */
    public final List<App> getSmartApps()
    {
        List<Plugin> pluginListTmp = getPluginList();
        List<App> appList = new ArrayList<App>();
        if (pluginListTmp == null || pluginListTmp.isEmpty())
        {
            return appList;
        }
        for (Plugin plugin : pluginListTmp)
        {
            Apps apps = plugin.getApps();
            if (apps != null)
            {
                List<App> appListTmp = apps.getAppList();
                if (appListTmp != null && !appListTmp.isEmpty())
                {
                    appList.addAll(appListTmp);
                }
            }
        }
        return appList;
    }
    
    /**
     * brand must be non-null because equalsIgnoreCase is called on it. Groups are matched by
     * brand, not manufacturer, and the first group holding the name wins.
     */
    public final Product getSmartHomeProduct(String brand, String name)
    {
        List<Products> listProduct = getSmartHomeProducts();
        for (Products pds : listProduct)
        {
            if (brand.equalsIgnoreCase(pds.getBrand()))
            {
                Product product = pds.getProducts().get(name);
                if (product != null)
                {
                    return product;
                }
            }
        }
        return null;
    }
    
    /**
     * Returns null for an empty manufacturer or name before scanning; groups without a
     * manufacturer are skipped.
     */
    public final Product getSmartHomeProductByManu(String manufacturer, String name)
    {
        List<Products> listProduct = null;
        if (StringUtils.isEmpty(manufacturer) || StringUtils.isEmpty(name))
        {
            return null;
        }
        listProduct = getSmartHomeProducts();
        for (Products pds : listProduct)
        {
            if (!StringUtils.isEmpty(pds.getManufacturer()))
            {
                if (pds.getManufacturer().equalsIgnoreCase(manufacturer))
                {
                    Product product = pds.getProducts().get(name);
                    if (product != null)
                    {
                        return product;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Brand match is exact and case-sensitive. It returns a new empty Products rather than null
     * when nothing matches.
     */
    public final Products getSmartHomeProducts(String brand)
    {
        List<Products> listProduct = getSmartHomeProducts();
        Products products = new Products();
        for (Products product : listProduct)
        {
            if (brand.equals(product.getBrand()))
            {
                products = product;
                break;
            }
        }
        return products;
    }
    
    /**
     * Gathers every product group from all cached plugins into a new list, in plugin order.
     */
    public final List<Products> getSmartHomeProducts()
    {
        List<Plugin> pluginListTmp = getPluginList();
        List<Products> productList = new ArrayList<Products>();
        for (Plugin plugin : pluginListTmp)
        {
            if (plugin.getProducts() != null)
            {
                productList.addAll(plugin.getProducts());
            }
        }
        return productList;
    }
    
    /**
     * Prefers the default class's status resource; otherwise it takes the first class in map
     * iteration order that has a non-empty one. It returns null when none has one.
     */
    public final String getStatusInfo(Product product)
    {
        if (product == null)
        {
            return null;
        }
        String statusInfo = null;
        DeviceClass deviceClass = product.getDefaultClass();
        Map<String, DeviceClass> deviceClassMap = product.getDeviceClasses();
        if (deviceClass != null && deviceClass.getView() != null
            && !StringUtils.isEmpty(deviceClass.getView().getDeviceStatusInfoResource()))
        {
            statusInfo = deviceClass.getView().getDeviceStatusInfoResource();
        }
        else if (deviceClassMap != null)
        {
            for (Map.Entry<String, DeviceClass> entry : deviceClassMap.entrySet())
            {
                DeviceClass deviceClassVal = entry.getValue();
                if (deviceClassVal.getView() != null && !StringUtils
                    .isEmpty(deviceClassVal.getView().getDeviceStatusInfoResource()))
                {
                    statusInfo = deviceClassVal.getView().getDeviceStatusInfoResource();
                    break;
                }
            }
        }
        return statusInfo;
    }
    
    /**
     * Returns an empty string rather than null when no plugin matches, so callers can concatenate
     * it directly.
     */
    public final String getSymblicNameByPagePath(String pagePath)
    {
        Plugin plugin = getPluignByPageUrl(pagePath);
        if (plugin == null)
        {
            return "";
        }
        return plugin.getSymbolicName();
    }
    
    /**
     * Iterates over a copy of the cached list, so a concurrent clear of the cache does not change
     * the plugins iterated here.
     */
    public final List<CardWidgest> getWidgetList()
    {
        List<CardWidgest> cardWidgestList = new ArrayList<CardWidgest>();
        List<Plugin> pluginListTmp = getPluginList();
        List<Plugin> plugins = new ArrayList<Plugin>();
        plugins.addAll(pluginListTmp);
        
        if (plugins.isEmpty())
        {
            return cardWidgestList;
        }
        for (Plugin plugin : plugins)
        {
            if (plugin.getApps() != null && plugin.getApps().getWidgets() != null)
            {
                cardWidgestList.addAll(plugin.getApps().getWidgets());
            }
        }
        return cardWidgestList;
    }
    
    /**
     * 从新扫描插件并刷新插件列表
     */
    public final void refreshPluginList()
    {
        refreshSmartHomeList();
    }
    
    /**
     * Replaces the cache with a fresh scan; lists returned earlier by getPluginList keep their old
     * contents.
     */
    public final void refreshSmartHomeList()
    {
        pluginList = scanPlugins();
    }
    
    /**
     * Passing null or an empty string restores the fallback chain in getAccountId.
     */
    public final void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }
    
    /**
     * Stored as given; getDeviceClassList returns this same reference.
     */
    public final void setDeviceClassList(List<DeviceClass> deviceClassList)
    {
        this.deviceClassList = deviceClassList;
    }
}
