/*
 * Holds the views of one chat row that shows an event. These are the friend's profile block with
 * avatar, border and name, an event image with name, date and info texts, and two separate time
 * labels. The constructor binds all twelve public fields from itemView in one step.
 */
package jp.co.brimeren.amiple.holder_view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;

public class ShowEventChatItemHolderView extends RecyclerView.ViewHolder {
    
    @BindView(R.id.layoutRoot)
    public RelativeLayout layoutRoot;
    
    @BindView(R.id.layoutFriendProfile)
    public LinearLayout layoutFriendProfile;
    
    @BindView(R.id.layoutContent)
    public LinearLayout layoutContent;
    
    @BindView(R.id.imgFriendAvatar)
    public ImageView imgFriendAvatar;
    
    @BindView(R.id.imgBorder)
    public ImageView imgBorder;
    
    @BindView(R.id.txtFriendName)
    public TextView txtFriendName;
    
    @BindView(R.id.imgEventImage)
    public ImageView imgEventImage;
    
    @BindView(R.id.txtEventName)
    public TextView txtEventName;
    
    @BindView(R.id.txtEventDate)
    public TextView txtEventDate;
    
    @BindView(R.id.txtEventInfo)
    public TextView txtEventInfo;
    
    @BindView(R.id.txtChatTimeFriend)
    public TextView txtChatTimeFriend;
    
    /**
     * Both time labels are bound on every row, and the holder itself does not choose which one is
     * visible.
     */
    @BindView(R.id.txtChatTimeMine)
    public TextView txtChatTimeMine;
    
    public ShowEventChatItemHolderView(View itemView) {
        super(itemView);
        // Fills every @BindView field above from itemView and fails if any of the twelve ids is
        // missing.
        ButterKnife.bind(this, itemView);
    }
}
