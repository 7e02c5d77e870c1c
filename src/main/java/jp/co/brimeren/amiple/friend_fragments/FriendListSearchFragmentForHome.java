/*
 * Home version of the friend search: it inflates the home toolbar and makes the navigation button
 * always go back. Settings and menu-button clicks reach this onClick but do nothing.
 */
package jp.co.brimeren.amiple.friend_fragments;

import android.view.View;
import android.view.ViewGroup;

import jp.co.brimeren.amiple.R;

public class FriendListSearchFragmentForHome extends FriendListSearchFragment {

    @Override
    public void initTittleBar() {
        ViewGroup actionBar = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_toolbar_my_page_home, null);
        activity.initTittleBar(actionBar, this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btnNavigation:
                backActivity();
                break;
        }
    }
}
