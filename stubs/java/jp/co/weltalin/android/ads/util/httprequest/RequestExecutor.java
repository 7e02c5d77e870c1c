/* Stand-in for the ad SDK's request executor: runs a Request's steps in order and returns its result. */
package jp.co.weltalin.android.ads.util.httprequest;

public class RequestExecutor {

    private Request request;

    public RequestExecutor(Request request) {
        this.request = request;
    }

    /**
     * Without a URL to open only init and shutdown run, and the result keeps its -1 and nulls.
     */
    public HttpResult execute() {
        request.init();
        if (request.openConnection() != null) {
            request.applyHeaders();
            request.configure();
            request.connect();
            request.getStatusCode();
            request.getReasonPhrase();
            request.readHeaders();
            request.readBody();
        }
        HttpResult result = request.toResult();
        request.shutdown();
        return result;
    }
}
