/*
 * Binds the settings fragment's thirteen annotated view fields to views in its inflated layout and
 * releases them. The constructor resolves each id in the source view and stores the view on the
 * fragment. unbind nulls the same fields so that the fragment holds no views afterwards, and it
 * may be called only once.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.AdArea;

public class MyPageSettingFragment_ViewBinding implements Unbinder {
  private MyPageSettingFragment target;

  @UiThread
  public MyPageSettingFragment_ViewBinding(MyPageSettingFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with the given id and type; findRequiredViewAsType throws with
    // the quoted field name otherwise, so a layout missing one of these ids fails at bind time
    // rather than at the first click.
    target.mLayoutEmail = Utils.findRequiredViewAsType(source, R.id.layoutEmail, "field 'mLayoutEmail'", LinearLayout.class);
    target.mLayoutNotice = Utils.findRequiredViewAsType(source, R.id.layoutNotify, "field 'mLayoutNotice'", LinearLayout.class);
    target.mLayoutAboutUs = Utils.findRequiredViewAsType(source, R.id.layoutAboutUs, "field 'mLayoutAboutUs'", LinearLayout.class);
    target.mLayoutSettingFriendList = Utils.findRequiredViewAsType(source, R.id.ln_setting_edit_profile, "field 'mLayoutSettingFriendList'", LinearLayout.class);
    target.mLayoutSettingGenre = Utils.findRequiredViewAsType(source, R.id.layoutGenre, "field 'mLayoutSettingGenre'", LinearLayout.class);
    target.mLayoutSettingFav = Utils.findRequiredViewAsType(source, R.id.layoutFavorite, "field 'mLayoutSettingFav'", LinearLayout.class);
    target.mLayoutSettingEventView = Utils.findRequiredViewAsType(source, R.id.layoutSettingEventView, "field 'mLayoutSettingEventView'", LinearLayout.class);
    target.mLayoutLogOut = Utils.findRequiredViewAsType(source, R.id.layoutLogOut, "field 'mLayoutLogOut'", LinearLayout.class);
    target.mTvAppversion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'mTvAppversion'", TextView.class);
    target.mLayoutsettingSNS = Utils.findRequiredViewAsType(source, R.id.layoutSettingSNS, "field 'mLayoutsettingSNS'", LinearLayout.class);
    target.llMemberStatus = Utils.findRequiredViewAsType(source, R.id.ll_member_status, "field 'llMemberStatus'", LinearLayout.class);
    target.llRestore = Utils.findRequiredViewAsType(source, R.id.ll_restore, "field 'llRestore'", LinearLayout.class);
    target.adArea = Utils.findRequiredViewAsType(source, R.id.adArea, "field 'adArea'", AdArea.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageSettingFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; a new binding must add its field to both
    // lists.
    target.mLayoutEmail = null;
    target.mLayoutNotice = null;
    target.mLayoutAboutUs = null;
    target.mLayoutSettingFriendList = null;
    target.mLayoutSettingGenre = null;
    target.mLayoutSettingFav = null;
    target.mLayoutSettingEventView = null;
    target.mLayoutLogOut = null;
    target.mTvAppversion = null;
    target.mLayoutsettingSNS = null;
    target.llMemberStatus = null;
    target.llRestore = null;
    target.adArea = null;
  }
}
