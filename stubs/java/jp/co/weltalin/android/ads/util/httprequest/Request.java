/* Stand-in for the ad SDK's HTTP request contract: the steps RequestExecutor runs on ApacheHttpRequest and UrlConnectionRequest. */
package jp.co.weltalin.android.ads.util.httprequest;

public interface Request {

    /**
     * The requests keep ENCODE_LENGTH + 8 characters of the Authorization value readable in the log.
     */
    int ENCODE_LENGTH = 4;

    void init();

    String openConnection();

    void applyHeaders();

    void configure();

    void connect();

    int getStatusCode();

    String getReasonPhrase();

    void readHeaders();

    String readBody();

    void shutdown();

    HttpResult toResult();
}
