package jp.co.weltalin.android.ads.factory;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import jp.co.weltalin.android.ads.adcomponent.AdWebView;
import jp.co.weltalin.android.ads.data.YdnBannerData;
import jp.co.weltalin.android.ads.util.AdStatsSender;
import jp.co.weltalin.android.ads.util.DensityUtils;
import jp.co.weltalin.android.ads.util.Logger;

/**
 * Builds the WebView for one YDN banner. The stored Context is used both to create the view and to
 * start activities.
 */
public class YdnBannerFactory {

    private Context context = null;
    private YdnBannerData ydnBannerData = null;
    private String adSpaceId = null;

    public YdnBannerFactory(Context context, YdnBannerData ydnBannerData, String adSpaceId) {
        this.context = context;
        this.ydnBannerData = ydnBannerData;
        this.adSpaceId = adSpaceId;
    }

    /**
     * 広告の width, height 情報をもとに、 WebView に設定する LayoutParams を生成します。
     *
     * @param context
     *            コンテキスト
     * @param width
     *            画像幅
     * @param height
     *            画像高さ
     * @return LayoutParams
     */
    private LayoutParams createLayoutParams(Context context, int width, int height) {
        double actualWidth;
        double actualHeight;

        // 幅が不正な場合は親いっぱいに、高さが不正な場合は 50 (密度倍) で表示する
        actualWidth = isValidSize(width) ? ((double)width) * DensityUtils.getDensity(context) : LayoutParams.FILL_PARENT;
        // A height of -1 at density 1.5 falls back to 75 px. The int cast truncates, so 50 at
        // density 1.33 becomes 66.
        actualHeight = isValidSize(height) ? ((double)height) * DensityUtils.getDensity(context) : 50.0 * DensityUtils.getDensity(context);

        // LayoutParams を生成して戻す。
        return new FrameLayout.LayoutParams((int)actualWidth, (int)actualHeight);
    }

    /**
     * 指定された URL を外部ブラウザで開きます。 <br>
     * openUrl メソッドは、指定された URL を外部ブラウザで開きます。
     *
     * @param context
     *            コンテキスト
     * @param url
     *            開く URL
     */
    private void openUrl(Context context, String url) {
        // Intent の生成
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets the activity start from a non-Activity context. setFlags replaces any
        // flags already present.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Intent の実行
        context.startActivity(intent);
    }

    /**
     * 画像のサイズ(widthもしくはheight)が正しい値かどうかを判定します。 <br>
     *
     * @param value
     *            判定対象のサイズの値
     * @return true : 正しい値である / false : 正しい値でない
     */
    private boolean isValidSize(int value) {
        // Zero is valid and gives a zero-sized side. Only negatives, including the -1 default,
        // take the fallback.
        return value >= 0;
    }

    /**
     * 広告ステータスが有効な広告 (isad) を示すかを判定します。 <br>
     *
     * @param adStatus
     *            広告ステータス
     * @return true : 有効な広告である / false : 有効な広告でない
     */
    private boolean isAdStatus(String adStatus) {
        Logger.logDebug("AD status is : " + (adStatus == null ? "null" : adStatus));

        // The match is exact and case-sensitive. Anything else, including an empty string,
        // suppresses the view.
        return adStatus != null && adStatus.equals("isad");
    }

    /**
     * AdWebView にセットする WebViewClient を生成します。<br>
     * AdWebView 内で開かれる URL の開き方を設定します。<br>
     * ydninfos:// または ydninfo:// の URL は YJAdSdkBrowserActivity で開き (起動できない場合は外部ブラウザ)、<br>
     * それ以外の URL は外部ブラウザで開きます。<br>
     *
     * @return WebViewClient
     */
    private WebViewClient createWebViewClient() {
        final Context wrapperContext = context;

        WebViewClient client = new WebViewClient() {
            @Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                // ydninfos, ydninfo のスキーマの場合は http(s) に変換して YJAdSdkBrowserActivity で開く
                if (isYdnScheme(url)) {
                    String httpUrl = convertScheme(url);
                    try {
                        // Only ActivityNotFoundException falls back to the external browser. Other
                        // exceptions propagate out of the callback.
                        AdStatsSender.send(context, httpUrl, adSpaceId);
                    } catch (ActivityNotFoundException e) {
                        Logger.logWarn("Failed to open YJAdSdkBrowserActivity. Please check your AndroidManifest.xml.");
                        openUrl(context, httpUrl);
                    }
                } else {
                    openUrl(wrapperContext, url);
                }

                // Returning true stops the WebView from navigating, so every link opens outside
                // the banner.
                return true;
            }
        };

        return client;
    }

    /**
     * 送信されたURLが ydninfos:// もしくは ydninfo:// のスキーマで始まっているかを判定します。<br>
     * <br>
     *
     * @param url
     *            URL文字列
     * @return ydninfos:// または ydninfo:// で始まっているかどうか
     */
    private boolean isYdnScheme(String url) {
        boolean isSchemeFound = false;

        // URL が ydninfos://, ydninfo:// で始まっていれば Ydn プロトコルの href とみなす
        isSchemeFound = url.matches("^ydninfos://.*$") || url.matches("^ydninfo://.*$");

        return isSchemeFound;
    }

    /**
     * 送信された URL の ydninfos:// もしくは ydninfo:// のスキーマを https://　もしくは http:// に置換します。<br>
     * <br>
     *
     * @param url
     *            置換対象URL文字列
     * @return 置換後URL
     */
    private String convertScheme(String url) {
        String schemeConverted;

        // ydninfo プロトコルが設定されていた場合には、スキーマを http に置換する    (ex. "ydninfo://aaaaa" -> "http://aaaaa")
        // ydninfos プロトコルが設定されていた場合にには、スキーマを https に置換する  (ex. "ydninfos://aaaaa" -> "https://aaaaa")
        schemeConverted = url.replace("ydninfos://", "https://").replace("ydninfo://", "http://");

        return schemeConverted;
    }

    /**
     * 広告 View の生成を行い、生成した View を戻します。 <br>
     *
     * @return 生成した View
     */
    public View createView() {
        AdWebView ydnWebView = null;
        LayoutParams webViewParams = null;

        // 広告が正常に取得できていない場合は View を生成せずに処理を抜ける
        if (ydnBannerData == null || !isAdStatus(ydnBannerData.getAdStatus())) {
            return null;
        }

        // 描画先 View の生成と LayoutParams の取得
        ydnWebView = new AdWebView(context);
        ydnWebView.setWebViewClient(createWebViewClient());
        // The cache is bypassed, so each load fetches the ad's resources from the network.
        ydnWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        ydnWebView.setVerticalScrollbarOverlay(true);
        // This banner sets no initial scale. Only the layout size scales with density, for example
        // 300 x 250 at density 2.0 gives 600 x 500 px.
        webViewParams = createLayoutParams(context, ydnBannerData.getWidth(), ydnBannerData.getHeight());
        ydnWebView.setLayoutParams(webViewParams);

        // HTML コードの設定 (広告表示内容の設定)
        ydnWebView.loadDataWithBaseURL(null, ydnBannerData.getHtml(), "text/html", "utf-8", null);

        return ydnWebView;
    }

}
