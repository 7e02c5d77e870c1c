/*
 * Opens one friend screen inside friendContainer, chosen by the integer extra type_friend_screen
 * from the starting intent. On a fresh start, type 0 adds FriendInviteFragment with no arguments,
 * type 1 adds the same fragment with its type passed as an argument, and type 2 adds
 * FriendSearchNameFragment. Any other value adds nothing. Views are bound after the fragment step.
 */
package jp.co.brimeren.amiple;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import jp.co.brimeren.amiple.friend_fragments.FriendInviteFragment;
import jp.co.brimeren.amiple.friend_fragments.FriendSearchNameFragment;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;

public class FriendActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * These values are read from the intent, and forwarded to the fragment, under the key
     * type_friend_screen.
     */
    public static final int TYPE_INVITE_CONTACT = 0;
    public static final int TYPE_INVITE_FACEBOOK = 1;
    public static final int TYPE_SEARCH_FRIEND_BY_NAME = 2;

    private int mTypeScreen = TYPE_INVITE_CONTACT;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        // When the intent has no such extra, the screen falls back to contact invite.
        mTypeScreen = getIntent().getIntExtra("type_friend_screen", TYPE_INVITE_CONTACT);
        FragmentTransaction ft;
        // Skipping the add here keeps a second fragment from being stacked over the one already in
        // the container.
        if (savedInstanceState != null) {
            // The fragment manager restores the friend screen added earlier.
        } else if (mTypeScreen == TYPE_INVITE_CONTACT) {
            AbstractFragment fragment = new FriendInviteFragment();
            ft = getSupportFragmentManager().beginTransaction().add(R.id.friendContainer, fragment);
            ft.commit();
        } else if (mTypeScreen == TYPE_INVITE_FACEBOOK) {
            AbstractFragment fragment = new FriendInviteFragment();
            Bundle args = new Bundle();
            // Passes type 1 on under the same key the activity read it from.
            args.putInt("type_friend_screen",TYPE_INVITE_FACEBOOK);
            fragment.setArguments(args);
            ft = getSupportFragmentManager().beginTransaction().add(R.id.friendContainer, fragment);
            ft.commit();
        } else if (mTypeScreen == TYPE_SEARCH_FRIEND_BY_NAME) {
            AbstractFragment fragment = new FriendSearchNameFragment();
            ft = getSupportFragmentManager().beginTransaction().add(R.id.friendContainer, fragment);
            ft.commit();
        }
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

}
