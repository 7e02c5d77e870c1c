/*
 * Shows the detail page of one event inside a host activity and, in the path shown here, lets the
 * user pick that event and hand it back to the caller. onCreate reads the event ids from the
 * arguments, onCreateView binds the views, and onViewCreated runs initPage, which sends a GET.
 * parseDataToLayout and its helpers then spread the parsed EventDetailModel, kept in mEventData,
 * over the layout. The click handlers, the like and unlike requests and the share dialogs all read
 * mEventData and mEventId after that. Some ProjectApplication static fields are written or read to
 * carry state between screens, and onResume reloads the page when one of them is set.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jp.co.brimeren.amiple.EventActivity;
import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.MapActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectEventActivity;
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
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.model.api_model.EventDataSimple;
import jp.co.brimeren.amiple.model.api_model.EventDetailModel;
import jp.co.brimeren.amiple.model.api_model.RelationEventData;
import jp.co.brimeren.amiple.model.api_model.ResultCuriousModel;
import jp.co.brimeren.amiple.model.api_model.ThreadModel;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.model.api_model.UserModel;
import jp.co.brimeren.amiple.timeline_fragment.ThreadDetailFragment;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Serves as the click listener for its own bound views and is handed, through
 * activity.initTittleBar, to the toolbar built in initTittleBar; it also receives the share-target
 * callback from DialogShareSNSDetailEvent.
 */
public class EventDetailsFragment extends AbstractFragment implements View.OnClickListener, DialogShareSNSDetailEvent.CallBackListener {

    public static final int OPEN_DIALOG_ARTIST = 100;

    // For Register
    public static final int TYPE_REGISTER = 1;
    // For login
    public static final int TYPE_LOGIN = 0;


    /**
     * Event to show, read from the event_id argument; while it is null, getEventDetail,
     * curiousEvent and unCuriousEvent return without sending anything.
     */
    private String mEventId = null;
    /**
     * Optional event_id_for_edit argument, null when absent; when it equals mEventId ignoring
     * case, the add-event action refuses to return this event.
     */
    private String mEventIdForEdit = null;
    /**
     * Parsed detail response, null until the first successful GET. Every click case except back
     * and tutorial dereferences it without a check, so those taps assume the load has finished.
     */
    private EventDetailModel mEventData = null;
    /**
     * The views below are injected by ButterKnife.bind in onCreateView and can only be used after
     * that call.
     */
    @BindView(R.id.gListPost) LinearLayout gListPost;
    @BindView(R.id.txtAuthor) TextView txtAuthor;
    @BindView(R.id.txtIntroduction) TextView txtIntroduction;
    @BindView(R.id.layoutArtist) LinearLayout layoutArtist;
    @BindView(R.id.layoutArtistRoot) LinearLayout layoutArtistRoot;
    @BindView(R.id.layoutVenueAddress) LinearLayout layoutVenueAddress;
    @BindView(R.id.txtVenueAddress) TextView txtVenueAddress;
    @BindView(R.id.txtEventDate) TextView txtEventDate;
    @BindView(R.id.layoutEventDateRoot) LinearLayout layoutEventDateRoot;
    @BindView(R.id.layoutTicketPriceRoot) LinearLayout layoutTicketPriceRoot;
    @BindView(R.id.txtTicketPrice) TextView txtTicketPrice;
    @BindView(R.id.txtEventTime) TextView txtEventTime;
    @BindView(R.id.layoutEventTimeText) LinearLayout layoutEventTimeText;
    @BindView(R.id.txtEventTimeText) TextView txtEventTimeText;
    @BindView(R.id.layoutEventTimeRoot) LinearLayout layoutEventTimeRoot;
    @BindView(R.id.layoutInfoTicket) LinearLayout layoutInfoTicket;
    @BindView(R.id.btnGotoTiket) Button btnGotoTicket;
    @BindView(R.id.txtContact) TextView txtContact;
    @BindView(R.id.layoutContactRoot) LinearLayout layoutContactRoot;
    @BindView(R.id.layoutUserMatching) LinearLayout layoutUserMatching;
    @BindView(R.id.layoutUserMatchingRoot) LinearLayout layoutUserMatchingRoot;
    @BindView(R.id.txtReadMoreMatching) TextView txtReadMoreMatching;
    @BindView(R.id.layoutRelatedEvent) LinearLayout layoutRelatedEvent;
    @BindView(R.id.layoutRelatedEventRoot) LinearLayout layoutRelatedEventRoot;
    @BindView(R.id.txtReadMoreRelated) TextView txtReadMoreRelated;
    @BindView(R.id.layoutThreadRelated) LinearLayout layoutThreadRelated;
    @BindView(R.id.txtReadMoreThread) TextView txtReadMoreThread;
    @BindView(R.id.layoutCommunityRelated) LinearLayout layoutCommunityRelated;
    @BindView(R.id.txtReadMoreCommunity) TextView txtReadMoreCommunity;
    @BindView(R.id.layoutUserLikeEvent) LinearLayout layoutUserLikeEvent;
    @BindView(R.id.txtReadMoreLike) TextView txtReadMoreLike;
    @BindView(R.id.layoutCuriousUserRoot) LinearLayout layoutCuriousUserRoot;
    @BindView(R.id.txtCopyRight) TextView txtCopyRight;
    @BindView(R.id.lnGoToPost) LinearLayout lnGoToPost;
    @BindView(R.id.txtEventName) TextView txtEventName;
    @BindView(R.id.layoutDefaultAction) LinearLayout layoutDefaultAction;
    @BindView(R.id.txtEventInfo) TextView txtEventInfo;
    @BindView(R.id.txtEventNameDetail) TextView txtEventNameDetail;
    @BindView(R.id.txtEventLikeCount) TextView txtEventLikeCount;
    @BindView(R.id.btnLike) Button btnLike;
    @BindView(R.id.txtTimeEventCreateEnd) TextView txtTimeEventCreateEnd;
    @BindView(R.id.imgEvent) ImageView imgEvent;
    @BindView(R.id.layoutInviteFriend) RelativeLayout layoutInviteFriend;
    @BindView(R.id.layoutGotopost) RelativeLayout layoutGotopost;
    @BindView(R.id.layoutReviewComment) LinearLayout layoutReviewComment;
    @BindView(R.id.layoutTag) FlowLayout layoutTag;
    @BindView(R.id.layoutTagRoot) LinearLayout layoutTagRoot;
    /**
     * Holds the row of post thumbnails; as a HorizontalScrollView it accepts a single direct
     * child, which parseDataToLayout replaces on every load.
     */
    @BindView(R.id.horizontal_scrollview) HorizontalScrollView imageScroll;
    @BindView(R.id.txtEventHasDelete) TextView txtEventHasDelete;
    /**
     * Custom scroll container whose scroll callback, set in initTittleBar, switches the toolbar
     * background between transparent and opaque.
     */
    @BindView(R.id.layoutScrollRoot) MyScrollViewParent mLayoutScroll;
    @BindView(R.id.adAreaMiddle) AdAreaWithCustomId adAreaMiddle;
    @BindView(R.id.adAreaBottom) AdAreaWithCustomId adAreaBottom;
    @BindView(R.id.layoutAddEvent) LinearLayout layoutAddEvent;

    /**
     * The toolbar view and its buttons are created only when the slide-out animation in
     * initTittleBar ends, so they are null before that.
     */
    private ViewGroup mTittleView;
    private Button mBtnBack;
    private Button mBtnShareSNS;
    private Button mBtnTutorial;
    /**
     * Dispatches clicks by view id, both for the views registered in initListener and for the
     * toolbar buttons whose view is handed to the activity in initTittleBar.
     */
    @Override
    public void onClick(View v) {
        // Declared once for the whole switch so several cases can reuse them.
        EventUserListFragment fragment;
        Intent intent;
        Bundle args;
        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btnShareSNS: {
                // Builds the general share text from the title, the server base, the English
                // category and genre names, the event id and a performer hashtag, or an empty
                // string when there is no performer; for example, performer Foo adds #Foo.
                String str_share =String.format(activity.getString(R.string.message_share_event_sns),
                        mEventData.getEvent_title(),Constant.mCurrentServerHtml,
                        Utility.getCategoryENName(activity,mEventData.getEvent_category_id()),
                        Utility.getGenreENName(activity,mEventData.getEvent_genre_id()),
                        mEventId,
                        TextUtils.isEmpty(mEventData.getPerformer_name()) ? "" : "#"+mEventData.getPerformer_name()
                        );

                // This second text, passed as the third DialogShareEvent argument, leaves out the
                // title and the performer hashtag and keeps only the server base, category, genre
                // and id.
                String share_for_Fb = String.format(activity.getString(R.string.message_share_fb_event_sns),
                        Constant.mCurrentServerHtml,
                        Utility.getCategoryENName(activity,mEventData.getEvent_category_id()),
                        Utility.getGenreENName(activity,mEventData.getEvent_genre_id()),
                        mEventId);

                DialogShareEvent dialog = new DialogShareEvent(activity,str_share,share_for_Fb);
                // Marks the event as the user's own when the poster id equals the user_id stored
                // in CustomSharedPreferences; TextUtils.equals also counts two nulls as equal.
                dialog.setIsMyEvent(TextUtils.equals(mEventData.getEventPostUserId(), CustomSharedPreferences.getPreferences("user_id")));
                // The report option is offered only when event_type_name equals "3", ignoring
                // case.
                dialog.setIsShowReport(mEventData.getEvent_type_name().equalsIgnoreCase("3"));
                // A report target is set only for events that carry a poster id.
                if(!TextUtils.isEmpty(mEventData.getEventPostUserId())) {
                    dialog.setUserReport(mEventData.getEventPostUserId());
                }
                dialog.setEventId(mEventId);
                dialog.show();
                break;
            }
            case R.id.btnTutorial:
                DialogTutorial dialog = new DialogTutorial(activity);
                dialog.show();
                break;
            case R.id.btnLike:
                // Acts as a toggle: a liked event sends the DELETE and an unliked one sends the
                // POST, and the button only changes in their success callbacks.
                if (mEventData.isCurious())
                    unCuriousEvent();
                else
                    curiousEvent();
                break;
            case R.id.txtReadMoreLike:
                // Opens the list of users who liked the event inside eventContainer, with no
                // type_user_list_screen argument.
                fragment = new EventUserListFragment();
                args = new Bundle();
                args.putString("event_id", mEventId);
                args.putString("event_name", mEventData.getEvent_title());
                fragment.setArguments(args);
                addToBackStack(R.id.eventContainer, fragment);
                break;
            case R.id.txtReadMoreMatching:
                // Opens the same user list fragment, this time also passing TYPE_MATCHING_USER as
                // type_user_list_screen.
                fragment = new EventUserListFragment();
                args = new Bundle();
                args.putString("event_id", mEventId);
                args.putString("event_name", mEventData.getEvent_title());
                args.putInt("type_user_list_screen", EventUserListFragment.TYPE_MATCHING_USER);
                fragment.setArguments(args);
                addToBackStack(R.id.eventContainer, fragment);
                break;
            case R.id.txtReadMoreRelated:
                // Related events open in a separate EventActivity instead of this fragment's
                // container.
                intent = new Intent(activity,EventActivity.class);
                intent.putExtra("event_id",mEventId);
                intent.putExtra("event_name",mEventData.getEvent_title());
                intent.putExtra("type_event_screen",EventActivity.TYPE_EVENT_RELATION);
                startActivity(intent);
                break;
            case R.id.btnGotoTiket:
            case R.id.layoutInfoTicket:
                // The ticket URL is opened only when it is non-empty and matches Patterns.WEB_URL;
                // a non-matching string ends the click silently through the return.
                if(!mEventData.getTicket_url().isEmpty()) {
                    if (!Patterns.WEB_URL.matcher(mEventData.getTicket_url()).matches()) {
                        return;
                    }
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mEventData.getTicket_url())));
                    } catch (Exception e) {
                        // No activity can open the ticket URL
                    }
                }
                break;
            case R.id.txtRegisterArtist: // Item register artist
                // Asks whether to add the main performer to the user's liked things, and
                // registerLikeArtist sends it only when the dialog reports type -1.
                Utility.showConfirmMessage(activity, "「" + mEventData.getPerformer_name() + "」を好きなものに追加しますか？", new AlertDialogFragment.OnSelectListener() {
                    @Override
                    public void onSelect(AlertDialogFragment fragment, int type) {

                        if (type == -1) {
                            registerLikeArtist(mEventData.getPerformer_name());
                        }
                    }
                });
                break;
            case R.id.layoutReviewComment:
                // Opens the event's comment list screen in EventActivity, keyed by id and title.
                intent = new Intent(activity, EventActivity.class);
                intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_LIST_COMMENT);
                intent.putExtra("event_id",mEventId);
                intent.putExtra("event_name",mEventData.getEvent_title());
                startActivity(intent);
                break;
            case R.id.layoutInviteFriend:
                // Records the invite page view, then hands EventActivity a minimal EventDataSimple
                // that holds only the id and the title.
                TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_INVITE_FRIEND);
                intent = new Intent(activity, EventActivity.class);
                intent.putExtra("type_event_screen", EventActivity.TYPE_INVITE_FRIEND);
                EventDataSimple _event = new EventDataSimple();
                _event.setEvent_id(mEventId);
                _event.setEvent_name(mEventData.getEvent_title());
                intent.putExtra("key_get_event_data", _event);
                startActivity(intent);
                break;
            case R.id.layoutAddEvent:
                // Refuses to pick the event that is being edited itself. mEventId must be non-null
                // here for equalsIgnoreCase.
                if (mEventIdForEdit != null && mEventId.equalsIgnoreCase(mEventIdForEdit)) {
                    // main event duplicate with relate event
                    Utility.showAlertMessage(activity, getResources().getString(R.string.message_error_override_main_event));
                    return;
                }

                boolean canGoAventAction = true;
                // Duplicate check against the relation events already held by SelectEventActivity.
                // The probe carries only the relation event id, so indexOf finds a match only as
                // far as RelationEventData equality goes by that id.
                if(activity instanceof SelectEventActivity) {

                    RelationEventData eventData = new RelationEventData();
                    eventData.setRelationEventId(mEventId);
                    int indexExits = ((SelectEventActivity) activity).getArrRelationEventData().indexOf(eventData);
                    // Example: a list with one entry whose id matches gives index 0 and size 1, so
                    // the event is rejected as a duplicate; an empty list gives -1 and the event
                    // passes.
                    if ((mEventIdForEdit != null && mEventId.equalsIgnoreCase(mEventIdForEdit)) ||
                            (indexExits != -1 && ((SelectEventActivity) activity).getArrRelationEventData().size() > 0)) {
                            canGoAventAction =false;
                    }
                }
                if(!canGoAventAction) {
                    Utility.showAlertMessage(activity, getResources().getString(R.string.message_error_duplicate_relate_event));
                } else {
                    // Packs the fields the caller needs into an EventDataSimple. Only the first
                    // venue's name and coordinates are copied, and they stay unset when there is
                    // no venue data.
                    Intent resultIntent = new Intent();
                    EventDataSimple data = new EventDataSimple();
                    data.setEvent_id(mEventId);
                    data.setEvent_name(mEventData.getEvent_title());
                    data.setPerformer(mEventData.getPerformer_name());
                    data.setPerformerSubData(mEventData.getPerformer_sub_data());
                    if (mEventData.getVenueData() != null && mEventData.getVenueData().length > 0) {
                        data.setVenue(mEventData.getVenueData()[0].getVenue());
                        data.setVenue_lat(mEventData.getVenueData()[0].getVenueLat());
                        data.setVenue_lng(mEventData.getVenueData()[0].getVenueLng());
                    }
                    data.setEvent_start_date(mEventData.getEvent_start_date());
                    data.setEvent_end_date(mEventData.getEvent_end_date());
                    data.setEvent_category_id(mEventData.getEvent_category_id());
                    data.setEvent_category_name(mEventData.getEvent_category_name());
                    data.setEvent_genre_id(mEventData.getEvent_genre_id());
                    data.setEvent_genre_name(mEventData.getEvent_genre_name());
                    resultIntent.putExtra("key_get_event_data", data);
                    // Returns RESULT_OK with the event under key_get_event_data to whatever
                    // started the host activity.
                    activity.setResult(activity.RESULT_OK, resultIntent);

                    // Makes the toolbar background fully opaque before the host activity is
                    // finished.
                    mTittleView.getBackground().setAlpha(255);
                    activity.finishActivity();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEventId = getArguments().getString("event_id");
            mEventIdForEdit = getArguments().getString("event_id_for_edit",null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the detail layout without attaching it and binds the @BindView fields, which
        // initPage needs right after in onViewCreated.
        View v = inflater.inflate(R.layout.activity_event_detail, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view is bound, so every injected view is available to initPage.
        initPage();
    }

    /**
     * Loads both banner ads and hides the default-action, invite and go-to-post areas while
     * showing the add-event row. It then wires the listeners and only then starts the detail
     * fetch.
     */
    void initPage(){
        adAreaMiddle.initAdWithUnitId(Constant.mEventDetailMiddleBannerAdUnitId);
        adAreaBottom.initAdWithUnitId(Constant.mEventDetailBottomBannerAdUnitId);

        layoutDefaultAction.setVisibility(View.GONE);
        layoutInviteFriend.setVisibility(View.GONE);
        layoutGotopost.setVisibility(View.GONE);
        lnGoToPost.setVisibility(View.GONE);
        layoutAddEvent.setVisibility(View.VISIBLE);
        initListener();
        getEventDetail();
    }
    /**
     * Slides the current action bar custom view out, and only when that animation ends swaps in
     * the event toolbar, so mTittleView and its buttons stay null until then.
     */
    @Override
    public void initTittleBar() {
        View view = activity.getActionBar().getCustomView();
        Animation slideLeft = AnimationUtils.loadAnimation(activity, R.anim.slide_out_left);

        slideLeft.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mTittleView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_toolbar_event_detail, null);
                // The toolbar starts transparent; the scroll listener below makes it opaque once
                // the content has moved down.
                mTittleView.getBackground().setAlpha(0);
                mBtnBack = (Button) mTittleView.findViewById(R.id.btnBack);
                mBtnShareSNS = (Button) mTittleView.findViewById(R.id.btnShareSNS);
                mBtnTutorial = (Button) mTittleView.findViewById(R.id.btnTutorial);

                // Hands the toolbar to the activity together with this fragment, whose onClick has
                // cases for the btnBack, btnShareSNS and btnTutorial ids found in it.
                activity.initTittleBar(mTittleView, EventDetailsFragment.this);

                mLayoutScroll.setOnMySrcollChange(new MyScrollViewParent.OnMySrcollChange() {
                    @Override
                    public void OnSrcollChange(int x, int y, int preX, int preY) {
                            // Any positive vertical offset gives alpha 255, and an offset of 0 or
                            // less gives alpha 0; for example, y = 1 is opaque and y = 0 is
                            // transparent.
                            if (y > 0) {
                                mTittleView.getBackground().setAlpha(255);
                            }else {
                                if(y>0)
                                    return;
                                mTittleView.getBackground().setAlpha(0);
                            }
                    }
                });
            }
        });
        view.startAnimation(slideLeft);
    }
    /**
     * Registers this fragment for the like button, the read-more links, both ticket views,
     * reviews, invite and add-event. The thread and community read-more links are registered as
     * well but have no case in onClick, so their taps fall through the switch.
     */
    private void initListener(){
        btnLike.setOnClickListener(this);
        txtReadMoreLike.setOnClickListener(this);
        txtReadMoreMatching.setOnClickListener(this);
        txtReadMoreRelated.setOnClickListener(this);

        layoutInfoTicket.setOnClickListener(this);
        btnGotoTicket.setOnClickListener(this);

        layoutReviewComment.setOnClickListener(this);

        layoutInviteFriend.setOnClickListener(this);
        layoutAddEvent.setOnClickListener(this);

        txtReadMoreThread.setOnClickListener(this);
        txtReadMoreCommunity.setOnClickListener(this);
    }

    /**
     * Fetches the event detail together with its posts and passes the parsed model to
     * parseDataToLayout. Before the request the id goes into
     * ProjectApplication.mEventIdForTriggerHalo, and the title follows on success.
     */
    private void getEventDetail() {

        if (mEventId == null) {
            return;
        }
        ProjectApplication.mEventIdForTriggerHalo = mEventId;

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String result) {
                // A parse that yields null leaves mEventData null, and parseDataToLayout then
                // returns at once without touching the views.
                mEventData = new BaseParcer().jsonParse(new EventDetailModel(), result);

                if(mEventData!=null)
                    ProjectApplication.mEventNameForTriggerHalo = mEventData.getEvent_title();
                parseDataToLayout();
            }

            @Override
            public void onPostFailure(String url, String result) {
                // Only the failure result "12" changes the screen: the scroll content is hidden,
                // txtEventHasDelete is shown, the toolbar is made opaque and the share button is
                // hidden. This branch uses mTittleView and mBtnShareSNS, so it expects the toolbar
                // animation to have ended; any other failure leaves the page as it was.
                if(result.equalsIgnoreCase("12")) {
                    TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_DELETE);
                    txtEventHasDelete.setVisibility(View.VISIBLE);
                    mLayoutScroll.setVisibility(View.GONE);
                    mTittleView.getBackground().setAlpha(255);
                    mBtnShareSNS.setVisibility(View.INVISIBLE);
                }
            }
        };
        // Registers 12 as a special code on the handler, the same call registerLikeArtist makes
        // for 379 before it handles that code itself.
        handler.setNoShowMessageForSpecialCode(12);
        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.GET);
        // Requests the with_posts option so that getPosts is filled for the thumbnail row at the
        // end of parseDataToLayout.
        task.addParam("option_fields","with_posts");
        task.execute(String.format(Constant.API_URL.EVENT_ID, mEventId));
    }

    /**
     * Fills every section from mEventData in a fixed order and hides a section when its data is
     * empty. It runs after each successful load, including the reloads triggered from onResume.
     */
    private void parseDataToLayout() {
        if (mEventData == null) {
            return;
        }
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_DETAIL);
        // Event image
        imgEvent.setBackgroundColor(getResources().getColor(R.color.black));
        // FIT_CENTER on a black background letterboxes images of any aspect ratio inside imgEvent.
        imgEvent.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The category name is passed along with the image URL to displayImageEvent; the same call
        // is used for each post thumbnail below.
        UniversalImageUtility.displayImageEvent(mEventData.getEvent_image(), imgEvent, mEventData.getEvent_category_name());
        if(TextUtils.isEmpty(mEventData.getImageCopyright())) {
            txtCopyRight.setVisibility(View.GONE);
        } else {
            txtCopyRight.setVisibility(View.VISIBLE);
            txtCopyRight.setText(mEventData.getImageCopyright());
        }
        txtEventName.setText(mEventData.getEvent_title());
        txtEventNameDetail.setText(mEventData.getEvent_title());

        String timeEventValue = "";
        // The date line holds one date when start equals end, and otherwise start～end; start A and
        // end B give A～B. It is hidden only when both are empty, because an empty start with a set
        // end still yields ～B.
        if(mEventData.getEvent_start_date().equals(mEventData.getEvent_end_date()))
            timeEventValue = mEventData.getEvent_start_date();
        else
            timeEventValue = mEventData.getEvent_start_date()+"～"+mEventData.getEvent_end_date();

        if(timeEventValue.isEmpty()) {
            txtTimeEventCreateEnd.setVisibility(View.GONE);
        } else {
            txtTimeEventCreateEnd.setVisibility(View.VISIBLE);
            txtTimeEventCreateEnd.setText(timeEventValue);
        }
        // Builds the venue/category subtitle. One venue shows its name, more than one shows a
        // count such as 全国3箇所, and the slash is added only when both halves are present: venue
        // Hall with category Live gives Hall/Live, and no venue gives Live alone.
        String strInfor = "";
        //--- set value for topic
        if (mEventData.getVenueCount() <= 1) {
            if (mEventData.getVenueData() != null && mEventData.getVenueData().length > 0) {
                strInfor += mEventData.getVenueData()[0].getVenue();
            }
        } else {
            strInfor += "全国" + mEventData.getVenueCount() + "箇所";
        }
        strInfor += strInfor.isEmpty() || mEventData.getEvent_category_name().isEmpty() ? "" : "/";
        strInfor += mEventData.getEvent_category_name();
        if(strInfor.isEmpty()){
            txtEventInfo.setVisibility(View.GONE);
        } else {
            txtEventInfo.setVisibility(View.VISIBLE);
            txtEventInfo.setText(strInfor);
        }
        // The like count text comes straight from the model string. Red text with the active icon
        // marks a liked event and gray with the disabled icon an unliked one, the same pairs
        // curiousEvent and unCuriousEvent set later.
        txtEventLikeCount.setText(mEventData.getCurious_count());
        if(mEventData.isCurious()) {
            txtEventLikeCount.setTextColor(getResources().getColor(R.color.txt_red_default));
            btnLike.setBackgroundResource(R.drawable.drawable_event_like_ic);
        } else {
            txtEventLikeCount.setTextColor(getResources().getColor(R.color.txt_gray_default));
            btnLike.setBackgroundResource(R.drawable.drawable_event_like_ic_disable);
        }

        // Author
        if(!TextUtils.isEmpty(mEventData.getEventPostUserId())) {
            // Only an event with a poster id gets a link. The span starts at index 4, so the first
            // four characters of the formatted txt_author_event text stay plain and the rest opens
            // the poster's page.
            String content = String.format(getString(R.string.txt_author_event), mEventData.mNickName);
            SpannableString text = new SpannableString(content);
            text.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    ShowLog.showLogDebug("LocPB", "----click on link author-----");


                    // Opens the other-user page for the poster with halo_trigger_flag 1, after
                    // refreshing the ProjectApplication event id and title.
                    Intent intent  = new Intent(activity,MyPageActivity.class);
                    intent.putExtra("type_my_page_screen",MyPageActivity.TYPE_OTHER_USER_PAGE);
                    intent.putExtra("user_id_view",mEventData.getEventPostUserId());
                    intent.putExtra("halo_trigger_flag",1);
                    //set data for halo
                    ProjectApplication.mEventIdForTriggerHalo = mEventId;
                    ProjectApplication.mEventNameForTriggerHalo = mEventData.getEvent_title();
                    startActivity(intent);
                }
            }, 4, text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtAuthor.setText(text);
            // LinkMovementMethod is what routes taps to a ClickableSpan; without it the text shows
            // but does not react.
            txtAuthor.setMovementMethod(LinkMovementMethod.getInstance());
        }else {
            // Without a poster id, the same formatted text is shown with no link.
            String content = String.format(getString(R.string.txt_author_event), mEventData.mNickName);
            txtAuthor.setText(content);
        }

        // Introduction
        txtIntroduction.setText(mEventData.getEvent_info());

        // Artist
        if (mEventData.getPerformer_name().isEmpty() && (mEventData.getPerformer_sub_data() == null || mEventData.getPerformer_sub_data().length == 0)) {
            // The artist section is hidden only when there is neither a main performer nor any sub
            // performer.
            layoutArtistRoot.setVisibility(View.GONE);
        } else {
            // Lists the main performer first and then each sub performer; main A with subs B and C
            // gives A, B, C, each as a separate tappable row.
            ArrayList<String> arrayArtistName = new ArrayList<>();
            if(!TextUtils.isEmpty(mEventData.getPerformer_name())) {
                arrayArtistName.add(mEventData.getPerformer_name());
            }
            if (mEventData.getPerformer_sub_data() != null) {
                for (int i = 0; i < mEventData.getPerformer_sub_data().length; i++) {
                    arrayArtistName.add(mEventData.getPerformer_sub_data()[i].getPerformerSubName());
                }
            }
            setLayoutArtist(layoutArtist, arrayArtistName);
        }

        // Venue: one line per venue, venues with coordinates link to the map
        String venueDisplay = "";
        // Each entry records where a venue name sits in venueDisplay, so a map link can be laid
        // over it once the text is complete.
        ArrayList<EventDetailActivity.VenueIndex> arrVenueIndex = new ArrayList<>();
        if (mEventData.getVenueData() != null) {
            for (int i = 0; i < mEventData.getVenueData().length; i++) {
                // The address name, when present, is appended first, before the venue name.
                if(!TextUtils.isEmpty(mEventData.getVenueData()[i].getVenueAddressName())) {
                    venueDisplay += mEventData.getVenueData()[i].getVenueAddressName();
                }
                if(!TextUtils.isEmpty(mEventData.getVenueData()[i].getVenue()))
                {
                    // Only venues that have both a latitude and a longitude become links.
                    if(!TextUtils.isEmpty(mEventData.getVenueData()[i].getVenueLat()) && !TextUtils.isEmpty(mEventData.getVenueData()[i].getVenueLng())) {
                        EventDetailActivity.VenueIndex venueIndex = new EventDetailActivity.VenueIndex();
                        // startIndex is taken before the newline and the name are appended, so the
                        // span covers the newline plus the name. Address Tokyo (5 chars) and venue
                        // Hall (4) give start 5 and end 5 + 4 + 1 = 10, exactly the end of
                        // Tokyo\nHall.
                        venueIndex.startIndex = venueDisplay.length();
                        venueIndex.endIndex = venueIndex.startIndex + mEventData.getVenueData()[i].getVenue().length() + 1;
                        venueIndex.venue = mEventData.getVenueData()[i].getVenue();
                        venueIndex.venueLat = mEventData.getVenueData()[i].getVenueLat();
                        venueIndex.venueLng = mEventData.getVenueData()[i].getVenueLng();
                        arrVenueIndex.add(venueIndex);
                    }
                    venueDisplay += "\n" + mEventData.getVenueData()[i].getVenue();
                }
                // Adds a separator after every venue but the last once any text exists; continuing
                // the example, a second venue's text then starts at index 11.
                if(!TextUtils.isEmpty(venueDisplay) && i < mEventData.getVenueData().length - 1)
                    venueDisplay += "\n";
            }
        }

        if (TextUtils.isEmpty(venueDisplay)) {
            layoutVenueAddress.setVisibility(View.GONE);
        }else {
            // Six or more venues get a note appended after the list. It goes on after all span
            // indexes were taken, so the links keep their positions.
            if (mEventData.getVenueCount() >= 6) {
                venueDisplay += "\n他の場所に関しては \nチケット情報をご確認ください";
            }

            SpannableString spanText = new SpannableString(venueDisplay);
            for(int i =0;i<arrVenueIndex.size();i++){
                final EventDetailActivity.VenueIndex venueIndex = arrVenueIndex.get(i);
                spanText.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ShowLog.showLogDebug("LocPB", "----click on link venue-----");

                        // Checks connectivity first and shows the network error screen instead of
                        // the map when offline.
                        if (!Utility.isConnected(activity)) {
                            Utility.showErrorNetWorkFragment(activity);
                            return;
                        }

                        Intent intent = new Intent(activity,MapActivity.class);
                        // MapActivity receives the coordinates as doubles parsed with
                        // Double.parseDouble, which throws on a non-numeric string, and the venue
                        // name as event_name.
                        intent.putExtra("event_lat", Double.parseDouble(venueIndex.venueLat));
                        intent.putExtra("event_lng",Double.parseDouble(venueIndex.venueLng));
                        intent.putExtra("event_name",venueIndex.venue);
                        startActivity(intent);
                    }
                }, venueIndex.startIndex, venueIndex.endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            layoutVenueAddress.setVisibility(View.VISIBLE);
            txtVenueAddress.setText(spanText);
            txtVenueAddress.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Event date: the list of dates, or the start/end range
        if (mEventData.getDate_data() != null && mEventData.getDate_data().length > 0) {
            // The listed dates replace the range only when event_type_name is not "3" and
            // getDateDataFlg is not "1"; dates A and B then give A\nB. Otherwise txtEventDate
            // repeats timeEventValue from above.
            String strDateDisplay = "";
            if(!mEventData.getEvent_type_name().equalsIgnoreCase("3") && !mEventData.getDateDataFlg().equalsIgnoreCase("1")) {
                for (int i = 0; i < mEventData.getDate_data().length; i++) {
                    strDateDisplay += mEventData.getDate_data()[i] + (i == mEventData.getDate_data().length - 1 ? "" : "\n");
                }
                timeEventValue = strDateDisplay;
            }
            txtEventDate.setText(timeEventValue);
        } else {
            // The date block is hidden only when there are no listed dates at all, even if a start
            // or end date exists.
            layoutEventDateRoot.setVisibility(View.GONE);
        }

        // Ticket price
        if (TextUtils.isEmpty(mEventData.getPrice())) {
            // The price row is hidden for an empty or null price.
            layoutTicketPriceRoot.setVisibility(View.GONE);
        } else {
            txtTicketPrice.setText(mEventData.getPrice());

        }

        // Event time info
        String strDisplay = "";
        // Equal open and start times collapse to one line. Otherwise the open, start and end lines
        // are joined by newlines, so 17:00, 18:00 and 21:00 give 17:00 開場\n18:00 開演\n21:00 閉演.
        if (!TextUtils.isEmpty(mEventData.getOpen_time()) && !TextUtils.isEmpty(mEventData.getStart_time()) && mEventData.getOpen_time().equalsIgnoreCase(mEventData.getStart_time())) {
            strDisplay += mEventData.getOpen_time() + " 開演";
        } else {

            // Unlike the TextUtils check above, these call isEmpty directly, so they expect
            // non-null open and start times.
            if (!mEventData.getOpen_time().isEmpty()) {
                strDisplay += mEventData.getOpen_time() + " 開場";
            }
            if (!mEventData.getStart_time().isEmpty()) {
                strDisplay += (strDisplay.isEmpty() ? "" : "\n") + mEventData.getStart_time() + " 開演";
            }
        }
        if (!TextUtils.isEmpty(mEventData.getEnd_time())) {
            strDisplay += (strDisplay.isEmpty() ? "" : "\n") + mEventData.getEnd_time() + " 閉演";
        }

        if (strDisplay.isEmpty()) {
            layoutEventTimeRoot.setVisibility(View.GONE);
        } else {
            txtEventTime.setText(strDisplay);
        }

        // Display extra time info flg
        if(TextUtils.isEmpty(mEventData.getTimeText().trim())) {
            layoutEventTimeText.setVisibility(View.GONE);
        } else {
            layoutEventTimeText.setVisibility(View.VISIBLE);
            txtEventTimeText.setText(mEventData.getTimeText());
        }

        // Contact
        if (!TextUtils.isEmpty(mEventData.getReference()) || !TextUtils.isEmpty(mEventData.getReferencePhoneNumber())) {
            // Without a reference name only the phone number is shown; with one, name and phone
            // sit on separate lines, so Office and 0000 give Office\n0000.
            String strContact = TextUtils.isEmpty(mEventData.getReference()) ? mEventData.getReferencePhoneNumber(): mEventData.getReference() + "\n" + mEventData.getReferencePhoneNumber();
            txtContact.setText(strContact);
        } else {
            layoutContactRoot.setVisibility(View.GONE);
        }

        // Tag
        inItLayoutTag();

        // User curious event
        setLayoutUserCuriousEvent();

        // List relation event
        setLayoutRelatedEvent(layoutRelatedEvent, mEventData.getRelation_event());

        // thread and comment
        setDataToLayoutThreadRelated();
        setDataToLayoutCommunityRelated();
        // Builds a fresh horizontal row of post thumbnails; each image is tagged with its index,
        // padded on the right and scaled to its top-left with adjusted bounds.
        LinearLayout layoutItem = new LinearLayout(activity);
        layoutItem.setOrientation(LinearLayout.HORIZONTAL);
        layoutItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // No posts hides the post block, though the empty row is still placed into the scroll view
        // below.
        if( mEventData.getPosts().length == 0)
            gListPost.setVisibility(View.GONE);
        for(int i = 0;i<mEventData.getPosts().length;i++){

            ImageView imgChild = new ImageView(activity);
            imgChild.setPadding(0,0,(int)getResources().getDimension(R.dimen.padding_m),0);
            imgChild.setTag(i);

            UniversalImageUtility.displayImageEvent(mEventData.getPosts()[i].getMouthImage(), imgChild, mEventData.getPosts()[i].getCategoryName());

            imgChild.setScaleType(ImageView.ScaleType.FIT_START);
            imgChild.setAdjustViewBounds(true);
            layoutItem.addView(imgChild);

        }
        // The old row is removed first because a HorizontalScrollView can hold only one direct
        // child, and a reload would otherwise fail on addView.
        imageScroll.removeAllViewsInLayout();
        imageScroll.addView(layoutItem);

    }

    /**
     * Fills the first of the three fixed user slots inside layoutParent and makes it visible;
     * setDataToLayoutUser2 and setDataToLayoutUser3 do the same for the second and third slot ids.
     */
    private void setDataToLayoutUser1(LinearLayout layoutParent, final UserData data) {
        LinearLayout layoutChild = (LinearLayout) layoutParent.findViewById(R.id.layoutUser1);
        layoutChild.setVisibility(View.VISIBLE);
        ImageView imgUser =(ImageView) layoutParent.findViewById(R.id.imgUser1);
        TextView txtName = (TextView) layoutParent.findViewById(R.id.txtNameUser1);
        TextView txtInfo = (TextView) layoutParent.findViewById(R.id.txtInfoUser1);
        TextView txtCommon = (TextView) layoutParent.findViewById(R.id.txtCommonUser1);
        layoutChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUserListFragment fragment ;
                Bundle args ;
                // Tapping a slot opens the plain user list when the parent is layoutUserLikeEvent,
                // and otherwise the list with TYPE_MATCHING_USER.
                if(layoutParent.getId() == R.id.layoutUserLikeEvent) {
                    fragment = new EventUserListFragment();
                    args = new Bundle();
                    args.putString("event_id",mEventId);
                    args.putString("event_name",mEventData.getEvent_title());
                }
                else{
                    fragment = new EventUserListFragment();
                    args = new Bundle();
                    args.putString("event_id",mEventId);
                    args.putString("event_name",mEventData.getEvent_title());
                    args.putInt("type_user_list_screen",EventUserListFragment.TYPE_MATCHING_USER);
                }
                fragment.setArguments(args);
                addToBackStack(R.id.eventContainer, fragment);
            }
        });

        UniversalImageUtility.displayCircleAvatar(data.getProfile_image(), imgUser);
        txtName.setText(data.getNickName());
        // The info line is the gender alone when age is empty, and otherwise the formatted age, a
        // slash and the gender.
        txtInfo.setText(
                data.getAge().isEmpty() ? data.getGender() :
                String.format(getString(R.string.txt_format_friend_age), data.getAge()) + "/" + data.getGender());
        // The count of things in common goes through the txt_event_detail_format_common_count
        // format.
        txtCommon.setText(String.format(getString(R.string.txt_event_detail_format_common_count), data.getCommonCount()));
    }

    /**
     * Same as setDataToLayoutUser1, but for the layoutUser2 slot and its views.
     */
    private void setDataToLayoutUser2(LinearLayout layoutParent, final UserData data) {
        LinearLayout layoutChild = (LinearLayout) layoutParent.findViewById(R.id.layoutUser2);
        layoutChild.setVisibility(View.VISIBLE);
        ImageView imgUser =(ImageView) layoutParent.findViewById(R.id.imgUser2);
        TextView txtName = (TextView) layoutParent.findViewById(R.id.txtNameUser2);
        TextView txtInfo = (TextView) layoutParent.findViewById(R.id.txtInfoUser2);
        TextView txtCommon = (TextView) layoutParent.findViewById(R.id.txtCommonUser2);

        layoutChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUserListFragment fragment;
                Bundle args;
                if(layoutParent.getId() == R.id.layoutUserLikeEvent) {
                    fragment = new EventUserListFragment();
                    args = new Bundle();
                    args.putString("event_id",mEventId);
                    args.putString("event_name",mEventData.getEvent_title());
                }else {
                    fragment = new EventUserListFragment();
                    args = new Bundle();
                    args.putString("event_id",mEventId);
                    args.putString("event_name",mEventData.getEvent_title());
                    args.putInt("type_user_list_screen",EventUserListFragment.TYPE_MATCHING_USER);
                }
                fragment.setArguments(args);
                addToBackStack(R.id.eventContainer, fragment);
            }
        });

        UniversalImageUtility.displayCircleAvatar(data.getProfile_image(), imgUser);
        txtName.setText(data.getNickName());
        txtInfo.setText(data.getAge().isEmpty() ? data.getGender() :
                String.format(getString(R.string.txt_format_friend_age), data.getAge()) + "/" + data.getGender());
        txtCommon.setText(String.format(getString(R.string.txt_event_detail_format_common_count), data.getCommonCount()));
    }

    /**
     * Same as setDataToLayoutUser1, but for the layoutUser3 slot and its views.
     */
    private void setDataToLayoutUser3(LinearLayout layoutParent, final UserData data) {
        LinearLayout layoutChild = (LinearLayout) layoutParent.findViewById(R.id.layoutUser3);
        layoutChild.setVisibility(View.VISIBLE);
        ImageView imgUser =(ImageView) layoutParent.findViewById(R.id.imgUser3);
        TextView txtName = (TextView) layoutParent.findViewById(R.id.txtNameUser3);
        TextView txtInfo = (TextView) layoutParent.findViewById(R.id.txtInfoUser3);
        TextView txtCommon = (TextView) layoutParent.findViewById(R.id.txtCommonUser3);

        layoutChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUserListFragment fragment;
                Bundle args;
                if(layoutParent.getId() == R.id.layoutUserLikeEvent) {
                    fragment = new EventUserListFragment();
                    args = new Bundle();
                    args.putString("event_id",mEventId);
                    args.putString("event_name",mEventData.getEvent_title());
                }
                else{
                    fragment = new EventUserListFragment();
                    args = new Bundle();
                    args.putString("event_id",mEventId);
                    args.putString("event_name",mEventData.getEvent_title());
                    args.putInt("type_user_list_screen",EventUserListFragment.TYPE_MATCHING_USER);
                }
                fragment.setArguments(args);
                addToBackStack(R.id.eventContainer, fragment);
            }
        });

        UniversalImageUtility.displayCircleAvatar(data.getProfile_image(), imgUser);
        txtName.setText(data.getNickName());
        txtInfo.setText(data.getAge().isEmpty() ? data.getGender() :
                String.format(getString(R.string.txt_format_friend_age), data.getAge()) + "/" + data.getGender());
        txtCommon.setText(String.format(getString(R.string.txt_event_detail_format_common_count), data.getCommonCount()));
    }

    /**
     * Resets all three slots to INVISIBLE so they keep their space, then fills one slot per user;
     * users past the third match no case and are not shown. With no users the whole block is GONE.
     * It runs again after each like toggle through getEventCurious.
     */
    private void setLayoutUserCuriousEvent() {
        layoutUserLikeEvent.findViewById(R.id.layoutUser1).setVisibility(View.INVISIBLE);
        layoutUserLikeEvent.findViewById(R.id.layoutUser2).setVisibility(View.INVISIBLE);
        layoutUserLikeEvent.findViewById(R.id.layoutUser3).setVisibility(View.INVISIBLE);

        if (mEventData.getCurious_user_data() != null && mEventData.getCurious_user_data().length > 0) {
            layoutCuriousUserRoot.setVisibility(View.VISIBLE);

            for (int i = 0; i < mEventData.getCurious_user_data().length; i++) {
                switch (i) {
                    case 0:
                        setDataToLayoutUser1(layoutUserLikeEvent, mEventData.getCurious_user_data()[i]);
                        break;
                    case 1:
                        setDataToLayoutUser2(layoutUserLikeEvent, mEventData.getCurious_user_data()[i]);
                        break;
                    case 2:
                        setDataToLayoutUser3(layoutUserLikeEvent, mEventData.getCurious_user_data()[i]);
                        break;
                }
            }
        } else {
            layoutCuriousUserRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the artist rows from scratch. Each row asks to add its own name to the liked things
     * and calls registerLikeArtist with that name when the dialog reports type -1.
     */
    private void setLayoutArtist(LinearLayout layout, ArrayList<String> arrArtist) {
        // Add artist
        layout.removeAllViews();

        for (int i = 0; i < arrArtist.size();i++)
        {
            String artistName = arrArtist.get(i);
            LinearLayout layoutItem = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_item_artist_event_detail, layout, false);
            TextView textView = (TextView) layoutItem.findViewById(R.id.txtRegisterArtist);
            textView.setText(artistName);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.showConfirmMessage(activity, "「" + artistName + "」を好きなものに追加しますか？", new AlertDialogFragment.OnSelectListener() {
                        @Override
                        public void onSelect(AlertDialogFragment fragment, int type) {
                            if (type == -1) {
                                registerLikeArtist(artistName);
                            }
                        }
                    });
                }
            });
            layout.addView(layoutItem);
        }
    }


    /**
     * Shows at most three related events, so five inputs show the first three, and each row opens
     * a new EventDetailActivity for its id. A null or empty array hides the whole section instead.
     */
    private void setLayoutRelatedEvent(LinearLayout layout, RelationEventData[] arrEvent) {
        layout.removeAllViews();
        if (arrEvent != null && arrEvent.length > 0) {
            for (int i = 0; i < (arrEvent.length > 3 ? 3 : arrEvent.length); i++) {
                final RelationEventData  relatedEvent = arrEvent[i];
                View layoutItem = activity.getLayoutInflater().inflate(R.layout.layout_item_related_event, layout, false);
                TextView textView = (TextView) layoutItem.findViewById(R.id.txtRelatedName);
                textView.setText(arrEvent[i].getRelationEventTitle());
                layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity,EventDetailActivity.class);
                        intent.putExtra("event_id",relatedEvent.getRelationEventId());
                        startActivity(intent);
                    }
                });
                layout.addView(layoutItem);
            }
            return;
        }
        layoutRelatedEventRoot.setVisibility(View.GONE);
    }

    /**
     * Fills a compact thread row with its title and comment count as returned by the model.
     */
    private void setDataToLayoutForSimpleThread(ThreadModel data, TextView txtTittle, TextView txtCommentCount) {
        txtTittle.setText(data.getThreadTitle());
        txtCommentCount.setText(data.getCommentCount());
    }

    /**
     * Community threads fill at most three fixed slots. All three are hidden first, so a shorter
     * list leaves the rest hidden.
     */
    private void setDataToLayoutCommunityRelated() {
        if (mEventData.getThread() != null && mEventData.getThread().length > 0)
        {
            layoutCommunityRelated.findViewById(R.id.layoutThread1).setVisibility(View.GONE);
            layoutCommunityRelated.findViewById(R.id.layoutThread2).setVisibility(View.GONE);
            layoutCommunityRelated.findViewById(R.id.layoutThread3).setVisibility(View.GONE);

            for (int i = 0; i < mEventData.getThread().length; i++) {
                LinearLayout layoutItem;
                switch (i) {
                    case 0:
                        final ThreadModel thread1 = mEventData.getThread()[i];
                        layoutItem = (LinearLayout) layoutCommunityRelated.findViewById(R.id.layoutThread1);
                        TextView txtTittle1 = (TextView) layoutItem.findViewById(R.id.txtThread1Tittle);
                        TextView txtCommentCount1 = (TextView) layoutItem.findViewById(R.id.txtThread1CommentCount);
                        setDataToLayoutForSimpleThread(thread1, txtTittle1, txtCommentCount1);
                        layoutItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                moveToThreadDetail(thread1);
                            }
                        });
                        break;
                    case 1:
                        final ThreadModel thread2 = mEventData.getThread()[i];
                        layoutItem = (LinearLayout) layoutCommunityRelated.findViewById(R.id.layoutThread2);
                        TextView txtTittle2 = (TextView) layoutItem.findViewById(R.id.txtThread2Tittle);
                        TextView txtCommentCount2 = (TextView) layoutItem.findViewById(R.id.txtThread2CommentCount);
                        setDataToLayoutForSimpleThread(thread2, txtTittle2, txtCommentCount2);
                        layoutItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                moveToThreadDetail(thread2);
                            }
                        });
                        break;
                    case 2:
                        final ThreadModel thread3 = mEventData.getThread()[i];
                        layoutItem = (LinearLayout) layoutCommunityRelated.findViewById(R.id.layoutThread3);
                        TextView txtTittle3 = (TextView) layoutItem.findViewById(R.id.txtThread3Tittle);
                        TextView txtCommentCount3 = (TextView) layoutItem.findViewById(R.id.txtThread3CommentCount);
                        setDataToLayoutForSimpleThread(thread3, txtTittle3, txtCommentCount3);
                        layoutItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                moveToThreadDetail(thread3);
                            }
                        });
                        break;
                    default:
                        // continue skips the setVisibility call below, since layoutItem was not
                        // assigned for an index past the third.
                        continue;
                }
                layoutItem.setVisibility(View.VISIBLE);
            }
            layoutCommunityRelated.setVisibility(View.VISIBLE);
            return;
        }
        layoutCommunityRelated.setVisibility(View.GONE);
    }

    /**
     * Hides the section only when there is neither an auto thread nor any with-thread entry.
     * Otherwise the auto thread fills layoutMainThread and up to three with-thread entries fill
     * the numbered slots.
     */
    private void setDataToLayoutThreadRelated() {
        if(mEventData.getWithAutoThread() == null && (mEventData.getWithThread() == null || mEventData.getWithThread().length <= 0))
        {
            layoutThreadRelated.setVisibility(View.GONE);
            return;
        }

        LinearLayout layoutItem;

        if(mEventData.getWithAutoThread() != null)
        {
            final ThreadModel threadData =  mEventData.getWithAutoThread();
            layoutItem = (LinearLayout) layoutThreadRelated.findViewById(R.id.layoutMainThread);

            ImageView imgUserComment = (ImageView) layoutItem.findViewById(R.id.imgUserComment);
            TextView txtUserName = (TextView) layoutItem.findViewById(R.id.txtUserCommentName);
            TextView txtComment = (TextView) layoutItem.findViewById(R.id.txtComment);
            TextView txtCommentTime = (TextView) layoutItem.findViewById(R.id.txtCommentTime);

            UniversalImageUtility.displayCircleAvatar(threadData.getCommentUserThumbnailImage(), imgUserComment);
            txtUserName.setText(threadData.getCommentUserName());

            // The comment time is set only when present, so an empty value leaves whatever text
            // the view already holds.
            if(!TextUtils.isEmpty(threadData.getCommentTime())) {
                txtCommentTime.setText(threadData.getCommentTime());
            }
            txtComment.setText(threadData.getComment());
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveToThreadDetail(threadData);
                }
            });
            layoutItem.setVisibility(View.VISIBLE);
        }else
        {
            layoutItem = (LinearLayout) layoutThreadRelated.findViewById(R.id.layoutMainThread);
            layoutItem.setVisibility(View.GONE);
        }

        // A non-null but empty array hides all three slots, while the section itself stays visible
        // for the auto thread.
        if(mEventData.getWithThread() != null) {
            layoutThreadRelated.findViewById(R.id.layoutThread1).setVisibility(View.GONE);
            layoutThreadRelated.findViewById(R.id.layoutThread2).setVisibility(View.GONE);
            layoutThreadRelated.findViewById(R.id.layoutThread3).setVisibility(View.GONE);

            for (int i = 0; i < mEventData.getWithThread().length; i++) {
                switch (i) {
                    case 0:
                        final ThreadModel thread1 = mEventData.getWithThread()[i];
                        layoutItem = (LinearLayout) layoutThreadRelated.findViewById(R.id.layoutThread1);
                        TextView txtTittle1 = (TextView) layoutItem.findViewById(R.id.txtThread1Tittle);
                        TextView txtCommentCount1 = (TextView) layoutItem.findViewById(R.id.txtThread1CommentCount);
                        setDataToLayoutForSimpleThread(thread1, txtTittle1, txtCommentCount1);
                        layoutItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                moveToThreadDetail(thread1);
                            }
                        });
                        break;
                    case 1:
                        final ThreadModel thread2 = mEventData.getWithThread()[i];
                        layoutItem = (LinearLayout) layoutThreadRelated.findViewById(R.id.layoutThread2);
                        TextView txtTittle2 = (TextView) layoutItem.findViewById(R.id.txtThread2Tittle);
                        TextView txtCommentCount2 = (TextView) layoutItem.findViewById(R.id.txtThread2CommentCount);
                        setDataToLayoutForSimpleThread(thread2, txtTittle2, txtCommentCount2);
                        layoutItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                moveToThreadDetail(thread2);
                            }
                        });
                        break;
                    case 2:
                        final ThreadModel thread3 = mEventData.getWithThread()[i];
                        layoutItem = (LinearLayout) layoutThreadRelated.findViewById(R.id.layoutThread3);
                        TextView txtTittle3 = (TextView) layoutItem.findViewById(R.id.txtThread3Tittle);
                        TextView txtCommentCount3 = (TextView) layoutItem.findViewById(R.id.txtThread3CommentCount);
                        setDataToLayoutForSimpleThread(thread3, txtTittle3, txtCommentCount3);
                        layoutItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                moveToThreadDetail(thread3);
                            }
                        });
                        break;
                    default:
                        continue;
                }
                layoutItem.setVisibility(View.VISIBLE);
            }
        }
        layoutThreadRelated.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the thread screen keyed by the thread's community id as timeline_id, in containerId
     * from AbstractFragment rather than the R.id.eventContainer used by the user lists.
     */
    private void moveToThreadDetail(ThreadModel data) {
        ThreadDetailFragment fragment = new ThreadDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("timeline_id",data.getCommunityId());
        fragment.setArguments(args);
        addToBackStack(containerId, fragment);
    }

    /**
     * POSTs a like. On success it takes the count from the response, sets the curious flag to 1,
     * switches the button to the liked look, reloads the curious users, raises isReloadEventTop
     * and offers the share dialog; failures change nothing.
     */
    private void curiousEvent() {

        if (mEventId == null) return;

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String result) {

                AdjustTrackingUtility.TrackingCurious();
                // The share texts are built the same way as for btnShareSNS in onClick.
                String str_share =String.format(activity.getString(R.string.message_share_event_sns),
                        mEventData.getEvent_title(),Constant.mCurrentServerHtml,
                        Utility.getCategoryENName(activity,mEventData.getEvent_category_id()),
                        Utility.getGenreENName(activity,mEventData.getEvent_genre_id()),
                        mEventId,
                        TextUtils.isEmpty(mEventData.getPerformer_name()) ? "" : "#"+mEventData.getPerformer_name()
                );

                String share_for_Fb = String.format(getString(R.string.message_share_fb_event_sns),
                        Constant.mCurrentServerHtml,
                        Utility.getCategoryENName(activity,mEventData.getEvent_category_id()),
                        Utility.getGenreENName(activity,mEventData.getEvent_genre_id()),
                        mEventId);

                ResultCuriousModel data = new BaseParcer().jsonParse(new ResultCuriousModel(), result);
                // The new count is stored as a string built from the response value and shown as
                // is.
                mEventData.setCurious_count("" + data.getCurious_count());
                mEventData.setEvent_curious_flg("1");
                txtEventLikeCount.setText(mEventData.getCurious_count());
                txtEventLikeCount.setTextColor(getResources().getColor(R.color.txt_red_default));
                btnLike.setBackgroundResource(R.drawable.drawable_event_like_ic);
                // Refetches the liked-user list so the three avatar slots match the new state.
                getEventCurious();

                ProjectApplication.isReloadEventTop = true;

                // The share dialog reports the chosen target back through callBackDialogShareSNS
                // on this fragment.
                DialogShareSNSDetailEvent dialogShareSNSDetailEvent = new DialogShareSNSDetailEvent(activity, EventDetailsFragment.this,str_share,share_for_Fb);
                dialogShareSNSDetailEvent.show();
            }

            @Override
            public void onPostFailure(String url, String result) {

            }
        };
        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.POST);
        task.execute(String.format(Constant.API_URL.EVENT_ID_CURIOUS, mEventId));
    }

    /**
     * Mirrors curiousEvent with a DELETE on the same URL: it sets the flag to 0, restores the gray
     * count and the disabled icon, reloads the curious users and shows no share dialog.
     */
    private void unCuriousEvent() {

        if (mEventId == null) return;

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String result) {
                ResultCuriousModel data = new BaseParcer().jsonParse(new ResultCuriousModel(), result);
                mEventData.setCurious_count("" + data.getCurious_count());
                mEventData.setEvent_curious_flg("0");
                txtEventLikeCount.setText(mEventData.getCurious_count());
                txtEventLikeCount.setTextColor(getResources().getColor(R.color.txt_gray_default));
                btnLike.setBackgroundResource(R.drawable.drawable_event_like_ic_disable);
                getEventCurious();

                ProjectApplication.isReloadEventTop = true;
            }

            @Override
            public void onPostFailure(String url, String result) {
            }
        };
        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.DELETE);
        task.execute(String.format(Constant.API_URL.EVENT_ID_CURIOUS, mEventId));
    }

    /**
     * GETs the users who liked the event from the same curious URL and redraws the three slots;
     * unlike the other requests here, it passes false as the third HttpTask argument.
     */
    private void getEventCurious() {

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String result) {
                UserModel data = new BaseParcer().jsonParse(new UserModel(), result);
                // Replaces the curious user array inside mEventData, so later redraws use the
                // fresh list.
                mEventData.setCurious_user_data(data.getUserData());
                setLayoutUserCuriousEvent();
            }

            @Override
            public void onPostFailure(String url, String result) {
            }
        };
        HttpTask task = new HttpTask(activity, handler, false, HttpTask.MethodTask.GET);
        task.execute(String.format(Constant.API_URL.EVENT_ID_CURIOUS, mEventId));
    }

    /**
     * Tags are shown only for event type "3" with a non-empty tag array. Each tag is shown with a
     * # prefix and, when tapped, starts an event search for that one tag without the #.
     */
    private void inItLayoutTag() {

        layoutTag.removeAllViews();
        // display event tag
        if (mEventData.getEvent_type_name().equalsIgnoreCase("3") && mEventData.getEvent_tag_name() != null && mEventData.getEvent_tag_name().length > 0) {
            layoutTagRoot.setVisibility(View.VISIBLE);
            for (int i = 0; i < mEventData.getEvent_tag_name().length; i++) {
                RelativeLayout layoutItem = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.layout_tag, layoutTag, false);
                TextViewWithImages  textView = (TextViewWithImages) layoutItem.findViewById(R.id.tvTag);
                textView.setText("#" + mEventData.getEvent_tag_name()[i]);

                // Copied into a final local so each listener reads its own tag index.
                final int tagIndex = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> arrKeyword = new ArrayList<>();
                        arrKeyword.add(mEventData.getEvent_tag_name()[tagIndex]);
                        Intent intent = new Intent(activity, EventActivity.class);
                        intent.putStringArrayListExtra("event_search_key", arrKeyword);
                        intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_RESULT_SEARCH);
                        activity.startActivity(intent);
                    }
                });
                layoutTag.addView(layoutItem);
            }
        } else {
            layoutTagRoot.setVisibility(View.GONE);
        }
    }

    /**
     * PUTs one like entry to the self like endpoint; a 379 result shows the already-added alert
     * for the artist.
     */
    private void registerLikeArtist(final String artistName) {

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String result) {

                // On success the alert appears when the result text contains 379 anywhere; on
                // failure it appears only when the result is exactly 379.
                if (result.contains("379"))
                    Utility.showAlertMessage(activity, artistName + "は既に好きなものに追加されています");
            }

            @Override
            public void onPostFailure(String url, String result) {
                if ("379".equals(result))
                    Utility.showAlertMessage(activity, artistName + "は既に好きなものに追加されています");
            }
        };
        handler.setNoShowMessageForSpecialCode(379);
        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.PUT);
        // Both values go as array-style parameters holding one element each, with position 111 and
        // the artist name.
        task.addParam("like_position[]", "111");
        task.addParam("like_name[]", artistName);
        task.execute(String.format(Constant.API_URL.USER_LIKE, "self"));
    }

    /**
     * Only OTHER_SOCIAL leads to an action here; the branches for the other three types are empty.
     */
    @Override
    public void callBackDialogShareSNS(int typeShareSNS) {
        if (typeShareSNS == DialogShareSNSDetailEvent.ViewShareSNSClick.FACEBOOK) {


        } else if (typeShareSNS == DialogShareSNSDetailEvent.ViewShareSNSClick.TWITTER) {


        } else if (typeShareSNS == DialogShareSNSDetailEvent.ViewShareSNSClick.LINE) {


        } else if (typeShareSNS == DialogShareSNSDetailEvent.ViewShareSNSClick.OTHER_SOCIAL) {
            showSocialDialog();
        }
    }

    /**
     * Opens the system chooser for a plain-text ACTION_SEND that carries a fixed text, with 共有ツール
     * as the chooser title.
     */
    public void showSocialDialog() {
        // define a new Intent for the share action
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "example text");
        share.setType("text/plain");

        // Start the activity
        startActivity(Intent.createChooser(share, "共有ツール"));
    }

    /**
     * Reloads the detail when ProjectApplication.mTimelineDataForModify is set, clearing the field
     * first so the reload happens once per change.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (ProjectApplication.mTimelineDataForModify != null) {
            ProjectApplication.mTimelineDataForModify = null;
            getEventDetail();
        }
    }
}
