/*
 * Holds the views of a text message from a friend in a chat list: avatar, name, message body,
 * time, root layout and a like block with its button and count. The constructor binds all eight
 * public fields from the row view, so the owning code can fill and style them right after creating
 * the holder.
 */
package jp.co.brimeren.amiple.holder_view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;

public class FriendChatDetailHolderView extends RecyclerView.ViewHolder {

  @BindView(R.id.imgFriendAvatar)
  public ImageView mImgAvatar;

  @BindView(R.id.txtFriendName)
  public TextView mTxtName;

  @BindView(R.id.txtChatContent)
  public TextView mTxtContent;

  @BindView(R.id.txtChatTime)
  public TextView mTxtTime;

  @BindView(R.id.layoutRoot)
  public RelativeLayout layoutRoot;

  @BindView(R.id.layoutLikeComment)
  public LinearLayout layoutLikeComment;

  @BindView(R.id.btnLikeComment)
  public ImageButton btnLikeComment;

  @BindView(R.id.txtLikeCommentCount)
  public TextView txtLikeCommentCount;

  public FriendChatDetailHolderView(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);

  }
}
