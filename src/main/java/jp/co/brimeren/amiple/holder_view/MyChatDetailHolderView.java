/*
 * Holds the views of the user's own text message in a chat list: body, time, root layout and a
 * like block with its button and count. Unlike the friend rows it has no avatar or name, and the
 * constructor binds all six public fields from the row view.
 */
package jp.co.brimeren.amiple.holder_view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;

public class MyChatDetailHolderView extends RecyclerView.ViewHolder  {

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

  public MyChatDetailHolderView(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);

  }
}
