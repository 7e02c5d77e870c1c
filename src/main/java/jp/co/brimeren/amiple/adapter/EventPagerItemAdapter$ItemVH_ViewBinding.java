/*
 * Gives an EventPagerItemAdapter.ItemVH its twenty-one view fields from one row view and takes
 * them all back on unbind. The constructor fills them in a fixed order and stops at the first
 * failed lookup, so the fields after that one stay unset. unbind runs once and nulls the same
 * twenty-one fields.
 */
package jp.co.brimeren.amiple.adapter;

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

/**
 * Binds every view of one event row; each lookup throws if its id is missing or has another
 * type.
 */
public class EventPagerItemAdapter$ItemVH_ViewBinding implements Unbinder {
  private EventPagerItemAdapter.ItemVH target;

  /**
   * Runs on the UI thread with source as the row's root; every id is searched under that view, not
   * across the whole screen.
   */
  @UiThread
  public EventPagerItemAdapter$ItemVH_ViewBinding(EventPagerItemAdapter.ItemVH target, View source) {
    this.target = target;

    // The quoted text only names the field in the exception message; the lookup itself goes by the
    // R.id alone.
    target.mImgEvent = Utils.findRequiredViewAsType(source, R.id.imgEventImage, "field 'mImgEvent'", ImageView.class);
    // Six avatar slots with ids imgEventUser1 to imgEventUser6; the row layout must hold all six.
    target.mImgEventUser1 = Utils.findRequiredViewAsType(source, R.id.imgEventUser1, "field 'mImgEventUser1'", ImageView.class);
    target.mImgEventUser2 = Utils.findRequiredViewAsType(source, R.id.imgEventUser2, "field 'mImgEventUser2'", ImageView.class);
    target.mImgEventUser3 = Utils.findRequiredViewAsType(source, R.id.imgEventUser3, "field 'mImgEventUser3'", ImageView.class);
    target.mImgEventUser4 = Utils.findRequiredViewAsType(source, R.id.imgEventUser4, "field 'mImgEventUser4'", ImageView.class);
    target.mImgEventUser5 = Utils.findRequiredViewAsType(source, R.id.imgEventUser5, "field 'mImgEventUser5'", ImageView.class);
    target.mImgEventUser6 = Utils.findRequiredViewAsType(source, R.id.imgEventUser6, "field 'mImgEventUser6'", ImageView.class);
    target.mTxtEventName = Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'mTxtEventName'", TextView.class);
    target.mTxtEventLikeCount = Utils.findRequiredViewAsType(source, R.id.txtEventLikeCount, "field 'mTxtEventLikeCount'", TextView.class);
    target.mTxtEventDate = Utils.findRequiredViewAsType(source, R.id.txtEventDate, "field 'mTxtEventDate'", TextView.class);
    target.mTxtEventInfo = Utils.findRequiredViewAsType(source, R.id.txtEventInfo, "field 'mTxtEventInfo'", TextView.class);
    target.mTxtEventVenueAddress = Utils.findRequiredViewAsType(source, R.id.txtEventVenueAddress, "field 'mTxtEventVenueAddress'", TextView.class);
    target.mBtnCurious = Utils.findRequiredViewAsType(source, R.id.btnCurious, "field 'mBtnCurious'", Button.class);
    target.mBtnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'mBtnEdit'", Button.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'mBtnDelete'", Button.class);
    target.mLayoutEdit = Utils.findRequiredViewAsType(source, R.id.layoutEdit, "field 'mLayoutEdit'", LinearLayout.class);
    // Four containers are looked up as LinearLayout; each must be that class or a subclass,
    // because the lookup checks the cast.
    target.layoutRelatedRoot = Utils.findRequiredViewAsType(source, R.id.layoutRelatedRoot, "field 'layoutRelatedRoot'", LinearLayout.class);
    target.layoutEventInfo = Utils.findRequiredViewAsType(source, R.id.layoutEventInfo, "field 'layoutEventInfo'", LinearLayout.class);
    target.mLayoutRelatedEvent = Utils.findRequiredViewAsType(source, R.id.layoutRelatedEvent, "field 'mLayoutRelatedEvent'", LinearLayout.class);
    target.layoutCuriousUser = Utils.findRequiredViewAsType(source, R.id.layoutCuriousUser, "field 'layoutCuriousUser'", LinearLayout.class);
    // A new view field needs a lookup added here and a matching null in unbind.
    target.imgEndFlag = Utils.findRequiredViewAsType(source, R.id.imgEndFlag, "field 'imgEndFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventPagerItemAdapter.ItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of nulling the fields
    // again.
    this.target = null;

    // Each field set in the constructor is nulled, so the holder keeps no view of this row after
    // unbind.
    target.mImgEvent = null;
    target.mImgEventUser1 = null;
    target.mImgEventUser2 = null;
    target.mImgEventUser3 = null;
    target.mImgEventUser4 = null;
    target.mImgEventUser5 = null;
    target.mImgEventUser6 = null;
    target.mTxtEventName = null;
    target.mTxtEventLikeCount = null;
    target.mTxtEventDate = null;
    target.mTxtEventInfo = null;
    target.mTxtEventVenueAddress = null;
    target.mBtnCurious = null;
    target.mBtnEdit = null;
    target.mBtnDelete = null;
    target.mLayoutEdit = null;
    target.layoutRelatedRoot = null;
    target.layoutEventInfo = null;
    target.mLayoutRelatedEvent = null;
    target.layoutCuriousUser = null;
    target.imgEndFlag = null;
  }
}
