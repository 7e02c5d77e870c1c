/*
 * Binds the like bar, like text, comment text and share button of NewsWebFragment by id on top of
 * the bindings of the parent web view screen. The parent's views are looked up first through the
 * super constructor. unbind clears this class's fields before handing over to the parent's unbind.
 * Each lookup fails with the field name in its message if the view is missing from the layout or
 * has another type.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.main_fragments.MainWebViewFragment_ViewBinding;

public class NewsWebFragment_ViewBinding extends MainWebViewFragment_ViewBinding {
  private NewsWebFragment target;

  @UiThread
  public NewsWebFragment_ViewBinding(NewsWebFragment target, View source) {
    // The parent bindings must be made first, because the target also uses the web view fields
    // bound there.
    super(target, source);

    this.target = target;

    target.mLikeBar = Utils.findRequiredViewAsType(source, R.id.ln_like, "field 'mLikeBar'", ViewGroup.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.btnShareSNS = Utils.findRequiredViewAsType(source, R.id.btnShareSNS, "field 'btnShareSNS'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsWebFragment target = this.target;
    // target is cleared on the first call, so unbinding twice throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLikeBar = null;
    target.tv_like = null;
    target.tv_comment = null;
    target.btnShareSNS = null;

    // The parent's bindings are released last, after this class's own fields are cleared.
    super.unbind();
  }
}
