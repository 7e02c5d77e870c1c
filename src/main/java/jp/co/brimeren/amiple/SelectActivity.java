/*
 * Hosts a single fragment chosen by the "type_select_screen" extra. Several branches pass the
 * whole intent extras to the fragment as arguments, so keys set by the caller, such as the web URL
 * from SchemeActivity, reach the fragment unchanged. When started with "is_from_push", the
 * activity calls ActivityHistoryManager.finishPushBackgroundActivity during setup and replaces the
 * normal back behaviour. In that mode, fragment back stacks are popped first, and when nothing is
 * left and this is the last activity, it opens event detail or the main page.
 */
package jp.co.brimeren.amiple;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.event_fragments.EventSearchFragment;
import jp.co.brimeren.amiple.event_fragments.NewsWebFragment;
import jp.co.brimeren.amiple.friend_fragments.FriendConfirmSendMailFragment;
import jp.co.brimeren.amiple.main_fragments.MainWebViewFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterCategoryFragment;
import jp.co.brimeren.amiple.timeline_fragment.ListThreadFragment;
import jp.co.brimeren.amiple.timeline_fragment.ThreadDetailFragment;
import jp.co.brimeren.amiple.timeline_fragment.TimeLineSettingFragment;

/**
 * Hosts one fragment chosen by the "type_select_screen" extra.
 */
public class SelectActivity extends AbstractActivity {
    /**
     * param
     * 絞込検索・カテゴリー設定
     */
    public static final int TYPE_SELECT_EVENT = 0;
    /**
     * param
     * singe master genre selection.
     */
    public static final int TYPE_SELECT_GENRE_MASTER_TO_CHILD = 1;
    /**
     * param
     * all category selection.
     */
    public static final int TYPE_EDIT_ALL_CATEGORY = 2;
    /**
     * param
     * timeline detail screen.
     */
    public static final int TYPE_TIMELINE_DETAIL = 3;
    /**
     * param
     * webview screen.
     */
    public static final int TYPE_WEB_VIEW = 4;
    /**
     * param
     * send mail screen.
     */
    public static final int TYPE_SEND_MAIL = 5;

    /**
     * param thread
     */
    public static final int TYPE_LIST_THREAD = 6;

    /**
     * param setting view community.
     */
    public static final int TYPE_SETTING_VIEW_COMMUNITY = 7;
    /**
     * news webview screen.
     */
    public static final int TYPE_NEWS_WEB_VIEW = 8;

    /**
     * Default value
     */
    private int mTypeScreen = TYPE_SELECT_EVENT;

    /**
     * Set from the "is_from_push" extra; it controls both the set-up call to
     * ActivityHistoryManager and which back behaviour backActivity uses.
     */
    private boolean isFromPush = false;
    /**
     * Type back
     */
    private int type_back = MainPageActivity.TYPE_TIMELINE;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        ButterKnife.bind(this);
        // All three values come from the intent with fallbacks. A missing type shows event search,
        // and a missing back tab means MainPageActivity.TYPE_TIMELINE.
        mTypeScreen = getIntent().getIntExtra("type_select_screen", TYPE_SELECT_EVENT);
        isFromPush = getIntent().getBooleanExtra("is_from_push", false);
        type_back = getIntent().getIntExtra("type_main_page_screen", MainPageActivity.TYPE_TIMELINE);
        // Runs on every creation, recreation included, because the extras are read again each
        // time.
        if (isFromPush) {
            ActivityHistoryManager.finishPushBackgroundActivity();
        }
        if (savedInstanceState != null) {
            // The fragment manager restores the screen added earlier.
        } else if (mTypeScreen == TYPE_SELECT_EVENT) {
            EventSearchFragment eventSearchFragment = new EventSearchFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chatContainer, eventSearchFragment)
                    .commit();
        }
        // setting genre screen
        else {
            // A type value that matches no branch below adds nothing, so the container stays
            // empty.
            if (mTypeScreen == TYPE_SELECT_GENRE_MASTER_TO_CHILD) {
                RegisterCategoryFragment registerFragment = new RegisterCategoryFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type_genre_screen", RegisterCategoryFragment.TYPE_SETTING);
                registerFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.chatContainer, registerFragment)
                        .commit();
            } else if (mTypeScreen == TYPE_EDIT_ALL_CATEGORY) {
                RegisterCategoryFragment editCategoryFragment = new RegisterCategoryFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type_genre_screen", RegisterCategoryFragment.TYPE_SETTING);
                editCategoryFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.chatContainer, editCategoryFragment)
                        .commit();
            } else if (mTypeScreen == TYPE_TIMELINE_DETAIL) {
                ThreadDetailFragment timeLineDetailFragment = new ThreadDetailFragment();
                // Receives the whole extras bundle, so the "timeline_id" set by SchemeActivity
                // arrives as an argument.
                timeLineDetailFragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.chatContainer, timeLineDetailFragment)
                        .commit();
            } else if (mTypeScreen == TYPE_WEB_VIEW) {
                MainWebViewFragment mainWebViewFragment = new MainWebViewFragment();
                mainWebViewFragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.chatContainer, mainWebViewFragment)
                        .commit();
            } else if (mTypeScreen == TYPE_SEND_MAIL) {
                // Added without arguments, unlike most other branches.
                FriendConfirmSendMailFragment sendMailFragment = new FriendConfirmSendMailFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.chatContainer, sendMailFragment)
                        .commit();
            } else if (mTypeScreen == TYPE_LIST_THREAD) {
                ListThreadFragment listThreadFragment = new ListThreadFragment();
                listThreadFragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.chatContainer, listThreadFragment)
                        .commit();
            } else if (mTypeScreen == TYPE_SETTING_VIEW_COMMUNITY) {
                TimeLineSettingFragment timeLineSettingFragment = new TimeLineSettingFragment();
                timeLineSettingFragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.chatContainer, timeLineSettingFragment)
                        .commit();
            } else if (mTypeScreen == TYPE_NEWS_WEB_VIEW) {
                NewsWebFragment newsWebFragment = new NewsWebFragment();
                newsWebFragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.chatContainer, newsWebFragment)
                        .commit();
            }
        }
    }

    @Override
    public void backActivity() {
        // Order of attempts: the support-library back stack, then the framework back stack, then a
        // replacement screen only when ActivityHistoryManager reports this as the last activity,
        // and otherwise the default back.
        if (isFromPush) {
            if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                getSupportFragmentManager().popBackStack();
            } else if (getFragmentManager().getBackStackEntryCount() >= 1) {
                getFragmentManager().popBackStack();
            } else if (ActivityHistoryManager.isLastActivity()) {
                String eventId = getIntent().getStringExtra("event_id");
                // An event id in the launching intent, as set by SchemeActivity's companions and
                // community links, sends back to that event's detail, again flagged as from push.
                // Without one, back opens the main page on the tab stored in type_back.
                if (!TextUtils.isEmpty(eventId)) {
                    Intent intentEvent = new Intent(this, EventDetailActivity.class);
                    intentEvent.putExtra("event_id", eventId);
                    intentEvent.putExtra("is_from_push", true);
                    startActivity(intentEvent);
                    finishActivity();
                } else {
                    Intent intentMain = new Intent(this, MainPageActivity.class);
                    intentMain.putExtra("type_main_page_screen", type_back);
                    startActivity(intentMain);
                    finish();
                }
            } else {
                super.backActivity();
            }
            // The slide-out animation is applied on every from-push back path, including the
            // default one.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            return;
        }
        // Screens not opened with is_from_push keep the base class back behaviour.
        super.backActivity();
    }
}
