/*
 * Wires the sixteen views of one news row into an ItemNews holder and later releases them. The
 * constructor looks up each view by its resource id in the inflated row and stores it in the
 * matching holder field. ButterKnife.bind in the ItemNews constructor finds and creates this class
 * by its name. unbind nulls the same fields and the stored holder, so it can succeed only once per
 * binding.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class NewsPagerItemAdapter$ItemNews_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private NewsPagerItemAdapter.ItemNews target;

  @UiThread
  public NewsPagerItemAdapter$ItemNews_ViewBinding(NewsPagerItemAdapter.ItemNews target,
      View source) {
    this.target = target;

    // Each lookup fails at once, with an error quoting the field description, if the id is absent
    // from the row layout or the view is not of the given class. A layout change therefore shows
    // up when the row is created, not later as a null field.
    target.imgFriendAvatar = Utils.findRequiredViewAsType(source, R.id.imgFriendAvatar, "field 'imgFriendAvatar'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.imgMain = Utils.findRequiredViewAsType(source, R.id.imgMain, "field 'imgMain'", ImageView.class);
    target.txtMouthTitle = Utils.findRequiredViewAsType(source, R.id.txtMouthTitle, "field 'txtMouthTitle'", TextView.class);
    target.txtNewsUrl = Utils.findRequiredViewAsType(source, R.id.txtNewsUrl, "field 'txtNewsUrl'", TextView.class);
    target.gLikeCm = Utils.findRequiredViewAsType(source, R.id.gLikeCm, "field 'gLikeCm'", RelativeLayout.class);
    target.txtLike = Utils.findRequiredViewAsType(source, R.id.txtLike, "field 'txtLike'", TextView.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.txtComment, "field 'txtComment'", TextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.imgCommentImage = Utils.findRequiredViewAsType(source, R.id.imgCommentImage, "field 'imgCommentImage'", ImageView.class);
    target.txtReadMoreComment = Utils.findRequiredViewAsType(source, R.id.txtReadMoreComment, "field 'txtReadMoreComment'", TextView.class);
    target.vgLastComment = Utils.findRequiredViewAsType(source, R.id.vgLastComment, "field 'vgLastComment'", LinearLayout.class);
    target.txtCommentContent = Utils.findRequiredViewAsType(source, R.id.txtCommentContent, "field 'txtCommentContent'", TextView.class);
    target.btnShareSNS = Utils.findRequiredViewAsType(source, R.id.btnShareSNS, "field 'btnShareSNS'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the holder into a local first so the field can be cleared before the views are
    // released.
    NewsPagerItemAdapter.ItemNews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to the row's views, leaving every bound field null again.
    target.imgFriendAvatar = null;
    target.txtTitle = null;
    target.txtDate = null;
    target.imgMain = null;
    target.txtMouthTitle = null;
    target.txtNewsUrl = null;
    target.gLikeCm = null;
    target.txtLike = null;
    target.txtComment = null;
    target.tv_like = null;
    target.tv_comment = null;
    target.imgCommentImage = null;
    target.txtReadMoreComment = null;
    target.vgLastComment = null;
    target.txtCommentContent = null;
    target.btnShareSNS = null;
  }
}
