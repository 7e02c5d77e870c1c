/*
 * Shows the detail screen for one event, whose id comes from the "event_id" intent extra.
 * setupContent binds the views and sets up the toolbar and listeners, then getEventDetail fetches
 * the event and parseDataToLayout fills every section from the parsed model. That model, kept in
 * mEventData, is the shared state that onClick, the like toggle and every item listener read, so
 * clicks other than back do nothing until a fetch has succeeded. Liking or unliking an event posts
 * to or deletes from the curious endpoint, updates the model and the counter in place, reloads the
 * curious users, and sets ProjectApplication.isReloadEventTop so backActivity hands the changed
 * model back through ProjectApplication. onResume fetches the event again whenever other screens
 * have raised the shared reload flags.
 */
package jp.co.brimeren.amiple;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.repro.android.Repro;

import java.util.ArrayList;

import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.AdAreaWithCustomId;
import jp.co.brimeren.amiple.custom_view.FlowLayout;
import jp.co.brimeren.amiple.custom_view.MyScrollViewParent;
import jp.co.brimeren.amiple.custom_view.TextViewWithImages;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogShareEvent;
import jp.co.brimeren.amiple.dialog.DialogShareSNSDetailEvent;
import jp.co.brimeren.amiple.dialog.DialogTutorial;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.model.api_model.EventDataSimple;
import jp.co.brimeren.amiple.model.api_model.EventDetailModel;
import jp.co.brimeren.amiple.model.api_model.RelationEventData;
import jp.co.brimeren.amiple.model.api_model.ResultCuriousModel;
import jp.co.brimeren.amiple.model.api_model.ThreadModel;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.model.api_model.UserModel;
import jp.co.brimeren.amiple.timeline_fragment.ListThreadFragment;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * The screen acts as its own click listener, so a single onClick dispatches by view id for both
 * the toolbar buttons and the body views. It also receives the share-dialog callback, which is
 * shown after a successful like.
 */
public class EventDetailActivity extends AbstractActivity implements View.OnClickListener, DialogShareSNSDetailEvent.CallBackListener {

    @BindView(R.id.adAreaMiddle)
    AdAreaWithCustomId adAreaMiddle;
    @BindView(R.id.adAreaBottom)
    AdAreaWithCustomId adAreaBottom;
    @BindView(R.id.layoutScrollRoot)
    MyScrollViewParent mLayoutScroll;
    @BindView(R.id.layoutTagRoot)
    LinearLayout layoutTagRoot;
    @BindView(R.id.layoutTag)
    FlowLayout layoutTag;
    @BindView(R.id.layoutArtistRoot)
    LinearLayout layoutArtistRoot;
    @BindView(R.id.layoutArtist)
    LinearLayout layoutArtist;
    @BindView(R.id.layoutContactRoot)
    LinearLayout layoutContactRoot;
    @BindView(R.id.layoutEventTimeText)
    LinearLayout layoutEventTimeText;
    @BindView(R.id.layoutEventTimeRoot)
    LinearLayout layoutEventTimeRoot;
    @BindView(R.id.layoutTicketPriceRoot)
    LinearLayout layoutTicketPriceRoot;
    @BindView(R.id.layoutEventDateRoot)
    LinearLayout layoutEventDateRoot;
    /**
     * Holds the start date, or the "start～end" range, shown under the title; it is hidden when
     * that text is empty.
     */
    @BindView(R.id.txtTimeEventCreateEnd)
    TextView txtTimeEventCreateEnd;
    @BindView(R.id.txtEventInfo)
    TextView txtEventInfo;
    @BindView(R.id.layoutVenueAddress)
    LinearLayout layoutVenueAddress;
    @BindView(R.id.txtReadMoreLike)
    TextView txtReadMoreLike;
    @BindView(R.id.txtReadMoreMatching)
    TextView txtReadMoreMatching;
    @BindView(R.id.txtReadMoreRelated)
    TextView txtReadMoreRelated;
    @BindView(R.id.txtReadMoreThread)
    TextView txtReadMoreThread;
    @BindView(R.id.txtReadMoreCommunity)
    TextView txtReadMoreCommunity;
    /**
     * The matching-user block has three fixed user slots inside layoutUserMatching, filled by
     * setLayoutUserMatching.
     */
    @BindView(R.id.layoutUserMatchingRoot)
    LinearLayout layoutUserMatchingRoot;
    @BindView(R.id.layoutUserMatching)
    LinearLayout layoutUserMatching;
    @BindView(R.id.layoutUserLikeEvent)
    LinearLayout layoutUserLikeEvent;
    /**
     * The curious-user block has three fixed user slots inside layoutUserLikeEvent, filled by
     * setLayoutUserCuriousEvent.
     */
    @BindView(R.id.layoutCuriousUserRoot)
    LinearLayout layoutCuriousUserRoot;
    @BindView(R.id.layoutRelatedEvent)
    LinearLayout layoutRelatedEvent;
    @BindView(R.id.layoutRelatedEventRoot)
    LinearLayout layoutRelatedEventRoot;
    @BindView(R.id.layoutInfoTicket)
    LinearLayout layoutInfoTicket;
    @BindView(R.id.btnGotoTiket)
    Button btnGotoTiket;
    @BindView(R.id.layoutReviewComment)
    LinearLayout layoutReviewComment;
    @BindView(R.id.layoutInviteFriend)
    RelativeLayout layoutInviteFriend;
    @BindView(R.id.layoutAddEvent)
    LinearLayout layoutAddEvent;
    @BindView(R.id.layoutRootBottomButton)
    LinearLayout layoutRootBottomButton;
    @BindView(R.id.layoutDefaultAction)
    LinearLayout layoutDefaultAction;
    @BindView(R.id.layoutGotopost)
    RelativeLayout layoutGotopost;
    @BindView(R.id.txtCopyRight)
    TextView txtCopyRight;

    /**
     * The toolbar buttons are looked up in the toolbar view inflated in initTittle rather than
     * bound, because the toolbar comes from a separate layout and not from activity_event_detail.
     */
    private Button mBtnBack;
    @BindView(R.id.btnLike)
    Button btnLike;
    /**
     * getEventDetail makes this button INVISIBLE when the server reports the event as deleted,
     * which leaves nothing to share.
     */
    private Button mBtnShareSNS; //share dialog

    @BindView(R.id.txtEventName)
    TextView txtEventName;
    @BindView(R.id.txtEventLikeCount)
    TextView txtEventLikeCount;
    @BindView(R.id.txtEventNameDetail)
    TextView txtEventNameDetail;
    @BindView(R.id.txtAuthor)
    TextView txtAuthor;
    @BindView(R.id.txtVenueAddress)
    TextView txtVenueAddress;
    @BindView(R.id.txtIntroduction)
    TextView txtIntroduction;
    @BindView(R.id.txtEventDate)
    TextView txtEventDate;
    @BindView(R.id.txtTicketPrice)
    TextView txtTicketPrice;
    @BindView(R.id.txtEventTime)
    TextView txtEventTime;
    @BindView(R.id.txtEventTimeText)
    TextView txtEventTimeText;
    @BindView(R.id.txtContact)
    TextView txtContact;
    @BindView(R.id.txtEventHasDelete)
    TextView txtEventHasDelete;

    private Button mBtnTutorial;
    /**
     * Holds the toolbar inflated in initTittle. Its background alpha switches between 0
     * (transparent over the event image) and 255 (opaque) with scrolling, leaving the screen, back
     * navigation and the deleted-event state.
     */
    private ViewGroup mTittleView;

    // data for event detail
    private String mEventId = null;
    /**
     * Holds the parsed event. It is null until the first successful fetch and is replaced on every
     * reload, and onClick and the item listeners read it at click time rather than capturing
     * values.
     */
    private EventDetailModel mEventData = null;
    /**
     * Set from the "is_from_push" extra. It switches backActivity to the path that pops fragment
     * stacks or falls back to the main page.
     */
    private boolean isFromPush = false;
    /**
     * Only when this is true does parseDataToLayout touch imgEndFlag. Otherwise the end flag keeps
     * whatever visibility the layout gives it.
     */
    private boolean isShowOverDate = false;

    // thread related
    @BindView(R.id.layoutThreadRelated)
    LinearLayout layoutThreadRelated;

    // community related
    @BindView(R.id.layoutCommunityRelated)
    LinearLayout layoutCommunityRelated;

    // end flag
    @BindView(R.id.imgEvent)
    ImageView imgEvent;
    @BindView(R.id.imgEndFlag)
    ImageView imgEndFlag;

    //get Posts
    @BindView(R.id.horizontal_scrollview)
    HorizontalScrollView imageScroll;
    @BindView(R.id.gListPost)
    LinearLayout gListPost;
    @BindView(R.id.lnGoToPost)
    LinearLayout lnGoToPost;
    @BindView(R.id.btnGotoHome1)
    Button btnGotoHome1;
    /**
     * Although bound as an EditText, this view is given the click listener like the two Home
     * buttons and leads to the same mind-post screen.
     */
    @BindView(R.id.btnGotoHome2)
    EditText btnGotoHome2;
    @BindView(R.id.btnGotoHome3)
    Button btnGotoHome3;
    @BindView(R.id.txtReadPost)
    TextView txtReadPost;
    /**
     * Records where one venue name sits inside the combined venue text so that a ClickableSpan can
     * open the map for it. startIndex is inclusive and endIndex exclusive, and the range covers
     * the newline before the name plus the name itself.
     */
    public static class VenueIndex {
        public int startIndex;
        public int endIndex;
        public String venue;
        public String venueLat;
        public String venueLng;
    }

    /**
     * Supplies the layout resource for the base activity to inflate before setupContent runs.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_detail;
    }

    /**
     * The order of steps matters: views must be bound before the ad areas and initTittle use them,
     * and listeners are attached before the fetch so that they are in place when data arrives.
     */
    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        ButterKnife.bind(this);
        adAreaMiddle.initAdWithUnitId(Constant.mEventDetailMiddleBannerAdUnitId);
        adAreaBottom.initAdWithUnitId(Constant.mEventDetailBottomBannerAdUnitId);
        // If no "event_id" extra is present this stays null, getEventDetail returns at once, and
        // the screen stays unfilled with only back responding.
        mEventId = getIntent().getStringExtra("event_id");
        isFromPush = getIntent().getBooleanExtra("is_from_push", false);
        if (isFromPush){
            ActivityHistoryManager.finishPushBackgroundActivity();
        }

        // This flag is read once here and consulted on every call to parseDataToLayout.
        isShowOverDate = getIntent().getBooleanExtra("is_show_over_date", false);
        initTittle();
        initListener();
        getEventDetail();
    }

    private void initTittle() {
        // The toolbar is inflated with no parent and handed to the base class by initTittleBar.
        // Its buttons are therefore found through mTittleView.
        mTittleView = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_toolbar_event_detail, null);
        // The toolbar starts fully transparent so that the event image shows through it until the
        // user scrolls.
        mTittleView.getBackground().setAlpha(0);

        mBtnBack = (Button) mTittleView.findViewById(R.id.btnBack);

        mBtnShareSNS = (Button) mTittleView.findViewById(R.id.btnShareSNS);
        mBtnShareSNS.setOnClickListener(this);

        mBtnTutorial = (Button) mTittleView.findViewById(R.id.btnTutorial);

        Button btnCreateEvent = (Button) mTittleView.findViewById(R.id.btnCreateEvent);
        btnCreateEvent.setOnClickListener(this);
        btnCreateEvent.setVisibility(View.VISIBLE);

        // These body views are registered here and not in initListener. All of them route to
        // onClick, and onClick sends each to a screen listed in its switch.
        lnGoToPost.setOnClickListener(this);
        btnGotoHome1.setOnClickListener(this);
        btnGotoHome2.setOnClickListener(this);
        btnGotoHome3.setOnClickListener(this);

        initTittleBar(mTittleView, this);

        // When the scroll offset is above 0 the toolbar background becomes opaque. Back at offset
        // 0 it returns to transparent.
        mLayoutScroll.setOnMySrcollChange(new MyScrollViewParent.OnMySrcollChange() {
            @Override
            public void OnSrcollChange(int left, int top, int oldleft, int oldTop) {
                if (top > 0) {
                    mTittleView.getBackground().setAlpha(255);
                } else if (top > 0) {
                    return;
                } else {
                    mTittleView.getBackground().setAlpha(0);
                }
            }
        });
    }

    /**
     * Registers the body buttons and "read more" links with onClick. Each id registered here needs
     * a matching case in onClick's switch, because ids without one fall into the default return.
     */
    private void initListener() {
        btnLike.setOnClickListener(this);
        txtReadMoreLike.setOnClickListener(this);
        txtReadMoreMatching.setOnClickListener(this);
        txtReadMoreRelated.setOnClickListener(this);
        layoutInfoTicket.setOnClickListener(this);
        btnGotoTiket.setOnClickListener(this);
        btnGotoTiket.setOnClickListener(this);
        layoutReviewComment.setOnClickListener(this);
        layoutInviteFriend.setOnClickListener(this);
        layoutGotopost.setOnClickListener(this);
        layoutAddEvent.setOnClickListener(this);
        txtReadMoreThread.setOnClickListener(this);
        txtReadMoreCommunity.setOnClickListener(this);
        txtReadPost.setOnClickListener(this);
    }

    /**
     * First makes the toolbar opaque so that it does not flash transparent during the exit
     * animation. Push launches and normal launches then leave the screen in different ways.
     */
    @Override
    public void backActivity() {
        mTittleView.getBackground().setAlpha(255);
        if (isFromPush){
            // For a push launch, any pending fragment back stack is popped before the activity
            // itself is left, checking the support manager first and the framework manager second.
            if (getSupportFragmentManager().getBackStackEntryCount() >= 1){ // will pop back stack instead of finish activity
                getSupportFragmentManager().popBackStack();
            }else if (getFragmentManager().getBackStackEntryCount() >= 1) { // will pop back stack instead of finish activity
                getFragmentManager().popBackStack();
            }else if ( ActivityHistoryManager.isLastActivity()){
                    Intent intent = new Intent(this, MainPageActivity.class);
                    intent.putExtra("type_main_page_screen", MainPageActivity.TYPE_EVENT);
                    startActivity(intent);
                    finish();
            }
                else {
                super.backActivity();
            }
            // Every push-launch exit path, including a plain fragment pop, uses the
            // slide-out-right transition.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } else
        {
            // After a like or unlike, the changed model is published for the event list and the
            // flag is cleared so that it is handed over only once.
            if (ProjectApplication.isReloadEventTop){
                ProjectApplication.isReloadEventTop = false;
                ProjectApplication.mEventDataForModify = mEventData;
            }

            super.backActivity();
        }
    }

    @Override

    public void onClick(View v) {
        // Back is handled before the data check so that leaving the screen works even if the fetch
        // has not finished or failed.
        if (v.getId() == R.id.btnBack){
            backActivity();
            return;
        }

        // Every other click is ignored until getEventDetail has stored a parsed event.
        if (mEventData == null){
            return;
        }

        Intent intent;
        // data for each item
        EventDataSimple eventData = new EventDataSimple();
        eventData.setEvent_id(mEventId);
        eventData.setEvent_name(mEventData.getEvent_title());
        // Only the first venue is copied, and only when the venue array is non-empty and the venue
        // count is positive.
        if (mEventData.getVenueData() != null && mEventData.getVenueData().length > 0 && mEventData.getVenueCount() > 0) {
            eventData.setVenue(mEventData.getVenueData()[0].getVenue());
            eventData.setVenue_lat(mEventData.getVenueData()[0].getVenueLat());
            eventData.setVenue_lng(mEventData.getVenueData()[0].getVenueLng());
        }
        eventData.setEvent_start_date(mEventData.getEvent_start_date());
        eventData.setEvent_end_date(mEventData.getEvent_end_date());
        eventData.setEvent_category_id(mEventData.getEvent_category_id());
        eventData.setEvent_category_name(mEventData.getEvent_category_name());
        eventData.setEvent_genre_id(mEventData.getEvent_genre_id());
        eventData.setEvent_genre_name(mEventData.getEvent_genre_name());
        eventData.setPerformer(mEventData.getPerformer_name());
        eventData.setPerformerId(mEventData.getPerformer_id());
        eventData.setPerformerSubData(mEventData.getPerformer_sub_data());
        eventData.setEvent_tag_name(mEventData.getEvent_tag_name());
        eventData.setEventImage(mEventData.getEvent_image());
        switch (v.getId()){
            case R.id.layoutAddEvent:
                // The chat screen receives a reduced summary holding only the id and title. The
                // CLEAR_TOP and NEW_TASK flags are added, and then this screen goes back right
                // away.
                Intent myIntent = new Intent(this, ChatActivity.class);
                EventDataSimple postData = new EventDataSimple();
                postData.setEvent_id(mEventId);
                postData.setEvent_name(mEventData.getEvent_title());
                myIntent.putExtra("key_get_event_data", postData);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myIntent);
                backActivity();
                return;
            case R.id.txtReadMoreRelated:
                // The list screens opened by these "read more" links get the id and title as
                // separate extras, with the list kind in "type_event_screen".
                intent = new Intent(this, EventActivity.class);
                intent.putExtra("event_id", mEventId);
                intent.putExtra("event_name", mEventData.getEvent_title());
                intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_RELATION);
                // list screens are opened without the event data
                startActivity(intent);
                return;
            case R.id.btnTutorial:
                DialogTutorial dialogTutorial = new DialogTutorial(this);
                dialogTutorial.show();
                return;
            case R.id.txtReadMoreMatching:
                intent = new Intent(this, EventActivity.class);
                intent.putExtra("event_id", mEventId);
                intent.putExtra("event_name", mEventData.getEvent_title());
                intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_LIKE_USER_LIST);
                startActivity(intent);
                return;
            case R.id.txtReadMoreLike:
                intent = new Intent(this, EventActivity.class);
                intent.putExtra("event_id", mEventId);
                intent.putExtra("event_name", mEventData.getEvent_title());
                intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_CURIOUS_USER_LIST);
                startActivity(intent);
                return;
            case R.id.btnShareSNS:
                // Builds the two share texts. message202 fills six placeholders: title, server
                // base, English category and genre names, event id, and the performer as a
                // hashtag, or "" when there is no performer. message201 fills four: server base,
                // category, genre and id.
                String message202 = String.format(getString(R.string.message_share_event_sns),
                        mEventData.getEvent_title(),
                        Constant.mCurrentServerHtml,
                        Utility.getCategoryENName(this, mEventData.getEvent_category_id()),
                        Utility.getGenreENName(this, mEventData.getEvent_genre_id()),
                        mEventId,
                        TextUtils.isEmpty(mEventData.getPerformer_name()) ? "" : "#" + mEventData.getPerformer_name());

                String message201 = String.format(getString(R.string.message_share_fb_event_sns),
                        Constant.mCurrentServerHtml,
                        Utility.getCategoryENName(this, mEventData.getEvent_category_id()),
                        Utility.getGenreENName(this, mEventData.getEvent_genre_id()),
                        mEventId);
                DialogShareEvent dialogShareEvent = new DialogShareEvent(this, message202, message201);
                // The dialog is told whether this event was posted by the current user by
                // comparing the poster id with the stored "user_id" preference.
                dialogShareEvent.setIsMyEvent(TextUtils.equals(mEventData.getEventPostUserId(), CustomSharedPreferences.getPreferences("user_id")));
                // The report option is enabled only when the event type name equals "3". A null
                // type name would throw here.
                dialogShareEvent.setIsShowReport(mEventData.getEvent_type_name().equalsIgnoreCase("3"));
                if (!TextUtils.isEmpty(mEventData.getEventPostUserId())) {
                    dialogShareEvent.setUserReport(mEventData.getEventPostUserId());
                }
                dialogShareEvent.setEventId(mEventId);
                dialogShareEvent.show();
                return;
            case R.id.layoutReviewComment:
                intent = new Intent(this, EventActivity.class);
                intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_LIST_COMMENT);
                intent.putExtra("event_id", mEventId);
                intent.putExtra("event_name", mEventData.getEvent_title());
                break;
            case R.id.layoutInviteFriend:
                TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_INVITE_FRIEND);
                intent = new Intent(this, EventActivity.class);
                intent.putExtra("type_event_screen", EventActivity.TYPE_INVITE_FRIEND);
                break;
            case R.id.lnGoToPost:
                intent = new Intent(this, EventActivity.class);
                intent.putExtra("type_event_screen", EventActivity.TYPE_MIND_POST);
                break;
            case R.id.btnLike:
                if (mEventData.isCurious()){
                    unCuriousEvent();
                    return;
                }
                curiousEvent();
                return;
            case R.id.btnCreateEvent:
                intent = new Intent(this, EventActivity.class);
                intent.putExtra("type_event_screen", EventActivity.TYPE_CREATE_NEW_THREAD);
                break;
            // This case shows the confirm dialog "Add 「name」 to favorites?" and registers the
            // performer only when the dialog reports value -1.
            case R.id.txtRegisterArtist:
                final String artistName = mEventData.getPerformer_name();
                Utility.showConfirmMessage(this, "「"+artistName+"」を好きなものに追加しますか？", new AlertDialogFragment.OnSelectListener() {
                    @Override
                    public void onSelect(AlertDialogFragment dialog, int value) {
                        if (value == -1){
                            registerLikeArtist(artistName);
                        }
                    }
                });
                return;
            case R.id.layoutGotopost:
                intent = new Intent(this, EventActivity.class);
                intent.putExtra("type_event_screen", EventActivity.TYPE_MIND_POST);
                break;
            default: return;
            // The ticket link opens only when the URL is non-empty and also matches
            // Patterns.WEB_URL. Otherwise the tap does nothing.
            case R.id.layoutInfoTicket:
            case R.id.btnGotoTiket:
                if (mEventData.getTicket_url().isEmpty()){
                    return;
                }else {
                    if(!Patterns.WEB_URL.matcher(mEventData.getTicket_url()).matches()) {
                        return;
                    }
                    // The tap is tracked only after both URL checks pass, so only ticket taps that
                    // actually open a page are counted.
                    Repro.track("【タップ】チケット情報_全体");
                    // Any failure to start a viewer for the URL, for example when no app handles
                    // it, is caught and the tap ends silently.
                    try {
                        Intent intentWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(mEventData.getTicket_url()));
                        startActivity(intentWeb);

                    }catch (Exception e){}
                    return;
                }
            case R.id.btnGotoHome1:
            case R.id.btnGotoHome2:
            case R.id.btnGotoHome3:
                intent = new Intent(this, EventActivity.class);
                intent.putExtra("type_event_screen", EventActivity.TYPE_MIND_POST);
                break;
            case R.id.txtReadMoreThread:
                intent = new Intent(this, SelectActivity.class);
                intent.putExtra("type_select_screen", SelectActivity.TYPE_LIST_THREAD);
                intent.putExtra("type_screen_list_thread", ListThreadFragment.TYPE_THREAD_COLLECTIVE);
                intent.putExtra("event_id", mEventId);
                startActivity(intent);
                return;
            case R.id.txtReadMoreCommunity:
                intent = new Intent(this, SelectActivity.class);
                intent.putExtra("type_select_screen", SelectActivity.TYPE_LIST_THREAD);
                intent.putExtra("type_screen_list_thread", ListThreadFragment.TYPE_THREAD_SIMPLE);
                intent.putExtra("event_id", mEventId);
                startActivity(intent);
                return;
            case R.id.txtReadPost:
                intent = new Intent(this, EventActivity.class);
                intent.putExtra("type_event_screen", EventActivity.TYPE_POSTS);
                intent.putExtra("event_id", mEventId);
                intent.putExtra("event_name", mEventData.getEvent_title());
                break;
        }
        // Only reached from cases that assigned intent and broke out of the switch, so intent is
        // always set here.
        intent.putExtra("key_get_event_data", eventData);
        startActivity(intent);
    }

    // register new favorite artist
    private void registerLikeArtist(final String artistName) {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String method, String result) {
            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {
                if (result.contains("379")) { // inform user that create artist already
                    Utility.showAlertMessage(EventDetailActivity.this, artistName +"は既に好きなものに追加されています");
                }
            }
        };
        // Code 379 is registered with the handler so that onPostFailure shows its own message for
        // it.
        httpHandler.setNoShowMessageForSpecialCode(379);
        HttpTask task = new HttpTask(this, httpHandler, true, HttpTask.MethodTask.POST);
        task.addParam("like_name", artistName);
        task.execute(String.format(Constant.API_URL.USER_LIKE, "self"));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Other screens raise these shared flags when timeline data changes. When any of them is set
     * on return, the flags are cleared and the event is fetched again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // load data from timeline when data changed
        if (ProjectApplication.mTimelineDataForModify != null
                || ProjectApplication.isLoadNewTimeLine
                || ProjectApplication.isReloadHomeList) {
            // The flags are cleared before fetching, so one change causes exactly one reload even
            // if onResume runs again while the request is in flight.
            ProjectApplication.mTimelineDataForModify = null;
            ProjectApplication.isLoadNewTimeLine = false;
            ProjectApplication.isReloadHomeList = false;

            getEventDetail();
        }
    }

    /**
     * Requests the event with its posts attached. On success the JSON replaces mEventData and
     * parseDataToLayout redraws the whole screen. On failure only result "12" is handled, by
     * switching to the deleted-event view.
     */
    private void getEventDetail() {
        if (mEventId == null){
            return;
        }

        // The id is stored for ProjectApplication before the request, so it is already set even if
        // the fetch fails.
        ProjectApplication.mEventIdForTriggerHalo = mEventId;

        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String method, String result) {
                // If the parse yields null, parseDataToLayout returns right away and the screen
                // keeps the content it last showed.
                mEventData = new BaseParcer().jsonParse(new EventDetailModel(), result);
                if (mEventData != null) {
                    ProjectApplication.mEventNameForTriggerHalo = mEventData.getEvent_title();
                }
                parseDataToLayout();
            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {
                // show event has delete
                if (result.equalsIgnoreCase("12")){
                    TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_DELETE);
                    txtEventHasDelete.setVisibility(View.VISIBLE);
                    mLayoutScroll.setVisibility(View.GONE);
                    mTittleView.getBackground().setAlpha(255);
                    mBtnShareSNS.setVisibility(View.INVISIBLE);
                }
            }
        };
        httpHandler.setNoShowMessageForSpecialCode(12); // deleted event is handled in onPostFailure
        HttpTask task = new HttpTask(this, httpHandler, true, HttpTask.MethodTask.GET);
        // "option_fields=with_posts" asks for the posts that feed the horizontal image strip at
        // the end of parseDataToLayout.
        task.addParam("option_fields", "with_posts");
        task.execute(String.format(Constant.API_URL.EVENT_ID, mEventId));
    }

    /**
     * Fills every section from mEventData in a fixed order. Each section hides its root layout
     * when its data is empty, so a reload with less data collapses sections that were shown
     * before.
     */
    private void parseDataToLayout() {
        if (mEventData == null){
            return;
        }

        // Any exception in this block ends the rest of the filling and is only logged. Sections
        // filled before the failure keep their new values, and later sections keep their old ones.
        try {
            // add tracking
            TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_DETAIL);
            Repro.track("【画面】イベント詳細_全体");

            // set event image
            imgEvent.setBackgroundColor(getResources().getColor(R.color.black));
            imgEvent.setScaleType(ImageView.ScaleType.FIT_CENTER);
            UniversalImageUtility.displayImageEvent(mEventData.getEvent_image(), imgEvent, mEventData.getEvent_category_name());
            // show end flag if event over date
            if (isShowOverDate){
                if (mEventData.isEndFlag()){
                    imgEndFlag.setVisibility(View.VISIBLE);
                }else {
                    imgEndFlag.setVisibility(View.GONE);
                }
            }

            if (TextUtils.isEmpty(mEventData.getImageCopyright())) {
                txtCopyRight.setVisibility(View.GONE);
            } else {
                txtCopyRight.setVisibility(View.VISIBLE);
                txtCopyRight.setText(mEventData.getImageCopyright());
            }

            // fill data to layout
            txtEventName.setText(mEventData.getEvent_title());

            txtEventNameDetail.setText(mEventData.getEvent_title());

            String timeCreateEventEnd;
            // Equal start and end dates show a single date. Otherwise the full-width tilde joins
            // them, so "2/1" and "2/3" become "2/1～2/3".
            if (mEventData.getEvent_start_date().equals(mEventData.getEvent_end_date())){
                timeCreateEventEnd = mEventData.getEvent_start_date();
            }else {
                timeCreateEventEnd = mEventData.getEvent_start_date() + "～" + mEventData.getEvent_end_date();
            }

            if (timeCreateEventEnd.isEmpty()) {
                txtTimeEventCreateEnd.setVisibility(View.GONE);
            } else {
                txtTimeEventCreateEnd.setVisibility(View.VISIBLE);
                txtTimeEventCreateEnd.setText(timeCreateEventEnd);
            }

            String categoryEvent = "";
            // One or no venues shows the first venue name. More than one shows "全国N箇所" ("N places
            // nationwide"), so a venue count of 3 with category "Live" gives "全国3箇所/Live".
            if (mEventData.getVenueCount() <= 1){
                if (mEventData.getVenueData() != null && mEventData.getVenueData().length > 0){
                    categoryEvent += mEventData.getVenueData()[0].getVenue();
                }
            }else {
                categoryEvent += "全国" + mEventData.getVenueCount() + "箇所";
            }
            // The slash goes in only when both the venue part and the category are non-empty, so
            // neither half ever shows a dangling separator.
            categoryEvent += ((categoryEvent.isEmpty() || mEventData.getEvent_category_name().isEmpty()) ? "": "/");
            categoryEvent += mEventData.getEvent_category_name();
            if (categoryEvent.isEmpty()){
                txtEventInfo.setVisibility(View.GONE);
            }else {
                txtEventInfo.setVisibility(View.VISIBLE);
                txtEventInfo.setText(categoryEvent);
            }

            txtEventLikeCount.setText(mEventData.getCurious_count());

            // set curious color
            if (mEventData.isCurious()){
                txtEventLikeCount.setTextColor(getResources().getColor(R.color.txt_red_default));
                btnLike.setBackgroundResource(R.drawable.drawable_event_like_ic);
            }else {
                txtEventLikeCount.setTextColor(getResources().getColor(R.color.txt_gray_default));
                btnLike.setBackgroundResource(R.drawable.drawable_event_like_ic_disable);
            }

            // The author line links to the poster's page only when a poster id exists. Otherwise
            // the same text is set as plain, unclickable text.
            if (!TextUtils.isEmpty(mEventData.getEventPostUserId())) {
                String author = String.format(getString(R.string.txt_author_event), mEventData.mNickName);
                SpannableString spanString = new SpannableString(author);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ShowLog.showLogDebug("EventDetail", "----click on link author-----");
                        Intent intent = new Intent(EventDetailActivity.this, MyPageActivity.class);
                        intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                        intent.putExtra("user_id_view", mEventData.getEventPostUserId());
                        // trigger halo
                        intent.putExtra("halo_trigger_flag", 1);
                        // The halo trigger id and title are written again at tap time, because
                        // other screens may have overwritten these shared fields since the fetch.
                        ProjectApplication.mEventIdForTriggerHalo = mEventId;
                        ProjectApplication.mEventNameForTriggerHalo = mEventData.getEvent_title();
                        startActivity(intent);
                    }
                };
                // The link starts at character 4 of the formatted author text, so the first four
                // characters stay plain and the rest through the end is clickable.
                spanString.setSpan(clickableSpan, 4, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtAuthor.setText(spanString);
                txtAuthor.setMovementMethod(LinkMovementMethod.getInstance()); // add for click link
            }else {
                txtAuthor.setText(String.format(getString(R.string.txt_author_event), mEventData.mNickName));
            }

            txtIntroduction.setText(mEventData.getEvent_info());

            // set parent layout artist
            if (mEventData.getPerformer_name().isEmpty()
                    && (mEventData.getPerformer_sub_data() == null || mEventData.getPerformer_sub_data().length == 0)){
                layoutArtistRoot.setVisibility(View.GONE);
            }else {
                // set sub artist
                ArrayList<String> list = new ArrayList<String>();
                if (!TextUtils.isEmpty(mEventData.getPerformer_name())) {
                    list.add(mEventData.getPerformer_name());
                }
                for (int i = 0; mEventData.getPerformer_sub_data() != null && i < mEventData.getPerformer_sub_data().length; i++) {
                    list.add(mEventData.getPerformer_sub_data()[i].getPerformerSubName());
                }
                // add sub artist contain main artist
                setLayoutArtist(layoutArtist, list);
            }


            ArrayList<VenueIndex> listVenue = new ArrayList<VenueIndex>();

            // set venue address
            String venue = "";
            // Builds one text from all venues, each entry being its address followed by a newline
            // and the venue name, with a blank line between entries. For address "Tokyo" and venue
            // "Hall", the text is "Tokyo\nHall".
            if (mEventData.getVenueData() != null) {
                for (int i = 0; i < mEventData.getVenueData().length; i++) {
                    if(!TextUtils.isEmpty(mEventData.getVenueData()[i].getVenueAddressName())){
                        venue += mEventData.getVenueData()[i].getVenueAddressName();
                    }
                    if (!TextUtils.isEmpty(mEventData.getVenueData()[i].getVenue())) {
                        if (!TextUtils.isEmpty(mEventData.getVenueData()[i].getVenueLat())
                                && !TextUtils.isEmpty(mEventData.getVenueData()[i].getVenueLng())) {

                            // A map link is recorded only for venues that have a name plus both
                            // latitude and longitude. Named venues without coordinates still
                            // appear, but as plain text.
                            VenueIndex indexVenue = new VenueIndex();
                            indexVenue.startIndex = venue.length();
                            // Continuing the example, venue is "Tokyo" (length 5), so startIndex
                            // is 5 and endIndex is 5 + 4 + 1 = 10, which covers exactly "\nHall".
                            indexVenue.endIndex = indexVenue.startIndex + mEventData.getVenueData()[i].getVenue().length() + 1; // add another 1 because add new line
                            indexVenue.venue = mEventData.getVenueData()[i].getVenue();
                            indexVenue.venueLat = mEventData.getVenueData()[i].getVenueLat();
                            indexVenue.venueLng = mEventData.getVenueData()[i].getVenueLng();

                            listVenue.add(indexVenue);
                        }

                        // The indexes are computed before this append, which is why startIndex
                        // points at the newline that is about to be added.
                        venue += "\n" + mEventData.getVenueData()[i].getVenue();
                    }
                   // The separator is added only between entries and only once some text exists,
                   // so the text never ends with a blank line.
                   if (!TextUtils.isEmpty(venue)){
                       if (i < mEventData.getVenueData().length - 1){
                           venue += "\n\n";
                       }
                   }
                }
            }
            if (TextUtils.isEmpty(venue)){
                layoutVenueAddress.setVisibility(View.GONE);
            } else {
                // With six or more venues, a note is appended telling the user to check the ticket
                // information for other venues. The note is not part of any link.
                if (mEventData.getVenueCount() >= 6){
                    venue += "\n他の場所に関しては \nチケット情報をご確認ください";
                }
                // Every recorded range is applied as its own span. LinkMovementMethod is required
                // for the spans to receive taps.
                SpannableString spanString = new SpannableString(venue);
                for (int i = 0; i < listVenue.size(); i++){
                    final VenueIndex venueIndex = listVenue.get(i);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ShowLog.showLogDebug("EventDetail", "----click on link venue-----");
                            // Without a connection the map is not opened and the shared network
                            // error is shown instead.
                            if (!Utility.isConnected(EventDetailActivity.this)) {
                                Utility.showErrorNetWorkFragment(EventDetailActivity.this);
                                return;
                            }

                            Intent intent = new Intent(EventDetailActivity.this, MapActivity.class);
                            // Coordinates stay strings in VenueIndex and are parsed to doubles
                            // only when a link is tapped.
                            intent.putExtra("event_lat", Double.parseDouble(venueIndex.venueLat));
                            intent.putExtra("event_lng", Double.parseDouble(venueIndex.venueLng));
                            intent.putExtra("event_name", venueIndex.venue);
                            startActivity(intent);
                        }
                    };
                    spanString.setSpan(clickableSpan,
                            venueIndex.startIndex, venueIndex.endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                layoutVenueAddress.setVisibility(View.VISIBLE);
                txtVenueAddress.setText(spanString);
                txtVenueAddress.setMovementMethod(LinkMovementMethod.getInstance()); // add for click link
            }

            // set event date
            String eventDate = "";

            // Events with type name "3" or date flag "1" show a start/end range, with the tilde
            // and a line break between differing dates. All other events list each entry of the
            // date array on its own line.
            if (mEventData.getEvent_type_name().equalsIgnoreCase("3") || mEventData.getDateDataFlg().equalsIgnoreCase("1")){
                if (mEventData.getEvent_start_date().equals(mEventData.getEvent_end_date())){
                    eventDate = mEventData.getEvent_start_date();
                }else {
                    eventDate = (mEventData.getEvent_start_date() + "～\n" + mEventData.getEvent_end_date());
                }
            }else {
                if (mEventData.getDate_data() != null){
                    for (int i = 0; i < mEventData.getDate_data().length; i++){
                        // The newline is skipped after the last entry, so ["2/1", "2/5"] becomes
                        // "2/1\n2/5".
                        eventDate += (mEventData.getDate_data()[i] + (i == mEventData.getDate_data().length - 1 ? "" : "\n"));
                    }
                }
            }



            // The date and price blocks are only ever hidden here and never set visible again, so
            // they rely on the layout showing them by default.
            if (TextUtils.isEmpty(eventDate)){
                layoutEventDateRoot.setVisibility(View.GONE);
            }else {
                txtEventDate.setText(eventDate);
            }

            // set ticket price
            if (TextUtils.isEmpty(mEventData.getPrice())){
                layoutTicketPriceRoot.setVisibility(View.GONE);
            }else {
                txtTicketPrice.setText(mEventData.getPrice());
            }

            // set event time
            String eventTime = "";
            // When doors-open and start times are equal, only "T 開演" (start) is shown. Otherwise
            // "開場" (doors open) and "開演" lines are added for whichever times exist, so 18:00 and
            // 19:00 give "18:00 開場\n19:00 開演".
            if (!TextUtils.isEmpty(mEventData.getOpen_time()) &&
                    !TextUtils.isEmpty(mEventData.getStart_time()) &&
                    mEventData.getOpen_time().equalsIgnoreCase(mEventData.getStart_time())){
                eventTime += (mEventData.getOpen_time() + " 開演");
            }else {
                if (!mEventData.getOpen_time().isEmpty()) {
                    eventTime += (mEventData.getOpen_time() +  " 開場");
                }

                if (!mEventData.getStart_time().isEmpty()){
                    if (eventTime.isEmpty()){
                        eventTime += (mEventData.getStart_time() + " 開演");
                    }else {
                        eventTime += ("\n" + mEventData.getStart_time() + " 開演");
                    }
                }
            }

            // The end time is appended as "閉演" (end), on a new line whenever an earlier line
            // exists.
            if (!TextUtils.isEmpty(mEventData.getEnd_time())){
                if (eventTime.isEmpty()){
                    eventTime += (mEventData.getEnd_time() + " 閉演");
                }else {
                    eventTime += ("\n" + mEventData.getEnd_time() + " 閉演");
                }
            }

            if (eventTime.isEmpty()){
                layoutEventTimeRoot.setVisibility(View.GONE);
            }else {
                txtEventTime.setText(eventTime);
            }

            // set time text
            if (TextUtils.isEmpty(mEventData.getTimeText().trim())){
                layoutEventTimeText.setVisibility(View.GONE);
            }else {
                layoutEventTimeText.setVisibility(View.VISIBLE);
                txtEventTimeText.setText(mEventData.getTimeText());
            }

            // set contact and reference data
            if (TextUtils.isEmpty(mEventData.getReference()) && TextUtils.isEmpty(mEventData.getReferencePhoneNumber())){
                layoutContactRoot.setVisibility(View.GONE);
            }else {
                String contact = TextUtils.isEmpty(mEventData.getReference())
                        ? mEventData.getReferencePhoneNumber()  // set phone number if there is no reference
                        :(mEventData.getReference() + "\n" + mEventData.getReferencePhoneNumber());
                txtContact.setText(contact);
            }

            // set tag
            inItLayoutTag();

            // set user curious event
            setLayoutUserCuriousEvent();

            // set matching user
            setLayoutUserMatching();

            // set related event
            setLayoutRelatedEvent(layoutRelatedEvent, mEventData.getRelation_event());

            // check allow user register ticket
            layoutInfoTicket.setEnabled(!TextUtils.isEmpty(mEventData.getTicket_url()));

            // ticket

            if(!TextUtils.isEmpty(mEventData.getTicket_url())) {
                // The ticket button is shown and layoutInfoTicket enabled under the same non-empty
                // URL test. The stricter URL pattern check happens only in onClick.
                btnGotoTiket.setVisibility(View.VISIBLE);
            } else {
                btnGotoTiket.setVisibility(View.GONE);
            }

            // set thread relate to event
            setDataToLayoutThreadRelated();

            // set community related
            setDataToLayoutCommunityRelated();

            // post images
            LinearLayout linearLayout = new LinearLayout(EventDetailActivity.this);
            // A fresh horizontal row of post images is built on every fill. Any existing child of
            // the scroll view is removed before the row is added, so reloads do not stack rows.
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

            // With no posts, the post area is hidden. getPosts() must not be null here, or the
            // exception handler above ends the fill.
            if (mEventData.getPosts().length == 0)
                gListPost.setVisibility(View.GONE);

            for (int i = 0; i < mEventData.getPosts().length; i++){
                final ImageView imageView = new ImageView(this);
                imageView.setPadding(0, 0, (int) getResources().getDimension(R.dimen.padding_m),0); // add margin between the images in the scroll view
                // Each image's tag holds its index in the posts array, which the click handler
                // uses to look up the post's mouth id.
                imageView.setTag(i);

                UniversalImageUtility.displayImageEvent(mEventData.getPosts()[i].getMouthImage(), imageView, mEventData.getPosts()[i].getCategoryName());
                imageView.setScaleType(ImageView.ScaleType.FIT_START);
                imageView.setAdjustViewBounds(true); // set the ImageView bounds to match the Drawable's dimensions
                linearLayout.addView(imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("Tag", imageView.getTag() + "");
                        Intent intent = new Intent(EventDetailActivity.this, EventActivity.class);
                        intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_DETAIL_COMMENT);
                        // The mouth id is read from mEventData at tap time, so it comes from
                        // whatever posts array the latest fetch stored.
                        intent.putExtra("mouth_id", mEventData.getPosts()[(int)imageView.getTag()].getMouthId() + "");
                        startActivity(intent);
                    }
                });
            }
            // removeAllViewsInLayout clears the old row without requesting a separate layout pass
            // before the new row is added.
            imageScroll.removeAllViewsInLayout();
            imageScroll.addView(linearLayout);

        } catch (Exception ex) {
            ShowLog.showLogDebug("EventDetail", "exception when parse data to layout ex = "+ ex.getMessage());
        }
    }

    /**
     * Clears old tag chips first so that reloads do not duplicate them. Tags are shown only for
     * events whose type name is "3", and then only when at least one tag exists.
     */
    private void inItLayoutTag() {
        layoutTag.removeAllViews();
        if (!mEventData.getEvent_type_name().equalsIgnoreCase("3")){
            layoutTagRoot.setVisibility(View.GONE);
            return;
        }
        if (mEventData.getEvent_tag_name() == null || mEventData.getEvent_tag_name().length <= 0){
            layoutTagRoot.setVisibility(View.GONE);

        }else {
            layoutTagRoot.setVisibility(View.VISIBLE);
            for (int i = 0; i < mEventData.getEvent_tag_name().length; i++){
                final int tagIndex = i;
                // Each chip is inflated against layoutTag for its layout params but not attached,
                // and is added explicitly at the end of each loop pass.
                RelativeLayout itemTag = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_tag, layoutTag, false);
                TextViewWithImages txtTag = (TextViewWithImages) itemTag.findViewById(R.id.tvTag);
                txtTag.setText("#" + mEventData.getEvent_tag_name()[tagIndex]);
                txtTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // goto list event with filter is the tag
                        ArrayList<String> listSearchTag = new ArrayList<>();
                        // A tap opens event search with a single-element key list holding just
                        // this tag, without the "#" prefix added for display.
                        listSearchTag.add(mEventData.getEvent_tag_name()[tagIndex]);

                        Intent intent = new Intent(EventDetailActivity.this, EventActivity.class);
                        intent.putStringArrayListExtra("event_search_key", listSearchTag);
                        intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_RESULT_SEARCH);
                        startActivity(intent);
                    }
                });
                layoutTag.addView(itemTag);
            }
        }
    }

    // set community related
    private void setDataToLayoutCommunityRelated() {
        // Shows up to three community threads in fixed slots. All slots are hidden first so that a
        // reload with fewer threads leaves no stale entries. When there are no threads at all, the
        // whole block is hidden.
        if (mEventData.getThread() == null || mEventData.getThread().length <= 0){
            layoutCommunityRelated.setVisibility(View.GONE);
        }else {
            // hide all thread items before filling them
            layoutCommunityRelated.findViewById(R.id.layoutThread1).setVisibility(View.GONE);
            layoutCommunityRelated.findViewById(R.id.layoutThread2).setVisibility(View.GONE);
            layoutCommunityRelated.findViewById(R.id.layoutThread3).setVisibility(View.GONE);
            for (int i = 0; i < mEventData.getThread().length; i++){
                LinearLayout layoutParent;
                TextView txtTittle;
                TextView txtCommentCount;
                View.OnClickListener onClickListener;

                // Slot index i maps to the layoutThread(i+1) views. Each slot's listener captures
                // its own ThreadModel, so taps open the right thread even after a later reload
                // rebinds the slot.
                switch (i){
                    case 0:
                        final ThreadModel threadData1 = mEventData.getThread()[i];
                        layoutParent = (LinearLayout) layoutCommunityRelated.findViewById(R.id.layoutThread1);
                        txtTittle = (TextView) layoutParent.findViewById(R.id.txtThread1Tittle);
                        txtCommentCount = (TextView) layoutParent.findViewById(R.id.txtThread1CommentCount);
                        setDataToLayoutForSimpleThread(threadData1, txtTittle, txtCommentCount);
                        onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                moveToThreadDetail(threadData1);
                            }
                        };

                        break;
                    case 1:
                        final ThreadModel threadData2 = mEventData.getThread()[i];
                        layoutParent = (LinearLayout) layoutCommunityRelated.findViewById(R.id.layoutThread2);
                        txtTittle = (TextView) layoutParent.findViewById(R.id.txtThread2Tittle);
                        txtCommentCount = (TextView) layoutParent.findViewById(R.id.txtThread2CommentCount);
                        setDataToLayoutForSimpleThread(threadData2, txtTittle, txtCommentCount);
                        onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                moveToThreadDetail(threadData2);
                            }
                        };

                        break;
                    case 2:
                        final ThreadModel threadData3 = mEventData.getThread()[i];
                        layoutParent = (LinearLayout) layoutCommunityRelated.findViewById(R.id.layoutThread3);
                        txtTittle = (TextView) layoutParent.findViewById(R.id.txtThread3Tittle);
                        txtCommentCount = (TextView) layoutParent.findViewById(R.id.txtThread3CommentCount);
                        setDataToLayoutForSimpleThread(threadData3, txtTittle, txtCommentCount);
                        onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                moveToThreadDetail(threadData3);
                            }
                        };

                        break;
                    default:
                        // Threads past the third have no slot and are skipped.
                        continue;
                }

                layoutParent.setOnClickListener(onClickListener);
                layoutParent.setVisibility(View.VISIBLE);
            }

            layoutCommunityRelated.setVisibility(View.VISIBLE);
        }
    }

    // set thread relate to event
    private void setDataToLayoutThreadRelated() {
        // The thread block is hidden only when there is neither an auto thread nor any related
        // thread. Either one alone is enough to show it.
        if (mEventData.getWithAutoThread() == null &&
                (mEventData.getWithThread() == null || mEventData.getWithThread().length <= 0)){
            layoutThreadRelated.setVisibility(View.GONE);
        }else {
            // set auto thread
            if (mEventData.getWithAutoThread() != null){
                // The auto thread fills the main comment row with the commenter's avatar, name,
                // comment and time, and tapping the row opens that thread.
                final ThreadModel autoThread = mEventData.getWithAutoThread();

                LinearLayout layoutMainThread = (LinearLayout) layoutThreadRelated.findViewById(R.id.layoutMainThread);
                ImageView imgUserComment =(ImageView) layoutMainThread.findViewById(R.id.imgUserComment);
                TextView txtUserCommentName = (TextView) layoutMainThread.findViewById(R.id.txtUserCommentName);
                TextView txtComment = (TextView) layoutMainThread.findViewById(R.id.txtComment);
                TextView txtCommentTime = (TextView) layoutMainThread.findViewById(R.id.txtCommentTime);

                UniversalImageUtility.displayCircleAvatar(autoThread.getCommentUserThumbnailImage(), imgUserComment);
                txtUserCommentName.setText(autoThread.getCommentUserName());
                // An empty comment time leaves the previous text in place rather than clearing it.
                if(!TextUtils.isEmpty(autoThread.getCommentTime())){
                    txtCommentTime.setText(autoThread.getCommentTime());
                }
                txtComment.setText(autoThread.getComment());

                layoutMainThread.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moveToThreadDetail(autoThread);
                    }
                });

                layoutMainThread.setVisibility(View.VISIBLE);
            }else {
                layoutThreadRelated.findViewById(R.id.layoutMainThread).setVisibility(View.GONE);
            }

            // set thread related
            if (mEventData.getWithThread() != null){
                // hide all thread items before filling them
                layoutThreadRelated.findViewById(R.id.layoutThread1).setVisibility(View.GONE);
                layoutThreadRelated.findViewById(R.id.layoutThread2).setVisibility(View.GONE);
                layoutThreadRelated.findViewById(R.id.layoutThread3).setVisibility(View.GONE);
                // Same three-slot scheme as the community block, but filled from the
                // related-thread array of the same block.
                for (int i = 0; i < mEventData.getWithThread().length; i++){
                    LinearLayout layoutParent;
                    TextView txtTittle;
                    TextView txtCommentCount;
                    View.OnClickListener onClickListener;
                    switch (i){
                        case 0:
                            final ThreadModel threadData1 = mEventData.getWithThread()[i];

                            layoutParent = (LinearLayout) layoutThreadRelated.findViewById(R.id.layoutThread1);

                            txtTittle = (TextView) layoutParent.findViewById(R.id.txtThread1Tittle);
                            txtCommentCount = (TextView) layoutParent.findViewById(R.id.txtThread1CommentCount);
                            setDataToLayoutForSimpleThread(threadData1, txtTittle, txtCommentCount);
                            onClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    moveToThreadDetail(threadData1);
                                }
                            };

                            break;
                        case 1:
                            final ThreadModel threadData2 = mEventData.getWithThread()[i];
                            layoutParent = (LinearLayout) layoutThreadRelated.findViewById(R.id.layoutThread2);

                            txtTittle = (TextView) layoutParent.findViewById(R.id.txtThread2Tittle);
                            txtCommentCount = (TextView) layoutParent.findViewById(R.id.txtThread2CommentCount);
                            setDataToLayoutForSimpleThread(threadData2, txtTittle, txtCommentCount);
                            onClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    moveToThreadDetail(threadData2);
                                }
                            };

                            break;
                        case 2:
                            final ThreadModel threadData3 = mEventData.getWithThread()[i];
                            layoutParent = (LinearLayout) layoutThreadRelated.findViewById(R.id.layoutThread3);

                            txtTittle = (TextView) layoutParent.findViewById(R.id.txtThread3Tittle);
                            txtCommentCount = (TextView) layoutParent.findViewById(R.id.txtThread3CommentCount);
                            setDataToLayoutForSimpleThread(threadData3, txtTittle, txtCommentCount);
                            onClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    moveToThreadDetail(threadData3);
                                }
                            };

                            break;
                        default:
                            continue;
                    }

                    layoutParent.setOnClickListener(onClickListener);
                    layoutParent.setVisibility(View.VISIBLE);
                }
            }

            layoutThreadRelated.setVisibility(View.VISIBLE);
        }
    }

    // set data to each thread item
    private void setDataToLayoutForSimpleThread(ThreadModel threadData, TextView txtTittle, TextView txtCommentCount) {
        // Fills one thread slot with its title and comment count. Both community and related slots
        // use it.
        txtTittle.setText(threadData.getThreadTitle());
        txtCommentCount.setText(threadData.getCommentCount());
    }

    // move to thread timeline detail
    private void moveToThreadDetail(ThreadModel threadData) {
        // Opens the timeline detail using the thread's community id as "timeline_id".
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("type_select_screen", SelectActivity.TYPE_TIMELINE_DETAIL);
        intent.putExtra("timeline_id", threadData.getCommunityId());
        startActivity(intent);
    }

    // user curious event
    private void setLayoutUserCuriousEvent() {
        // All three slots are made INVISIBLE rather than GONE, so they keep their space while
        // unfilled slots stay blank. Only the first three curious users are shown.
        layoutUserLikeEvent.findViewById(R.id.layoutUser1).setVisibility(View.INVISIBLE);
        layoutUserLikeEvent.findViewById(R.id.layoutUser2).setVisibility(View.INVISIBLE);
        layoutUserLikeEvent.findViewById(R.id.layoutUser3).setVisibility(View.INVISIBLE);
        // getEventCurious calls this method again after a like toggle, so it must reset and
        // rebuild the block from mEventData alone.
        if (mEventData.getCurious_user_data() == null || mEventData.getCurious_user_data().length <= 0){
            layoutCuriousUserRoot.setVisibility(View.GONE);
        }else {
            layoutCuriousUserRoot.setVisibility(View.VISIBLE);
            for (int i = 0; i < mEventData.getCurious_user_data().length; i++){
                switch (i){
                    case 0:
                        setDataToLayoutUser1(layoutUserLikeEvent, mEventData.getCurious_user_data()[i]);
                        break;
                    case 1:
                        setDataToLayoutUser2(layoutUserLikeEvent, mEventData.getCurious_user_data()[i]);
                        break;
                    case 2:
                        setDataToLayoutUser3(layoutUserLikeEvent, mEventData.getCurious_user_data()[i]);
                        break;
                    default:break;
                }
            }
        }
    }

    // matching user
    private void setLayoutUserMatching() {
        // Same three-slot scheme as the curious users, filled from the liked-user data.
        layoutUserMatching.findViewById(R.id.layoutUser1).setVisibility(View.INVISIBLE);
        layoutUserMatching.findViewById(R.id.layoutUser2).setVisibility(View.INVISIBLE);
        layoutUserMatching.findViewById(R.id.layoutUser3).setVisibility(View.INVISIBLE);
        if (mEventData.getLike_user_data() == null || mEventData.getLike_user_data().length <= 0){
            layoutUserMatchingRoot.setVisibility(View.GONE);
        }else {
            for (int i = 0; i < mEventData.getLike_user_data().length; i++){
                switch (i){
                    case 0:
                        setDataToLayoutUser1(layoutUserMatching, mEventData.getLike_user_data()[i]);
                        break;
                    case 1:
                        setDataToLayoutUser2(layoutUserMatching, mEventData.getLike_user_data()[i]);
                        break;
                    case 2:
                        setDataToLayoutUser3(layoutUserMatching, mEventData.getLike_user_data()[i]);
                        break;
                    default:break;
                }
            }
        }
    }

    /**
     * Fills slot 1 of the given container. Slots 2 and 3 have identical methods that differ only
     * in their view ids.
     */
    private void setDataToLayoutUser1(final LinearLayout container, UserData userData) {
        LinearLayout layoutUser = (LinearLayout) container.findViewById(R.id.layoutUser1);
        layoutUser.setVisibility(View.VISIBLE);

        ImageView userImage = (ImageView) container.findViewById(R.id.imgUser1);
        TextView txtUserName = (TextView) container.findViewById(R.id.txtNameUser1);
        TextView txtAddressUser = (TextView) container.findViewById(R.id.txtInfoUser1);
        TextView txtCommotAge = (TextView) container.findViewById(R.id.txtCommonUser1);

        layoutUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The tap target depends on the container. Slots inside layoutUserLikeEvent open
                // the curious-user list, and all other containers open the liked-user list.
                if (container.getId() == R.id.layoutUserLikeEvent){
                    intent = new Intent(EventDetailActivity.this, EventActivity.class);
                    intent.putExtra("event_id", mEventId);
                    intent.putExtra("event_name", mEventData.getEvent_title());
                    intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_CURIOUS_USER_LIST);
                }else {
                    intent = new Intent(EventDetailActivity.this, EventActivity.class);
                    intent.putExtra("event_id", mEventId);
                    intent.putExtra("event_name", mEventData.getEvent_title());
                    intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_LIKE_USER_LIST);
                }

                startActivity(intent);
            }
        });

        UniversalImageUtility.displayCircleAvatar(userData.getProfile_image(), userImage);

        txtUserName.setText(userData.getNickName());
        // A user without an age shows only the gender. Otherwise the formatted age, a slash and
        // the gender are shown, so age "20" and gender "F" give the age format applied to "20"
        // followed by "/F".
        String userInfo = userData.getAge().isEmpty() ? userData.getGender()
                : String.format(getString(R.string.txt_format_friend_age), userData.getAge()) + "/" + userData.getGender();
        txtAddressUser.setText(userInfo);

        // The count of shared items is formatted through the string resource before display.
        String commonCount = String.format(getString(R.string.txt_event_detail_format_common_count), userData.getCommonCount());
        txtCommotAge.setText(commonCount);
    }

    /**
     * Same as setDataToLayoutUser1, but for the slot 2 views.
     */
    private void setDataToLayoutUser2(final LinearLayout container, UserData userData) {
        LinearLayout layoutUser = (LinearLayout) container.findViewById(R.id.layoutUser2);
        layoutUser.setVisibility(View.VISIBLE);

        ImageView userImage = (ImageView) container.findViewById(R.id.imgUser2);
        TextView txtUserName = (TextView) container.findViewById(R.id.txtNameUser2);
        TextView txtAddressUser = (TextView) container.findViewById(R.id.txtInfoUser2);
        TextView txtCommotAge = (TextView) container.findViewById(R.id.txtCommonUser2);

        layoutUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (container.getId() == R.id.layoutUserLikeEvent){
                    intent = new Intent(EventDetailActivity.this, EventActivity.class);
                    intent.putExtra("event_id", mEventId);
                    intent.putExtra("event_name", mEventData.getEvent_title());
                    intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_CURIOUS_USER_LIST);
                }else {
                    intent = new Intent(EventDetailActivity.this, EventActivity.class);
                    intent.putExtra("event_id", mEventId);
                    intent.putExtra("event_name", mEventData.getEvent_title());
                    intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_LIKE_USER_LIST);
                }

                startActivity(intent);
            }
        });

        UniversalImageUtility.displayCircleAvatar(userData.getProfile_image(), userImage);

        txtUserName.setText(userData.getNickName());
        String userInfo = userData.getAge().isEmpty() ? userData.getGender()
                : String.format(getString(R.string.txt_format_friend_age), userData.getAge()) + "/" + userData.getGender();
        txtAddressUser.setText(userInfo);

        String commonCount = String.format(getString(R.string.txt_event_detail_format_common_count), userData.getCommonCount());
        txtCommotAge.setText(commonCount);
    }

    /**
     * Same as setDataToLayoutUser1, but for the slot 3 views.
     */
    private void setDataToLayoutUser3(final LinearLayout container, UserData userData) {
        LinearLayout layoutUser = (LinearLayout) container.findViewById(R.id.layoutUser3);
        layoutUser.setVisibility(View.VISIBLE);

        ImageView userImage = (ImageView) container.findViewById(R.id.imgUser3);
        TextView txtUserName = (TextView) container.findViewById(R.id.txtNameUser3);
        TextView txtAddressUser = (TextView) container.findViewById(R.id.txtInfoUser3);
        TextView txtCommotAge = (TextView) container.findViewById(R.id.txtCommonUser3);

        layoutUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (container.getId() == R.id.layoutUserLikeEvent){
                    intent = new Intent(EventDetailActivity.this, EventActivity.class);
                    intent.putExtra("event_id", mEventId);
                    intent.putExtra("event_name", mEventData.getEvent_title());
                    intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_CURIOUS_USER_LIST);
                }else {
                    intent = new Intent(EventDetailActivity.this, EventActivity.class);
                    intent.putExtra("event_id", mEventId);
                    intent.putExtra("event_name", mEventData.getEvent_title());
                    intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_LIKE_USER_LIST);
                }

                startActivity(intent);
            }
        });

        UniversalImageUtility.displayCircleAvatar(userData.getProfile_image(), userImage);

        txtUserName.setText(userData.getNickName());
        String userInfo = userData.getAge().isEmpty() ? userData.getGender()
                : String.format(getString(R.string.txt_format_friend_age), userData.getAge()) + "/" + userData.getGender();
        txtAddressUser.setText(userInfo);

        String commonCount = String.format(getString(R.string.txt_event_detail_format_common_count), userData.getCommonCount());
        txtCommotAge.setText(commonCount);
    }

    // related event
    private void setLayoutRelatedEvent(LinearLayout layoutRelatedEvent, final RelationEventData[] relationEventData) {
        // With no related events, the block is hidden and the old items are left in place.
        // Otherwise the items are rebuilt from scratch.
        if (relationEventData == null || relationEventData.length <= 0){
            layoutRelatedEventRoot.setVisibility(View.GONE);
            return;
        }

        layoutRelatedEvent.removeAllViews();
        // At most three related events are listed. With five related events, the loop bound is 3.
        for (int i = 0; i < (relationEventData.length > 3 ? 3 : relationEventData.length); i++){
            final RelationEventData relation = relationEventData[i];

            View viewItem = getLayoutInflater().inflate(R.layout.layout_item_related_event, layoutRelatedEvent, false);

            TextView txtRelatedName = (TextView) viewItem.findViewById(R.id.txtRelatedName);
            txtRelatedName.setText(relationEventData[i].getRelationEventTitle());

            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A related event opens a new instance of this screen with only "event_id", so
                    // it is not treated as a push launch and shows no end flag.
                    Intent intent = new Intent(EventDetailActivity.this, EventDetailActivity.class);
                    intent.putExtra("event_id", relation.getRelationEventId());
                    startActivity(intent);
                }
            });

            layoutRelatedEvent.addView(viewItem);
        }
    }

    // set curious event
    private void curiousEvent() {
        // POSTs to the curious endpoint. On success the server's new count and flag "1" are
        // written into mEventData and the counter turns red. The curious users are then reloaded,
        // the event list is marked for a refresh on exit, and the share dialog opens.
        if (mEventId == null) {
            return;
        }

        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String method, String result) {
                // add tracking for Adjust
                AdjustTrackingUtility.TrackingCurious();

                // These texts are built the same way as in the share button case so that the
                // dialog after a like offers the same wording.
                String message202 = String.format(getString(R.string.message_share_event_sns),
                        mEventData.getEvent_title(),
                        Constant.mCurrentServerHtml,
                        Utility.getCategoryENName(EventDetailActivity.this, mEventData.getEvent_category_id()),
                        Utility.getGenreENName(EventDetailActivity.this, mEventData.getEvent_genre_id()),
                        mEventId,
                        TextUtils.isEmpty(mEventData.getPerformer_name()) ? "" : "#" + mEventData.getPerformer_name());

                String message201 = String.format(getString(R.string.message_share_fb_event_sns),
                        Constant.mCurrentServerHtml,
                        Utility.getCategoryENName(EventDetailActivity.this, mEventData.getEvent_category_id()),
                        Utility.getGenreENName(EventDetailActivity.this, mEventData.getEvent_genre_id()),
                        mEventId);


                // The count shown comes from the server response rather than a local +1, so it
                // reflects likes made by others as well.
                ResultCuriousModel data = new BaseParcer().jsonParse(new ResultCuriousModel(), result);

                // update layout
                mEventData.setCurious_count(data.getCurious_count() + "");
                mEventData.setEvent_curious_flg("1");
                txtEventLikeCount.setText(mEventData.getCurious_count());

                txtEventLikeCount.setTextColor(getResources().getColor(R.color.txt_red_default));
                btnLike.setBackgroundResource(R.drawable.drawable_event_like_ic);
                // The curious-user slots are refreshed with a separate GET because this response
                // carries only the count.
                getEventCurious();
                // Setting this flag makes backActivity hand the changed mEventData to the event
                // list.
                ProjectApplication.isReloadEventTop = true;
                DialogShareSNSDetailEvent dialogShareSNSDetailEvent = new DialogShareSNSDetailEvent(EventDetailActivity.this, EventDetailActivity.this, message202, message201);
                dialogShareSNSDetailEvent.show();
            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {
            }
        };
        HttpTask task = new HttpTask(this, httpHandler, true, HttpTask.MethodTask.POST);
        task.execute(String.format(Constant.API_URL.EVENT_ID_CURIOUS, mEventId));
    }

    // unset curious event
    private void unCuriousEvent() {
        // The reverse of curiousEvent: it sends a DELETE to the same URL, stores the returned
        // count and flag "0", turns the counter gray, and reloads the curious users. No share
        // dialog follows.
        if (mEventId == null) {
            return;
        }

        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String method, String result) {
                ResultCuriousModel data = new BaseParcer().jsonParse(new ResultCuriousModel(), result);

                // update layout
                mEventData.setCurious_count(data.getCurious_count() + "");
                mEventData.setEvent_curious_flg("0");
                txtEventLikeCount.setText(mEventData.getCurious_count());

                txtEventLikeCount.setTextColor(getResources().getColor(R.color.txt_gray_default));
                btnLike.setBackgroundResource(R.drawable.drawable_event_like_ic_disable);
                getEventCurious();
                ProjectApplication.isReloadEventTop = true;
            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {
            }
        };
        HttpTask task = new HttpTask(this, httpHandler, true, HttpTask.MethodTask.DELETE);
        task.execute(String.format(Constant.API_URL.EVENT_ID_CURIOUS, mEventId));
    }

    /**
     * load the users curious about this event
     */
    private void getEventCurious() {
        // GETs the curious endpoint that the like toggles POST to and DELETE from, replaces the
        // curious users in mEventData, and redraws their slots.
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String method, String result) {
                UserModel data = new BaseParcer().jsonParse(new UserModel(), result);
                mEventData.setCurious_user_data(data.getUserData());
                setLayoutUserCuriousEvent();
            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {
            }
        };
        // This request is built with false as the third HttpTask argument, where the like toggles
        // pass true.
        HttpTask task = new HttpTask(this, httpHandler, false, HttpTask.MethodTask.GET);
        task.execute(String.format(Constant.API_URL.EVENT_ID_CURIOUS, mEventId));
    }

    /**
     * Rebuilds the artist list, one inflated row per name. Tapping a row asks for confirmation and
     * then calls registerLikeArtist with that name.
     */
    private void setLayoutArtist(LinearLayout layoutArtist, ArrayList<String> listArtist) {
        layoutArtist.removeAllViews();
        for (int i = 0; i < listArtist.size(); i++) {
            final String artistName = listArtist.get(i);
            LinearLayout itemArtist = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_item_artist_event_detail, layoutArtist, false);
            TextView txtArtist = (TextView) itemArtist.findViewById(R.id.txtRegisterArtist);
            txtArtist.setText(artistName);

            // add for layout click
            itemArtist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener sits on the whole row, not on the txtRegisterArtist text view.
                    Utility.showConfirmMessage(EventDetailActivity.this, "「"+artistName+"」を好きなものに追加しますか？", new AlertDialogFragment.OnSelectListener() {
                        @Override
                        public void onSelect(AlertDialogFragment dialog, int value) {
                            if (value == -1){
                                registerLikeArtist(artistName);
                            }
                        }
                    });
                }
            });

            layoutArtist.addView(itemArtist);
        }

    }

    // keep the title bar opaque when leaving this screen
    @Override
    public void startActivity(Intent intent) {
        // Every navigation from this screen goes through here, including the span and list taps
        // and the share chooser, so the toolbar is always opaque while the next screen covers it.
        super.startActivity(intent);
        mTittleView.getBackground().setAlpha(255);
    }

    @Override
    public void callBackDialogShareSNS(int type) {
        // Of the share targets, only OTHER_SOCIAL triggers an action here, which opens the system
        // share chooser.
        if (type == DialogShareSNSDetailEvent.ViewShareSNSClick.FACEBOOK) {
        } else if (type == DialogShareSNSDetailEvent.ViewShareSNSClick.TWITTER) {
        } else if (type == DialogShareSNSDetailEvent.ViewShareSNSClick.LINE) {
        } else if (type == DialogShareSNSDetailEvent.ViewShareSNSClick.OTHER_SOCIAL) {
            showSocialDialog();
        }
    }

    /**
     * Sends a plain-text ACTION_SEND through the system chooser titled "共有ツール" ("sharing tool"),
     * so the user picks any app that accepts text.
     */
    public void showSocialDialog(){
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "example text");
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "共有ツール"));
    }
}
