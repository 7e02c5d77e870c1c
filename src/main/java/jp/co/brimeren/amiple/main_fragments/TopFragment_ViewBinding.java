/*
 * Fills TopFragment's five view fields from its inflated layout and clears them again on unbind.
 * Each lookup requires the view to exist with the given type, or it throws with the quoted field
 * name in the message.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class TopFragment_ViewBinding implements Unbinder {
  private TopFragment target;

  @UiThread
  public TopFragment_ViewBinding(TopFragment target, View source) {
    this.target = target;

    target.imgIconApp = Utils.findRequiredViewAsType(source, R.id.imgIconApp, "field 'imgIconApp'", ImageView.class);
    target.mBtnNewAccount = Utils.findRequiredViewAsType(source, R.id.btnNewAccount, "field 'mBtnNewAccount'", Button.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'mBtnLogin'", Button.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
    target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layoutLogin, "field 'layoutLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopFragment target = this.target;
    // unbind may run only once; a second call finds target already null and throws. Nulling the
    // fields drops the fragment's references to the destroyed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIconApp = null;
    target.mBtnNewAccount = null;
    target.mBtnLogin = null;
    target.txtInfo = null;
    target.layoutLogin = null;
  }
}
