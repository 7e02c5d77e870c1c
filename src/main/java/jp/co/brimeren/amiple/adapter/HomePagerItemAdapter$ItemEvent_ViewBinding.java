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
 * Connects an ItemEvent holder to the views of its inflated row. The constructor looks up each of
 * the nineteen views by resource id and writes it into the matching holder field. unbind drops the
 * holder reference first and then clears every field, so the holder stops pointing at the row's
 * views. Lookups run on the UI thread, as the annotation asks.
 */
public class HomePagerItemAdapter$ItemEvent_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled. It is null after unbind, and that null is how a repeated unbind
   * is detected.
   */
  private HomePagerItemAdapter.ItemEvent target;

  @UiThread
  public HomePagerItemAdapter$ItemEvent_ViewBinding(HomePagerItemAdapter.ItemEvent target,
      View source) {
    this.target = target;

    target.imgFriendAvatar = Utils.findRequiredViewAsType(source, R.id.imgFriendAvatar, "field 'imgFriendAvatar'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    // mImgEvent is read from the imgMain id, not from an id named after the field.
    target.mImgEvent = Utils.findRequiredViewAsType(source, R.id.imgMain, "field 'mImgEvent'", ImageView.class);
    target.mBtnCurious = Utils.findRequiredViewAsType(source, R.id.btnCurious, "field 'mBtnCurious'", Button.class);
    target.layoutEventInfo = Utils.findRequiredViewAsType(source, R.id.layoutEventInfo, "field 'layoutEventInfo'", LinearLayout.class);
    target.mTxtEventName = Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'mTxtEventName'", TextView.class);
    target.mTxtEventDate = Utils.findRequiredViewAsType(source, R.id.txtEventDate, "field 'mTxtEventDate'", TextView.class);
    target.mTxtEventInfo = Utils.findRequiredViewAsType(source, R.id.txtEventInfo, "field 'mTxtEventInfo'", TextView.class);
    target.mTxtEventVenueAddress = Utils.findRequiredViewAsType(source, R.id.txtEventVenueAddress, "field 'mTxtEventVenueAddress'", TextView.class);
    target.mTxtEventLikeCount = Utils.findRequiredViewAsType(source, R.id.txtEventLikeCount, "field 'mTxtEventLikeCount'", TextView.class);
    // The six avatar slots imgEventUser1 to imgEventUser6 are looked up one by one. The adapter
    // fills them in slot order.
    target.mImgEventUser1 = Utils.findRequiredViewAsType(source, R.id.imgEventUser1, "field 'mImgEventUser1'", ImageView.class);
    target.mImgEventUser2 = Utils.findRequiredViewAsType(source, R.id.imgEventUser2, "field 'mImgEventUser2'", ImageView.class);
    target.mImgEventUser3 = Utils.findRequiredViewAsType(source, R.id.imgEventUser3, "field 'mImgEventUser3'", ImageView.class);
    target.mImgEventUser4 = Utils.findRequiredViewAsType(source, R.id.imgEventUser4, "field 'mImgEventUser4'", ImageView.class);
    target.mImgEventUser5 = Utils.findRequiredViewAsType(source, R.id.imgEventUser5, "field 'mImgEventUser5'", ImageView.class);
    target.mImgEventUser6 = Utils.findRequiredViewAsType(source, R.id.imgEventUser6, "field 'mImgEventUser6'", ImageView.class);
    target.layoutCuriousUser = Utils.findRequiredViewAsType(source, R.id.layoutCuriousUser, "field 'layoutCuriousUser'", LinearLayout.class);
    target.imgEndFlag = Utils.findRequiredViewAsType(source, R.id.imgEndFlag, "field 'imgEndFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local before clearing it, so the nulling below still has a holder to
    // work on.
    HomePagerItemAdapter.ItemEvent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every holder field reads null, so binding the holder again needs a new binding
    // object.
    target.imgFriendAvatar = null;
    target.txtTitle = null;
    target.txtDate = null;
    target.mImgEvent = null;
    target.mBtnCurious = null;
    target.layoutEventInfo = null;
    target.mTxtEventName = null;
    target.mTxtEventDate = null;
    target.mTxtEventInfo = null;
    target.mTxtEventVenueAddress = null;
    target.mTxtEventLikeCount = null;
    target.mImgEventUser1 = null;
    target.mImgEventUser2 = null;
    target.mImgEventUser3 = null;
    target.mImgEventUser4 = null;
    target.mImgEventUser5 = null;
    target.mImgEventUser6 = null;
    target.layoutCuriousUser = null;
    target.imgEndFlag = null;
  }
}
