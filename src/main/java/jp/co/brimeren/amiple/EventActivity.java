/*
 * Hosts the event, post and timeline screens in eventContainer, adding one fragment chosen by the
 * "type_event_screen" intent extra. Each branch either copies selected intent values into a new
 * bundle or hands the whole extras to the fragment. Fragments are added only on first creation; a
 * recreated activity relies on the fragment manager's restored state. Back navigation asks for
 * confirmation while an event is being created or edited, and for push launches unwinds fragment
 * back stacks before falling back to the event detail or main page screen.
 */
package jp.co.brimeren.amiple;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.event_fragments.EventCreateFragment;
import jp.co.brimeren.amiple.event_fragments.EventDetailCommentFragment;
import jp.co.brimeren.amiple.event_fragments.EventDetailsFragment;
import jp.co.brimeren.amiple.event_fragments.EventInviteFragment;
import jp.co.brimeren.amiple.event_fragments.EventListCommentFragment;
import jp.co.brimeren.amiple.event_fragments.EventListPostFragment;
import jp.co.brimeren.amiple.event_fragments.EventPostCommentFragment;
import jp.co.brimeren.amiple.event_fragments.EventRelationFragment;
import jp.co.brimeren.amiple.event_fragments.EventResultSearchFragment;
import jp.co.brimeren.amiple.event_fragments.EventSearchConditionFragment;
import jp.co.brimeren.amiple.event_fragments.EventSettingFragment;
import jp.co.brimeren.amiple.event_fragments.EventUserListFragment;
import jp.co.brimeren.amiple.event_fragments.ListPostLastedGoodFragment;
import jp.co.brimeren.amiple.event_fragments.PostHomeMindFragment;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.timeline_fragment.ThreadPostFragment;
import jp.co.brimeren.amiple.timeline_fragment.TimelineSearchConditionFragment;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Event screen
 * Check to the recent post, comment, or times line
 */
public class EventActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Values of the "type_event_screen" extra; each selects one fragment in setupContent, and a
     * missing extra falls back to TYPE_SETTING.
     */
    public static final int TYPE_SETTING = 0;
    public static final int TYPE_CREATE_NEW_EVENT = 1;
    public static final int TYPE_EVENT_SEARCH = 2;
    public static final int TYPE_EVENT_DETAIL = 3;
    public static final int TYPE_EVENT_LIST_COMMENT = 4;
    public static final int TYPE_EVENT_DETAIL_COMMENT = 5;
    public static final int TYPE_EVENT_POST = 6;
    public static final int TYPE_INVITE_FRIEND = 7;
    public static final int TYPE_EVENT_CURIOUS_USER_LIST = 8;
    public static final int TYPE_EVENT_LIKE_USER_LIST = 9;
    public static final int TYPE_EVENT_RELATION = 10;
    public static final int TYPE_EVENT_RESULT_SEARCH = 11;
    public static final int TYPE_EDIT_EVENT = 12;
    public static final int TYPE_DETAIL_MOUTH_EVENT = 13;
    public static final int TYPE_CREATE_NEW_THREAD = 14;
    public static final int TYPE_TIMELINE_SEARCH = 15;
    public static final int TYPE_MIND_POST = 16;
    public static final int TYPE_EVENR_POSTS = 17;
    public static final int TYPE_POSTS = 18;

    private int mTypeScreen = TYPE_SETTING;
    /**
     * Read from the "is_from_push" extra; it only affects the non-create branch of backActivity.
     */
    private boolean isFromPush = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        Bundle bundle;
        mTypeScreen = getIntent().getIntExtra("type_event_screen", TYPE_SETTING);
        isFromPush = getIntent().getBooleanExtra("is_from_push", false);
        if(isFromPush) {
            // For notification launches, ActivityHistoryManager is told to finish its push
            // background activity before the screen is built.
            ActivityHistoryManager.finishPushBackgroundActivity();
        }

        // On recreation the fragment manager restores the screen added earlier.
        if (savedInstanceState != null) {
            // Returning here keeps a duplicate fragment from being added over the one the fragment
            // manager restores.
            return;
        }
        if (mTypeScreen == TYPE_SETTING) {
            getSupportFragmentManager().beginTransaction().add(R.id.eventContainer, new EventSettingFragment()).commit();
        } else if (mTypeScreen == TYPE_CREATE_NEW_EVENT) {
            getSupportFragmentManager().beginTransaction().add(R.id.eventContainer, new EventCreateFragment()).commit();
        } else if (mTypeScreen == TYPE_EDIT_EVENT) {
            // Editing reuses the create fragment; it differs from TYPE_CREATE_NEW_EVENT only by
            // receiving event_id and a true boolean under the key "type_event_screen".
            EventCreateFragment fragment = new EventCreateFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("event_id", getIntent().getStringExtra("event_id"));
            bundle1.putBoolean("type_event_screen", true);
            fragment.setArguments(bundle1);
            getSupportFragmentManager().beginTransaction().add(R.id.eventContainer, fragment).commit();
        } else if (mTypeScreen == TYPE_EVENT_SEARCH) {
            getSupportFragmentManager().beginTransaction().add(R.id.eventContainer, new EventSearchConditionFragment()).commit();
        }
        // The checks below are separate ifs rather than one else-if chain, but every TYPE_
        // constant has a distinct value, so at most one branch in this method adds a fragment; an
        // unknown type leaves the container empty.
        if (mTypeScreen == TYPE_EVENT_LIST_COMMENT) {
            EventListCommentFragment eventListCommentFragment = new EventListCommentFragment();
            bundle = new Bundle();
            bundle.putString("event_id", getIntent().getStringExtra("event_id"));
            bundle.putString("event_name", getIntent().getStringExtra("event_name"));
            bundle.putSerializable("key_get_event_data", getIntent().getSerializableExtra("key_get_event_data"));
            eventListCommentFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.eventContainer, eventListCommentFragment).commit();
        }
        if (mTypeScreen == TYPE_EVENR_POSTS) {
            // Built exactly like the comment list above (event_id, event_name and
            // key_get_event_data), only the fragment class differs.
            EventListPostFragment eventListCommentFragment = new EventListPostFragment();
            bundle = new Bundle();
            bundle.putString("event_id", getIntent().getStringExtra("event_id"));
            bundle.putString("event_name", getIntent().getStringExtra("event_name"));
            bundle.putSerializable("key_get_event_data", getIntent().getSerializableExtra("key_get_event_data"));
            eventListCommentFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.eventContainer, eventListCommentFragment).commit();
        }

        if (mTypeScreen == TYPE_POSTS) {
            // This list receives only key_get_event_data, with no event id or name.
            ListPostLastedGoodFragment listPostLastedGoodFragment = new ListPostLastedGoodFragment();
            bundle = new Bundle();
            bundle.putSerializable("key_get_event_data", getIntent().getSerializableExtra("key_get_event_data"));
            listPostLastedGoodFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.eventContainer, listPostLastedGoodFragment).commit();
        }
        if (mTypeScreen == TYPE_EVENT_POST) {
            getSupportFragmentManager().beginTransaction().add(R.id.eventContainer, new EventPostCommentFragment()).commit();
        } else if(mTypeScreen == TYPE_MIND_POST) {
            PostHomeMindFragment homeFragment = new PostHomeMindFragment();
            homeFragment.setArguments(getIntent().getExtras());
            // setGoDetail(false) is applied before the fragment is added, alongside the full
            // intent extras as arguments.
            homeFragment.setGoDetail(false);
            getSupportFragmentManager().beginTransaction().add(R.id.eventContainer, homeFragment).commit();
        }else if (mTypeScreen == TYPE_EVENT_DETAIL) {
            getSupportFragmentManager().beginTransaction().add(R.id.eventContainer, new EventDetailsFragment()).commit();
        } else if (mTypeScreen == TYPE_EVENT_DETAIL_COMMENT) {
            // TYPE_EVENT_DETAIL_COMMENT and TYPE_DETAIL_MOUTH_EVENT are handled identically: the
            // same fragment class with the whole intent extras as arguments.
            EventDetailCommentFragment commentFragment = new EventDetailCommentFragment();
            commentFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.eventContainer, commentFragment).commit();
        } else if (mTypeScreen == TYPE_INVITE_FRIEND) {
            // The invite screen receives only key_get_event_data.
            EventInviteFragment eventinviteFragment = new EventInviteFragment();
            bundle = new Bundle();
            bundle.putSerializable("key_get_event_data", getIntent().getSerializableExtra("key_get_event_data"));
            eventinviteFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.eventContainer, eventinviteFragment).commit();
        } else if (mTypeScreen == TYPE_DETAIL_MOUTH_EVENT) {
            EventDetailCommentFragment commentFragment = new EventDetailCommentFragment();
            commentFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.eventContainer, commentFragment).commit();
        } else if (mTypeScreen == TYPE_EVENT_CURIOUS_USER_LIST) {
            EventUserListFragment userListFragment = new EventUserListFragment();
            bundle = new Bundle();
            userListFragment.setArguments(getIntent().getExtras());

            getSupportFragmentManager().beginTransaction().add(R.id.eventContainer, userListFragment).commit();
        } else if (mTypeScreen == TYPE_EVENT_LIKE_USER_LIST) {
            // The intent extras are reused with type_user_list_screen set to
            // EventUserListFragment.TYPE_MATCHING_USER, which is what separates this list from the
            // curious-user list that passes the extras unchanged.
            EventUserListFragment eventUserListFragment = new EventUserListFragment();
            bundle = getIntent().getExtras();
            bundle.putInt("type_user_list_screen", EventUserListFragment.TYPE_MATCHING_USER);
            eventUserListFragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().add(R.id.eventContainer, eventUserListFragment).commit();
        } else if (mTypeScreen == TYPE_EVENT_RELATION) {
            // The relation screen receives only event_id and event_name.
            EventRelationFragment eventRelationFragment = new EventRelationFragment();
            bundle = new Bundle();
            bundle.putString("event_id", getIntent().getStringExtra("event_id"));
            bundle.putString("event_name", getIntent().getStringExtra("event_name"));
            eventRelationFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.eventContainer, eventRelationFragment).commit();
        } else if (mTypeScreen == TYPE_EVENT_RESULT_SEARCH) {
            EventResultSearchFragment eventSearchConditionFragment = new EventResultSearchFragment();
            eventSearchConditionFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.eventContainer, eventSearchConditionFragment).commit();
        } else if(mTypeScreen == TYPE_CREATE_NEW_THREAD) {
            ThreadPostFragment threadFragment = new ThreadPostFragment();
            threadFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.eventContainer, threadFragment).commit();
        } else if(mTypeScreen == TYPE_TIMELINE_SEARCH) {
            TimelineSearchConditionFragment fragment = new TimelineSearchConditionFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.eventContainer, fragment).commit();
        }

    }

    @Override
    public void backActivity() {
        // The test looks at the fragment currently shown in eventContainer, so the confirmation
        // also covers TYPE_EDIT_EVENT, which uses the same class. The dialog does not block: this
        // method returns at once, and the activity closes only when the positive button is chosen;
        // any other choice keeps the screen open.
        if (getSupportFragmentManager().findFragmentById(R.id.eventContainer) instanceof EventCreateFragment) {
            Utility.showConfirmMessage(this, getString(R.string.server_message_confirm_exit_create_event), new AlertDialogFragment.OnSelectListener() {
                @Override
                public void onSelect(AlertDialogFragment alertDialogFragment, int i) {
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        EventActivity.super.backActivity();
                    }
                }
            });
        } else {
            // For push launches each back press unwinds one level: the support fragment back
            // stack, then the platform fragment back stack, then, when ActivityHistoryManager
            // reports this as the last activity, a replacement screen is opened.
            if(isFromPush) {
                if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                    getSupportFragmentManager().popBackStack();
                } else if (getFragmentManager().getBackStackEntryCount() >= 1) {
                    getFragmentManager().popBackStack();
                } else if (ActivityHistoryManager.isLastActivity()) {
                    // Only the comment list falls back to EventDetailActivity for the same
                    // event_id, forwarding is_from_push, which is always true in this branch.
                    if(mTypeScreen ==  TYPE_EVENT_LIST_COMMENT) {
                        Intent intent = new Intent(this, EventDetailActivity.class);
                        intent.putExtra("event_id", getIntent().getStringExtra("event_id"));
                        intent.putExtra("is_from_push", isFromPush);
                        startActivity(intent);
                    } else {
                        // Every other screen falls back to the main page's event tab, after which
                        // ActivityHistoryManager.deleteAllActivity is called.
                        Intent intent = new Intent(this, MainPageActivity.class);
                        intent.putExtra("type_main_page_screen", MainPageActivity.TYPE_EVENT);
                        startActivityWithAnimationOut(intent);
                        ActivityHistoryManager.deleteAllActivity();
                    }
                    // Both fallbacks finish this activity once the next one has been started.
                    finishActivity();
                } else {
                    super.backActivity();
                }
                // Runs after every push-case branch, plain back-stack pops included, so each of
                // them slides out to the right.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            } else {
                super.backActivity();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
