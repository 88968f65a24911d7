/*
 * Provides static file helpers for deleting, listing and checking local files, reading properties
 * files, and running HTTP downloads and multipart uploads on background tasks. The public
 * downLoadFile and upLoadFile methods only check or package their arguments, then pass a
 * DownloadTask or UploadTask to ThreadUtils.execute. The task opens the connection, moves the
 * bytes and reports through the caller's Callback. The properties readers all go through
 * readProperties, which rejects paths that fail checkFile. The recursive delete and listing
 * helpers call back into deleteFile and getAllFiles for each child entry.
 */
package com.huawei.netopen.common.util;

import android.content.Context;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.UploadFile;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.CustomSslSocketFactory;
import com.huawei.netopen.mobile.sdk.network.HwHostnameVerifier;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * 文件操作类
 */
public final class FileUtil {
    private static final String TAG = FileUtil.class.getName();
    /**
     * Held only while an UploadTask is handed to ThreadUtils.execute, not while the upload runs.
     */
    private static final Object LOCK = new Object();
    /**
     * Chosen once when the class loads, so every upload in the process uses the same multipart
     * boundary. It appears both in the Content-Type header and in each part delimiter written to
     * the body.
     */
    private static String boundary = UUID.randomUUID().toString();
    /**
     * twoHyphens and lineEnd follow multipart delimiter syntax: parts open with "--" plus the
     * boundary plus CRLF, and the body ends with "--" plus the boundary plus "--".
     */
    private static String twoHyphens = "--";
    private static String lineEnd = "\r\n";

    private FileUtil() {
    }

    /**
     * 删除文件或目录
     *
     * @param file 文件或目录
     */
    public static void deleteFile(File file) {
        // A null or missing file is ignored silently; failures further down are only logged by
        // deleteSingleFile, so callers get no result.
        if (null != file && file.exists()) {
            if (file.isDirectory()) {
                // 遍历文件
                File[] files = file.listFiles();
                // An empty or unlistable directory takes the else branch and is deleted directly.
                if (null != files && 0 != files.length) {
                    for (File child : files) {
                        // 递归循环
                        deleteFile(child);
                    }
                    // The directory is listed again after its children are handled, because a
                    // child that failed to delete leaves it non-empty, and File.delete cannot
                    // remove a non-empty directory.
                    String[] list = file.list();
                    if (null == list || 0 == list.length) {
                        deleteSingleFile(file);
                    }
                } else {
                    deleteSingleFile(file);
                }
            } else {
                deleteSingleFile(file);
            }
        }
    }

    /**
     * 删除文件
     *
     * @param src 文件路径
     */
    public static boolean deleteFile(String src) {
        // An empty path returns false. A path that does not exist returns true, as there is
        // nothing left to delete.
        if (StringUtils.isEmpty(src)) {
            if (Logger.isDebug()) {
                Logger.debug(TAG, "src is null");
            }
            return false;
        }
        boolean ret = true;
        File file = new File(src);
        if (file.exists()) {
            // File.delete removes a plain file or an empty directory only; for a non-empty
            // directory it returns false. Use deleteFile(File) to remove a whole tree.
            ret = file.delete();
        }
        return ret;
    }

    public static void downLoadFile(String url, String filePath, int timeout, Callback<Boolean> callback) {
        downLoadFile(url, filePath, timeout, callback, null);
    }

    /**
     * downLoadFile
     *
     * @param url      URL地址
     * @param filePath 下载到本地那个路径
     * @param timeout  超时时间
     * @param callback 回调
     */
    public static void downLoadFile(String url, String filePath, int timeout, Callback<Boolean> callback,
                    Map<String, String> headers) {
        Logger.info(TAG, "downLoadFile tmpFile " + filePath);
        // An empty URL is answered with handle(false) on the calling thread, before any task is
        // created. Otherwise the result reaches the callback later, from the DownloadTask.
        if (StringUtils.isEmpty(url)) {
            Logger.debug(TAG, "Download url is null.");
            if (null != callback) {
                callback.handle(false);
            }
            return;
        }
        ThreadUtils.execute(new DownloadTask(url, filePath, timeout, callback, headers));
    }

    private static void deleteSingleFile(File file) {
        // Only logs the failure, naming the entry as a directory or a file, so callers never see a
        // delete error.
        if (!file.delete()) {
            Logger.error(TAG, (file.isDirectory() ? "Directory " : "File ") + file.getName() + " file.delete()=false");
        }
    }

    /**
     * The canonical path of the app's external cache folder.
     *
     * @throws IOException when there is no such folder (external storage unavailable) or its path cannot be resolved
     */
    public static String getExternalCachePath(Context context) throws IOException {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            throw new IOException("external cache directory unavailable");
        }
        // getCanonicalPath also resolves symbolic links and "." segments, so the returned path is
        // absolute and normalized.
        return cacheDir.getCanonicalPath();
    }

    /**
     * 获取app保存路径
     */
    public static String getAppSavePath() {
        // This relative fallback is used when the external cache directory or its canonical path
        // cannot be resolved.
        String defaultRootPath = "linkhome" + File.separator;
        try {
            // On success this replaces the relative fallback with the absolute external cache
            // path; on IOException the "linkhome/" value is kept.
            defaultRootPath = getExternalCachePath(MobileSDKInitalCache.getInstance().getCtx().getApplicationContext());
        } catch (IOException ioException) {
            Logger.error(TAG, "defaultRootPathException");
        }
        if (null != defaultRootPath) {
            // Always returns the path with a trailing separator, so callers can append a file name
            // directly.
            if (!defaultRootPath.endsWith(File.separator)) {
                defaultRootPath += File.separator;
            }
        }
        return defaultRootPath;
    }

    public static boolean hasFiles(File dir) {
        if (dir == null) {
            return false;
        }
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read, so both cases
        // answer false, like an empty directory.
        if (files == null) {
            return false;
        }
        return files.length > 0;
    }

    /**
     * UpLoadFile
     *
     * @param uploadUrl 上传地址
     * @param file      需要上传的文件
     * @param timeout   超时时间，单位毫秒
     * @param callback  回调
     */
    public static void upLoadFile(String uploadUrl, UploadFile file, int timeout, Callback<String> callback) {
        upLoadFile(uploadUrl, file, timeout, callback, null);
    }

    /**
     * UpLoadFile
     *
     * @param uploadUrl 上传地址
     * @param file      需要上传的文件
     * @param timeout   超时时间，单位毫秒
     * @param callback  回调
     * @param params    头部参数
     */
    public static void upLoadFile(String uploadUrl, UploadFile file, int timeout, Callback<String> callback,
                    Map<String, String> params) {
        synchronized (LOCK) {
            // Only queuing the task happens inside the lock; the upload itself runs later, outside
            // it.
            ThreadUtils.execute(new UploadTask(uploadUrl, file, timeout, callback, params));
        }
    }

    /**
     * 关闭流
     *
     * @param in 需要关闭的流
     */
    public static void closeIoStream(Closeable in) {
        if (in != null) {
            try {
                // Any IOException from close is logged and swallowed, so this is usable inside
                // finally blocks without hiding an earlier exception.
                in.close();
            } catch (IOException ioException) {
                Logger.error(TAG, "close fail.");
            }
        }
    }

    /**
     * 校验文件路径：路径规范且不含回溯；needExist时文件须存在
     */
    public static boolean checkFile(File file, boolean needExist) {
        if (file == null) {
            return false;
        }
        try {
            // Both the raw and the canonical path are searched for "..", so a name such as
            // "a..b.txt" is also rejected, not only parent-directory steps.
            if (file.getPath().contains("..") || file.getCanonicalPath().contains("..")) {
                return false;
            }
        } catch (IOException e) {
            Logger.error(TAG, "checkFile IOException");
            return false;
        }
        return !needExist || file.exists();
    }

    /**
     * 校验文件路径；needDirectory时须为已存在的目录
     */
    public static boolean checkFile(File file, boolean needExist, boolean needDirectory) {
        // needDirectory is checked with isDirectory, which is false for a missing entry. Asking
        // for a directory therefore also requires that it exist, even when needExist is false.
        return checkFile(file, needExist) && (!needDirectory || file.isDirectory());
    }

    /**
     * 删除目录下的所有文件与子目录（保留目录本身）
     */
    public static void deleteDirFile(File dir) {
        // A null, missing or non-directory dir yields a null listing and nothing is deleted; dir
        // itself is never removed.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFile(file);
            }
        }
    }

    /**
     * 列出目录下所有文件的路径（含子目录）
     */
    public static List<String> getAllFiles(String dir) {
        List<String> result = new ArrayList<>();
        // Returns only non-directory paths, gathered depth-first; a null or unlistable dir gives
        // an empty list, not null.
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    result.addAll(getAllFiles(file.getPath()));
                } else {
                    result.add(file.getPath());
                }
            }
        }
        return result;
    }

    public static boolean isExistFile(List<String> paths) {
        if (paths != null) {
            for (String path : paths) {
                // Null entries are skipped; the result is true as soon as any listed path exists.
                if (path != null && new File(path).exists()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Properties readProperties(String path) throws IOException {
        Properties properties = new Properties();
        File file = new File(path);
        // Paths containing ".." or naming a missing file are reported as FileNotFoundException,
        // which the public readers treat like any other IOException.
        if (!checkFile(file, true)) {
            throw new FileNotFoundException("no properties file");
        }
        // Read as UTF-8 text through a Reader, not through Properties.load(InputStream), which
        // would decode the file as ISO-8859-1.
        try (Reader reader = new InputStreamReader(new FileInputStream(file.getCanonicalPath()), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }

    public static String getPropertiesValue(String path, String key) {
        try {
            // Both a missing key and an unreadable file give "", so callers cannot tell the two
            // apart.
            return readProperties(path).getProperty(key, "");
        } catch (IOException e) {
            Logger.error(TAG, "load properties IOException");
            return "";
        }
    }

    /**
     * A missing or unreadable file throws IOException, which the bridges answer as "no data".
     */
    public static JSONObject getPropertiesResourceJsonObject(String path) throws IOException {
        JSONObject json = new JSONObject();
        Properties properties = readProperties(path);
        try {
            // Every property becomes a string value in the JSON; a JSONException stops the copy
            // and returns whatever entries were already added.
            for (String name : properties.stringPropertyNames()) {
                json.put(name, properties.getProperty(name));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "properties to json JSONException");
        }
        return json;
    }

    public static String getPropertiesResourceString(String path) {
        try {
            return getPropertiesResourceJsonObject(path).toString();
        } catch (IOException e) {
            Logger.error(TAG, "load properties IOException");
            // On failure this returns the text of an empty JSON object, "{}", rather than null.
            return new JSONObject().toString();
        }
    }

    /**
     * DownloadTask Runnable
     */
    static final class DownloadTask implements Runnable {
        private final String url;
        private final String filePath;
        private final int timeout;
        private final Callback<Boolean> callback;
        private final Map<String, String> headers;

        /**
         * 下载任务
         *
         * @param url      URL地址
         * @param filePath 下载到本地那个路径
         * @param timeout  超时时间
         * @param callback 回调
         */
        DownloadTask(String url, String filePath, int timeout, Callback<Boolean> callback, Map<String, String> headers) {
            this.url = url;
            this.filePath = filePath;
            this.timeout = timeout;
            this.callback = callback;
            this.headers = headers;
        }

        @Override
        public void run() {
            // 将地址中的主机和端口替换为Xconnect服务器地址
            String urlStr = url;
            if (urlStr.contains("https://:")) {
                String port = "";
                int start = urlStr.indexOf("//");
                start += 2;
                String[] urlSplit = urlStr.split(":");
                if (urlSplit.length >= 3) {
                    String afterPort = urlSplit[2];
                    port = afterPort.substring(0, afterPort.indexOf('/'));
                } else {
                    // With no port after the empty host, the port cached in MobileSDKInitalCache
                    // is searched for in the URL instead.
                    port = String.valueOf(MobileSDKInitalCache.getInstance().getPort());
                }
                int end = urlStr.indexOf(port) + port.length();
                if (start != -1 && end != -1 && end > start) {
                    String oldUrl = urlStr.substring(start, end);
                    String newUrl = MobileSDKInitalCache.getInstance().getXconnectServer() + ":"
                                    + String.valueOf(MobileSDKInitalCache.getInstance().getXconnectPort());
                    urlStr = urlStr.replace(oldUrl, newUrl);
                }
            }
            HttpURLConnection connection = null;
            boolean failed = false;
            try {
                URL url = new URL(urlStr);
                long startTime = System.currentTimeMillis();
                if (url.getProtocol().toLowerCase(Locale.US).equals("https")) {
                    // https
                    HttpsURLConnection httpsConnection = (HttpsURLConnection) url.openConnection();
                    connection = httpsConnection;
                    // 设置SSL Socket工厂类
                    SSLContext sslContext = SSLCertificateManager.getSslContext();
                    // The custom socket factory is installed only when SSLCertificateManager
                    // supplies a context. The hostname verifier is set in both cases.
                    if (sslContext != null) {
                        httpsConnection.setSSLSocketFactory(new CustomSslSocketFactory(sslContext.getSocketFactory()));
                    }
                    httpsConnection.setHostnameVerifier(new HwHostnameVerifier());
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }
                // The same value, in milliseconds, bounds both connecting and each read; 0 would
                // mean no limit.
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                connection.setRequestProperty("Connection", "Keep-Alive");
                // token and clientId come from BaseSharedPreferences. A headers entry with the
                // same name is applied later and replaces them.
                connection.setRequestProperty("token", BaseSharedPreferences.getString("token"));
                connection.setRequestProperty("clientId", BaseSharedPreferences.getString("clientId"));
                if (headers != null) {
                    Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        // A "Method" key, in any letter case, with a non-empty value sets the HTTP
                        // method instead of a header, and is removed from the caller's map through
                        // the iterator. The map passed in must therefore allow removal. An invalid
                        // method name throws ProtocolException, which takes the IOException path.
                        if (entry.getKey().equalsIgnoreCase("Method") && StringUtils.isNotEmpty(entry.getValue())) {
                            connection.setRequestMethod(entry.getValue());
                            it.remove();
                        } else {
                            connection.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                    }
                }
                connection.connect();
                int responseCode = connection.getResponseCode();
                // Only 200 saves the file. Any other status goes to callback.exception with the
                // code as text, and handle is not called.
                if (HttpURLConnection.HTTP_OK == responseCode) {
                    saveResponse(connection, startTime);
                } else {
                    // responseError
                    if (null != callback) {
                        callback.exception(new ActionException(String.valueOf(responseCode), "downLoadFileError"));
                    }
                }
            } catch (IOException ioException) {
                Logger.error(TAG, "IOException: ", ioException);
                failed = true;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Only an IOException, including one thrown while saveResponse reads the body, ends in
            // handle(false). Success and status errors have already reported by this point.
            if (failed && null != callback) {
                callback.handle(false);
            }
        }

        private void saveResponse(HttpURLConnection connection, long startTime) throws IOException {
            File file = new File(filePath);
            // Missing parent directories and the file are created, but failures are only logged;
            // the FileOutputStream below then fails and is caught.
            File parent = new File(file.getParent());
            if (!parent.exists() && !parent.mkdirs()) {
                Logger.error(TAG, "create new directory failed");
            }
            if (!file.exists() && !file.createNewFile()) {
                Logger.error(TAG, "create new file failed");
            }
            int readLen;
            int bufferLen = 8192;
            byte[] buffer = new byte[bufferLen];
            long fileSize = 0;
            // FileOutputStream truncates an existing file, so a new download overwrites earlier
            // content rather than appending.
            try (FileOutputStream output = new FileOutputStream(file);
                            InputStream input = connection.getInputStream();) {
                readLen = input.read(buffer);
                while (readLen != -1) {
                    fileSize += readLen;
                    output.write(buffer, 0, readLen);
                    readLen = input.read(buffer);
                }
            } catch (FileNotFoundException fe) {
                Logger.error(TAG, "Save file to dest path failed.");
            }
            if (null != callback) {
                // An empty body of status 200 is also reported as false, since success is judged
                // by at least one byte written.
                callback.handle(fileSize > 0);
            }
            long spendTime = (System.currentTimeMillis() - startTime) / 1000L;
            // Size is logged in whole kilobytes and time in whole seconds by integer division;
            // 10000 bytes show as "9k".
            Logger.info(TAG, " fileSize:" + (fileSize / 1024) + "k cost:" + spendTime + "s File:" + filePath);
        }
    }

    /**
     * UploadTask Runnable
     */
    static final class UploadTask implements Runnable {
        private final String url;
        private final UploadFile file;
        private final int timeout;
        private final Callback<String> callback;
        private final Map<String, String> params;

        UploadTask(String url, UploadFile file, int timeout, Callback<String> callback, Map<String, String> params) {
            this.url = url;
            this.file = file;
            this.timeout = timeout;
            this.callback = callback;
            this.params = params;
        }

        @Override
        public void run() {
            boolean fail = false;
            ActionException exception = null;
            String result = "";
            // Checks run in order: a path containing "..", then a missing file (both "-5"), then a
            // size over getFileSize ("144"), then an extension not in getFileSuffixList ("145").
            // Each failure reports once and returns before any connection opens.
            if (file.getFilePath().contains("..")) {
                callback.exception(new ActionException("-5"));
                fail = true;
            } else {
                File uploadfile = new File(file.getFilePath());
                if (!uploadfile.exists()) {
                    callback.exception(new ActionException("-5"));
                    fail = true;
                } else if (uploadfile.length() > file.getFileSize()) {
                    callback.exception(new ActionException("144"));
                    fail = true;
                } else {
                    String uploadFileName = uploadfile.getName();
                    int dotPos = uploadFileName.lastIndexOf('.');
                    if (dotPos >= 0 || dotPos < uploadFileName.length() - 1) {
                        // The extension is lowercased before lookup, so "Log.TXT" gives "txt"; the
                        // suffix list must therefore hold lowercase entries.
                        String fileExtension = uploadFileName.substring(dotPos + 1);
                        if (!file.getFileSuffixList().contains(fileExtension.toLowerCase(Locale.ENGLISH))) {
                            callback.exception(new ActionException("145"));
                            fail = true;
                        }
                    } else {
                        callback.exception(new ActionException("145"));
                        fail = true;
                    }
                }
            }
            if (fail) {
                return;
            }
            HttpURLConnection connection = null;
            DataOutputStream output = null;
            InputStream input = null;
            // The file is opened again here and closed by try-with-resources; a file removed after
            // validation surfaces as FileNotFoundException and code "-5".
            try (FileInputStream inputStream = new FileInputStream(file.getFilePath())) {
                URL urlObj = new URL(url);
                if (urlObj.getProtocol().toLowerCase(Locale.ENGLISH).equals("https")) {
                    // https
                    HttpsURLConnection httpsConnection = (HttpsURLConnection) urlObj.openConnection();
                    connection = httpsConnection;
                    // 设置SSL Socket工厂类
                    SSLContext sslContext = SSLCertificateManager.getSslContext();
                    if (sslContext != null) {
                        httpsConnection.setSSLSocketFactory(new CustomSslSocketFactory(sslContext.getSocketFactory()));
                    }
                    httpsConnection.setHostnameVerifier(new HwHostnameVerifier());
                } else {
                    connection = (HttpURLConnection) urlObj.openConnection();
                }
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setRequestProperty("Connection", "Keep-Alive");
                // token and clientId headers are set only when params is non-empty, and a missing
                // key sends an empty value. The same params are also written as form fields after
                // the file.
                if (params != null && !params.isEmpty()) {
                    connection.setRequestProperty("token", params.containsKey("token") ? params.get("token") : "");
                    connection.setRequestProperty("clientId",
                                    params.containsKey("clientId") ? params.get("clientId") : "");
                }

                connection.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);
                connection.setRequestMethod("POST");
                StringBuffer sb = new StringBuffer();
                // The part header names the form field "file" and uses the local file's name. The
                // blank line added after Content-Type ends the header before the raw file bytes.
                sb.append(twoHyphens).append(boundary).append(lineEnd);
                sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"")
                                .append(new File(file.getFilePath()).getName()).append('"').append(lineEnd);
                sb.append("Content-Type: application/octet-stream; charset=utf-8").append(lineEnd);
                sb.append(lineEnd);
                output = new DataOutputStream(connection.getOutputStream());
                output.write(sb.toString().getBytes("utf-8"));
                writeFileContent(inputStream, output);
                int responseCode = connection.getResponseCode();
                // A status other than 200 gives "-3", the same code as a general IOException.
                if (HttpURLConnection.HTTP_OK != responseCode) {
                    Logger.error(TAG, "responseCode = " + connection.getResponseCode());
                    exception = new ActionException("-3");
                } else {
                    input = connection.getInputStream();
                    result = readResponse(input);
                    if (!StringUtils.isEmpty(result)) {
                        // Platform line separators are removed from the response; an empty body
                        // gives "-6" instead of calling handle with "".
                        result = result.replace(System.lineSeparator(), "");
                    } else {
                        exception = new ActionException("-6");
                    }
                }
            } catch (FileNotFoundException fe) {
                Logger.error(TAG, "", fe);
                exception = new ActionException("-5");
            } catch (SocketTimeoutException se) {
                Logger.error(TAG, "", se);
                exception = new ActionException("-2");
            } catch (IOException ie) {
                Logger.error(TAG, "", ie);
                exception = new ActionException("-3");
            } finally {
                closeIoStream(output);
                closeIoStream(input);
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Each run that gets past validation ends in exactly one callback call: exception when
            // any code was set, otherwise handle with the cleaned response.
            if (exception != null) {
                callback.exception(exception);
            } else {
                callback.handle(result);
            }
        }

        /**
         * Buffers the whole body in memory and decodes it as UTF-8. The input stream is closed
         * here and closed again by the caller's finally block, which closeIoStream tolerates.
         */
        private String readResponse(InputStream inputStream) throws IOException {
            int len = 0;
            String charSet = "utf-8";
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            while ((len = inputStream.read(buffer)) != -1) {
                arrayOutputStream.write(buffer, 0, len);
            }
            closeIoStream(inputStream);
            closeIoStream(arrayOutputStream);
            return new String(arrayOutputStream.toByteArray(), charSet);
        }

        /**
         * Completes the body after the file part. For one param token=v it adds CRLF, then "--B",
         * CRLF, "Content-Disposition: form-data; name=\"token\"", CRLF, CRLF, "v", CRLF, and
         * finally "--B--" CRLF, where B is the boundary.
         */
        private void writeFileContent(FileInputStream inputStream, DataOutputStream output) throws IOException {
            byte[] buffer = new byte[1024];
            int readLeng = -1;
            while ((readLeng = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, readLeng);
            }
            // This CRLF ends the file data so the next delimiter starts on its own line, as
            // multipart parsing requires.
            output.write(lineEnd.getBytes("utf-8"));
            if (params != null && !params.isEmpty()) {
                StringBuilder localBuilder = new StringBuilder();
                for (Map.Entry<String, String> locals : params.entrySet()) {
                    localBuilder.append(twoHyphens + boundary + lineEnd);
                    localBuilder.append(
                                    "Content-Disposition: form-data; name=\"" + locals.getKey() + "\"" + lineEnd);
                    localBuilder.append(lineEnd);
                    localBuilder.append(locals.getValue() + lineEnd);
                }
                output.write(localBuilder.toString().getBytes("utf-8"));
            }
            output.write((twoHyphens + boundary + twoHyphens + lineEnd).getBytes("utf-8"));
            // Flushes everything before run calls getResponseCode, which completes the request and
            // reads the reply.
            output.flush();
        }
    }
}
