package jp.co.weltalin.android.ads.util.httprequest;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;

import jp.co.weltalin.android.ads.util.Logger;

/**
 * HTTP Request Sender
 *
 * <pre>
 * API リクエストの送信と、リクエストするURL先との通信を行う
 * Internetパーミッションがない場合は、リクエストが失敗する
 * ステータスコード、レスポンスボディをヘッダーを返却する
 *
 * Apache HttpRequest または UrlConnectionRequest の
 * リクエスト送信処理を隠蔽する
 *
 * Android SDKバージョンによって実装を切り替える
 *   SDKバージョン 8以下: ApacheHttpRequestの実装を使用する
 *   SDKバージョン 9以上: UrlConnectionRequestの実装を使用する
 * </pre>
 *
 */
public class RequestSender {

    /**
     * リクエストを送信する
     *
     * @param method HTTPメソッド
     * @param url リクエストするURL
     * @param headers 送信するヘッダー
     * @return INTERNETパーミッションがない場合は null
     */
    public static HttpResult send(Context context, int method, String url, HashMap<String, String> headers) {

        // Without INTERNET permission no request object is built, and the caller gets null rather
        // than an HttpResult with status -1.
        if(!hasInternetPermission(context)) {

            Logger.logWarn("Failed to request.");
            Logger.logWarn("Missing permission: INTERNET");

            return null;
        }

        // API levels up to 8 use the Apache client; 9 and above use HttpURLConnection.
        RequestExecutor executor = isLegacySdk(android.os.Build.VERSION.SDK_INT)
                ? new RequestExecutor(new ApacheHttpRequest(method, url, headers))
                : new RequestExecutor(new UrlConnectionRequest(method, url, headers));

        return executor.execute();
    }

    /**
     * SDKバージョンが2.2以下か判定する
     *
     * @param version SDKバージョン
     * @return 2.2以下の場合は true
     */
    private static boolean isLegacySdk(int version) {

        return version <= android.os.Build.VERSION_CODES.FROYO;
    }

    /**
     * Internetパーミッションが設定されているか判定する
     *
     * @param context Context
     * @return 設定されていればtrue, されていなければfalse
     */
    private static boolean hasInternetPermission(Context context) {

        // checkCallingOrSelfPermission also passes when a process calling in over IPC holds the
        // permission, not only this app.
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

}
