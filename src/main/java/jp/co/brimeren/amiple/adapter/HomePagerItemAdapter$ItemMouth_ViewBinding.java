package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

/**
 * Links an ItemMouth holder to the twenty-two views of a post row. The constructor resolves each
 * id inside source, checks its widget class and stores it in the holder. unbind then nulls the
 * stored target and every holder field in the same order. The adapter's bind code reads these
 * fields, so it must run between construction and unbind.
 */
public class HomePagerItemAdapter$ItemMouth_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and cleared by unbind. Its null value marks a binding that is
   * already released.
   */
  private HomePagerItemAdapter.ItemMouth target;

  /**
   * Each lookup throws IllegalStateException when its id is absent or the view is not of the
   * requested class, and the string argument names the field in that message. One failure stops
   * the constructor and leaves the later fields unset.
   */
  @UiThread
  public HomePagerItemAdapter$ItemMouth_ViewBinding(HomePagerItemAdapter.ItemMouth target,
      View source) {
    this.target = target;

    target.imgFriendAvatar = Utils.findRequiredViewAsType(source, R.id.imgFriendAvatar, "field 'imgFriendAvatar'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.imgMain = Utils.findRequiredViewAsType(source, R.id.imgMain, "field 'imgMain'", ImageView.class);
    target.txtMouthInfo = Utils.findRequiredViewAsType(source, R.id.txtMouthInfo, "field 'txtMouthInfo'", TextView.class);
    target.gLikeCm = Utils.findRequiredViewAsType(source, R.id.gLikeCm, "field 'gLikeCm'", RelativeLayout.class);
    target.txtLike = Utils.findRequiredViewAsType(source, R.id.txtLike, "field 'txtLike'", TextView.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.txtComment, "field 'txtComment'", TextView.class);
    // tv_like and tv_comment are distinct from txtLike and txtComment. The adapter uses the first
    // pair as tap targets and the second pair for the count texts.
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.imgCommentImage = Utils.findRequiredViewAsType(source, R.id.imgCommentImage, "field 'imgCommentImage'", ImageView.class);
    target.txtReadMoreComment = Utils.findRequiredViewAsType(source, R.id.txtReadMoreComment, "field 'txtReadMoreComment'", TextView.class);
    target.vgLastComment = Utils.findRequiredViewAsType(source, R.id.vgLastComment, "field 'vgLastComment'", LinearLayout.class);
    target.txtCommentContent = Utils.findRequiredViewAsType(source, R.id.txtCommentContent, "field 'txtCommentContent'", TextView.class);
    // btnActionHome is an ImageButton, while its companion btnActionHomeLine is a plain ImageView.
    // The adapter shows or hides both together.
    target.btnActionHome = Utils.findRequiredViewAsType(source, R.id.btnActionHome, "field 'btnActionHome'", ImageButton.class);
    target.btnActionHomeLine = Utils.findRequiredViewAsType(source, R.id.btnActionHomeLine, "field 'btnActionHomeLine'", ImageView.class);
    // btnShareSNS is a LinearLayout used as a button, so it is looked up with that class.
    target.btnShareSNS = Utils.findRequiredViewAsType(source, R.id.btnShareSNS, "field 'btnShareSNS'", LinearLayout.class);
    target.mTxtEventTittle = Utils.findRequiredViewAsType(source, R.id.txtEventTittle, "field 'mTxtEventTittle'", TextView.class);
    target.mTxtEventTime = Utils.findRequiredViewAsType(source, R.id.txtEventTime, "field 'mTxtEventTime'", TextView.class);
    target.mTxtEventInfo = Utils.findRequiredViewAsType(source, R.id.txtEventInfo, "field 'mTxtEventInfo'", TextView.class);
    target.mTxtEventArtist = Utils.findRequiredViewAsType(source, R.id.txtEventArtist, "field 'mTxtEventArtist'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local, rejects a second call, then clears the field before touching the
    // holder.
    HomePagerItemAdapter.ItemMouth target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFriendAvatar = null;
    target.txtTitle = null;
    target.txtDate = null;
    target.imgMain = null;
    target.txtMouthInfo = null;
    target.gLikeCm = null;
    target.txtLike = null;
    target.txtComment = null;
    target.tv_like = null;
    target.tv_comment = null;
    target.imgCommentImage = null;
    target.txtReadMoreComment = null;
    target.vgLastComment = null;
    target.txtCommentContent = null;
    target.btnActionHome = null;
    target.btnActionHomeLine = null;
    target.btnShareSNS = null;
    target.mTxtEventTittle = null;
    target.mTxtEventTime = null;
    target.mTxtEventInfo = null;
    target.mTxtEventArtist = null;
    target.llInfo = null;
  }
}
