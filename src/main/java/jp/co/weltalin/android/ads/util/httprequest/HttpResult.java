package jp.co.weltalin.android.ads.util.httprequest;

import java.util.HashMap;

/**
 * HTTPリクエスト結果クラス
 *
 * <pre>
 * 各Requestクラスのリクエスト結果（ステータスコード、リーズンフレーズ、ヘッダー、ボディ）を保持する
 * 値が設定されていない場合は以下の通り
 *   ステータスコード: -1
 *   リーズンフレーズ: null
 *   レスポンスヘッダー: null
 *   レスポンスボディ: null
 * </pre>
 *
 */
public class HttpResult {

    /**
     * These defaults match the request classes' own, so a result built after a failed request
     * carries -1 and nulls.
     */
    private int statusCode = -1;

    private String reasonPhrase = null;

    private HashMap<String, String> headers = null;

    private String body = null;


    public HttpResult() {

        // do nothing
    }

    /**
     * ステータスコード取得
     * @return ステータスコード
     */
    public int getStatusCode() {

        return this.statusCode;
    }

    /**
     * ステータスコード設定
     * @param code ステータスコード
     */
    public void setStatusCode(int code) {

        this.statusCode = code;
    }

    /**
     * フレーズ設定
     * @param phrase リーズンフレーズ
     */
    public void setReasonPhrase(String phrase) {

        this.reasonPhrase = phrase;
    }

    /**
     * ヘッダー設定
     * @param headers ヘッダー
     */
    public void setHeaders(HashMap<String, String> headers) {

        // The map is stored by reference, so later changes made by the caller show through
        // getHeaders.
        this.headers = headers;
    }

    /**
     * ヘッダーを取得する
     * @return レスポンスヘッダー
     */
    public HashMap<String, String> getHeaders() {

        return this.headers;
    }


    /**
     * ボディ設定
     * @param body レスポンスボディ
     */
    public void setBody(String body) {

        this.body = body;
    }


    /**
     * ボディ取得
     * @return レスポンスボディ
     */
    public String getBody() {

        return this.body;
    }

}
