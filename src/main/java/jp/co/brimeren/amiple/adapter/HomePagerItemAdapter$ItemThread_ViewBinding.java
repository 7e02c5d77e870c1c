package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

/**
 * Ties an ItemThread holder to the twelve views of a thread row. The constructor finds each id in
 * source, casts the view to the declared widget class and assigns the holder field. unbind
 * reverses that by nulling the target and each field.
 */
public class HomePagerItemAdapter$ItemThread_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, and a second unbind throws because of that.
   */
  private HomePagerItemAdapter.ItemThread target;

  /**
   * Any missing id or type mismatch throws from findRequiredViewAsType with the field name in its
   * message, so the thread layout must supply all twelve ids.
   */
  @UiThread
  public HomePagerItemAdapter$ItemThread_ViewBinding(HomePagerItemAdapter.ItemThread target,
      View source) {
    this.target = target;

    target.imgFriendAvatar = Utils.findRequiredViewAsType(source, R.id.imgFriendAvatar, "field 'imgFriendAvatar'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.imgMain = Utils.findRequiredViewAsType(source, R.id.imgMain, "field 'imgMain'", ImageView.class);
    target.txtThreadTittle = Utils.findRequiredViewAsType(source, R.id.txtThreadTittle, "field 'txtThreadTittle'", TextView.class);
    target.txtThreadCommonCount = Utils.findRequiredViewAsType(source, R.id.txtThreadCommonCount, "field 'txtThreadCommonCount'", TextView.class);
    // In this row tv_like both shows the like count and takes the like tap, because the row has no
    // separate txtLike view.
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.imgCommentImage = Utils.findRequiredViewAsType(source, R.id.imgCommentImage, "field 'imgCommentImage'", ImageView.class);
    target.txtReadMoreComment = Utils.findRequiredViewAsType(source, R.id.txtReadMoreComment, "field 'txtReadMoreComment'", TextView.class);
    target.vgLastComment = Utils.findRequiredViewAsType(source, R.id.vgLastComment, "field 'vgLastComment'", LinearLayout.class);
    target.txtCommentContent = Utils.findRequiredViewAsType(source, R.id.txtCommentContent, "field 'txtCommentContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy before clearing target, so the field writes below still reach the holder.
    HomePagerItemAdapter.ItemThread target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFriendAvatar = null;
    target.txtTitle = null;
    target.txtDate = null;
    target.imgMain = null;
    target.txtThreadTittle = null;
    target.txtThreadCommonCount = null;
    target.tv_like = null;
    target.tv_comment = null;
    target.imgCommentImage = null;
    target.txtReadMoreComment = null;
    target.vgLastComment = null;
    target.txtCommentContent = null;
  }
}
