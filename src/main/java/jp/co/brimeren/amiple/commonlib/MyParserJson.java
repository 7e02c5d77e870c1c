/*
 * Fetches or reads JSON and turns it into HashMap<String, Object> trees through a Gson instance
 * whose Object adapter is NaturalDeserializer. Nested objects become maps, arrays become Object[],
 * and numbers become the narrowest numeric type that fits. Network reads go through one shared
 * PostGet, which must be given its URL, and for posts its variables, before get or post is called;
 * the returned stream is kept in the source field. The file variants read from external storage,
 * from an app files folder or from an absolute path. A missing stream or a file error leads to a
 * null result.
 */
package jp.co.brimeren.amiple.commonlib;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.util.HashMap;

import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MyParserJson {
    private Gson gson;
    private InputStream source;

    Context context;

    private PostGet postGet;

    /**
     * Set only by the failed-stream branch of parserPost(String, HashMap); until then it holds the
     * int default 0.
     */
    private int errorCode;

    /**
     * If any step throws, the exception is printed only when the isShowPrintstacktrace preference
     * is set, and any field not yet assigned stays null.
     */
    public MyParserJson(Context context) {
        try {
            this.context = context;
            postGet = new PostGet(context);
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Object.class, new NaturalDeserializer());
            gson = builder.create();
        } catch (Exception e) {
            if (CustomSharedPreferences.getPreferences("isShowPrintstacktrace", false)) {
                e.printStackTrace();
            }
        }

    }

    /**
     * call http get json from a url.<br/>
     *
     * @param paramUrl
     * @return stream
     */
    private InputStream retrieveStream(String paramUrl) {
        // Returns the response body stream only for HTTP 200; any other status is logged and gives
        // null. An IOException also gives null, and the abort and warning happen only when
        // isShowPrintstacktrace is set.
        DefaultHttpClient client = new DefaultHttpClient();
        HttpGet getRequest = new HttpGet(paramUrl);

        try {
            HttpResponse resp = client.execute(getRequest);

            int httpCode = resp.getStatusLine().getStatusCode();

            if (httpCode != HttpURLConnection.HTTP_OK) {
                ShowLog.showLogWarn(getClass().getSimpleName(), "Error " + httpCode
                        + " for URL " + paramUrl);
                return null;
            }
            return resp.getEntity().getContent();
        } catch (IOException e) {
            if (CustomSharedPreferences.getPreferences("isShowPrintstacktrace", false)) {
                e.printStackTrace();
                getRequest.abort();
                ShowLog.showLogWarn(getClass().getSimpleName(), "Error for URL "
                        + paramUrl);
            }
        }
        return null;
    }

    // cancel get json from http post
    public void CancelGetData() {
        if (postGet != null) {
            ShowLog.showLogDebug("AnNV - MyParserJson", "call CancelGetData");
            postGet.CancelHttpPost();
        }
    }

    /**
     * lấy mã lỗi khi kết quả trả về null<br/>
     */
    public int getErrorCode() {
        int result = 3;
        try {
            result = errorCode;
        } catch (Exception e) {
            if (CustomSharedPreferences.getPreferences("isShowPrintstacktrace", false)) {
                e.printStackTrace();
            }
        }
        // A -1 from PostGet is reported as 3, the same value as the initial result. Any other
        // stored code, including 0 when no failed post has run, passes through unchanged.
        if (result == -1) {
            result = 3;
        }
        return result;
    }

    /**
     * Get json from a url dynamically.<br/>
     *
     * @return HashMap JSON
     */
    @SuppressWarnings("unchecked")
    public HashMap<String, Object> parser(String paramUrl) {
        ShowLog.showLogDebug("AnNV - getStream", "url = " + paramUrl);
        // PostGet keeps the URL as state, so setUrl must come before get(). The stream is stored
        // in the source field that parserPost also writes.
        postGet.setUrl(paramUrl);
        source = postGet.get();
        HashMap<String, Object> map = null;
        if (source != null) {
            Reader reader = new InputStreamReader(source);
            try {
                // The cast holds when the top-level JSON is an object, which NaturalDeserializer
                // turns into a HashMap. The reader is closed in finally whether or not parsing
                // throws.
                map = (HashMap<String, Object>) gson.fromJson(reader, Object.class);
            } finally {
                try {
                    reader.close();
                } catch (IOException e) {
                    if (CustomSharedPreferences.getPreferences("isShowPrintstacktrace", false)) {
                        e.printStackTrace();
                    }
                }
            }

            ShowLog.showLogDebug("AnNV - parser", "count map = " + (map != null ? map.size() : 0));
        } else {
            ShowLog.showLogDebug("AnNV - parser", "stream null");
        }
        return map;
    }

    /**
     * The file and string parsers are synchronized on this instance. parser and parserPost(String,
     * HashMap), which share postGet and source, are not.
     */
    @SuppressWarnings("unchecked")
    public synchronized HashMap<String, Object> parserFromFileLocal(String name_file) {
        String path = "";
        try {
            File SDCardRoot = Environment.getExternalStorageDirectory();
            String directory = SDCardRoot.toString();
            String state = Environment.getExternalStorageState();
            // Uses YourFolderData under external storage when it is mounted. If the folder is
            // missing and mkdir fails, path stays empty, opening it throws, and the method returns
            // null.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File folder = new File(directory + "/" + "YourFolderData");
                if (folder.exists() && folder.isDirectory()) {
                    path = directory + "/" + "YourFolderData" + "/" + name_file;
                } else if (folder.mkdir()) {
                    path = directory + "/" + "YourFolderData" + "/" + name_file;
                }

            } else {
                // Otherwise falls back to a YourFolderData folder under the app's file stream
                // directory, created with mkdirs when missing.
                File SdCard = context.getFileStreamPath("");
                File folder = new File(SdCard, "/YourFolderData");
                if (!folder.exists() || !folder.isDirectory()) {
                    folder.mkdirs();
                }
                path = SdCard.toString() + "/YourFolderData/" + name_file;
            }

            ShowLog.showLogDebug("BinhLT - MyParserJson", "parserFromFileLocal() path: " + path);

            File file = new File(path);
            InputStream source = new FileInputStream(file);

            Reader reader = new InputStreamReader(source);
            HashMap<String, Object> map;
            try {
                map = (HashMap<String, Object>) gson.fromJson(reader, Object.class);
            } finally {
                reader.close();
            }
            ShowLog.showLogInfo("BinhLT - MyParserJson",
                    "parserFromFileLocal() count map = " + map.size());
            return map;
        } catch (Exception e) {
            if (CustomSharedPreferences.getPreferences("isShowPrintstacktrace", false)) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads from a caller-given path with the same parsing and null-on-failure rules as
     * parserFromFileLocal, but creates no folders.
     */
    @SuppressWarnings("unchecked")
    public synchronized HashMap<String, Object> parserFromFileRoot(String path) {
        try {
            ShowLog.showLogDebug("BinhLT - MyParserJson", "parserFromFileLocal() path: " + path);
            File file = new File(path);
            InputStream source = new FileInputStream(file);

            Reader reader = new InputStreamReader(source);
            HashMap<String, Object> map;
            try {
                map = (HashMap<String, Object>) gson.fromJson(reader, Object.class);
            } finally {
                reader.close();
            }
            return map;
        } catch (Exception e) {
            if (CustomSharedPreferences.getPreferences("isShowPrintstacktrace", false)) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public synchronized HashMap<String, Object> parserPost(InputStream source) {
        if (source != null) {
            Reader reader = new InputStreamReader(source);
            return (HashMap<String, Object>) gson.fromJson(reader, Object.class);
        } else {
            ShowLog.showLogDebug("BinhLT-MyParserJson", "parserPost stream null");
            return null;
        }
    }

    /**
     * Get json from a url dynamically.<br/>
     *
     * @return HashMap JSON
     */
    @SuppressWarnings("unchecked")
    public HashMap<String, Object> parserPost(String paramUrl,
            HashMap<String, Object> paramArrayNameVar) {
        ShowLog.showLogDebug("AnNV - parserPost", "url = " + paramUrl);
        postGet.setUrl(paramUrl);
        postGet.setArrayVar(paramArrayNameVar, 0);
        source = postGet.post();
        if (source != null) {
            Reader reader = new InputStreamReader(source);
            try {
                // Parses with HashMap.class rather than the Object.class cast used elsewhere. The
                // reader is closed in finally after the value is returned or an exception is
                // thrown.
                return gson.fromJson(reader, HashMap.class);
            } finally {
                try {
                    reader.close();
                } catch (IOException e) {
                    if (CustomSharedPreferences.getPreferences("isShowPrintstacktrace", false)) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // errorCode ends up holding PostGet's HTTP error, which getErrorCode later returns,
            // with -1 mapped to 3.
            errorCode = 3;
            errorCode = postGet.getHttpError();
            ShowLog.showLogDebug("AnNV - getStream", "stream null---error code = "
                    + errorCode);
            return null;
        }

    }
    
    /**
     * @param paramStringJson
     * @return map
     * @remark create map from cache string json
     */
    @SuppressWarnings("unchecked")
    public synchronized HashMap<String, Object> parserStringJson(String paramStringJson) {
    	// Rebuilds the map from a cached JSON string; the cast again holds only for a top-level
    	// JSON object.
    	HashMap<String, Object> map = (HashMap<String, Object>) gson.fromJson(paramStringJson, Object.class);
        return map;
    }

}
