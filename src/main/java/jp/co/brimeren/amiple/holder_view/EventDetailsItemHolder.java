/*
 * Holder for a friend row in the event detail list: setup registers the holder as the click
 * listener of the row's friend layout, and a tap opens the user page screen in other-user mode
 * through the activity.
 */
package jp.co.brimeren.amiple.holder_view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.R;

public class EventDetailsItemHolder extends BaseHolder implements View.OnClickListener {


    @BindView(R.id.lnFriendEventDetail)
    LinearLayout mLnFriendEventDetail;

    public EventDetailsItemHolder(View itemView, AbstractActivity activity) {
        super(itemView, activity);
    }

    @Override
    public void InitHolder(View itemView) {
        mLnFriendEventDetail.setOnClickListener(this);
    }

    @Override
    public void onBindHolder(Object data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnFriendEventDetail:
                // Relies on the activity given to the constructor, both as the intent's context
                // and to start the screen.
                Intent intent = new Intent(activity, MyPageActivity.class);
                intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                activity.startActivity(intent);
                break;
        }
    }
}
