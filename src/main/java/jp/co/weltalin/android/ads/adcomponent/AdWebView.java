/*
 * WebView preset for showing ads. The constructor runs init, which resumes WebView timers when the
 * WebViewUtil flag allows, turns on JavaScript, drops the searchBoxJavaBridge_ interface on API 11
 * through 16, makes the view non-focusable, swallows long clicks and scales content to screen
 * density.
 */
package jp.co.weltalin.android.ads.adcomponent;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import jp.co.weltalin.android.ads.util.DensityUtils;
import jp.co.weltalin.android.ads.util.WebViewUtil;

public class AdWebView extends WebView {

    public AdWebView(Context context) {
        super(context);
        init(context);
    }

    private void enableJavaScript() {
        getSettings().setJavaScriptEnabled(true);
    }

    private void configureWebView() {
        WebViewUtil.resumeTimersIfEnabled(this);
    }

    private void setScaleFromDensity(Context context) {
        // Density times 100 as a percent, e.g. density 2.0 gives 200 and density 1.5 gives 150;
        // the cast drops any fraction.
        int initialScale = (int) (DensityUtils.getDensity(context) * 100);
        setInitialScale(initialScale);
    }

    private void removeSearchBoxBridge() {
        final int MIN_VER = 11;
        final int MAX_VER = 16;
        // removeJavascriptInterface exists only from API 11, so the lower bound also keeps the
        // call off older devices.
        if ((Build.VERSION.SDK_INT >= MIN_VER) &&
                (Build.VERSION.SDK_INT <= MAX_VER)) {
            removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    private void disableFocus() {
        setFocusable(false);
    }

    private void setLongClickConsumer() {
        setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                return true;
            }

        });
    }

    protected void init(Context context) {
        configureWebView();
        enableJavaScript();
        removeSearchBoxBridge();
        disableFocus();
        setLongClickConsumer();
        setScaleFromDensity(context);
    }

}
