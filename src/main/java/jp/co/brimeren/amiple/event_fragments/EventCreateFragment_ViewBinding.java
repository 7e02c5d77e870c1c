/*
 * Connects the view fields of EventCreateFragment to the views of its inflated editing layout and
 * clears them on unbind. The constructor looks up each id in the source view, requires it to be
 * present with the expected type (EditText for editable inputs, ImageButton for the remove
 * buttons, and layout classes for containers), and stores it in the matching field of the
 * fragment. unbind nulls the same fields in the same order and refuses to run twice.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

/**
 * Holds the fragment between binding and unbinding; a null target marks a binding that has already
 * been cleared.
 */
public class EventCreateFragment_ViewBinding implements Unbinder {
  private EventCreateFragment target;

  @UiThread
  public EventCreateFragment_ViewBinding(EventCreateFragment target, View source) {
    this.target = target;

    target.mEdtEventDetail = Utils.findRequiredViewAsType(source, R.id.edtEventDetail, "field 'mEdtEventDetail'", EditText.class);
    // tvEventTag is cast to EditText here, while the confirmation binding casts a view with the
    // same id name to TextView; each lookup runs within its own layout's view tree.
    target.mEdtEventTag = Utils.findRequiredViewAsType(source, R.id.tvEventTag, "field 'mEdtEventTag'", EditText.class);
    target.tvEventTicketUrl = Utils.findRequiredViewAsType(source, R.id.tvEventTicketUrl, "field 'tvEventTicketUrl'", EditText.class);
    // Several field names do not match their ids (mEdtEventTittle uses tv_EventName, mTxtGenre
    // uses txtCategory, mImgEvent uses imgEventImage), so renaming either side means changing this
    // line and its unbind line together.
    target.mEdtEventTittle = Utils.findRequiredViewAsType(source, R.id.tv_EventName, "field 'mEdtEventTittle'", EditText.class);
    target.mTxtNameLocationBuilding = Utils.findRequiredViewAsType(source, R.id.txtNameLocationBuilding, "field 'mTxtNameLocationBuilding'", TextView.class);
    target.mTxtGenre = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'mTxtGenre'", TextView.class);
    target.mTxtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'mTxtLocation'", TextView.class);
    target.mTxtDateTimeStart = Utils.findRequiredViewAsType(source, R.id.txtDateTimeStart, "field 'mTxtDateTimeStart'", TextView.class);
    target.mTxtDateTimeEnd = Utils.findRequiredViewAsType(source, R.id.txtDateTimeEnd, "field 'mTxtDateTimeEnd'", TextView.class);
    target.txtOpenTime = Utils.findRequiredViewAsType(source, R.id.txtOpenTime, "field 'txtOpenTime'", TextView.class);
    target.txtStartTime = Utils.findRequiredViewAsType(source, R.id.txtStartTime, "field 'txtStartTime'", TextView.class);
    target.txtCloseTime = Utils.findRequiredViewAsType(source, R.id.txtCloseTime, "field 'txtCloseTime'", TextView.class);
    // The three remove buttons are bound separately from the three time text views, so each time
    // field has its own button field on the fragment.
    target.btnRemoveOpenTime = Utils.findRequiredViewAsType(source, R.id.btnRemoveOpenTime, "field 'btnRemoveOpenTime'", ImageButton.class);
    target.btnRemoveStartTime = Utils.findRequiredViewAsType(source, R.id.btnRemoveStartTime, "field 'btnRemoveStartTime'", ImageButton.class);
    target.btnRemoveCloseTime = Utils.findRequiredViewAsType(source, R.id.btnRemoveCloseTime, "field 'btnRemoveCloseTime'", ImageButton.class);
    target.mPerformerName = Utils.findRequiredViewAsType(source, R.id.txtArtist, "field 'mPerformerName'", TextView.class);
    target.mLayoutSelectImage = Utils.findRequiredViewAsType(source, R.id.layoutSelectImage, "field 'mLayoutSelectImage'", RelativeLayout.class);
    target.mImgEvent = Utils.findRequiredViewAsType(source, R.id.imgEventImage, "field 'mImgEvent'", ImageView.class);
    target.mImgIconPicture = Utils.findRequiredViewAsType(source, R.id.img_icon_picture, "field 'mImgIconPicture'", ImageView.class);
    target.mLayoutEventRelate = Utils.findRequiredViewAsType(source, R.id.layoutEventRelate, "field 'mLayoutEventRelate'", LinearLayout.class);
    target.mLnPlusEvent = Utils.findRequiredViewAsType(source, R.id.ln_PlusEvent, "field 'mLnPlusEvent'", LinearLayout.class);
    // The root layout is bound as an ordinary field alongside the inner containers.
    target.mLnRootLayout = Utils.findRequiredViewAsType(source, R.id.lnRootLayout, "field 'mLnRootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventCreateFragment target = this.target;
    // Rejects a second unbind, so each binding instance can release its fragment only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding stops holding the fragment even though
    // the field nulling follows.
    this.target = null;

    // Each of the views assigned in the constructor is released here, so the fragment keeps no
    // views once unbound.
    target.mEdtEventDetail = null;
    target.mEdtEventTag = null;
    target.tvEventTicketUrl = null;
    target.mEdtEventTittle = null;
    target.mTxtNameLocationBuilding = null;
    target.mTxtGenre = null;
    target.mTxtLocation = null;
    target.mTxtDateTimeStart = null;
    target.mTxtDateTimeEnd = null;
    target.txtOpenTime = null;
    target.txtStartTime = null;
    target.txtCloseTime = null;
    target.btnRemoveOpenTime = null;
    target.btnRemoveStartTime = null;
    target.btnRemoveCloseTime = null;
    target.mPerformerName = null;
    target.mLayoutSelectImage = null;
    target.mImgEvent = null;
    target.mImgIconPicture = null;
    target.mLayoutEventRelate = null;
    target.mLnPlusEvent = null;
    target.mLnRootLayout = null;
  }
}
