/*
 * Runs one or more HTTP requests off the UI thread with Apache HttpClient and passes each URL's
 * outcome to a Handler as a Message whose Bundle holds the URL, a success flag, and either the
 * response body or a numeric error code. A caller builds a task, adds text and file parameters,
 * and calls execute with URLs. onPreExecute may show a progress dialog. executeRequests sends one
 * request per URL and stores bodies and error codes in two maps keyed by URL. dispatchResults then
 * posts one Message per URL on the UI thread. HttpHandler subclasses parse each body into a
 * BaseModel and route it to onPostSuccess or onPostFailure, showing alerts for specific server
 * result codes. The activity reference is static and so shared by every task, and tasks that fail
 * offline or by timeout are queued on the application for a rerun through the copy constructor.
 */
package jp.co.brimeren.amiple.commonlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.LoginActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * The URLs arrive as execute's varargs. The String progress type is never published in this class,
 * and the Void result is always null; the real outcome stays in mResults and mErrorMessages until
 * dispatchResults reads them.
 */
public class HttpTask extends AsyncTask<String, String, Void>
{
    /**
     * Bundle key for the URL a Message refers to; dispatchResults writes it and
     * HttpHandler.handleMessage reads it back with toString.
     */
    public static final String KEY_URL = "requested_url";
    /**
     * Bundle key for the response body on success, or for the status code as a decimal string such
     * as "408" on failure, which handleMessage turns back into an int with Integer.parseInt.
     */
    public static final String KEY_RESPONSE = "http_response";
    /**
     * Bundle key for the boolean that handleMessage uses to pick the parse-body path or the
     * error-code path.
     */
    public static final String KEY_IS_SUCCESS = "http_post_success";
    public static final String TAG_PROGRESS_DIALOG = "http_post_dialog";

    private Handler mHandler;
    /**
     * Ordered pairs, duplicates allowed. They become multipart text parts for POST and PUT_IMAGE,
     * a form body for PUT and DELETE, and the query string for GET.
     */
    private List<NameValuePair> mPostParams;
    /**
     * Form field name to local file path; putting the same key twice keeps only the last path.
     * Files are attached only as multipart parts, so only POST and PUT_IMAGE send them.
     */
    private HashMap<String, String> mFileParams;
    /**
     * Response bodies for status 200, keyed by URL; a URL listed twice shares one entry.
     */
    private HashMap<String, String> mResults;
    /**
     * Failure codes keyed by URL: HTTP status codes, 500 for parse, protocol and I/O failures, and
     * 408 for socket timeouts.
     */
    private HashMap<String, Integer> mErrorMessages;
    /**
     * Static, so every constructor call overwrites it for all tasks at once. Dialogs, message
     * dispatch and HttpHandler all read this one value.
     */
    private static AbstractActivity mActivity = null;
    private String mDialogMessage;
    private String mDialogTitle;
    private boolean mIsShowDialog;
    /**
     * Picks how parameters are encoded and which request class is built; see the enum below.
     */
    private MethodTask mMethod;
    /**
     * When true, executeRequests waits 500 ms before sending, but only if the dialog is also
     * shown.
     */
    private boolean isDelay;
    /**
     * Filled from the execute arguments only when still null or empty at run time. It is kept so
     * that dispatchResults and reruns see the same list.
     */
    private List<String> mUrls;
    /**
     * Reloaded from preferences at the start of every executeRequests call, so a value from the
     * setter does not survive into the request.
     */
    private String mUserTokenHeader;
    /**
     * Overrides the User-Agent header when non-null; otherwise the system http.agent property is
     * sent.
     */
    private String mUserAgent;

    /**
     * GET puts parameters in the query string. POST and PUT_IMAGE send a multipart body with text
     * and file parts. PUT and DELETE send a UTF-8 form-encoded body without files.
     */
    public static enum MethodTask {
        GET, POST, PUT, DELETE, PUT_IMAGE
    }

    // もう一度敵にCallするように
    public HttpTask(HttpTask task) {
        // Reassigns the shared static activity to its own current value, so the copy reports to
        // whichever activity was stored last.
        mActivity = getActivity();
        this.mHandler = task.mHandler;
        // The parameter list, file map and URL list are shared by reference with the original
        // task, so changing them through either task affects both.
        this.mPostParams = task.mPostParams;
        this.mFileParams = task.mFileParams;
        // Result and error maps are new, so codes from the earlier run do not carry over. The
        // user-agent override is not copied, so the copy sends the system http.agent value.
        mErrorMessages = new HashMap<String, Integer>();
        mResults = new HashMap<String, String>();
        this.mIsShowDialog = task.mIsShowDialog;
        this.isDelay = task.isDelay;
        // Because a non-empty URL list is copied, executeRequests uses it even though
        // executeTaskAgain calls execute with no arguments.
        this.mUrls = task.mUrls;
        this.mMethod = task.mMethod;
    }

    /**
     * Stores the activity that shows the progress dialog and gates message dispatch. As the field
     * is static, this also changes it for every other task.
     */
    public HttpTask(AbstractActivity activity, Handler handler, boolean isShowDialog, MethodTask method)
    {
        mActivity = activity;
        mHandler = handler;
        mPostParams = new ArrayList<NameValuePair>();
        mFileParams = new HashMap<String, String>();
        mErrorMessages = new HashMap<String, Integer>();
        mResults = new HashMap<String, String>();
        mMethod = method;
        mIsShowDialog = isShowDialog;
        isDelay = false;
    }

    /**
     * Clears the shared static activity. While it is null, dispatchResults sends no Messages and
     * handleMessage returns at once, for this task and for any other that finishes before an
     * activity is set again.
     */
    public HttpTask(Handler handler, boolean isShowDialog, MethodTask method)
    {
        mActivity = null;
        mHandler = handler;
        mPostParams = new ArrayList<NameValuePair>();
        mFileParams = new HashMap<String, String>();
        mErrorMessages = new HashMap<String, Integer>();
        mResults = new HashMap<String, String>();
        mMethod = method;
        mIsShowDialog = isShowDialog;
        isDelay = false;
    }

    /**
     * Defaults to GET with the progress dialog shown.
     */
    public HttpTask(AbstractActivity activity, Handler handler)
    {
        mActivity = activity;
        mHandler = handler;
        mMethod = MethodTask.GET;
        mPostParams = new ArrayList<NameValuePair>();
        mFileParams = new HashMap<String, String>();
        mErrorMessages = new HashMap<String, Integer>();
        mResults = new HashMap<String, String>();
        mIsShowDialog = true;
        isDelay = false;
    }

    /**
     * Stores the number as its decimal text, so 42 becomes "42".
     */
    public void addParam(String key, long value)
    {
        addParam(key, value + "");
    }

    public void addParam(String key, String value)
    {
        // Appends, so adding the same key twice sends two values.
        mPostParams.add(new BasicNameValuePair(key, value));
    }

    public void addFileParam(String key, String value)
    {
        // Replaces any earlier path stored under the same key.
        mFileParams.put(key, value);
    }

    @Override
    protected void onPreExecute()
    {
        // Runs on the UI thread before doInBackground; no dialog is shown without an activity.
        if (mActivity != null && mIsShowDialog) {
            mActivity.showProcessDialog();
        }
    }

    @Override
    protected Void doInBackground(String... params)
    {
        // The URLs given to execute are passed straight on; they matter only when no list was set
        // beforehand.
        return executeRequests(params);
    }

    @Override
    protected void onPostExecute(Void result)
    {
        // Runs on the UI thread, which is why handler messages and dialog hiding happen here and
        // not in doInBackground.
        dispatchResults(result);
    }

    /**
     * Handles the URLs one after another on the background thread, with a fresh client for each.
     * Every URL ends with an entry in mResults or mErrorMessages, except when the UTF-8 encoding
     * step returns early.
     */
    protected Void executeRequests(String... urls)
    {
        // The pause happens only when both the delay flag and the dialog flag are set.
        if (isDelay && mIsShowDialog) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // An empty stored token leaves the user_token header off.
        mUserTokenHeader = CustomSharedPreferences.getPreferences("user_token", "");
        // A list from setListUrl or from a copied task takes precedence over the execute
        // arguments. Arrays.asList gives a fixed-size view of the argument array.
        if(mUrls == null || mUrls.size() <=0) {
            mUrls = Arrays.asList(urls);
        }
        int messageErrorCode;
        for (String url : mUrls)
        {
            // Reset to 500 for each URL. It is the code recorded for protocol and I/O failures and
            // is changed to 408 only when a socket timeout is caught.
            messageErrorCode = 500;
            URI uri = null;
            try
            {
                uri = new URI(url);
            }
            catch (URISyntaxException e)
            {
                e.printStackTrace();
                mErrorMessages.put(url, 500);
                // An unparsable URL is reported as 500, and the loop moves on to the next URL.
                continue;
            }

            // ファイル用
            MultipartEntity mpEntity = new MultipartEntity();

            if (!mPostParams.isEmpty())
            {
                // Each parameter becomes a UTF-8 text part. The multipart entity is built for
                // every method, but only the POST and PUT_IMAGE branches attach it.
                for (int i = 0; i < mPostParams.size(); i++) {
                    NameValuePair params = mPostParams.get(i);
                    ShowLog.showLogDebug("AlexK", "httpPost :: VALUE with key = value: (" + params.getName() + " = " + params.getValue() + ")");
                    StringBody strBody = null;
                    try
                    {
                        strBody = new StringBody(params.getValue(), Charset.forName("UTF-8"));
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                        mErrorMessages.put(url, 500);
                        // Stops the whole loop, so later URLs are never requested, although
                        // dispatchResults still walks the full list.
                        return null;
                    }

                    // 文字列
                    mpEntity.addPart(params.getName(), strBody);

                }
            }

            if (!mFileParams.isEmpty())
            {
                Iterator<Map.Entry<String, String>> itFiles = mFileParams.entrySet().iterator();
                while (itFiles.hasNext())
                {
                    Map.Entry<String, String> pair = itFiles.next();
                    ShowLog.showLogDebug("AlexK", "httpPost :: FILE with key = value: (" + pair.getKey().toString() +
                            " = " + pair.getValue().toString() + ")");

                    // The stored value is used as a file path; this step does not check that the
                    // file exists.
                    File file = new File(pair.getValue().toString()); // 添付ファイル

                    // The extension comes from the lowercased file URI, so a path ending in
                    // Photo.JPG yields jpg, which the MIME map turns into image/jpeg.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString().toLowerCase());
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    if (mimeType == null)
                    {
                        mpEntity.addPart(pair.getKey().toString(), new FileBody(file, "image/*"));
                    }
                    else
                    {
                        ShowLog.showLogDebug("AlexK", "-----mimeType = " + mimeType);
                        mpEntity.addPart(pair.getKey().toString(), new FileBody(file, mimeType));
                    }
                }
            }

            HttpRequestBase request = null;
            ShowLog.showLogDebug("AlexK", "----method: " + mMethod.name());

            // POST carries the multipart entity with both text and file parts.
            if (mMethod == MethodTask.POST)
            {
                request = new HttpPost(uri);
                ((HttpPost) request).setEntity(mpEntity);
            }
            else
            {
                if (mMethod == MethodTask.PUT)
                {
                    // PUT sends only the text parameters, form-encoded in UTF-8; file parameters
                    // are left out.
                    request = new HttpPut(uri);

                    ShowLog.showLogDebug("AlexK", "------mPostParams : " + mPostParams.toString());
                    try {
                        ((HttpPut) request).setEntity(new UrlEncodedFormEntity(mPostParams, HTTP.UTF_8));
                    } catch (UnsupportedEncodingException e) {
                        // On an encoding failure the PUT is still sent, without a body, and no
                        // error is recorded here.
                        e.printStackTrace();
                    }
                }
                else if (mMethod == MethodTask.PUT_IMAGE)
                {
                    // PUT_IMAGE uses PUT but sends the multipart entity, so files go with it.
                    request = new HttpPut(uri);

                    ShowLog.showLogDebug("AlexK", "------mPostParams : " + mPostParams.toString());
                    ((HttpPut) request).setEntity(mpEntity);
                }
                else if(mMethod == MethodTask.DELETE)
                {
                    // Apache's HttpDelete cannot carry an entity, so the subclass below is used to
                    // send a form-encoded DELETE body.
                    request = new HttpDeleteWithBody(uri);
                    try
                    {
                        ((HttpDeleteWithBody) request).setEntity(new UrlEncodedFormEntity(mPostParams, HTTP.UTF_8));
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }
                }

                else
                {
                    StringBuilder builder = new StringBuilder(url);

                    if (!mPostParams.isEmpty())
                    {
                        builder.append("?");
                        builder.append(URLEncodedUtils.format(mPostParams, HTTP.UTF_8));
                    }
                    ShowLog.showLogDebug("AlexK", builder.toString());
                    // Built from the string with parameters added; the URI parsed earlier serves
                    // here only as the syntax check.
                    request = new HttpGet(builder.toString());
                }
            }

            // The token header is added only when preferences hold a non-empty value.
            if (!TextUtils.isEmpty(mUserTokenHeader))
            {
                Header header = new BasicHeader("user_token", mUserTokenHeader);

                ShowLog.showLogDebug("SamR", "user token header set");
                request.setHeader(header);
            }

            if (mUserAgent != null)
            {
                request.setHeader("User-Agent", mUserAgent);
            }
            else
            {
                // Without an override, the platform's default agent string is sent, and it may be
                // null.
                String userAgent = System.getProperty("http.agent");
                ShowLog.showLogDebug("AlexK", "-----userAgent = " + userAgent);
                request.setHeader("User-Agent", userAgent);
            }

            // Basic authentication joins the configured name and password with a colon and
            // Base64-encodes them without line breaks. For example "u:p" becomes "dTpw", which is
            // sent as "Basic dTpw".
            String combine = Constant.mUserNameAuthentication + ":" + Constant.mPasswordAuthentication;
            byte[] data = combine.getBytes();
            String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
            request.setHeader("Authorization", "Basic " + base64);

            //Sets the timeout in milliseconds until a connection is established.
            // The default value is zero, that means the timeout is not used.
            HttpParams httpParams = new BasicHttpParams();
            // Connect and read timeouts are both 30 seconds.
            HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            HttpConnectionParams.setSoTimeout(httpParams, 30000);

            // A new client is made for each URL and shut down after it, so no connections are
            // reused across URLs.
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

            try
            {
                // The handler records the outcome by URL. Status 200 stores the body. Every other
                // status stores its own code; the 404 and 408 cases do the same as the default but
                // without logging.
                httpClient.execute(request, new ResponseHandler<Void>()
                {
                    @Override
                    public Void handleResponse(HttpResponse response) throws IOException
                    {
                        ShowLog.showLogDebug("AlexK", "------handleResponse from url = " + url);
                        Object obResult = null;
                        switch (response.getStatusLine().getStatusCode())
                        {
                            case HttpStatus.SC_OK:
                                // The body is decoded as UTF-8 when the response names no charset.
                                String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                                obResult = result;
                                ShowLog.showLogDebug("AlexK", "------handleResponse result = " + result);
                                mResults.put(url, (String) obResult);
                                break;
                            case HttpStatus.SC_NOT_FOUND:
                                mErrorMessages.put(url, HttpStatus.SC_NOT_FOUND);
                                break;

                            case HttpStatus.SC_REQUEST_TIMEOUT:
                                mErrorMessages.put(url, HttpStatus.SC_REQUEST_TIMEOUT);
                                break;

                            default:
                                ShowLog.showLogDebug("AlexK", "------error code = " + response.getStatusLine().getStatusCode());
                                mErrorMessages.put(url, response.getStatusLine().getStatusCode());

                                break;
                        }
                        return null;
                    }
                });
            }
            catch (ClientProtocolException e)
            {
                e.printStackTrace();
                // A protocol-level failure is recorded with the preset code 500.
                mErrorMessages.put(url, messageErrorCode);
            }
            catch (SocketTimeoutException e)
            {
                e.printStackTrace();
                // A read timeout is recorded as 408, which makes dispatchResults queue the task
                // for a rerun and handleMessage show the timeout dialog. This catch must stay
                // before the IOException catch, because SocketTimeoutException is a subclass.
                messageErrorCode = 408;
                mErrorMessages.put(url, messageErrorCode);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // Any other I/O failure, such as an unreachable host, is recorded as 500.
                mErrorMessages.put(url, messageErrorCode);
            }

            // Releases the client's connections after every URL, whether the request succeeded or
            // not.
            httpClient.getConnectionManager().shutdown();
            ShowLog.showLogDebug("AlexK", "------end excute api from url = " + url);
        }
        return null;
    }

    /**
     * Runs on the UI thread after all requests, turning the two maps into one Message per URL in
     * list order; a URL listed twice produces two identical Messages.
     */
    protected void dispatchResults(Void result)
    {
        // The dialog is hidden before any message is sent, so handlers can open their own dialogs.
        if (mIsShowDialog && mActivity != null) mActivity.hideProcessDialog();
        for (String requestedUrl : mUrls)
        {
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putString(KEY_URL, requestedUrl);

            if (mActivity != null)
            {
                // An error entry takes precedence, so a URL with an error code is reported as a
                // failure even if a body is also stored.
                if (mErrorMessages.get(requestedUrl) != null)
                {
                    b.putBoolean(KEY_IS_SUCCESS, false);
                    b.putString(KEY_RESPONSE, String.valueOf(mErrorMessages.get(requestedUrl)));
                    // The whole task is queued, not just the URL, when the device is offline or
                    // the code is 408. A task with several such URLs is added once for each.
                    if (!Utility.isConnected(mActivity) || mErrorMessages.get(requestedUrl).equals(408)) {
                        ProjectApplication.mInstance.mLstApiTaskErrorNetwork.add(this);
                    }
                }
                else
                {
                    b.putBoolean(KEY_IS_SUCCESS, true);
                    // The body stored by the response handler for status 200.
                    b.putString(KEY_RESPONSE, mResults.get(requestedUrl));
                }
            }
            msg.setData(b);
            // sendMessage only enqueues, so handleMessage runs later on the handler's looper, one
            // message at a time.
            if (mHandler != null && mActivity != null) mHandler.sendMessage(msg);
        }
    }

    public Handler getHandler()
    {
        return mHandler;
    }

    public void setDialogTitle(String title)
    {
        mDialogTitle = title;
    }

    public void setDialogMessage(String message)
    {
        mDialogMessage = message;
    }

    public void setShowDialog(boolean isShow)
    {
        mIsShowDialog = isShow;
    }

    public void setIsDelay(boolean isDelay) {
        this.isDelay = isDelay;
    }

    /**
     * Returns the activity last stored by any constructor, which may belong to a different task.
     */
    public static AbstractActivity getActivity() {
        return mActivity;
    }

    /**
     * Takes precedence over the URLs passed to execute, and the list is shared with any copy made
     * for a rerun.
     */
    public void setListUrl(List<String> urls) {
        mUrls = urls;
    }

    public List<String> getUrls() {
        return mUrls;
    }

    public String getUserTokenHeader()
    {
        return mUserTokenHeader;
    }

    public void setUserTokenHeader(String userToken)
    {
        // The value is replaced from preferences when executeRequests starts, so only the getter
        // sees it until then.
        this.mUserTokenHeader = userToken;
    }

    public void setUserAgent(String userAgent)
    {
        mUserAgent = userAgent;
    }

    /**
     * Callers subclass this and implement the two callbacks. handleMessage reads each Bundle,
     * parses successful bodies into a BaseModel, shows alerts for known server result codes, and
     * then calls onPostSuccess or onPostFailure. Some special codes show an alert and return
     * without calling either.
     */
    public static abstract class HttpHandler extends Handler
    {
        /**
         * When false, generic 500 messages are logged instead of shown; other codes are still
         * shown.
         */
        boolean showErr500 = true;
        /**
         * When set, generic error messages are shown on this fragment instead of the activity.
         */
        AbstractFragment parentFragment;
        AlertDialog.Builder dialogBuilder;
        /**
         * A server result code that skips all dialogs and goes straight to onPostFailure; the
         * default is -1.
         */
        int noShowMessageCode = -1;

        public void setParentFragment(AbstractFragment parentFragment)
        {
            this.parentFragment = parentFragment;
        }

        /**
         * Whether to show the error message for the Err500 case
         */
        public void setShowErr500(boolean value)
        {
            showErr500 = value;
        }

        /**
         * Not show error for spcific error case
         */
        public void setNoShowMessageForSpecialCode(int value)
        {
            noShowMessageCode = value;
        }

        /**
         * A fresh copy is needed because an AsyncTask instance can run only once. execute has no
         * arguments, so the copy depends on its copied URL list, and reassigning the parameter has
         * no effect on the caller.
         */
        public void executeTaskAgain(HttpTask task) {
            ShowLog.showLogDebug("AlexK", "-----------executeTaskAgain-----------");
            task = new HttpTask(task);
            task.execute();
        }

        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg)
        {
            Bundle b = msg.getData();
            if (b == null)
            {
                return;
            }

            // With no activity, neither callback is called and the message is dropped.
            if (mActivity == null) return;
            //得した結果を表示
            boolean isSuccessful = b.getBoolean(KEY_IS_SUCCESS);
            // On success this is the body; on failure it is the code as decimal text.
            String result = b.get(KEY_RESPONSE).toString();
            String requestedUrl = b.get(KEY_URL).toString();

            if (isSuccessful && result != null)
            {
                ShowLog.showLogDebug("AlexK", "----http_url: " + requestedUrl);
                ShowLog.showLogDebug("AlexK", "----http_reponse: " + result);
                // The body is parsed as JSON into a BaseModel; a null result means it could not be
                // parsed.
                BaseModel ob = new BaseParcer().jsonParse(new BaseModel(), result);
                ShowLog.showLogDebug("AlexK", "----BaseModel: " + (ob == null ? "true" : "false"));
                if (ob == null)
                {
                    // An unparsable body always shows the generic 500 message on the activity,
                    // whatever showErr500 says, and then reports the raw body as a failure.
                    Utility.showErrorMessage(mActivity, MessageServer.getMessageReturnFromServer(mActivity, new int[]{500}));
                    onPostFailure(requestedUrl, result);
                }
                else
                {
                    /**
                     * Status of api
                     * true: success
                     * false: fail
                     */
                    if (ob.isExecuteSuccessAPI())
                    {
                        // The raw body is passed on, so the subclass parses its own model.
                        onPostSuccess(requestedUrl, result);
                    }
                    else
                    {
                        // A failed call with no result codes is reported first and then gets the
                        // generic 500 message, shown on the fragment if one is set and only when
                        // showErr500 is true.
                        if (ob.getResult() == null)
                        {
                            onPostFailure(requestedUrl, result);
                            if (parentFragment != null)
                            {
                                if (showErr500)
                                {
                                    Utility.showErrorMessage(parentFragment, MessageServer.getMessageReturnFromServer(mActivity, new int[]{500}));
                                }
                                else
                                {
                                    ShowLog.showLogDebug("AlexK", "----No show error 500 http_url: " + requestedUrl);
                                }
                            }
                            else
                            {
                                if (showErr500)
                                {
                                    Utility.showErrorMessage(mActivity, MessageServer.getMessageReturnFromServer(mActivity, new int[]{500}));
                                }
                                else
                                {
                                    ShowLog.showLogDebug("AlexK", "----No show error 500 http_url: " + requestedUrl);
                                }
                            }
                            return;
                        }

                        /**
                         * Check result code
                         */
                        if (!requestedUrl.equalsIgnoreCase(Constant.API_URL.LOGIN_NORMAL))
                        {
                            // Codes are scanned in order, and the first special code found shows
                            // its alert and returns. Requests to the normal login URL skip this
                            // scan, so codes 10, 15 and 16 never redirect from it. For example,
                            // the result [3, 10] passes over 3 and acts on 10.
                            for (int i = 0; i < ob.getResult().length; i++)
                            {
                                // Code 10 shows a non-cancelable alert and calls no callback.
                                // Choosing it opens LoginActivity with type_login_screen set to 2
                                // and clears the activity history.
                                if (ob.getResult()[i] == 10)
                                {
                                    Utility.showAlertMessage(mActivity, mActivity.getString(R.string.server_message_error_10), new AlertDialogFragment.OnSelectListener()
                                    {
                                        @Override
                                        public void onSelect(AlertDialogFragment target, int which)
                                        {
                                            Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                            mIntent.putExtra("type_login_screen", 2);
                                            mActivity.startActivity(mIntent);
                                            ActivityHistoryManager.deleteAllActivity();
                                        }
                                    }, false);

                                    return;
                                }

                                // Code 15 is handled like code 10, with its own message.
                                if (ob.getResult()[i] == 15)
                                {
                                    Utility.showAlertMessage(mActivity, mActivity.getString(R.string.server_message_error_15), new AlertDialogFragment.OnSelectListener()
                                    {
                                        @Override
                                        public void onSelect(AlertDialogFragment target, int which)
                                        {
                                            Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                            mIntent.putExtra("type_login_screen", 2);
                                            mActivity.startActivity(mIntent);
                                            ActivityHistoryManager.deleteAllActivity();
                                        }
                                    }, false);

                                    return;
                                }

                                // Code 16 is handled like code 10, with its own message.
                                if (ob.getResult()[i] == 16)
                                {
                                    Utility.showAlertMessage(mActivity, mActivity.getString(R.string.server_message_error_16), new AlertDialogFragment.OnSelectListener()
                                    {
                                        @Override
                                        public void onSelect(AlertDialogFragment target, int which)
                                        {
                                            Intent mIntent = new Intent(mActivity, LoginActivity.class);
                                            mIntent.putExtra("type_login_screen", 2);
                                            mActivity.startActivity(mIntent);
                                            ActivityHistoryManager.deleteAllActivity();
                                        }
                                    }, false);

                                    return;
                                }

                                /*
                                  * とくていのエラーメッセージが表示したくない場合
                                */
                                if (ob.getResult()[i] == noShowMessageCode) {
                                    // The configured code is passed as text, so setting 7 and
                                    // receiving [7] calls onPostFailure(url, "7") with no dialog.
                                    // This check runs after 10, 15 and 16 for the same element, so
                                    // those three cannot be suppressed.
                                    onPostFailure(requestedUrl, noShowMessageCode + "");
                                    return;
                                }

                                // Codes 519, 900 and 1806 share one alert and differ only in text.
                                // Choosing it sets the reload flag and finishes the activity; no
                                // callback is called.
                                if (ob.getResult()[i] == 519 || ob.getResult()[i] == 900 || ob.getResult()[i] == 1806)
                                {
                                    String message = mActivity.getString(R.string.server_message_error_519);

                                    if (ob.getResult()[i] == 900)
                                    {
                                        message = mActivity.getString(R.string.server_message_error_900);
                                    }
                                    else if (ob.getResult()[i] == 1806)
                                    {
                                        message = mActivity.getString(R.string.server_message_error_1806);
                                    }

                                    Utility.showAlertMessage(mActivity, message, new AlertDialogFragment.OnSelectListener()
                                    {
                                        @Override
                                        public void onSelect(AlertDialogFragment target, int which)
                                        {
                                            ProjectApplication.isReLoadGroupMessage = true;
                                            mActivity.finishActivity();
                                        }
                                    }, true);

                                    return;
                                }


                                // Codes 20004 and 12 show the same message and act the same way as
                                // the group above.
                                if (ob.getResult()[i] == 20004 || ob.getResult()[i] == 12)
                                {
                                    Utility.showAlertMessage(mActivity, mActivity.getString(R.string.server_message_error_20004), new AlertDialogFragment.OnSelectListener()
                                    {
                                        @Override
                                        public void onSelect(AlertDialogFragment target, int which)
                                        {
                                            ProjectApplication.isReLoadGroupMessage = true;
                                            mActivity.finishActivity();
                                        }
                                    }, true);

                                    return;

                                }
                            }
                        }
                        // With a fragment set, the message for all codes is shown on it, even if
                        // the first code is 1.
                        if (parentFragment != null)
                        {
                            Utility.showErrorMessage(parentFragment, MessageServer.getMessageReturnFromServer(mActivity, ob.getResult()));
                        }
                        else
                        {
                            // On the activity, nothing is shown when the first code is 1. For
                            // example [1, 5] shows nothing, though onPostFailure still runs.
                            if (ob.getResult() != null && ob.getResult().length > 0 && ob.getResult()[0] != 1)
                            {
                                Utility.showErrorMessage(mActivity, MessageServer.getMessageReturnFromServer(mActivity, ob.getResult()));
                            }
                        }

                        ShowLog.showLogDebug("AlexK", "-------ob.getResult().toString() = " + Arrays.toString(ob.getResult()));
                        // The failure callback gets the codes as text, for example "[5, 7]".
                        onPostFailure(requestedUrl, Arrays.toString(ob.getResult()));
                    }
                }
            }
            else
            {
                ShowLog.showLogDebug("AlexK", "----http_url: " + requestedUrl);
                // The failure path expects the response to be a decimal code, as dispatchResults
                // writes it.
                ShowLog.showLogDebug("AlexK", "----http_error: " + Integer.parseInt(result));

                // A 500 while the device is offline shows the network dialog instead of an error
                // message.
                if (Integer.parseInt(result) == HttpStatus.SC_INTERNAL_SERVER_ERROR && !Utility.isConnected(mActivity)) {
                    mActivity.showNetworkDisconnectDialog();
                } else if (Integer.parseInt(result) == 408) {
                    // For 408 the timeout dialog is shown. The positive button reruns every queued
                    // task, walking from the end so that removing by index does not shift entries
                    // still to be visited.
                    mActivity.showTimeOutDialog(new AlertDialogFragment.OnSelectListener() {
                        @Override
                        public void onSelect(AlertDialogFragment target, int which) {
                            if (which == Dialog.BUTTON_POSITIVE) {
                                for (int index = ProjectApplication.mInstance.mLstApiTaskErrorNetwork.size() - 1; index >= 0; index--) {
                                    executeTaskAgain(ProjectApplication.mInstance.mLstApiTaskErrorNetwork.get(index));
                                    ShowLog.showLogDebug("SamR", "Request fail: "+ ProjectApplication.mInstance.mLstApiTaskErrorNetwork.get(index).getUrls());
                                    ProjectApplication.mInstance.mLstApiTaskErrorNetwork.remove(index);
                                }

                                ShowLog.showLogDebug("SamR", "Request fail size: "+ ProjectApplication.mInstance.mLstApiTaskErrorNetwork.size());
                                // Cleared after the reruns are started, before any of them has
                                // finished.
                                mActivity.setIsShowNetworkDialog(false);
                            }

                        }
                    });
                } else {
                    // A 500 is only logged when showErr500 is false.
                    if (!showErr500 && Integer.parseInt(result) == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
                        ShowLog.showLogDebug("AlexK", "----No show error 500 http_url: " + requestedUrl);
                    } else {
                        // The code is mapped to a message, and nothing is shown when the mapping
                        // is empty.
                        String errorMessage = MessageServer.getMessageReturnFromServer(mActivity, new int[]{Integer.parseInt(result)});
                        if (!TextUtils.isEmpty(errorMessage))
                            Utility.showErrorMessage(mActivity, errorMessage);
                    }
                }
                // Every branch of the failure path ends here, after any dialog has been requested,
                // including the timeout branch that queues reruns.
                onPostFailure(requestedUrl, result);
            }

        }

        /**
         * Shows a dialog with the fixed message "Error" whose Close button only dismisses it;
         * nothing happens for a null activity.
         */
        public void showUpdateFailedDialog(Activity activity)
        {
            if (activity == null) return;
            // The builder is rebuilt on each call, so it uses the given activity and message.
            dialogBuilder = new AlertDialog.Builder(activity).setMessage("Error")
                    .setNegativeButton("Close", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // nop
                        }
                    });
            dialogBuilder.show();
        }

        /**
         * The same as above, but with a caller-supplied message.
         */
        public void showUpdateFailedDialog(Activity activity, String message)
        {
            if (activity == null) return;
            // The builder is rebuilt on each call, so it uses the given activity and message.
            dialogBuilder = new AlertDialog.Builder(activity).setMessage(message)
                    .setNegativeButton("Close", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // nop
                        }
                    });
            dialogBuilder.show();
        }

        /**
         * called when post success
         */
        public abstract void onPostSuccess(String requestedUrl, String result);
        /**
         * called when post fail
         */
        public abstract void onPostFailure(String requestedUrl, String result);
    }

    /**
     * An inner, non-static class, so an HttpTask instance is needed to create it; it gives DELETE
     * the entity support that HttpPost and HttpPut have.
     */
    class HttpDeleteWithBody extends HttpEntityEnclosingRequestBase {

        /**
         * Leaves the URI unset; it must be set before the request is executed.
         */
        public HttpDeleteWithBody(){}

        public HttpDeleteWithBody(URI uri) {
            setURI(uri);
        }

        public HttpDeleteWithBody(String url) {
            // URI.create throws an unchecked IllegalArgumentException on a malformed string,
            // unlike the URI constructor used in executeRequests.
            setURI(URI.create(url));
        }

        @Override
        public String getMethod() {
            // This string becomes the verb in the request line.
            return "DELETE";
        }
    }
}
