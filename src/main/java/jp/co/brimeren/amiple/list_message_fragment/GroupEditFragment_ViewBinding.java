/*
 * Connects a GroupEditFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each view by id in source and assigns it to the matching fragment field.
 * unbind clears the same fields so the fragment keeps no view references once its view is gone.
 * Each instance binds once in its constructor and can be unbound once.
 */
package jp.co.brimeren.amiple.list_message_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.ImageGroupView;

public class GroupEditFragment_ViewBinding implements Unbinder {
  private GroupEditFragment target;

  @UiThread
  public GroupEditFragment_ViewBinding(GroupEditFragment target, View source) {
    // target is kept so unbind knows whose fields to clear, and it also serves as the bound flag
    // that unbind tests.
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails at bind time with an
    // exception naming the field in the quoted description, so a layout that drops one of these
    // ids breaks the fragment here rather than later.
    target.mImgGroup = Utils.findRequiredViewAsType(source, R.id.imgGroup, "field 'mImgGroup'", ImageGroupView.class);
    target.mEdtGroupName = Utils.findRequiredViewAsType(source, R.id.edtGroupName, "field 'mEdtGroupName'", EditText.class);
    target.mTxtNameGroupMaster = Utils.findRequiredViewAsType(source, R.id.txtNameMasterGroup, "field 'mTxtNameGroupMaster'", TextView.class);
    target.mEdtGroupDesc = Utils.findRequiredViewAsType(source, R.id.edtGroupDesc, "field 'mEdtGroupDesc'", EditText.class);
    target.mLayoutEvent = Utils.findRequiredViewAsType(source, R.id.layoutEventGroup, "field 'mLayoutEvent'", LinearLayout.class);
    target.mLnEditGroup = Utils.findRequiredViewAsType(source, R.id.lnEditGroup, "field 'mLnEditGroup'", LinearLayout.class);
    target.mLayoutAddEvent = Utils.findRequiredViewAsType(source, R.id.layoutAddEvent, "field 'mLayoutAddEvent'", LinearLayout.class);
    target.btnDeleteMember = Utils.findRequiredViewAsType(source, R.id.btnDeleteMember, "field 'btnDeleteMember'", Button.class);
    target.btnInsertMember = Utils.findRequiredViewAsType(source, R.id.btnInsertMember, "field 'btnInsertMember'", Button.class);
    target.mBtnQuitGroup = Utils.findRequiredViewAsType(source, R.id.btnQuitGroup, "field 'mBtnQuitGroup'", Button.class);
    target.mBtnDeleteGroup = Utils.findRequiredViewAsType(source, R.id.btnDeleteGroup, "field 'mBtnDeleteGroup'", Button.class);
    target.layoutEditMember = Utils.findRequiredViewAsType(source, R.id.layoutEditMember, "field 'layoutEditMember'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupEditFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind must be called exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks this binder as spent, and the local copy is what the clearing
    // below works on.
    this.target = null;

    target.mImgGroup = null;
    target.mEdtGroupName = null;
    target.mTxtNameGroupMaster = null;
    target.mEdtGroupDesc = null;
    target.mLayoutEvent = null;
    target.mLnEditGroup = null;
    target.mLayoutAddEvent = null;
    target.btnDeleteMember = null;
    target.btnInsertMember = null;
    target.mBtnQuitGroup = null;
    target.mBtnDeleteGroup = null;
    target.layoutEditMember = null;
  }
}
