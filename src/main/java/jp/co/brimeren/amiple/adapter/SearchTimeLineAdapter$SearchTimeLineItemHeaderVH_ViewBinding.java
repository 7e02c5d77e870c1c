/*
 * Binds the header view holder's title TextView from the inflated row and clears it again on
 * unbind. The constructor must run first, and unbind works only once: a second call finds target
 * null and throws IllegalStateException.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class SearchTimeLineAdapter$SearchTimeLineItemHeaderVH_ViewBinding implements Unbinder {
  private SearchTimeLineAdapter.SearchTimeLineItemHeaderVH target;

  @UiThread
  public SearchTimeLineAdapter$SearchTimeLineItemHeaderVH_ViewBinding(
      SearchTimeLineAdapter.SearchTimeLineItemHeaderVH target, View source) {
    this.target = target;

    // The view with this id is looked up in source and cast to TextView; the quoted field name
    // appears in the error if the view is missing.
    target.tvTilteSearch = Utils.findRequiredViewAsType(source, R.id.tv_TitleSearch, "field 'tvTilteSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTimeLineAdapter.SearchTimeLineItemHeaderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTilteSearch = null;
  }
}
