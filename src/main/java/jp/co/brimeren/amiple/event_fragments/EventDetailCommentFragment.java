/*
 * Shows one post (called a "mouth" in the code) loaded over HTTP, and lets the user like or unlike
 * it or go to related screens. onCreate reads the post id and the optional event data from the
 * arguments. onViewCreated logs a page view, wires the event-title click and sends a GET request.
 * On success the response is parsed into `data`, and parseModelToLayout fills the views and
 * attaches the remaining click listeners. onClick sends each tap to another screen or to a like or
 * unlike request, and most of its cases read `data`. A successful like or unlike updates `data`
 * and the like label, broadcasts the new state and sets a flag that backActivity reports to the
 * target fragment.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.EventActivity;
import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectActivity;
import jp.co.brimeren.amiple.adapter.EventDetailsCommentAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.EventDataSimple;
import jp.co.brimeren.amiple.model.api_model.MouthDetailModel;
import jp.co.brimeren.amiple.model.api_model.ResultGoodModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;

public class EventDetailCommentFragment extends AbstractFragment implements View.OnClickListener, EventDetailsCommentAdapter.OnListCommentListener {
    /**
     * Compared with the post's mouth type in parseModelToLayout. A TYPE_FRIEND post hides the
     * comment title and the rating.
     */
    public static final int TYPE_FRIEND = 0;
    public static final int TYPE_GROUP = 1;

    /**
     * Comes from the "mouth_id" argument, or "" when absent. It is used to build the GET URL, as
     * the like parameter and as the id in like broadcasts.
     */
    private String mMouthId;
    /**
     * Stays null when there are no arguments or the key is absent. It is passed unchanged to the
     * post-comment and performer-comment fragments.
     */
    private EventDataSimple mEventData;
    /**
     * Created in initTittleBar and written by parseModelToLayout, so the title bar must exist
     * before the detail response is handled.
     */
    private TextView mTxtTittle;

    /**
     * These fields are assigned by ButterKnife.bind in onCreateView through the generated binding
     * class.
     */
    @BindView(R.id.avatarLayout)
    LinearLayout mLayoutAvarta;
    @BindView(R.id.imgUserPost)
    ImageView mImgUserPost;
    @BindView(R.id.txtNameUserPost)
    TextView mTxtNameUserPost;
    @BindView(R.id.txtEventTittle)
    TextView mTxtEventTittle;
    @BindView(R.id.txtEventTime)
    TextView mTxtEventTime;
    @BindView(R.id.txtEventInfo)
    TextView mTxtEventInfo;
    @BindView(R.id.txtEventArtist)
    TextView mTxtEventArtist;
    @BindView(R.id.txtCommentTittle)
    TextView mTxtCommentTittle;
    @BindView(R.id.rateComment)
    RatingBar mRateComment;
    @BindView(R.id.txtCommentContent)
    TextView mTxtCommentContent;
    @BindView(R.id.imgCommentImage)
    ImageView mImgComment;
    @BindView(R.id.txtLike)
    TextView mTxtLike;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.groupEvent)
    LinearLayout groupEvent;

    /**
     * Null until the detail GET succeeds, and replaced on each successful response. Like and
     * unlike change its good count, flag and id in place.
     */
    private MouthDetailModel data;
    /**
     * Set only after a like or unlike succeeds. backActivity uses it to decide whether to notify
     * the target fragment.
     */
    private boolean isUpdateListComment = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_event_detail_comment_main, container, false);
        // Binding happens before the view is returned, so the fields are set by the time
        // onViewCreated calls initListener.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMouthId = getArguments().getString("mouth_id", "");
            mEventData = (EventDataSimple) getArguments().getSerializable("key_get_event_data");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_MOUTH_DETAIL);
        // Only the event-title listener is set here. The avatar, like and comment listeners wait
        // until parseModelToLayout, after `data` is filled.
        initListener();
        getMouthDetail(mMouthId);
    }

    @Override
    public void initTittleBar() {
        // The title view is inflated without a parent and handed to the activity together with
        // this fragment.
        ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        mTxtTittle = (TextView) view.findViewById(R.id.txtTittle);
        // Cleared here; parseModelToLayout later sets the post title.
        mTxtTittle.setText("");
        Button btnSkip = (Button) view.findViewById(R.id.btnSkip);
        btnSkip.setText("");
        // The skip button shows only the post icon, with no text; onClick handles its id as
        // R.id.btnSkip.
        btnSkip.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.drawable_ic_post), null, null, null);
        activity.initTittleBar(view, this);
    }

    private void getMouthDetail(String mouthId) {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String requestedUrl, String result) {
                // Each response is parsed into a new model that replaces `data`, and then the
                // views are refreshed.
                data = new BaseParcer().jsonParse(new MouthDetailModel(), result);
                parseModelToLayout();
            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {
            }
        };
        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.GET);
        task.addParam("min_rate", 0L);
        // The post id is put into the URL template with String.format; min_rate 0 is sent as a
        // query parameter.
        task.execute(String.format(Constant.API_URL.MOUTH_ID, mouthId));
    }

    private void initListener() {
    	mTxtEventTittle.setOnClickListener(this);
    }

    public void postComment() {
    }

    @Override
    public void OnCommentDetailClick() {
    	postComment();
    }

    @Override
    public void onClick(View v) {
        Intent in;
        switch (v.getId()) {
            // Opens the timeline detail screen for the post's timeline id.
            case R.id.tv_comment:
                in = new Intent(activity, SelectActivity.class);
                in.putExtra("type_select_screen", SelectActivity.TYPE_TIMELINE_DETAIL);
                in.putExtra("timeline_id", data.getTimelineId());
                activity.startActivity(in);
                break;
            case R.id.avatarLayout:
                in = new Intent(activity, MyPageActivity.class);
                in.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                // Opens another user's page, the poster's. The halo flag and the two app-wide
                // static fields are set before the activity starts.
                in.putExtra("user_id_view", data.mUserId);
                in.putExtra("halo_trigger_flag", 1);
                ProjectApplication.mEventIdForTriggerHalo = data.getEventId();
                ProjectApplication.mEventNameForTriggerHalo = data.getEventTitle();
                activity.startActivity(in);
                break;
            case R.id.btnBack:
            	backActivity();
                break;
            case R.id.btnSkip:
                // The host activity is looked up again. Inside an EventActivity the post-comment
                // fragment is pushed into eventContainer; otherwise EventActivity is started in
                // post mode.
                activity = (AbstractActivity) getActivity();
                if (activity instanceof EventActivity) {
                	Bundle bundle = new Bundle();
                    EventPostCommentFragment postCommentFragment = new EventPostCommentFragment();
                    // Both branches push the same fragment. Only the event-data argument differs.
                    if (mEventData != null) {
                        bundle.putSerializable("key_get_event_data", mEventData);
                        postCommentFragment.setArguments(bundle);
                        addToBackStack(R.id.eventContainer, postCommentFragment);
                    } else {
                        addToBackStack(R.id.eventContainer, postCommentFragment);
                    }
                } else {
                    in = new Intent(activity, EventActivity.class);
                    in.putExtra("type_event_screen", EventActivity.TYPE_EVENT_POST);
                    activity.startActivity(in);
                }
                break;
            case R.id.txtEventTittle:
                in = new Intent(activity, EventDetailActivity.class);
                in.putExtra("event_id", data.getEventId());
                activity.startActivity(in);
                break;
            case R.id.txtEventArtist:
            	// Builds the same arguments as getCommentFromPerformer, for the main performer
            	// only.
            	Bundle bundle = new Bundle();
                EventListCommentFragment commentFragment = new EventListCommentFragment();
                bundle.putInt("type_comment_screen", EventListCommentFragment.TYPE_PERFORMER_COMMENT);
                bundle.putString("performer_id", data.getPerformerId());
                bundle.putString("performer_name", data.getPerformer());
                bundle.putSerializable("key_get_event_data", mEventData);
                commentFragment.setArguments(bundle);
                addToBackStack(R.id.eventContainer, commentFragment);
                break;
            case R.id.txtLike:
                // The current good flag decides the direction: a liked post is unliked and an
                // unliked post is liked.
                if (data.isGoodFlg()) {
                	unLikeMouth();
                } else {
                	likeMouth();
                }
                break;
            default:
                break;
        }
    }

    public void parseModelToLayout() {
        // The post title appears in both the title bar and the comment title.
        mTxtTittle.setText(data.getMouthTitle());
        mLayoutAvarta.setOnClickListener(this);

        mTxtCommentTittle.setText(data.getMouthTitle());
        // Content that is null or empty is hidden. Otherwise Linkify makes web addresses, emails,
        // phone numbers and map addresses in it clickable.
        if (data.getMouthInfo() == null || data.getMouthInfo().isEmpty()) {
            mTxtCommentContent.setVisibility(View.GONE);
        } else {
            mTxtCommentContent.setText(data.getMouthInfo());
            Linkify.addLinks(mTxtCommentContent, Linkify.ALL);
        }

        String eventTxt = data.getVenue();
        // The "/" is added only when both parts are non-empty. Venue "Hall" with category "Live"
        // gives "Hall/Live"; "" with "Live" gives "Live".
        eventTxt += eventTxt.isEmpty() || data.getCategoryName().isEmpty() ? "" : "/";
        eventTxt += data.getCategoryName();
        if (eventTxt.isEmpty()) {
            mTxtEventInfo.setVisibility(View.GONE);
        } else {
            mTxtEventInfo.setVisibility(View.VISIBLE);
            mTxtEventInfo.setText(eventTxt);
        }

        String timeTxt;
        // Equal start and end show a single date. Otherwise start and end are joined with a
        // fullwidth tilde, for example "A～B".
        if (data.getMouthStartDate().equals(data.getMouthEndDate())) {
            timeTxt = data.getMouthStartDate();
        } else {
            timeTxt = data.getMouthStartDate() + "\uff5e" + data.getMouthEndDate();
        }
        if (timeTxt.isEmpty()) {
            mTxtEventTime.setVisibility(View.GONE);
        } else {
            mTxtEventTime.setVisibility(View.VISIBLE);
            mTxtEventTime.setText(timeTxt);
        }

        // This string is only tested for emptiness. textAreaInit builds the clickable text shown
        // in the view, and when it is skipped the artist view keeps its earlier text.
        String artist = data.getPerformer();
        if (data.getPerformerSubData() != null) {
            for (int i = 0; i < data.getPerformerSubData().length; i++) {
                artist += "," + data.getPerformerSubData()[i].getPerformerSubName();
            }
        }
        if (!TextUtils.isEmpty(artist)) {
            textAreaInit();
        }
        // The like and comment counts are formatted into string resources.
        mTxtLike.setText(String.format(getString(R.string.txt_like_comment), data.getGoodCount()));
        tv_comment.setText(String.format(getString(R.string.text_count_comment4), data.getCommentCount()));
        // A liked post gets the red icon and color; otherwise the disabled icon and its color.
        if (data.isGoodFlg()) {
            mTxtLike.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.drawable_like_ic), null, null, null);
            mTxtLike.setTextColor(activity.getResources().getColor(R.color.txt_red_default));
        } else {
            mTxtLike.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.drawable_like_ic_disable), null, null, null);
            mTxtLike.setTextColor(activity.getResources().getColor(R.color.bg_item_fav));
        }
        mTxtLike.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        UniversalImageUtility.displayImageToPost(data.getMouthImage(), mImgComment, UniversalImageUtility.TYPE_SRC.FROM_WEB);
        mRateComment.setRating(data.getRate());
        // The rating is shown only when it is above 0. The mouth-type check below may hide it
        // again.
        mRateComment.setVisibility(data.getRate() > 0 ? View.VISIBLE : View.GONE);
        UniversalImageUtility.displayCircleAvatar(data.getProfileThumbnailImage(), mImgUserPost);
        if (!data.getEventTitle().isEmpty()) {
            String firstStr = getString(R.string.text_name_event) + ": ";
            String lastStr = firstStr + data.getEventTitle();

            // The span covers only the title after the "label: " prefix. A 7-character prefix with
            // title "Fes" gives the span [7, 10). The span's own onClick does nothing; it sets the
            // color and removes the underline.
            SpannableString ss = new SpannableString(lastStr);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#03c5e9"));
                }
            }, firstStr.length(), lastStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTxtEventTittle.setText(ss);
        } else {
            // Reached only when the event title is empty, so the view shows empty text.
            mTxtEventTittle.setText(data.getEventTitle());
        }

        mTxtNameUserPost.setText(data.mNickName);
        // A friend-type post hides the rating whatever its value. Other types repeat the "shown
        // only when above 0" rule.
        if (data.getMouth_type() == TYPE_FRIEND) {
            mTxtCommentTittle.setVisibility(View.GONE);
            mRateComment.setVisibility(View.GONE);
        } else {
            mTxtCommentTittle.setVisibility(View.VISIBLE);
            mRateComment.setVisibility(data.getRate() > 0 ? View.VISIBLE : View.GONE);
        }
        // The whole event block is hidden only when the title, time, venue/category and artist
        // text are all empty.
        if (data.getEventTitle().isEmpty() && timeTxt.isEmpty() && eventTxt.isEmpty() && TextUtils.isEmpty(artist)) {
            groupEvent.setVisibility(View.GONE);
        } else {
            groupEvent.setVisibility(View.VISIBLE);
        }
    }

    // Fills the artist text with one clickable link per performer.
    private void textAreaInit() {
        // Each performer name is wrapped in an anchor and separated by commas. The anchors are
        // only markers for the split below.
        String artists = "<a href='#'>" + data.getPerformer() + "</a>";
        if (data.getPerformerSubData() != null) {
            for (int i = 0; i < data.getPerformerSubData().length; i++) {
                artists += ",<a href='#'>" + data.getPerformerSubData()[i].getPerformerSubName() + "</a>";
            }
        }

        String srtArtist = String.format(getString(R.string.txt_artist), artists);

        mTxtEventArtist.setText("");
        // With a resource such as "Artist: %s" and performers A and B, the split gives ["Artist:
        // ", "A</a>,", "B</a>"]. The first piece is the plain prefix.
        String textSplit[] = srtArtist.split("<a href='#'>");
        mTxtEventArtist.append(Html.fromHtml(textSplit[0]));

        // The arrays hold one slot per link, which is one fewer than the number of split pieces.
        SpannableString ss[] = new SpannableString[textSplit.length - 1];
        ClickableSpan clickSpan[] = new ClickableSpan[textSplit.length - 1];

        for (int i = 1; i < textSplit.length; i++) {
            // "A</a>," gives ["A", ","]. "B</a>" gives only ["B"], because split drops trailing
            // empty strings.
            String[] tmp = textSplit[i].split("</a>");
            ss[i - 1] = new SpannableString(tmp[0]);
            final String txt = tmp[0];
            // Position is 1-based and follows split order, so position 3 maps to sub-performer
            // index 1.
            final int position = i;
            clickSpan[i - 1] = new ClickableSpan() {
                private String temp = txt;

                @Override
                public void onClick(View widget) {
                    ShowLog.showLogDebug("ArtistLink", "click on link :" + temp);
                    // The first link is the main performer, the rest map to the sub performers in order
                    if (position == 1) {
                    	getCommentFromPerformer(data.getPerformerId(), temp);
                    } else {
                    	getCommentFromPerformer(data.getPerformerSubData()[position - 2].getPerformerSubId(), temp);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setFakeBoldText(true);
                }
            };

            // Both the click span and the green color cover the whole name.
            ss[i - 1].setSpan(clickSpan[i - 1], 0, txt.length(), 0);
            ss[i - 1].setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.txt_green_default)), 0, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTxtEventArtist.append(ss[i - 1]);

            // The last name has no tmp[1], so the out-of-bounds exception is caught and nothing
            // follows it.
            try {
                mTxtEventArtist.append(Html.fromHtml(tmp[1]));
            } catch (Exception e) {

            }
        }

        // Without a link movement method the click spans would draw but would not respond to taps.
        makeLinksFocusable(mTxtEventArtist);
    }

    private void makeLinksFocusable(TextView tv) {
        MovementMethod m = tv.getMovementMethod();
        // The movement method is installed only when the view has none of the link kind and its
        // links-clickable setting is on.
        if ((m == null) || !(m instanceof LinkMovementMethod)) {
            if (tv.getLinksClickable()) {
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }
    
    /**
     * Opens the comment list for one performer in eventContainer. mEventData is passed along even
     * when null.
     */
    private void getCommentFromPerformer(String performerId, String performerName) {
    	Bundle bundle = new Bundle();
        EventListCommentFragment commentFragment = new EventListCommentFragment();
        bundle.putInt("type_comment_screen", EventListCommentFragment.TYPE_PERFORMER_COMMENT);
        bundle.putString("performer_id", performerId);
        bundle.putString("performer_name", performerName);
        bundle.putSerializable("key_get_event_data", mEventData);
        commentFragment.setArguments(bundle);
        addToBackStack(R.id.eventContainer, commentFragment);
    }

    private void likeMouth() {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String requestedUrl, String result) {
                AdjustTrackingUtility.TrackingLike();

                // The server's count and good id replace the local values; the count is stored as
                // a string.
                ResultGoodModel model = new BaseParcer().jsonParse(new ResultGoodModel(), result);
                data.setGoodCount(model.getGoodCount() + "");
                data.setGoodFlg("1");
                data.setGoodId(String.valueOf(model.getGoodId()));
                mTxtLike.setText(String.format(getString(R.string.txt_like_comment), data.getGoodCount()));
                mTxtLike.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.drawable_like_ic), null, null, null);
                mTxtLike.setTextColor(activity.getResources().getColor(R.color.txt_red_default));
                // Setting this makes backActivity report a result to the target fragment.
                isUpdateListComment = true;
                // The broadcast carries the post id, the new like state, the count and the good
                // id.
                Intent intent = new Intent("br_like_event");
                intent.putExtra("id", mMouthId);
                intent.putExtra("like", true);
                intent.putExtra("good_count", data.getGoodCount());
                intent.putExtra("good_id", data.getGoodId());
                activity.sendBroadcast(intent);
            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {
            }
        };
        // POST with post_type 1 and the post id creates the like.
        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.POST);
        task.addParam("post_type", 1L);
        task.addParam("mouth_id", mMouthId);
        task.execute(Constant.API_URL.GOOD);
	}
    
    private void unLikeMouth() {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String requestedUrl, String result) {
                ResultGoodModel model = new BaseParcer().jsonParse(new ResultGoodModel(), result);
                data.setGoodCount(model.getGoodCount() + "");
                data.setGoodFlg("0");
                data.setGoodId(String.valueOf(model.getGoodId()));
                mTxtLike.setText(String.format(getString(R.string.txt_like_comment), data.getGoodCount()));
                mTxtLike.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.drawable_like_ic_disable), null, null, null);
                mTxtLike.setTextColor(activity.getResources().getColor(R.color.bg_item_fav));
                isUpdateListComment = true;
                Intent intent = new Intent("br_like_event");
                intent.putExtra("id", mMouthId);
                intent.putExtra("like", false);
                intent.putExtra("good_count", data.getGoodCount());
                intent.putExtra("good_id", data.getGoodId());
                activity.sendBroadcast(intent);
            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {
            }
        };
        // The DELETE URL uses the current good id, which comes from the detail response or from
        // the last like.
        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.DELETE);
        task.execute(String.format(Constant.API_URL.GOOD_ID, data.getGoodId()));
    }

    @Override
    public void backActivity() {
        // The target gets request code 120 with RESULT_OK and no data, and only after a like or
        // unlike has succeeded on this screen.
        if (isUpdateListComment && getTargetFragment() != null) {
            getTargetFragment().onActivityResult(120, Activity.RESULT_OK, null);
        }
        super.backActivity();
    }
}
