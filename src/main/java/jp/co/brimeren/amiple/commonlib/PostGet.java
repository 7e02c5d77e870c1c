/*
 * Sends HTTP GET and multipart POST requests through Apache HttpClient with basic-auth
 * credentials, and returns the response as a byte stream, as URL-decoded text, or written to a
 * file in a YourFolderData folder. A caller first calls setUrl, which sets the target and the
 * timeouts, then fills the text map hsVar and the file map hsFile with setVar or setArrayVar, and
 * then calls get, getString, post or one of the save methods. The save methods choose a checked
 * path through pathInFolder and copy the get or post stream into it. Results are kept in shared
 * state rather than thrown as checked exceptions: httpFlag holds 0 or a negative failure code,
 * isError turns true on a non-200 status, and get, getString, post and the save methods return
 * null or false on failure. fileDownloader works on its own, fetching a URL through java.net and
 * saving it under the given file name.
 */
package jp.co.brimeren.amiple.commonlib;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * クライアントとサーバーとの通信を実装する
 *
 */
public class PostGet implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String POST_GET_URL = "";
    private static final String POST_GET_URL_TEST = "";
    /**
     * Credentials offered to every host and port by credentialsProvider, and by the JVM-wide
     * Authenticator that the save methods install.
     */
    private static final String USER = "";
    private static final String PASSWORD = "";
    private static final String TAG = "DevA-PostGet";
    /**
     * Gates the start and end timing logs in getCurrentTimeGet and getCurrentTimePost; as a
     * compile-time true it makes them log on every request.
     */
    private static final boolean IS_TEST = true;
    /**
     * Target of get, getString and post; it stays null until setUrl, and in that state those three
     * methods hit an exception inside their try blocks and return null.
     */
    private String postUrl = null;
    /**
     * Holds the request only from its creation in httpPost until that method's finally block, so a
     * non-null value tells CancelHttpPost that a POST is being prepared or sent.
     */
    private HttpPost httpPost;
    /**
     * Client of the most recent POST, kept so that CancelHttpPost can clean the same client that
     * httpPost is using.
     */
    private DefaultHttpClient httpClient;
    /**
     * Path last chosen by a save method, returned by getFilePath; it is assigned before the
     * request runs, so it also holds the path of a save that later failed.
     */
    private String filePath = "";
    /**
     * Set to true by get, getString and post when the status is not 200; setIsError is only ever
     * called with true, so the flag stays set for the rest of this instance's life.
     */
    private boolean isError = false;
/**
 * キャンセルかとうかもテスト	
 */
    public boolean isCancel = false;
	/**
	 * Milliseconds, filled by setTimeOut during setUrl; until then it is 0, which HttpClient reads
	 * as no timeout at all.
	 */
	private int connectionTimeOut;
	/**
	 * Always copied from connectionTimeOut by setTimeOut, so the connect wait and the read wait
	 * share one value.
	 */
	private int socketTimeOut;
/**
 * 値HashMap一を設定する
 */
    private HashMap<String, Object> hsVar = new HashMap<String, Object>();
/**
 * ファイルHashMapを設定する
 */
	private HashMap<String, Object> hsFile = new HashMap<String, Object>();
	/**
	 * 値HashMapを設定する
	 */
	private HashMap<String, Object> hsVarO = new HashMap<String, Object>();
	/**
	 * ファイルHashMapを設定する
	 */
	private HashMap<String, Object> hsFileO = new HashMap<String, Object>();

    /**
     * Assigned and read only inside clearCache.
     */
    private File cacheDir;
/**
 * 文脈変数を設定する
 */
    private final Context context;

    /**
     * context finds the private files directory when external storage is not mounted, and the
     * external cache directory that clearCache empties.
     */
    public PostGet(Context context) {
        this.context = context;
    }
    /**
     * InputStreamをStringとして保存
     *
     */
    private String convertStreamToString(InputStream is) throws IOException {
        /*
         * To convert the InputStream to String we use the
         * BufferedReader.readLine() method. We iterate until the BufferedReader
         * return null which means there's no more data to read. Each line will
         * appended to a StringBuilder and returned as String.
         */
        BufferedReader reader = new BufferedReader(new InputStreamReader(is), 20240);
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            // An IOException mid-read marks the request failed (-3) and reaches the caller, so no
            // partial text is returned. The reader uses the platform default charset.
            while ((line = reader.readLine()) != null) {
                // A newline is appended after every line, so a body without a final newline gains
                // one and CRLF line endings come back as a single newline.
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            setHttpError(-3);
            throw e;
        } finally {
            try {
                // Closing in finally releases the entity stream whether reading worked or not; a
                // failed close is ignored because the text is already collected or an exception is
                // already on its way out.
                is.close();
            } catch (IOException e) {
            }
        }
        String sendData = sb.toString();
        ShowLog.showLogDebug(TAG, "convertStreamToString :: " + sendData);
        return sendData;
    }
    /**
     * Basic認証を適用
     *
     */
    private CredentialsProvider credentialsProvider() {

        CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        // A single credential pair covers every host and port, so any server that sends an
        // authentication challenge receives these same values.
        credentialsProvider.setCredentials(new AuthScope(AuthScope.ANY_HOST, AuthScope.ANY_PORT),
                new UsernamePasswordCredentials(USER, PASSWORD));
        return credentialsProvider;
    }
    /**
     * 時間測定テストを得る
     *
     */
    private void getCurrentTimeGet(boolean isStart) {
        if (IS_TEST) {
            // Only minutes and seconds are logged, without zero padding, so a time at minute 5
            // second 7 appears as 5:7 and spans longer than an hour cannot be told apart.
            Date dt = new Date();
            String contentStr = dt.getMinutes() + ":" + dt.getSeconds();
            if (isStart) {
                ShowLog.showLogError(TAG, "getCurrentTimeGet :: Start for GET: " + contentStr);
            } else {
                ShowLog.showLogError(TAG, "getCurrentTimeGet :: End for GET: " + contentStr);
            }
        }

    }
    /**
     * 時間測定テストを投稿
     *
     */
    private void getCurrentTimePost(boolean isStart) {
        // Same minute:second timing log as getCurrentTimeGet, tagged for POST.
        if (IS_TEST) {
            Date dt = new Date();
            String contentStr = dt.getMinutes() + ":" + dt.getSeconds();
            if (isStart) {
                ShowLog.showLogError(TAG, "getCurrentTimePost :: Start for POST: " + contentStr);
            } else {
                ShowLog.showLogError(TAG, "getCurrentTimePost :: End for POST: " + contentStr);
            }
        }
    }
/**
 * HttpEntityストリームを得る
 * 
 */
    private InputStream getEntity(HttpResponse response) throws Exception {
        // A null response, which httpGet and httpPost return after a caught failure or a cancel,
        // makes response.getEntity throw here; get and post catch that and return null.
        InputStream ims = null;
        HttpEntity hent = response.getEntity();
        if (hent != null) {
            ShowLog.showLogDebug(TAG, "getEntity :: HttpEntity is not null");
            // The bytes are returned as the server sent them, so a saved image or zip is unchanged.
            // A read that fails mid-body marks the request failed (-3) and reaches the caller.
            try {
                ims = new ByteArrayInputStream(EntityUtils.toByteArray(hent));
            } catch (IOException e) {
                setHttpError(-3);
                throw e;
            }
            // The bytes were already copied into memory, so consumeContent can release the
            // connection without affecting the returned stream.
            hent.consumeContent();
        } else {
            setHttpError(-3);
        }
        return ims;
    }

    /**
     * HttpClientキャッシュをクリア 
     * 
     */
    private void httpClientCleaner(DefaultHttpClient httpclient) {
        // Removes the interceptors and closes only connections that have already expired; open
        // connections and the client itself stay as they are.
        httpclient.clearRequestInterceptors();
        httpclient.clearResponseInterceptors();
        ClientConnectionManager cm = httpclient.getConnectionManager();
        cm.closeExpiredConnections();
    }
    /**
     * Http GET実装
     * 
     */
    private HttpResponse httpGet(String url) throws Exception {
        /*
         * HttpParams
         */
        BasicHttpParams httpParams = new BasicHttpParams();
        //下のメソッドでサーバーに接続するときのタイムアウト時間をミリ秒単位で設定
        HttpConnectionParams.setConnectionTimeout(httpParams, connectionTimeOut);
        //下のメソッドで通信したときのタイムアウト時間をミリ秒単位で設定
        //他のサーバーとのコネクションが確立されているが、
        //パケットを受信できない状態のタイムアウト時間をミリ秒で設定
        if (connectionTimeOut <= socketTimeOut) {
            // setTimeOut makes the two values equal, so after setUrl the read timeout is the
            // connection timeout.
            HttpConnectionParams.setSoTimeout(httpParams, socketTimeOut);
        }
        /*
         * HttpClient
         */
        DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
        // Attaches the same credentials as every POST, so a server challenge on the GET is
        // answered too.
        httpclient.setCredentialsProvider(credentialsProvider());
        /*
         * HttpGet
         */
        HttpGet httpGet = new HttpGet();
        // Sends the device's http.agent system property as User-Agent, the same header httpPost
        // uses.
        String agent = System.getProperty("http.agent");
        ShowLog.showLogDebug(TAG, "-----userAgent = " + agent);
        httpGet.setHeader("User-Agent", agent);
        HttpResponse httpResponse = null;
        /*
         * set Variables with Key values
         */
        List<NameValuePair> nvps = new LinkedList<NameValuePair>();
        // Only hsVar goes into the query string; entries in hsFile are ignored by GET.
        if (!hsVar.isEmpty()) {
            for (Map.Entry<String, Object> entry : hsVar.entrySet()) {
                // A null value in hsVar makes toString throw here, and get and getString catch it
                // and return null.
                ShowLog.showLogDebug(TAG, "httpGet :: VALUE with key = value: (" + entry.getKey().toString()
                        + " = " + entry.getValue().toString() + ")");
                nvps.add(new BasicNameValuePair(entry.getKey().toString(), entry.getValue().toString()));
            }
        }

        /*
         * URL 
         */
        String query = URLEncodedUtils.format(nvps, "utf-8");
        // A '?' is added unless url already ends with one, e.g. "a/b" with {k=v} gives "a/b?k=v",
        // and an empty hsVar gives "a/b?".
        if (!url.endsWith("?")) {
            query = "?" + query;
        }
        // new URI sits outside the try below, so a character that URI rejects, such as a space,
        // throws URISyntaxException up to get or getString instead of setting an error code.
        ShowLog.showLogDebug(TAG, "httpGet ::" + new URI(url + query).toString());
        httpGet.setURI(new URI(url + query));
        try {
            // On each caught failure httpResponse stays null and only the error code records the
            // cause (-1 protocol, -2 socket timeout, -3 other I/O).
            httpResponse = httpclient.execute(httpGet);
            setHttpError(0);
        } catch (ClientProtocolException e) {
            ShowLog.showLogDebug(TAG, "ClientProtocolException");
            setHttpError(-1);
        } catch (SocketTimeoutException e) {
            ShowLog.showLogDebug(TAG, "SocketTimeoutException");
            setHttpError(-2);
        } catch (IOException e) {
            ShowLog.showLogDebug(TAG, "IOException");
            setHttpError(-3);
        } finally {
            // Cleanup runs whether execute succeeded or failed, so the fresh client of this call
            // never keeps its interceptors.
            httpClientCleaner(httpclient);
        }

        return httpResponse;
    }
    /**
     * Http POST実装
     * 
     */
    private HttpResponse httpPost(String url, HashMap<String, Object> variables,
            HashMap<String, Object> varArray) throws Exception {
        // Logs the timeouts that setTimeOut left in the fields; both are 0 if setUrl was never
        // called.
        ShowLog.showLogDebug(TAG + "-httpPost", "connectionTimeOut = " + connectionTimeOut
                + "----socket time out = " + socketTimeOut);

        // セットアップ
        HttpResponse response = null;
        // One params object carries version, charset and timeouts for both the connection manager
        // and the client.
        HttpParams params = new BasicHttpParams();

        // バージョン
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

        // エンコード
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

        // HTTP準備
        SchemeRegistry schReg = new SchemeRegistry();
        // Registering both schemes lets the same client post to http and https URLs on their
        // default ports.
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // クライアントとコネクションパラメータを登録
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);

        // タイムアウトの設定（ミリ秒）
        HttpConnectionParams.setConnectionTimeout(params, connectionTimeOut);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        HttpConnectionParams.setSoTimeout(params, socketTimeOut);

        // The client is built after the timeouts are written into params, so this POST waits at
        // most those values.
        httpClient = new DefaultHttpClient(conMgr, params);
        // Stored in the field, not a local, so CancelHttpPost can reach this client while the
        // request runs.
        httpClient.setCredentialsProvider(credentialsProvider());

        // HTTP POST
        httpPost = new HttpPost(url);

        // Builds a multipart/form-data body that mixes text parts from variables and file parts
        // from varArray.
        MultipartEntity encoder = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        StringBody stringBody;
        if (!variables.isEmpty()) {
            for (Map.Entry<String, Object> entry : variables.entrySet()) {
                ShowLog.showLogDebug(TAG, "httpPost :: VALUE with key = value: (" + entry.getKey().toString()
                        + " = " + entry.getValue().toString() + ")");
                // Text parts are encoded as UTF-8, so values in Japanese or other non-ASCII text
                // reach the server intact.
                stringBody = new StringBody(entry.getValue().toString(), Charset.forName(HTTP.UTF_8));
                encoder.addPart(entry.getKey().toString(), stringBody);
            }
        }

        // Each value in varArray is read as a file path; FileBody only stores the File, so the
        // file is opened when the body is sent, not here.
        if (!varArray.isEmpty()) {
            Iterator<Map.Entry<String, Object>> it = varArray.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                ShowLog.showLogDebug(TAG, "httpPost :: FILE with key = value: (" + entry.getKey().toString()
                        + " = " + entry.getValue().toString() + ")");
                File newFile = new File(entry.getValue().toString());
                encoder.addPart(entry.getKey().toString(), new FileBody(newFile));
            }
            // 最後に処理したファイルのエントリをマップから削除する
            it.remove();
        }
        // The multipart entity is fixed here, so map changes after this point do not affect this
        // request.
        httpPost.setEntity(encoder);
        String agent = System.getProperty("http.agent");
        ShowLog.showLogDebug(TAG, "-----userAgent = " + agent);
        httpPost.setHeader("User-Agent", agent);
        try {
        	// A cancel raised before this check skips the request: the flag is cleared and the
        	// method falls through to return null without changing httpFlag, and post then records
        	// -3 when it reads the null response.
        	if(isCancel == true || httpPost.isAborted()){
        		isCancel = false;
        		ShowLog.showLogError(TAG, "cancel=============================================== has abort");
        	} else {
        		ShowLog.showLogDebug(TAG, "cancel=============================================== != abort");
	            // isCancel is checked only before execute; the finally block clears it whatever
	            // the outcome, so a cancel never carries over to the next POST.
	            response = httpClient.execute(httpPost);
	            ShowLog.showLogDebug(TAG, "cancel=============================================== aftaer != abort");
	            setHttpError(0);
	            return response;
        	}
        } catch (ClientProtocolException e) {
            ShowLog.showLogDebug(TAG, "ClientProtocolException");
            isCancel = false;
            setHttpError(-1);
            return response;
        } catch (SocketTimeoutException e) {
            ShowLog.showLogDebug(TAG, "SocketTimeoutException");
            isCancel = false;
            setHttpError(-2);
            return response;
        } catch (IOException e) {
            ShowLog.showLogDebug(TAG, "IOException");
            isCancel = false;
            setHttpError(-3);
            return response;
        } finally {
        	// Clearing httpPost tells CancelHttpPost that no POST is running any more.
        	httpPost = null;
        	isCancel = false;
            httpClientCleaner(httpClient);
        }
        // Reached only on the cancel path, since every other path returns inside the try or a
        // catch.
        return null;
    }

    /**
     * HTTP エラーの設定
     * 
     */
    private int httpFlag;
    /**
     * Codes used in this class: 0 success, -1 protocol error, -2 socket timeout, -3 any other I/O
     * or read failure, and in post also a non-200 status.
     */
    private void setHttpError(int flag) {
        httpFlag = flag;
    }
    /**
     * エラーリザルドの設定
     * 
     */
    private void setIsError(boolean flag) {
        isError = flag;
    }

    /**
     * フォルダ内のファイルパスを生成します（フォルダ外を指す場合は例外）
     * 
     */
    private static String pathInFolder(String folder, String fileName) throws IOException {
        // Resolves fileName against folder and rejects any result outside it, e.g. folder
        // "/x/Data" with "a.png" gives "/x/Data/a.png", while "../b.png" resolves to "/x/b.png"
        // and throws.
        File base = new File(folder);
        String basePath = base.getCanonicalPath();
        String targetPath = new File(base, fileName).getCanonicalPath();
        // Comparing against basePath plus a separator also rejects a sibling such as
        // "/x/DataOld/a", and a fileName of "." that resolves to the folder itself.
        if (!targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        // Returns the plain join of folder and fileName rather than the canonical form, so
        // "sub/../a.png" comes back as folder + "/sub/../a.png".
        return folder + "/" + fileName;
    }


    /**
     * タイムアウトの設定
     * 
     */
    private void setTimeOut(String strUrl) {
    	try {
    		// Looks up the url exactly as passed to setUrl; any exception during the lookup falls
    		// back to 30000 ms (30 s).
    		connectionTimeOut = Constant.mapTimeOut().get(strUrl);
		} catch (Exception e) {
			connectionTimeOut = 30000;
		}
		socketTimeOut = connectionTimeOut;
    }

    /**
     * HttpPostの暫定インタフェースをキャンセルします
     * 
     */
    public void CancelHttpPost() {
    	// Only raises the flag that httpPost checks before execute and closes expired connections
    	// of the current client; it does not abort the request object.
    	isCancel = true;
        if (httpPost != null) {
            ShowLog.showLogDebug("DevA - MyParserJson", " call CancelHttpPost");
            httpClientCleaner(httpClient);
        } 
    }

    /**
     * アプリケーションの外部キャッシュをリセットします
     * 
     */
    public void clearCache() {
        // Deletes only the direct children of the external cache directory; File.delete fails on a
        // non-empty subdirectory and the result is ignored.
        cacheDir = context.getExternalCacheDir();
        File[] files = cacheDir.listFiles();
        for (File f : files) {
            f.delete();
        }
    }
    /**
     * ファイル送信----バックグランドボード上でファイルをダウンロードします。
     * 
     * @param fileName ファイル名
     * @param path ファイルfileName値に関連したパス
     *  @return ファイルを生成したファイルの全体経路（ファイル名を含んで）
     */
    public String fileDownloader(String fileName, String path) {
        // Stays empty when the stream cannot be opened or the external folder cannot be created;
        // after a failed write the chosen path is still returned, with httpFlag at -3.
        String resultPath = "";
        InputStream inputStream = null;
        ShowLog.showLogInfo("DevB - PostGet", "Before try");
        try {
            ShowLog.showLogInfo("DevB - PostGet", "After try");
            ShowLog.showLogInfo("DevB - PostGet", "statusCode == 404 || lengthOfFile == 0");
            // path is opened as the download URL; fileName only names the saved file.
            URL urlConnect = new URL(path);
            URLConnection url_connection = urlConnect.openConnection();
            url_connection.setConnectTimeout(50000);
            url_connection.setReadTimeout(50000);
            url_connection.setAllowUserInteraction(false);
            url_connection.setDoOutput(true);
            boolean isHttp = false;
            isHttp = (url_connection instanceof HttpURLConnection);
            // getContentLength gives -1 when the server sends no length, so only an explicit
            // length of 0 matches the check below.
            int lengthOfFile = url_connection.getContentLength();
            if (isHttp) {
                HttpURLConnection conn = (HttpURLConnection) url_connection;
                int statusCode = conn.getResponseCode();
                ShowLog.showLogInfo("DevB - PostGet", "statusCode "+ statusCode);
                // The status and length are only logged; a 404 or an empty body does not stop the
                // download below.
                if (statusCode == 404 || lengthOfFile == 0) {
                    ShowLog.showLogInfo("DevB - PostGet", "statusCode == 404 || lengthOfFile == 0");
                }
            } else {
                ShowLog.showLogInfo("DevB - PostGet", "url_connection not instanceof HttpURLConnection");
            }
            // openStream makes its own connection, separate from url_connection and without its
            // timeout settings.
            inputStream = new BufferedInputStream(urlConnect.openStream());
            ShowLog.showLogInfo("DevB - PostGet", "SAVE BufferedInputStream is OK");

        } catch (InterruptedIOException ex) {
            // InterruptedIOException covers read timeouts; both catches leave inputStream null, so
            // nothing is written and an empty path is returned.
            setHttpError(-3);
            ShowLog.showLogInfo("DevBDevB - PostGet", "SAVE 555555555555 "+ ex);

        } catch (Exception exx) {
            setHttpError(-3);
			ShowLog.showLogInfo("DevBDevB - PostGet", "Exception "+ exx.getMessage());
        
        }
        if (inputStream != null) {
            String PATH = Environment.getExternalStorageDirectory().toString();
            try {
                // MEDIA_MOUNTED selects the shared external storage; otherwise YourFolderData is
                // created inside the app's private files directory.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    /**  SD Card IS EXSTIS */
                    File file = new File(PATH + "/" + "YourFolderData");

                    if (file.exists() && file.isDirectory()) {
                        resultPath = pathInFolder(PATH + "/" + "YourFolderData", fileName);
                    } else {
                        // mkdir creates only the last level; when it fails no path is chosen and
                        // the file open below fails into the catch, which records -3.
                        if (file.mkdir()) {
                            // directory is created;
                            resultPath = pathInFolder(PATH + "/" + "YourFolderData", fileName);
                        } else {
                            // ...failed SD Card creation operation
                            resultPath = "";
                        }
                    }
                } else {
                    /** SD Card no exis. Write data to folder on device. */
                    File contextFile = context.getFileStreamPath("");
                    // The leading slash is harmless: File(parent, child) still places the child
                    // inside parent.
                    File file = new File(contextFile, "/" + "YourFolderData");

                    if (!file.exists() || !file.isDirectory()) {
                        // The mkdirs result is not checked; a folder that could not be made shows
                        // up as a failed open below.
                        file.mkdirs();
                    }

                    resultPath = pathInFolder(contextFile.toString() + "/" + "YourFolderData", fileName);
                }
                // false overwrites any existing file with the same name instead of appending to
                // it.
                OutputStream output = new FileOutputStream(new File(resultPath), false);
                byte data[] = new byte[1024];
                int count;
                // Copies 1 KB at a time until read returns -1 at the end of the stream.
                while ((count = inputStream.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                inputStream.close();
            } catch (Exception ex) {
                setHttpError(-3);
				ShowLog.showLogInfo("DevB - PostGet", "IPs not null but " + ex.getMessage());
            }
        }
        return resultPath;
    }
/**
 * JsonStringが返却されます。 
 *
 * @return HttpEntity。文字列のcovert。
 */
    public InputStream get() {
        getCurrentTimeGet(true);
        InputStream result = null;
        try {
            // After a caught failure httpGet returns null, response.toString then throws, and the
            // catch returns a null stream while httpFlag already holds the cause.
            HttpResponse response = httpGet(postUrl);
            ShowLog.showLogError(TAG, "get :: return data response = " + response.toString());
            // The body is read before the status check, so a non-200 response still returns its
            // body, with isError set.
            result = getEntity(response);

            if (response.getStatusLine().getStatusCode() != 200) {
                ShowLog.showLogError(TAG, "get :: return data from server is null");
                setIsError(true);
            }
            ShowLog.showLogDebug(TAG, "get :: run end of try-catch");

        } catch (Exception e) {
            // Stack traces are printed only when the isShowPrintstacktrace preference is true;
            // otherwise failures show only through the return value and the flags.
            if (CustomSharedPreferences.getPreferences("isShowPrintstacktrace", false)) {
                e.printStackTrace();
            }
        }
        getCurrentTimeGet(false);

        return result;
    }
    /**
     * 文字列基準文字列の結果が返却されます。
     * 
     *
     * @return
     */
    public String getString() {
        getCurrentTimeGet(true);
        String result = null;
        try {
            HttpResponse response = httpGet(postUrl);
            HttpEntity hent = null;

            // A non-200 status only sets isError; the body is still read and returned.
            if (response.getStatusLine().getStatusCode() != 200) {
                ShowLog.showLogError(TAG, "getString :: return data from server is null");
                setIsError(true);
            }
            hent = response.getEntity();

            if (hent != null) {
                ShowLog.showLogDebug(TAG, "getString :: HttpEntity is not null");
                // convertStreamToString reads with the platform default charset, and the text is
                // then URL-decoded as UTF-8, so "%20" and "+" both become a space.
                result = convertStreamToString(hent.getContent());
                // A '%' not followed by two hex digits makes decode throw; the catch then returns
                // result, which still holds the undecoded text from the line above.
                result = URLDecoder.decode(result.toString(), HTTP.UTF_8);
                // Releases the connection; it is skipped when decoding throws.
                hent.consumeContent();

            }
        } catch (Exception e) {
            if (CustomSharedPreferences.getPreferences("isShowPrintstacktrace", false)) {
                e.printStackTrace();
            }
        }
        getCurrentTimeGet(false);

        return result;
    }

    /**
     * JsonStringが返却されます。 
     * 
     * @return HttpEntity。文字列のcovert。
     */	
	public InputStream post() {
        getCurrentTimePost(true);
        InputStream result = null;
        HttpResponse response = null;
        try {
            // Sends hsVar as text parts and hsFile as file parts; httpPost removes one entry from
            // hsFile on each call, so a map passed in through setArrayVar loses that entry too.
            response = httpPost(postUrl, hsVar, hsFile);
            result = getEntity(response);
            // A non-200 status overrides httpPost's 0 with -3 but still returns the body; a 200
            // keeps 0.
            if (response.getStatusLine().getStatusCode() != 200) {
                ShowLog.showLogError(TAG, "post :: return data from server is null");
                setIsError(true);
                setHttpError(-3);
            } else{
            	setHttpError(0);
            }
            ShowLog.showLogDebug(TAG, "post :: run end of try-catch");
        } catch (Exception e) {
        	// Also reached when httpPost returned null after a failure or a cancel, because
        	// getEntity then throws; so every failed post ends as -3, replacing any -1 or -2 from
        	// httpPost.
        	setHttpError(-3);
            if (CustomSharedPreferences.getPreferences("isShowPrintstacktrace", false)) {
                e.printStackTrace();
            }
        }
        getCurrentTimePost(false);
        return result;
    }

/**
 * ServerからMobileStrageにファイルを保存します。（外部ストレージ）
 * 
 * @param filePath 生成したい絶対ファイルパスを含みます

 * @return TRUE：生成OK

 *         FALSE：生成NG
 */
    public boolean saveFileFromServerToDataRoot(String filePath, String url) {
        // Writes the POST response for postUrl into filePath; url is only logged.
        boolean isExtrenBool = true;
        InputStream input = null;
        FileOutputStream output = null;
        try {
        	ShowLog.showLogInfo("DevC - PostGet", "url = "+url);
            this.filePath = filePath;
            // The file is created or truncated before the request, so a failed request leaves an
            // empty file at filePath.
            output = new FileOutputStream(filePath);
            ShowLog.showLogError("DevC - PostGet", "saveFileFromServerToSDCard Path:" + filePath);
            if (!filePath.contentEquals("") && (output != null)) {
                // 基本認証
                Authenticator.setDefault(new Authenticator() {
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(USER, PASSWORD.toCharArray());
                    }
                });
                // post returns the body even for a non-200 status, so an error page can be saved
                // and true returned; getIsError shows that case.
                input = post();
                if (input != null) {
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                } else {
                    // A null stream means the request or the body read failed, and the method
                    // reports false.
                    ShowLog.showLogError("DevA - PostGet", "get file null");
                    isExtrenBool = false;
                }
            } else {
                isExtrenBool = false;
            }
        } catch (Exception ex) {
            ShowLog.showLogError("DevC - PostGet", "saveFileFromServerToDataRoot Error:" + ex);
            isExtrenBool = false;
        } finally {
            // Both streams are closed in finally whatever happened, and close failures are ignored
            // so the return value stays the one decided above.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException io) {

                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException io) {

                }
            }
        }

        return isExtrenBool;
    }

    /**
     * ServerからMobileStrageにファイルを保存します。
     * パスはMobileStrageのデフォルトパス固定します。
     * 
     * @param fileName　生成したいファイル名を含みます。
     * 
     * @return TRUE：生成OK
     *         FALSE：生成NG
     */
    public boolean saveFileFromServerToSDCard(String fileName) {
        // Delegates with a fixed address that the two-argument overload only logs; the request
        // still goes to postUrl.
        return saveFileFromServerToSDCard(fileName, "http://www.google.com");
    }

    /**
     * ServerからMobileStrageにファイルを保存します。
     * パスはMobileStrageのデフォルトパス固定します。
     * 
     * @param fileName　生成したいファイル名を含みます。
     * @param path ログに出力するURL
     * @return TRUE：生成OK
     *         FALSE：生成NG
     */
    public boolean saveFileFromServerToSDCard(String fileName, String path) {
        // Same flow as saveFileFromServerToDataRoot, but the target is fileName inside
        // YourFolderData, chosen the same way as in fileDownloader.
        boolean isExtrenBool = true;
        InputStream input = null;
        FileOutputStream output = null;
        try {
        	ShowLog.showLogInfo("DevC - PostGet", "url = "+path);
            String PATH = Environment.getExternalStorageDirectory().toString();
            String IPath = "";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                /** SD Card IS EXSTIS */
                File file = new File(PATH + "/" + "YourFolderData");

                if (file.exists() && file.isDirectory()) {
                    IPath = pathInFolder(PATH + "/" + "YourFolderData", fileName);
                } else {
                    // When mkdir fails no path is chosen, the file open below throws, and the
                    // method returns false.
                    if (file.mkdir()) {
                        // directory is created;
                        IPath = pathInFolder(PATH + "/" + "YourFolderData", fileName);
                    } else {
                        // ...failed SD Card creation operation
                    }
                }
            } else {
                File contextFile = context.getFileStreamPath("");
                File file = new File(contextFile, "/" + "YourFolderData");

                if (!file.exists() || !file.isDirectory()) {
                    file.mkdirs();
                }

                // pathInFolder throws for a fileName outside the folder, which the catch turns
                // into false before any file is opened.
                IPath = pathInFolder(contextFile.toString() + "/" + "YourFolderData", fileName);
            }
            filePath = IPath;
            // The file is opened and truncated before the request, so a failed POST leaves an
            // empty file at getFilePath.
            output = new FileOutputStream(IPath);
            ShowLog.showLogError("DevC - PostGet", "saveFileFromServerToSDCard Path:" + IPath);
            if (!IPath.contentEquals("") && (output != null)) {
                // 基本認証
                Authenticator.setDefault(new Authenticator() {
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(USER, PASSWORD.toCharArray());
                    }
                });
                // The data sent is whatever setUrl and setVar prepared; path has no effect on the
                // request.
                input = post();
                if (input != null) {
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                } else {
                    ShowLog.showLogError("DevA - PostGet", "get file null");
                    isExtrenBool = false;
                }
            } else {
                isExtrenBool = false;
            }
        } catch (Exception ex) {
            ShowLog.showLogError("DevC - PostGet", "saveFileFromServerToSDCard Error:" + ex);
            isExtrenBool = false;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException io) {

                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException io) {

                }
            }
        }

        return isExtrenBool;

    }
    /**
     * Serverからダウンロードファイルを文字列化ではなく、逐次処理します。
     * サイズの大きなファイルに適します。
     * 
     * @param fileName ダウンロードするファイルのテキストを含みます。
     * @return TRUE：生成OK
     *       FALSE：生成NG
     */
	public boolean saveFileFromServerToSDCardUsingGet(String fileName, String path) {
        boolean isExtrenBool = true;
        InputStream input = null;
        FileOutputStream output = null;
        String IPath = "";
        try {
        	ShowLog.showLogInfo("DevC - PostGet", "url = "+path);
        	// URLの形式を検証する
        	new URL(path);
            // path is only checked as a URL above, where a MalformedURLException returns false,
            // and logged; the GET goes to postUrl with hsVar as its query.
            String PATH = Environment.getExternalStorageDirectory().toString();
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                /** SD Card IS EXSTIS */
                File file = new File(PATH + "/" + "YourFolderData");

                if (file.exists() && file.isDirectory()) {
                    IPath = pathInFolder(PATH + "/" + "YourFolderData", fileName);
                } else {
                    if (file.mkdir()) {
                        // directory is created;
                        IPath = pathInFolder(PATH + "/" + "YourFolderData", fileName);
                    } else {
                        // ...failed SD Card creation operation
                    }
                }
            } else {
                /** SD Card no exis. Write data to folder on device. */
                File contextFile = context.getFileStreamPath("");
                File file = new File(contextFile, "/" + "YourFolderData");

                if (!file.exists() || !file.isDirectory()) {
                    file.mkdirs();
                }

                IPath = pathInFolder(contextFile.toString() + "/" + "YourFolderData", fileName);
            }
            filePath = IPath;
            // Created or truncated before the request, so a failed GET leaves an empty file at
            // getFilePath.
            output = new FileOutputStream(IPath);
            if (!IPath.contentEquals("") && (output != null)) {
                // 基本認証
                Authenticator.setDefault(new Authenticator() {
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(USER, PASSWORD.toCharArray());
                    }
                });
                // get streams a non-200 body as well, so the file is written and true returned;
                // getIsError tells that case apart.
                input = get();
                if (input != null) {
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                } else {
                    ShowLog.showLogError("DevA - PostGet", "get file null");
                    isExtrenBool = false;
                }
            } else {
                isExtrenBool = false;
            }
        } catch (Exception ex) {
            ShowLog.showLogError("DevC - PostGet", "saveFileFromServerToSDCard Error:" + ex);
            isExtrenBool = false;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException io) {

                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException io) {

                }
            }
        }

        return isExtrenBool;

    }
	/**
	 * ダウンロードファイルの保存先を取得します
	 * @return ダウンロードファイルの保存先
	 */
    public String getFilePath() {
        return filePath;
    }
    /**
     * サーバーの接続のエラーを取得します。
     * 
     * @return　＝0　なら接続は正常
     */
    public int getHttpError() {
        // Starts at 0 and is overwritten by each request, so 0 before any request reads the same
        // as success.
        return httpFlag;
    }
/**
 * 内部動作のエラーフラッグを取得します。
 * @return　＝FALSE　なら動作は正常
 */
    public boolean getIsError() {
        return isError;
    }
/**
 * URLを設定します。
 * 
 * @param url
 */
    public void setUrl(String url) {
    	// The timeout lookup uses url before the prefix below is added, so relative urls are
    	// looked up in their short form.
    	setTimeOut(url);
        // Only the first six characters (or the whole of a shorter url) are checked: "https:" and
        // "http:/" keep the URL as given, while "items/list" gets the prefix below.
        String subString = url.substring(0, Math.min(6, url.length()));
        if (!subString.contains("http")) {
            // A url without "http" in its first six characters gets this prefix, e.g. "items/list"
            // becomes "your host/api/items/list".
            url = "your host/api/" + url;
        }
        postUrl = url;
        ShowLog.showLogError(TAG, "setUrl :: " + postUrl);
    }
/**
 * 送信する値を設定します。
 * @param key KEY
 * @param value VALUE
 * @param type TYPE。1＝バイナリ。0＝テキスト
 */
    public void setVar(String key, String value, int type) {
        HashMap<String, Object> hs;
        // type 1 sends the value as a file path in a file part; every other type, not only 0, goes
        // to hsVar as text, and putting a key again replaces its value.
        if (1 == type) {
            hs = hsFile;
        } else {
            hs = hsVar;
        }
        hs.put(key, value);
    }
    /**
     * 値のHashMapを設定します。
     * @param hs HASH:KEY=VALUE
     * @param type TYPE
     */
	public void setArrayVar(HashMap<String, Object> hs, int type) {
        // Replaces the map itself rather than copying it, so later setVar calls and httpPost's
        // removal of a file entry act on the caller's map.
        if (1 == type) {
            hsFile = hs;
        } else {
            hsVar = hs;
        }
    }
	/**
	 * オブジェクト値のHashMapを設定します。
	 * @param hs HASH:KEY=VALUE
	 * @param type TYPE
	 */
    public void setArrayVarObject(HashMap<String, Object> hs, int type) {
        // Uses the same type rule as setArrayVar: 1 stores into hsFileO, any other value into
        // hsVarO.
        if (1 == type) {
        	hsFileO = hs;
        } else {
        	hsVarO = hs;
        }
    }
}
