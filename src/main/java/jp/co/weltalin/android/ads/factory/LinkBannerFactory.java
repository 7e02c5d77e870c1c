/*
 * Builds a WebView that shows banner HTML and sends every URL the WebView would navigate to into
 * an activity instead of loading it in place. When an Intent was supplied, the URL is put into it,
 * either as its data or as a string extra under extraKey, and the Intent is launched. With no
 * Intent, or when no activity can handle it, the URL opens through a plain ACTION_VIEW intent. The
 * WebView is wrapped in a FrameLayout before it is returned.
 */
package jp.co.weltalin.android.ads.factory;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import jp.co.weltalin.android.ads.adcomponent.AdWebView;
import jp.co.weltalin.android.ads.data.HtmlBannerData;

public class LinkBannerFactory {

  private Context context = null;
  private HtmlBannerData htmlBannerData = null;
  /**
   * The same Intent is reused for every click. Each launch overwrites the data or extra left by
   * the previous one and replaces its flags.
   */
  private Intent intent = null;
  private String extraKey = null;

  public LinkBannerFactory(final Context context, final HtmlBannerData htmlBannerData, final Intent intent, final String extraKey) {
    this.context = context;
    this.htmlBannerData = htmlBannerData;
    this.intent = intent;
    this.extraKey = extraKey;
  }

  /**
   * 指定された URL を外部ブラウザで開きます。 <br>
   * openUrl メソッドは、指定された URL を外部ブラウザで開きます。
   *
   * @param context
   *          コンテキスト
   * @param url
   *          開く URL
   */
  private void openUrl(final Context context, final String url) {
    // Intent の生成
    final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
    intent.setAction(Intent.ACTION_VIEW);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    // Intent の実行
    context.startActivity(intent);
  }

  /**
   * 広告の HTML 内のリンクを、指定された Intent (無い場合や起動できない場合は外部ブラウザ) で開く WebViewClient を生成します。
   */
  private WebViewClient createWebViewClient() {
    final WebViewClient client = new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        // Every path returns true, which stops the WebView from navigating itself, so the banner
        // page stays in place after a click.
        if (intent == null) {
          openUrl(context, url);
          return true;
        }

        try {
          launchIntent(url);
        } catch (final ActivityNotFoundException e) {
          openUrl(context, url);
        }

        return true;
      }
    };

    return client;
  }

  private void launchIntent(final String url) {
    // Intent の生成
    if (extraKey == null) {
      // Without extraKey, the clicked URL becomes the Intent's data Uri. With extraKey, the URL
      // goes into a string extra of that name and the data is left untouched.
      intent.setData(Uri.parse(url));
    } else {
      intent.putExtra(extraKey, url);
    }
    // setFlags replaces any flags the caller put on the Intent with FLAG_ACTIVITY_NEW_TASK, which
    // allows startActivity to run from a non-Activity context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    // Intent の実行
    context.startActivity(intent);
  }

  /**
   * WebView のサイズ (幅は親いっぱい、高さは内容に合わせる) を返します。
   */
  private FrameLayout.LayoutParams createFullWidthParams() {
    final FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT);
    return webViewParams;
  }

  /**
   * 広告用の View を生成して返します。
   */
  public FrameLayout createView() {
    if (htmlBannerData == null) {
      return null;
    }
    // TextUtils.isEmpty catches both null and empty HTML, so a banner with no markup yields no
    // view.
    if (TextUtils.isEmpty(htmlBannerData.getHtml())) {
      return null;
    }

    // 描画先 WebView を生成
    final AdWebView webView = new AdWebView(context);
    webView.setWebViewClient(createWebViewClient());
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    // 縦方向のスクロールバーをコンテンツに重ねて表示する
    webView.setVerticalScrollbarOverlay(true);
    webView.setLayoutParams(createFullWidthParams());

    // HTML をWebView に読み込ませる
    webView.loadDataWithBaseURL(null, htmlBannerData.getHtml(), "text/html", "utf-8", null);

    // 返却用View を用意して返す
    final FrameLayout layout = new FrameLayout(context);
    layout.addView(webView);

    return layout;
  }
}
