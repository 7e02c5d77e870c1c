/*
 * Performs one HTTP GET or POST through the Apache DefaultHttpClient and caches the response parts
 * for HttpResult. The calls depend on each other through shared fields. init creates the client
 * that configure, connect and shutdown use. openConnection builds the request that applyHeaders
 * and connect use. connect stores the response that the getters and readers inspect. The status,
 * reason phrase, headers and body fields are filled only by their own getter or reader, so
 * toResult reports -1 or null for any step not run.
 */
package jp.co.weltalin.android.ads.util.httprequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import jp.co.weltalin.android.ads.util.HeaderEncoder;
import jp.co.weltalin.android.ads.util.Logger;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ApacheHttpRequest implements Request {

    /**
     * Method code: 1 selects GET and 2 selects POST in openConnection; any other value leaves
     * request null.
     */
    private int method = 0;

    private String url = null;

    private HashMap<String, String> headers = null;

    /**
     * Cached copies filled by getStatusCode, getReasonPhrase, readHeaders and readBody, then
     * copied into HttpResult by toResult; -1 or null means the step was not run or found no
     * response.
     */
    private int statusCode = -1;

    private String reasonPhrase = null;

    private HashMap<String, String> responseHeaders = null;

    private String body = null;


    /**
     * Created by init; configure, connect and shutdown dereference it, so init must run before
     * them.
     */
    private DefaultHttpClient client = null;

    private HttpUriRequest request = null;

    /**
     * Set only when connect succeeds; while null, the getters and readers return -1 or null.
     */
    private HttpResponse response = null;


    /**
     * The headers map is kept by reference, not copied, and is read later by applyHeaders.
     */
    public ApacheHttpRequest(int method, String url, HashMap<String, String> headers) {

        this.method = method;
        this.url = url;
        this.headers = headers;
    }


    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#init()
     */
    @Override
    public void init() {

        Logger.logDebug("HTTP Request with : DefaultHttpClient");

        client = new DefaultHttpClient();
    }

    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#openConnection()
     */
    @Override
    public String openConnection() {

        // A null URL returns null before any request is built, so request stays null.
        if(url == null) {

            return null;
        }

        // Example: method 2 builds an HttpPost. Method 3 matches no case, so request stays null
        // while the URL is still returned, and connect later logs the null-request warning.
        switch(method) {

        // GET
        case 1:

            request = new HttpGet(url);

            break;

        // POST
        case 2:

            request = new HttpPost(url);

            break;

        default:
            break;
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

        // Each entry replaces any same-named header on the request, so request must already have
        // been built by openConnection.
        Iterator<Entry<String, String>> it = headers.entrySet().iterator();

        while (it.hasNext()) {

            Entry<String, String> entry = it.next();

            request.setHeader(entry.getKey(), entry.getValue());

            String message = null;

            // The Authorization value is logged only after passing through HeaderEncoder.encode
            // with ENCODE_LENGTH + 8; every other header is logged as is.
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

        // The connect timeout and the socket read timeout are both 20000 ms, set on the client
        // parameters so they apply to the later execute.
        HttpParams params = client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 20000);
    }

    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#connect()
     */
    @Override
    public void connect() {

        try {
            if(request == null) {

                throw new IOException("Request method is null");
            }

            // A local receives the result, so the field changes only after execute returns; on an
            // exception the field keeps its earlier value, which is null on a first call.
            HttpResponse response = null;

            if(request instanceof HttpGet) {

                response = client.execute((HttpGet)request);

            } else if(request instanceof HttpPost) {

                response = client.execute((HttpPost)request);

            } else {

                throw new IOException("Invalid instance of HttpUriRequest");
            }

            this.response = response;

        } catch (IOException e) {

            // Failures are logged and swallowed; callers see them only as getStatusCode returning
            // -1.
            Logger.logWarn("Failed to connect");
            Logger.logWarn(e.toString());
        }

    }

    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#getStatusCode()
     */
    @Override
    public int getStatusCode() {

        if(response == null) {

            return -1;
        }

        // Read from the status line on each call and also cached for toResult.
        statusCode = response.getStatusLine().getStatusCode();

        return statusCode;
    }

    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#getReasonPhrase()
     */
    @Override
    public String getReasonPhrase() {

        if(response == null) {

            return null;
        }

        reasonPhrase = response.getStatusLine().getReasonPhrase();

        return reasonPhrase;
    }

    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#readHeaders()
     */
    @Override
    public void readHeaders() {

        if(response == null) {

            return;
        }

        // A fresh map replaces any earlier one; with no response the field stays null instead.
        this.responseHeaders = new HashMap<String, String>();

        Header[] res = response.getAllHeaders();

        for(Header header : res) {

            // put keeps only the last value of a repeated name: two Set-Cookie headers leave just
            // the second in the map.
            responseHeaders.put(header.getName(), header.getValue());
        }

    }

    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#readBody()
     */
    @Override
    public String readBody() {

        if(response == null) {

            return null;
        }

        // A response without an entity returns null and leaves body unchanged.
        if(response.getEntity() == null) {

            return null;
        }

        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;

        try {

            // InputStreamReader without a charset decodes with the platform default charset,
            // whatever the response declares.
            reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

            // Characters are copied as read, so line terminators are kept.
            char[] buffer = new char[4096];
            for (int n = reader.read(buffer); n != -1; n = reader.read(buffer)) {

                sb.append(buffer, 0, n);
            }

            // body is assigned only after the whole stream is read, so an IOException mid-stream
            // discards the partial text.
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

        // Returns the field, so after a failed read any value from an earlier successful read is
        // returned.
        return body;
    }


    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#shutdown()
     */
    @Override
    public void shutdown() {

        // Releases the client's connections; needs init to have run, since client is null before
        // that.
        client.getConnectionManager().shutdown();
    }

    /* (non-Javadoc)
     * @see jp.co.weltalin.android.ads.util.httprequest.Request#toResult()
     */
    @Override
    public HttpResult toResult() {

        // Copies the cached fields as they stand, without reading the response again.
        HttpResult res = new HttpResult();

        res.setStatusCode(statusCode);
        res.setReasonPhrase(reasonPhrase);
        res.setHeaders(responseHeaders);
        res.setBody(body);

        return res;
    }

}
