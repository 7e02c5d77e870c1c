/*
 * Wires each view field of RegisterHomeMind to the view with the matching id under the given root,
 * and nulls them all again on unbind. findRequiredViewAsType fails at bind time if a view is
 * missing or has the wrong type. The message string names the field so the failure points to it.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.PagingView;

public class RegisterHomeMind_ViewBinding implements Unbinder {
  private RegisterHomeMind target;

  @UiThread
  public RegisterHomeMind_ViewBinding(RegisterHomeMind target, View source) {
    this.target = target;

    target.pagingRegister = Utils.findRequiredViewAsType(source, R.id.pagingRegister, "field 'pagingRegister'", PagingView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", Button.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layoutToolbar, "field 'layoutToolbar'", LinearLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.btnSkip1 = Utils.findRequiredViewAsType(source, R.id.btnSkip1, "field 'btnSkip1'", Button.class);
    target.edtCommentDetail = Utils.findRequiredViewAsType(source, R.id.edtCommentDetail, "field 'edtCommentDetail'", EditText.class);
    // The id is txtArtist while the field is edtArtist. The layout must keep that id for the
    // binding to succeed.
    target.edtArtist = Utils.findRequiredViewAsType(source, R.id.txtArtist, "field 'edtArtist'", EditText.class);
    target.layoutSelectImage = Utils.findRequiredViewAsType(source, R.id.layoutSelectImage, "field 'layoutSelectImage'", RelativeLayout.class);
    target.imgEventImage = Utils.findRequiredViewAsType(source, R.id.imgEventImage, "field 'imgEventImage'", ImageView.class);
    target.mImgIconPicture = Utils.findRequiredViewAsType(source, R.id.img_icon_picture, "field 'mImgIconPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is set to null on the first call. Clearing the fields
    // stops the fragment from holding views after its view is gone.
    RegisterHomeMind target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagingRegister = null;
    target.btnBack = null;
    target.btnSkip = null;
    target.layoutRoot = null;
    target.layoutToolbar = null;
    target.btnNext = null;
    target.btnSkip1 = null;
    target.edtCommentDetail = null;
    target.edtArtist = null;
    target.layoutSelectImage = null;
    target.imgEventImage = null;
    target.mImgIconPicture = null;
  }
}
