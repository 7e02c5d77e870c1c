/*
 * Holds the date label and root frame of a chat list row; the constructor binds both fields from
 * the row view so the owning code can set them directly.
 */
package jp.co.brimeren.amiple.holder_view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;

public class DateChatItemHolderView extends RecyclerView.ViewHolder{

  @BindView(R.id.txtChatDate)
  public TextView mTxtDate;

  @BindView(R.id.layoutRoot)
  public FrameLayout layoutRoot;

  public DateChatItemHolderView(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);

  }
}
