/*
 * Holds the event text and time labels of a chat list row, bound from the row view in the
 * constructor for the owning code to fill.
 */
package jp.co.brimeren.amiple.holder_view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;

public class EventChatItemHolderView extends RecyclerView.ViewHolder {

  @BindView(R.id.txtChatEvent)
  public TextView mTxtEvent;

  @BindView(R.id.txtChatTime)
  public TextView mTxtTime;

  public EventChatItemHolderView(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);

  }
}
