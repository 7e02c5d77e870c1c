/*
 * Turns an image banner into a WebView. It wraps the image URL in a small generated HTML page,
 * sizes the view to the full parent width and the banner's height, and opens the link URL in a
 * browser on touch. createView is the entry point. It returns null unless the data is present, its
 * status is exactly "isad" and an image URL exists. The touch listener reads the link from the
 * data object at touch time, so a link set after the view is built is still used.
 */
package jp.co.weltalin.android.ads.factory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import java.util.Random;

import jp.co.weltalin.android.ads.adcomponent.AdWebView;
import jp.co.weltalin.android.ads.data.PremiumBannerData;
import jp.co.weltalin.android.ads.util.DensityUtils;
import jp.co.weltalin.android.ads.util.Logger;

public class PremiumBannerFactory {

  private Context context;
  private PremiumBannerData premiumBannerData;

  public PremiumBannerFactory(final Context context, final PremiumBannerData premiumBannerData) {
    this.context = context;
    this.premiumBannerData = premiumBannerData;
  }

  /**
   * プレミアム広告の押下でリンク先を外部ブラウザで開くような OnTouchListener を設定して返します。
   */
  private View.OnTouchListener createTouchListener(final PremiumBannerData premiumBannerData) {
    return new View.OnTouchListener() {
      @Override
      public boolean onTouch(final View v, final MotionEvent event) {
        // Only ACTION_DOWN opens the link, so a tap opens it once. Returning true for every event
        // means the WebView itself receives no touch events.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          final String linkUrl = premiumBannerData.getLinkUrl();
          // A null or empty link is skipped, so touching a banner without a link does nothing.
          if (!TextUtils.isEmpty(linkUrl)) {
            loadUrlInThread(linkUrl);
          }
        }
        return true;
      }
    };
  }

  /**
   * プレミアム広告のサイズを設定します。
   */
  private LayoutParams createLayoutParams(final Context context, final int width, final int height) {
    // デバイスの DPI に応じた actualWidth, actualHeightを算出
    double actualWidth;
    // createView passes MATCH_PARENT (-1) as the width. That fails isValidSize and falls back to
    // FILL_PARENT, which is the same -1.
    double actualHeight;

    // 幅が不正な場合は親いっぱいに、高さが不正な場合は 50 (密度倍) で表示する
    actualWidth = isValidSize(width) ? (double) width * DensityUtils.getDensity(context) : LayoutParams.FILL_PARENT;
    // Sizes are multiplied by the DensityUtils factor and then truncated by the int cast. A height
    // of 75 at factor 1.5 gives 112 pixels, and the default -1 gives 50 times the factor, which is
    // 100 at factor 2.0.
    actualHeight = isValidSize(height) ? (double) height * DensityUtils.getDensity(context) : 50.0 * DensityUtils.getDensity(context);

    // LayoutParams を生成して戻す。
    final LayoutParams params = new FrameLayout.LayoutParams((int) actualWidth, (int) actualHeight);

    return params;
  }

  /**
   * プレミアム広告のURLをスレッドで開きます。
   */
  private void loadUrlInThread(final String url) {
    final Runnable loadAction = new Runnable() {
      @Override
      public void run() {
        openInBrowser(url);
      }
    };

    final Thread thread = new Thread(loadAction);
    thread.start();
  }

  /**
   * 画像のサイズが正しい値かどうかを判定します。 <br>
   *
   * @param val
   *          判定対象のサイズの値
   * @return true : 正しい値である / false : 正しい値でない。
   */
  private boolean isValidSize(final int val) {
    return val >= 0;
  }

  /**
   * Randomな値を作成します。
   */
  private double randomCacheBuster() {
    final Random random = new Random();
    // Returns an int from 0 to 899999 widened to double, so it prints with a decimal part. For
    // example, 4321 appears in the URL as "4321.0".
    return random.nextInt(900000);
  }

  /**
   * 外部ブラウザを開きます。
   *
   * @param url
   *          開く URL
   */
  private void openInBrowser(final String url) {
    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * 配信した広告が有効かを判定します。
   */
  private boolean isAdStatus(final String adstatus) {
    Logger.logDebug("AD status is : " + (adstatus == null ? "null" : adstatus));

    return adstatus != null && adstatus.equals("isad");
  }

  /**
   * プレミアム広告のHTML文字列を作成して、返します。
   *
   * @param imageUrl
   *          表示する画像の URL
   * @return HTML 文字列
   */
  private String buildHtml(final String imageUrl) {
    // After the page is built, the placeholder token is replaced by the URL with another
    // cache-buster appended. For example, "x.png?v12.0" becomes "x.png?v12.0?v345.0".
    final String IMG_URL_TAG = "#AD_IMAGE_URL#";

    final StringBuilder html = new StringBuilder();
    html.append("<html>");
    html.append("<head>");
    html.append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=0\" />");
    // getMessage returns the hidden div's text: "ok" at load, or "error" once the img onError
    // handler has run. Calling it reveals whether the image loaded.
    html.append("<script>function getMessage() {return document.getElementById('message').innerHTML;}</script>");
    html.append("</head>");
    html.append("<body style='margin:0;padding:0;'>");
    html.append("<img src='" + IMG_URL_TAG + "' onError='document.getElementById(\"message\").innerHTML=\"error\"' width=\"100%\" height=\"100%\"/>");
    html.append("<div id='message' style='display:none;'>ok</div>");
    html.append("</body>");
    html.append("</html>");

    // 置換文字列の差し込み
    return html.toString().replace(IMG_URL_TAG, appendCacheBuster(imageUrl));
  }

  /**
   * 画像キャッシュへの対応のために、画像のURLにランダム値を付加します。
   *
   * @param imageUrl
   *          画像の URL
   * @return ランダム値を付加した URL
   */
  private String appendCacheBuster(final String imageUrl) {
    return imageUrl + "?v" + randomCacheBuster();
  }

  /**
   * プレミアム広告のViewを生成して返します。
   */
  public View createView() {
    AdWebView webView = null;
    String html = null;

    if (premiumBannerData == null) {
      return null;
    }
    if (!isAdStatus(premiumBannerData.getAdStatus())) {
      return null;
    }
    // Only a null image URL stops here. An empty string passes and is still placed in the page.
    if (premiumBannerData.getImageUrl() == null) {
      Logger.logWarn("BannerPortrait link does not exist.");
      return null;
    }

    webView = new AdWebView(context);
    webView.setBackgroundColor(Color.TRANSPARENT);
    // Unlike the other banner factories, this view may serve from cache. The random suffix means
    // the image URL differs on nearly every build, so a cached image is rarely reused.
    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

    // 横幅は親要素いっぱい、縦サイズは広告データの高さ
    webView.setLayoutParams(createLayoutParams(context, ViewGroup.LayoutParams.MATCH_PARENT, premiumBannerData.getHeight()));

    // 画像 URL にランダム値を付加して HTML を生成 (buildHtml 内でもさらに付加される)
    html = buildHtml(appendCacheBuster(premiumBannerData.getImageUrl()));
    webView.loadDataWithBaseURL("about:blank", html, "text/html", "UTF-8", null);

    // タッチ動作の設定
    webView.setOnTouchListener(createTouchListener(premiumBannerData));

    return webView;
  }
}
