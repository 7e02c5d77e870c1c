/*
 * Connects ItemFavoriteMyPage's six slot fields to their views inside an inflated layout and
 * clears them again. The constructor looks up each view by id in the source view and assigns it to
 * the target's field; ButterKnife.bind in ItemFavoriteMyPage runs this constructor, and unbind
 * releases the references.
 */
package jp.co.brimeren.amiple.custom_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class ItemFavoriteMyPage_ViewBinding implements Unbinder {
  private ItemFavoriteMyPage target;

  @UiThread
  public ItemFavoriteMyPage_ViewBinding(ItemFavoriteMyPage target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or the view is not of the
    // given class, naming the field in its message, so the layout must contain all six ids.
    target.mTxtFavorite1 = Utils.findRequiredViewAsType(source, R.id.txtFavorite1, "field 'mTxtFavorite1'", TextView.class);
    target.mImgFavoriteSame1 = Utils.findRequiredViewAsType(source, R.id.imgSameFavorite1, "field 'mImgFavoriteSame1'", ImageView.class);
    target.mTxtFavorite2 = Utils.findRequiredViewAsType(source, R.id.txtFavorite2, "field 'mTxtFavorite2'", TextView.class);
    target.mImgFavoriteSame2 = Utils.findRequiredViewAsType(source, R.id.imgSameFavorite2, "field 'mImgFavoriteSame2'", ImageView.class);
    target.mTxtFavorite3 = Utils.findRequiredViewAsType(source, R.id.txtFavorite3, "field 'mTxtFavorite3'", TextView.class);
    target.mImgFavoriteSame3 = Utils.findRequiredViewAsType(source, R.id.imgSameFavorite3, "field 'mImgFavoriteSame3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemFavoriteMyPage target = this.target;
    // A second unbind throws because target is cleared on the first; afterwards the six fields are
    // null and any use of them before rebinding throws NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtFavorite1 = null;
    target.mImgFavoriteSame1 = null;
    target.mTxtFavorite2 = null;
    target.mImgFavoriteSame2 = null;
    target.mTxtFavorite3 = null;
    target.mImgFavoriteSame3 = null;
  }
}
