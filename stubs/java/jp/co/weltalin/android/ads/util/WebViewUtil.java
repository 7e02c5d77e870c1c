/* Stand-in for the ad SDK's WebView helper: one shared switch that makes ad WebViews resume the WebView timers. */
package jp.co.weltalin.android.ads.util;

import jp.co.weltalin.android.ads.adcomponent.AdWebView;

public class WebViewUtil {

    private static boolean enabled = false;

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    public static synchronized void setEnabled(boolean flag) {
        enabled = flag;
    }

    public static void resumeTimersIfEnabled(AdWebView webView) {
        if (isEnabled()) {
            webView.resumeTimers();
        }
    }
}
