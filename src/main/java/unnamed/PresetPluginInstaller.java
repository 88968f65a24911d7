/*
 * Extracts preset plugin archives shipped in the app assets onto disk, and stores small plugin
 * data blobs. copyPresetPlugins and copyPresetZipPlugins list asset folders and pass each chosen
 * archive to copyAndUnzipAsset, which streams it to a temporary zip, unzips it and deletes the
 * zip. Preference flags mark finished work, and resetPresetFlagsOnUpgrade clears them when the
 * version code rises, so it runs before any flag is tested. Plugin data is read once from a file
 * under pluginsData and falls back to PreferenceStore, where savePluginData writes.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.utils.FileStreamUtil;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.utils.ZipUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceMetaService;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceMetaService;
import com.huawei.netopen.module.core.utils.AppVersionUtils;
import com.huawei.netopen.module.core.utils.SessionState;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * 读取assets下plugin文件夹中的文件，拷贝到某文件路径中
 *
 */
public final class PresetPluginInstaller {
    private static final int BUFFER_SIZE = 1024;

    private static final String PLUGIN_DATA_DIR = "plugin_data";

    private static final String PLUGIN_DIR_NAME = "plugin";

    private static final String LOG_TAG = "FileUtils";

    public static final String WIFI_TEST_DATA_FILE = "wifiTestData.json";

    public static final String WIFI_ROAM_TEST_DATA_FILE = "wifiRoamTestData.json";

    private static final String PLUGINS_DATA_PATH = "files" + File.separator + "pluginsData";

    private static final int INVALID_VALUE = -1;

    private static final String APINSTALL_KEY = "apinstall";

    private static final String TOPO_KEY = "topo";

    private static final String KNOWLEDGE_KEY = "knowledge";

    /**
     * Maps each asset folder that holds a zip plugin to the preference key recording its
     * extraction; copyPresetZipPlugins and resetPresetFlagsOnUpgrade both iterate it, in HashMap
     * order.
     */
    private static Map<String,String> ZIP_PREF_KEYS = new HashMap<>();

    static {
        ZIP_PREF_KEYS.put(APINSTALL_KEY,"local_zip_apinstall");
        ZIP_PREF_KEYS.put(TOPO_KEY,"local_zip_topo");
        ZIP_PREF_KEYS.put(KNOWLEDGE_KEY,"local_zip_knowledge");
    }

    private PresetPluginInstaller() {
    }


    private static void copyAndUnzipAsset(String diskDir, String assetName, String fileName) {
        String zipFilePath = diskDir + File.separator + assetName;
        String assetFile = fileName + File.separator + assetName;
        // Trims the extraction folder name at the first underscore, so asset "topo_v2.zip" unzips
        // into diskDir/topo; an underscore at index 0 leaves the name unchanged.
        if(assetName.indexOf('_') > 0) {
            assetName = assetName.substring(0, assetName.indexOf('_'));
        }
        File outFile = new File(zipFilePath);
        File descDir = new File(diskDir + File.separator + assetName);
        // Removes any previous extraction so that files dropped from a newer archive do not
        // linger.
        if (descDir.exists()) {
            FileUtil.deleteFile(descDir);
        }
        try (InputStream assetFileInputStream = BaseApplication.getInstance().getAssets().open(
            assetFile); OutputStream zipFileOutputStream = FileStreamUtil.getOutputStream(outFile
            .getCanonicalPath())) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int length;
            while ((length = assetFileInputStream.read(buffer)) != INVALID_VALUE) {
                zipFileOutputStream.write(buffer, 0, length);
            }
            // Unzipping and deleting the temporary zip both sit inside the try, so an IOException
            // while copying skips both steps and is only logged.
            ZipUtil.unZipFolder(zipFilePath, diskDir + File.separator + assetName, 52428800);
            FileUtil.deleteFile(zipFilePath);
        } catch (IOException e) {
            Logger.error(LOG_TAG, "copyUnzipFile,Exception=%s", e.toString());
        }
    }

    /**
     * Sibling of the external cache dir, e.g. ".../cache" gives ".../files/pluginsData"; returns
     * an empty string without an external cache dir, on IOException or when the path has no
     * separator.
     */
    private static String getPluginsDirectory(Context context) {
        String pluginsDirectory = "";
        try {
            String externalCacheDirPath = FileUtil.getExternalCachePath(context);
            if(externalCacheDirPath.contains(File.separator)) {
                int indexBeforeSeperator = externalCacheDirPath.lastIndexOf(File.separator);
                pluginsDirectory = externalCacheDirPath.substring(0,indexBeforeSeperator)+File.separator+PLUGINS_DATA_PATH;
            }
            File file = new File(pluginsDirectory);
            if (!file.exists()) {
                boolean state = file.mkdirs();
                Logger.info(LOG_TAG, "file.getParentFile()->,state: %s", state);
            }
        } catch(IOException e) {
            Logger.error(LOG_TAG, "getAppPackageDirectory IOException");
        }
        return pluginsDirectory;
    }


    public static String readAndDeletePluginData(Context context, String fileName) {
        String result = null;
        // The data file sits in the pluginsData directory. If it fails FileUtil.checkFile or does
        // not exist, the value stored under PLUGIN_DATA_DIR in PreferenceStore is returned
        // instead.
        File dataFile = new File(getPluginDataFilePath(context,fileName));

        if (!FileUtil.checkFile(dataFile, false, false)) {
            Logger.error(LOG_TAG, "File path is not pass check");
            return PreferenceStore.getString(PLUGIN_DATA_DIR, fileName);
        }
        if (!dataFile.exists()) {
            return PreferenceStore.getString(PLUGIN_DATA_DIR, fileName);
        }
        StringBuilder stringBuilder = new StringBuilder();

        try(InputStream is = FileStreamUtil.getInputStream(dataFile.getCanonicalPath());
            Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one token; an empty file yields no token.
            if(scanner.hasNext()) {
                stringBuilder.append(scanner.next());
            }
            // Empty content is treated like a missing file and falls back to the preference value.
            if(TextUtils.isEmpty(stringBuilder.toString())) {
                result = PreferenceStore.getString(PLUGIN_DATA_DIR, fileName);
            }
            else {
                result = stringBuilder.toString();
            }
            // The file is deleted after a successful read, so a later call gets the preference
            // value. On IOException the method returns null and the file stays.
            boolean isDeleted = dataFile.delete();
            Logger.info(LOG_TAG, "fileName delete=%s", isDeleted);
        } catch (IOException e) {
            Logger.error(LOG_TAG, "IOException = %s", e.toString());
        }
        return result;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        String uriString = null;
        if ("content".equals(uri.getScheme())) {
            uriString = queryDataColumn(context, uri);
        }
        return uriString;
    }

    /**
     * Returns the MediaStore DATA column of the first row, or null when the resolver gives no
     * cursor or the cursor is empty. getColumnIndexOrThrow throws IllegalArgumentException if the
     * column is absent.
     */
    private static String queryDataColumn(Context context, Uri uri) {
        String dataName = MediaStore.Images.Media.DATA;
        String[] projection = {dataName};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        String uriString = null;
        if (cursor != null) {
            int indexOfDataColumn = cursor.getColumnIndexOrThrow(dataName);
            if (cursor.moveToFirst()) {
                uriString = cursor.getString(indexOfDataColumn);
            }
            cursor.close();
        }
        return uriString;
    }

    private static String getPluginDataFilePath(Context context, String fileName) {
        return getPluginsDirectory(context) + File.separator + fileName;
    }

    private static boolean ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Logger.error(LOG_TAG, "copyPresetPlugin mkdirs filed!");
                return false;
            }
        }
        return true;
    }

    /**
     * 遍历Assets文件夹下plugin文件夹，取得预置插件
     */
    public static void copyPresetPlugins() {
        // Runs first so that, after an app upgrade, the presetPlugin flag is already cleared when
        // it is tested below.
        resetPresetFlagsOnUpgrade();
        // Copying proceeds only for a cloud login or when the server address equals the fixed
        // value compared here.
        if (!SessionState.isCloudLogin() && !SessionState.getServerAddress().equals("com.example.smartwifi")) {
            return;
        }
        if(BaseSharedPreferences.getBoolean("presetPlugin",false)) {
            return;
        }
        String[] files = new String[0];
        try {
            files = BaseApplication.getInstance().getAssets().list(PLUGIN_DIR_NAME);
        } catch (IOException e) {
            Logger.error(LOG_TAG, "copyPresetPlugin,Exception=%s", e.toString());
        }
        // The listing may fail, leaving the empty array, or may come back empty; both cases end
        // here without setting the flag.
        if (files == null || files.length == 0) {
            Logger.info(LOG_TAG, "copyPresetPlugin plugins is empty!");
            return;
        }
        String folderPrefix = ((IDeviceMetaService) HwNetopenMobileSDK.getService(DeviceMetaService.class)).getPluginDefaultPath();

        if (!ensureDirectory(folderPrefix)) {
            return;
        }

        for (String file : files) {
            copyAndUnzipAsset(folderPrefix, file, PLUGIN_DIR_NAME);
        }
        // Set after the loop regardless of individual copy failures, which copyAndUnzipAsset only
        // logs.
        BaseSharedPreferences.setBoolean("presetPlugin", true);
        Logger.info(LOG_TAG, "copyPresetPlugin is succeed!");
    }

    private static void resetPresetFlagsOnUpgrade() {
        long versionCode = AppVersionUtils.getVersionCode();
        // A stored value of 0 (the default) makes the first run count as an upgrade. E.g. stored 0
        // and current 12 clears every flag and stores 12, and the next launch with 12 changes
        // nothing. The long version code is cast to int for storage.
        if(versionCode > BaseSharedPreferences.getInt("versionCode",0)) {
            BaseSharedPreferences.setInt("versionCode",(int)versionCode);
            BaseSharedPreferences.setBoolean("presetPlugin",false);
            for(Map.Entry<String,String> entry: ZIP_PREF_KEYS.entrySet()) {
                BaseSharedPreferences.setBoolean(entry.getValue(),false);
            }
        }
    }


    public static boolean savePluginData(Context context, String fileName, JSONObject jsonResult) {
        // Stores the JSON text under PLUGIN_DATA_DIR, keyed by fileName, which is where
        // readAndDeletePluginData falls back to; always returns true.
        PreferenceStore.putString(PLUGIN_DATA_DIR,fileName,jsonResult.toString());
        return true;
    }

    public static void copyPresetZipPlugins() {
        for(Map.Entry<String,String> entry: ZIP_PREF_KEYS.entrySet()) {
            String[] files = new String[0];
            try {
                files = BaseApplication.getInstance().getAssets().list(entry.getKey());
            } catch (IOException e) {
                Logger.error(LOG_TAG, "copyPresetPlugin,Exception=%s", e.toString());
            }
            // Only the first listed asset is considered, and only if its name contains ".zip" and
            // its folder's flag is not yet set.
            if (files == null || files.length <= 0 || !files[0].contains(".zip") || BaseSharedPreferences.getBoolean(entry.getValue(),false)) {
                continue;
            }
            // Extracts into the parent of PluginManager's disk dir, so ".../app/plugins" gives
            // ".../app". A mkdirs failure below is logged, but the copy is still attempted.
            String diskDir = PluginManager.getDiskDir().substring(0,PluginManager.getDiskDir().lastIndexOf(File.separator));
            File diskDirFile = new File(diskDir);
            if (!diskDirFile.exists()) {
                if (!diskDirFile.mkdirs()) {
                    Logger.error(LOG_TAG, "File is not exist or CopyPresetPlugin mkdirs filed!");
                }
            }
            copyAndUnzipAsset(diskDir,files[0],entry.getKey());
            // Marks this folder done, so later calls skip it until resetPresetFlagsOnUpgrade
            // clears the flag.
            BaseSharedPreferences.setBoolean(entry.getValue(), true);
            Logger.info(LOG_TAG, "copyPresetPlugin is succeed!");
        }
    }
}
