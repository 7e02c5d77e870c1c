/*
 * Binds the eight view fields of a message-row holder to the views in its row layout, and sets
 * them back to null on unbind. The constructor looks up each view by id with a required,
 * type-checked lookup. A layout that lacks one of the ids, or holds a view of another type, fails
 * here rather than at first use. Unbind works once per binding object.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class ListMessageMeHelloAdapter$ListMessageMeHelloHolder_ViewBinding implements Unbinder {
  private ListMessageMeHelloAdapter.ListMessageMeHelloHolder target;

  @UiThread
  public ListMessageMeHelloAdapter$ListMessageMeHelloHolder_ViewBinding(
      ListMessageMeHelloAdapter.ListMessageMeHelloHolder target, View source) {
    // Kept so that unbind can clear the same holder's fields. Unbind sets it to null, and that is
    // how a second call is detected.
    this.target = target;

    target.mLinearMessageStatus = Utils.findRequiredViewAsType(source, R.id.ln_message_list_status, "field 'mLinearMessageStatus'", LinearLayout.class);
    target.mTxtReasonMaster = Utils.findRequiredViewAsType(source, R.id.txtReasonMaster, "field 'mTxtReasonMaster'", TextView.class);
    target.mTxtReasonChild = Utils.findRequiredViewAsType(source, R.id.txtReasonChild, "field 'mTxtReasonChild'", TextView.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'mBtnDelete'", ImageButton.class);
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'mImgUser'", ImageView.class);
    target.mTxtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfoUser, "field 'mTxtInfo'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.imgSeparator = Utils.findRequiredViewAsType(source, R.id.imgSeparator, "field 'imgSeparator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListMessageMeHelloAdapter.ListMessageMeHelloHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the holder no longer points at the
    // row's views.
    target.mLinearMessageStatus = null;
    target.mTxtReasonMaster = null;
    target.mTxtReasonChild = null;
    target.mBtnDelete = null;
    target.mImgUser = null;
    target.mTxtInfo = null;
    target.txtName = null;
    target.imgSeparator = null;
  }
}
