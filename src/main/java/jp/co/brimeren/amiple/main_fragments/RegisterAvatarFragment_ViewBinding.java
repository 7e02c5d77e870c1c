/*
 * Wires the avatar registration fragment to its layout with ButterKnife. The constructor looks up
 * five views in the given root and stores them in the fragment's fields, and unbind clears those
 * same fields. findRequiredViewAsType fails when an id is missing or the view has another type.
 * unbind may run only once, because a second call finds target already null and throws.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.PagingView;

public class RegisterAvatarFragment_ViewBinding implements Unbinder {
  private RegisterAvatarFragment target;

  @UiThread
  public RegisterAvatarFragment_ViewBinding(RegisterAvatarFragment target, View source) {
    this.target = target;

    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'mImgAvatar'", ImageView.class);
    target.mBtnChangeAvatar = Utils.findRequiredViewAsType(source, R.id.btnChangeAvatar, "field 'mBtnChangeAvatar'", Button.class);
    // The next button field is bound to the view with id imgNext, though it is typed as a Button.
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.imgNext, "field 'mBtnNext'", Button.class);
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", Button.class);
    target.pagingRegister = Utils.findRequiredViewAsType(source, R.id.pagingRegister, "field 'pagingRegister'", PagingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterAvatarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mBtnChangeAvatar = null;
    target.mBtnNext = null;
    target.btnSkip = null;
    target.pagingRegister = null;
  }
}
