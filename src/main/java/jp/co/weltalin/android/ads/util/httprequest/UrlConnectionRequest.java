/*
 * Performs one HTTP GET or POST through java.net.HttpURLConnection and caches the response parts
 * for HttpResult. openConnection parses the URL and opens the connection object that the later
 * steps use. applyHeaders and configure must run on that connection before connect, since
 * HttpURLConnection rejects such changes once connected. The status, reason, header and body
 * readers each fill a field that toResult copies. Caught exceptions are only logged, so a failed
 * stage shows up as -1 or null in the result rather than as an exception.
 */
package jp.co.weltalin.android.ads.util.httprequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;

import jp.co.weltalin.android.ads.util.HeaderEncoder;
import jp.co.weltalin.android.ads.util.Logger;

public class UrlConnectionRequest implements Request {

    /**
     * Method code: 1 selects GET and 2 selects POST in configure; any other value is rejected
     * there.
     */
    private int method = 0;

    private String url = null;

    private HashMap<String, String> headers = null;

    /**
     * Cached results copied by toResult; -1 or null means the step was not run or failed.
     */
    private int statusCode = -1;

    private String reasonPhrase = null;

    private HashMap<String, String> responseHeaders = null;

    private String body = null;


    /**
     * Created by openConnection; stays null if the URL is null or malformed, or if opening fails.
     */
    private HttpURLConnection connection = null;

    public UrlConnectionRequest(int method, String url, HashMap<String, String> headers) {

        this.method = method;
        this.url = url;
        this.headers = headers;

    }


    private boolean isHttps(String str) {

        return "https".equals(str.substring(0, 5));
    }


    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#init()
     */
    @Override
    public void init() {

        Logger.logDebug("HTTP Request with : HttpURLConnection");
    }

    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#openConnection()
     */
    @Override
    public String openConnection() {

        if(url == null) {

            return null;
        }

        URL requestUrl = null;

        try {

            requestUrl = new URL(url);

        } catch (MalformedURLException e) {

            Logger.logError("Invalid request URL : " + url);
            Logger.logError(e.toString());

            return null;
        }

        // The result only chooses the cast; either way the object is stored in the
        // HttpURLConnection field.
        boolean isHttps = isHttps(url);

        try {

            if(isHttps) {

                connection = (HttpsURLConnection) requestUrl.openConnection();

            } else {

                connection = (HttpURLConnection) requestUrl.openConnection();
            }

        } catch (IOException e) {

            // After this failure the URL is still returned while connection stays null.
            Logger.logError("Failed to create connect instance");
            Logger.logError(e.toString());
        }

        return url;
    }

    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#applyHeaders()
     */
    @Override
    public void applyHeaders() {

        if(headers == null) {

            return;
        }

        Iterator<Entry<String, String>> it = headers.entrySet().iterator();

        while (it.hasNext()) {

            Entry<String, String> entry = it.next();

            // setRequestProperty replaces any earlier value for the key and must precede connect.
            connection.setRequestProperty(entry.getKey(), entry.getValue());

            String message = null;

            // The Authorization value is logged only after passing through HeaderEncoder.encode
            // with ENCODE_LENGTH + 8; other headers are logged verbatim.
            if(entry.getKey().equals("Authorization")) {

                message = entry.getKey() + " : " + HeaderEncoder.encode(entry.getValue(), ENCODE_LENGTH + 8);

            } else {

                message = entry.getKey() + " : " + entry.getValue();
            }

            Logger.logDebug(message);
        }

    }


    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#configure()
     */
    @Override
    public void configure() {

        try {

            // Example: method 2 sets POST. Method 3 throws ProtocolException, which is caught
            // below, so the connection keeps the HttpURLConnection default of GET and still gets
            // its timeouts.
            switch(method) {

            // GET
            case 1:

                connection.setRequestMethod("GET");

                break;

            // POST
            case 2:

                connection.setRequestMethod("POST");

                break;

            default:

                throw new ProtocolException("Invalid method");
            }

        } catch (ProtocolException e) {

            Logger.logWarn("Failed to init");
            Logger.logWarn(e.toString());
        }

        // The connect and read timeouts are both set to 20000 ms.
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
    }

    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#connect()
     */
    @Override
    public void connect() {

        try {

            // Failures are only logged; the later readers report them as -1 or null.
            connection.connect();

        } catch (IOException e) {

            Logger.logWarn("Failed to connect");
            Logger.logWarn(e.toString());
        }

    }

    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#getStatusCode()
     */
    @Override
    public int getStatusCode() {

        if(connection == null) {

            return -1;
        }

        try {

            // getResponseCode returns -1 when the reply is not valid HTTP. An IOException also
            // yields -1 but leaves the cached field unchanged.
            statusCode = connection.getResponseCode();

        } catch (IOException e) {

            Logger.logWarn("Failed to get status code");
            Logger.logWarn(e.toString());

            return -1;
        }

        return statusCode;
    }

    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#getReasonPhrase()
     */
    @Override
    public String getReasonPhrase() {

        if(connection == null) {

            return null;
        }

        try {

            // Reads the text after the code in the status line; getResponseMessage gives null when
            // none can be discerned.
            reasonPhrase = connection.getResponseMessage();

        } catch (IOException e) {

            Logger.logWarn("Failed to get message");
            Logger.logWarn(e.toString());

            return null;
        }

        return reasonPhrase;
    }

    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#readHeaders()
     */
    @Override
    public void readHeaders() {

        // The map is created before the null check, so with no header fields toResult reports an
        // empty map rather than null.
        this.responseHeaders = new HashMap<String, String>();

        Map<String, List<String>> res = connection.getHeaderFields();

        if(res == null) {

            return;
        }

        for(String key : res.keySet()) {

            // getHeaderField returns only the last value of a repeated name, so a multi-valued
            // header such as Set-Cookie keeps just one value.
            String value = connection.getHeaderField(key);

            responseHeaders.put(key, value);
        }
    }

    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#readBody()
     */
    @Override
    public String readBody() {

        StringBuilder sb = new StringBuilder();

        BufferedReader reader = null;

        try {

            // getInputStream throws an IOException for error statuses such as 404, so an error
            // response's body is not read and body is left unchanged. Decoding uses the platform
            // default charset.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            // Characters are copied as read, so line terminators are kept.
            char[] buffer = new char[4096];
            for (int n = reader.read(buffer); n != -1; n = reader.read(buffer)) {

                sb.append(buffer, 0, n);
            }

            // Assigned only after the full stream is read, so a mid-stream failure keeps the prior
            // value.
            body = sb.toString();

        } catch (IOException e) {

            Logger.logWarn("Invalid Response Body");
            Logger.logWarn(e.toString());

        } finally {

            if (reader != null) {

                try {

                    reader.close();

                } catch (IOException e) {

                    Logger.logWarn("Failed to close reader");
                    Logger.logWarn(e.toString());
                }
            }
        }

        return body;
    }

    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#shutdown()
     */
    @Override
    public void shutdown() {

        // Releases the connection, including any unread response or error stream.
        if(connection != null) {

            connection.disconnect();
        }
    }

    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#toResult()
     */
    @Override
    public HttpResult toResult() {

        // Copies the cached fields without querying the connection, so fields not yet read stay at
        // -1 or null.
        HttpResult res = new HttpResult();

        res.setStatusCode(statusCode);
        res.setReasonPhrase(reasonPhrase);
        res.setHeaders(responseHeaders);
        res.setBody(body);

        return res;
    }

}
