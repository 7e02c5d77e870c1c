/*
 * Looks up the WebView of a MainWebViewFragment in the given view and clears that field on unbind.
 * A missing id or a view that is not a WebView ends in an exception naming mWebView.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

/**
 * Binds the web view. NewsWebFragment_ViewBinding extends this class and binds its like bar after
 * it.
 */
public class MainWebViewFragment_ViewBinding implements Unbinder {
  private MainWebViewFragment target;

  @UiThread
  public MainWebViewFragment_ViewBinding(MainWebViewFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainWebViewFragment target = this.target;
    // A second unbind throws. After the first one, mWebView is null, so the fragment must not use
    // it once its view is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
