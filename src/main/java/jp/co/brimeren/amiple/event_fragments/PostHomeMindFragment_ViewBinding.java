/*
 * Connects a fragment's view fields to the views of an inflated layout and later cuts those links.
 * The constructor looks up twelve views by id in the source view and stores each in the matching
 * field of the target fragment; unbind nulls the same twelve fields. The kept target reference is
 * the only state: the constructor runs first, and unbind may follow at most one time.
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
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class PostHomeMindFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null value here as proof that the
   * bindings were already cleared.
   */
  private PostHomeMindFragment target;

  @UiThread
  public PostHomeMindFragment_ViewBinding(PostHomeMindFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.mEdtCommentDetail = Utils.findRequiredViewAsType(source, R.id.edtCommentDetail, "field 'mEdtCommentDetail'", EditText.class);
    target.mLayoutSelectImage = Utils.findRequiredViewAsType(source, R.id.layoutSelectImage, "field 'mLayoutSelectImage'", RelativeLayout.class);
    target.mImgEvent = Utils.findRequiredViewAsType(source, R.id.imgEventImage, "field 'mImgEvent'", ImageView.class);
    target.mImgIconPicture = Utils.findRequiredViewAsType(source, R.id.img_icon_picture, "field 'mImgIconPicture'", ImageView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.layoutMoreInfo = Utils.findRequiredViewAsType(source, R.id.moreInfo, "field 'layoutMoreInfo'", LinearLayout.class);
    target.btnFindEvent = Utils.findRequiredViewAsType(source, R.id.btnfindEvent, "field 'btnFindEvent'", TextView.class);
    target.tgTwitter = Utils.findRequiredViewAsType(source, R.id.tgTwitter, "field 'tgTwitter'", ToggleButton.class);
    target.layoutEvent = Utils.findRequiredViewAsType(source, R.id.layoutEvent, "field 'layoutEvent'", LinearLayout.class);
    target.txtEventName = Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'txtEventName'", TextView.class);
    target.btnRemoveEvent = Utils.findRequiredViewAsType(source, R.id.btnRemoveEvent, "field 'btnRemoveEvent'", ImageButton.class);
    target.layoutPlusEvent = Utils.findRequiredViewAsType(source, R.id.layoutPlusEvent, "field 'layoutPlusEvent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostHomeMindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind call hits the check above and throws
    // instead of running again.
    this.target = null;

    target.mEdtCommentDetail = null;
    target.mLayoutSelectImage = null;
    target.mImgEvent = null;
    target.mImgIconPicture = null;
    target.layoutRoot = null;
    target.layoutMoreInfo = null;
    target.btnFindEvent = null;
    target.tgTwitter = null;
    target.layoutEvent = null;
    target.txtEventName = null;
    target.btnRemoveEvent = null;
    target.layoutPlusEvent = null;
  }
}
