/*
 * Connects each view field of EventConfirmCreateFragment to its view in the inflated confirmation
 * layout and clears those fields again on unbind. The constructor resolves every id in the source
 * view, checks that the view is present and of the expected type, and assigns it to the target's
 * field. unbind nulls the same fields and can run only once per binding.
 */
package jp.co.brimeren.amiple.event_fragments;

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
 * Holds the fragment between binding and unbinding; a null target marks a binding that has already
 * been cleared.
 */
public class EventConfirmCreateFragment_ViewBinding implements Unbinder {
  private EventConfirmCreateFragment target;

  @UiThread
  public EventConfirmCreateFragment_ViewBinding(EventConfirmCreateFragment target, View source) {
    this.target = target;

    // Field names and view ids differ in several places (mTxtGenre uses txtEventGenre), so
    // renaming a field or an id requires changing both this line and the matching unbind line.
    target.mBtnCreate = Utils.findRequiredViewAsType(source, R.id.btnCreate, "field 'mBtnCreate'", Button.class);
    target.mTxtEventName = Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'mTxtEventName'", TextView.class);
    target.mTxtEventDetail = Utils.findRequiredViewAsType(source, R.id.txtEventDetail, "field 'mTxtEventDetail'", TextView.class);
    target.mTxtGenre = Utils.findRequiredViewAsType(source, R.id.txtEventGenre, "field 'mTxtGenre'", TextView.class);
    target.mTxtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'mTxtLocation'", TextView.class);
    target.mTxtNameLocationBuilding = Utils.findRequiredViewAsType(source, R.id.tvBuildingLocation, "field 'mTxtNameLocationBuilding'", TextView.class);
    target.mTxtDateTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_eventDateTimeStart, "field 'mTxtDateTimeStart'", TextView.class);
    target.mTxtDateTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_eventDateTimeEnd, "field 'mTxtDateTimeEnd'", TextView.class);
    target.txtEventOpenTime = Utils.findRequiredViewAsType(source, R.id.txtEventOpenTime, "field 'txtEventOpenTime'", TextView.class);
    target.txtEventStartTime = Utils.findRequiredViewAsType(source, R.id.txtEventStartTime, "field 'txtEventStartTime'", TextView.class);
    target.txtEventEndTime = Utils.findRequiredViewAsType(source, R.id.txtEventEndTime, "field 'txtEventEndTime'", TextView.class);
    target.mPerformerName = Utils.findRequiredViewAsType(source, R.id.txtEventArtist, "field 'mPerformerName'", TextView.class);
    target.mtvEventTag = Utils.findRequiredViewAsType(source, R.id.tvEventTag, "field 'mtvEventTag'", TextView.class);
    target.mImgEvent = Utils.findRequiredViewAsType(source, R.id.imgEvent, "field 'mImgEvent'", ImageView.class);
    target.txtTicketUrl = Utils.findRequiredViewAsType(source, R.id.txtTicketUrl, "field 'txtTicketUrl'", TextView.class);
    target.mLayoutEventRelate = Utils.findRequiredViewAsType(source, R.id.layoutEventRelate, "field 'mLayoutEventRelate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventConfirmCreateFragment target = this.target;
    // A second call fails loudly instead of silently nulling fields on a fragment that may have
    // been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding no longer holds the
    // fragment.
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no view references
    // after its view is destroyed.
    target.mBtnCreate = null;
    target.mTxtEventName = null;
    target.mTxtEventDetail = null;
    target.mTxtGenre = null;
    target.mTxtLocation = null;
    target.mTxtNameLocationBuilding = null;
    target.mTxtDateTimeStart = null;
    target.mTxtDateTimeEnd = null;
    target.txtEventOpenTime = null;
    target.txtEventStartTime = null;
    target.txtEventEndTime = null;
    target.mPerformerName = null;
    target.mtvEventTag = null;
    target.mImgEvent = null;
    target.txtTicketUrl = null;
    target.mLayoutEventRelate = null;
  }
}
