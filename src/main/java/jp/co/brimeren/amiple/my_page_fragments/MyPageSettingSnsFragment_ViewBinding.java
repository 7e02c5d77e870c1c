/*
 * Connects the Twitter and Facebook toggles of MyPageSettingSnsFragment to its fields on
 * ButterKnife.bind and nulls them on unbind.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MyPageSettingSnsFragment_ViewBinding implements Unbinder {
  private MyPageSettingSnsFragment target;

  @UiThread
  public MyPageSettingSnsFragment_ViewBinding(MyPageSettingSnsFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if either id is missing or its view is not a ToggleButton.
    target.tgTwitter = Utils.findRequiredViewAsType(source, R.id.tgTwitter, "field 'tgTwitter'", ToggleButton.class);
    target.tgFacebook = Utils.findRequiredViewAsType(source, R.id.tgFacebook, "field 'tgFacebook'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageSettingSnsFragment target = this.target;
    // A repeated unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tgTwitter = null;
    target.tgFacebook = null;
  }
}
