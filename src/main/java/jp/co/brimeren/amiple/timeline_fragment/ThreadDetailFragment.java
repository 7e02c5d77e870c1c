/*
 * Shows one timeline thread in detail: a header with title, image, author, comment and like
 * counts, a collapsible panel of event, dates, rating, info, performers, venues and tags, and a
 * comment list below an input box. onCreate takes the timeline id from the arguments.
 * onViewCreated loads the timeline and the first page of comments and starts a five-second poll
 * for newer comments, which onPause and onDestroyView stop. Older comments load page by page as
 * the list scrolls. Posting, liking and deleting go through HttpTask, and results other screens
 * need are published through static fields of ProjectApplication.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.repro.android.Repro;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import jp.co.brimeren.amiple.EventActivity;
import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.ThreadDetailAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.custom_view.FlowLayout;
import jp.co.brimeren.amiple.custom_view.TextViewWithImages;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogCaptureImage;
import jp.co.brimeren.amiple.dialog.DialogShareTimeline;
import jp.co.brimeren.amiple.dialog.DialogShowImageMessage;
import jp.co.brimeren.amiple.dialog.DialogVertical;
import jp.co.brimeren.amiple.event_fragments.EventPostCommentFragment;
import jp.co.brimeren.amiple.list_message_fragment.ConfirmSendImageFragment;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.model.SearchTimelineConditionModel;
import jp.co.brimeren.amiple.model.api_model.CommentData;
import jp.co.brimeren.amiple.model.api_model.CommentModel;
import jp.co.brimeren.amiple.model.api_model.EventDataSimple;
import jp.co.brimeren.amiple.model.api_model.NewsData;
import jp.co.brimeren.amiple.model.api_model.PerformerData;
import jp.co.brimeren.amiple.model.api_model.ResultCommentModel;
import jp.co.brimeren.amiple.model.api_model.ResultGoodModel;
import jp.co.brimeren.amiple.model.api_model.TimeLineData;
import jp.co.brimeren.amiple.model.api_model.VenueModel;
import jp.co.brimeren.amiple.my_page_fragments.MyPageReportFragment;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.FileUtility;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Serves as its own click listener, the adapter's item listener, the load-more listener of the
 * comment list and the callback of the capture dialog, so each of those paths ends in a method of
 * this class that works on the shared fields mTimeLine, mAdapter and mCommentSend.
 */
public class ThreadDetailFragment extends AbstractFragment implements View.OnClickListener, ThreadDetailAdapter.OnItemClickListener, RecyclerScrollListener.OnScrollListener, DialogCaptureImage.CallBackListener {

    /**
     * Page size sent as the limit of both the older-comment and newer-comment requests. The
     * first-page check in loadNewTimeLineComment compares against the literal 10, so that check
     * does not follow a change here.
     */
    private static final int LIMIT_LOAD = 10;
    /**
     * Tags mark the items of the DialogVertical menus. The dialog reports only an index, so each
     * handler reads the tag from the same items list it passed in and branches on that, which
     * keeps the branches right whichever items were left out of the list.
     */
    private static final String TAG_REPORT = "TAG_REPORT";
    private static final String TAG_DELETE = "TAG_DELETE";
    private static final String TAG_QUIT_THREAD = "TAG_QUIT_THREAD";
    private static final String TAG_REPLY_QUOTE = "TAG_REPLY_QUOTE";
    private static final String TAG_REPLY = "TAG_REPLY";
    private static final String TAG_EDIT = "TAG_EDIT";
    /**
     * Seconds used both as the initial delay and as the period of the new-comment poll, so the
     * first poll runs five seconds after it is scheduled and then every five seconds.
     */
    private static final int SCHEDULE_TIME_LOAD_NEW_COMMENT = 5;

    @BindView(R.id.rvComment)
    RecyclerView rvComment;
    @BindView(R.id.imgSeparatorEvent)
    ImageView imgSeparatorEvent;
    @BindView(R.id.btnSendComment)
    Button btnSendComment;
    @BindView(R.id.txtReplyTo)
    TextView txtReplyTo;
    @BindView(R.id.edtInputComment)
    EditText edtInputComment;
    @BindView(R.id.btnActionThread)
    ImageButton btnActionThread;
    @BindView(R.id.txtGoodCount)
    Button txtGoodCount;
    @BindView(R.id.btnGood)
    ImageButton btnGood;
    @BindView(R.id.txtCommentCount)
    TextView txtCommentCount;
    @BindView(R.id.btnSendImage)
    Button btnSendImage;
    @BindView(R.id.txtEventTittle)
    TextView txtEventTittle;
    @BindView(R.id.layoutThreadLocation)
    FlowLayout layoutThreadLocation;
    @BindView(R.id.layoutDetailInfo)
    LinearLayout layoutDetailInfo;
    @BindView(R.id.txtThreadInfo)
    TextView txtThreadInfo;
    @BindView(R.id.layoutRootDetailThread)
    LinearLayout layoutRootDetailThread;
    @BindView(R.id.layoutPerformer)
    LinearLayout layoutPerformer;
    @BindView(R.id.flowLayoutPerformer)
    FlowLayout flowLayoutPerformer;
    @BindView(R.id.txtThreadTime)
    TextView txtThreadTime;
    @BindView(R.id.imgThreadUserCreate)
    ImageView imgThreadUserCreate;
    @BindView(R.id.txtThreadUserCreate)
    TextView txtThreadUserCreate;
    @BindView(R.id.layoutThreadUserCreate)
    LinearLayout layoutThreadUserCreate;
    @BindView(R.id.rateComment)
    RatingBar rateComment;
    @BindView(R.id.txtMouthTittle)
    TextView txtMouthTittle;
    @BindView(R.id.layoutThreadInfo)
    LinearLayout layoutThreadInfo;
    @BindView(R.id.layoutThreadTag)
    FlowLayout layoutTag;
    @BindView(R.id.layoutRoot)
    RelativeLayout layoutRoot;
    @BindView(R.id.imgThread)
    ImageView imgThread;
    /**
     * Toolbar views, looked up in initTittleBar from the separately inflated toolbar layout rather
     * than bound by ButterKnife.
     */
    private TextView txtTittle;
    private Button btnShareSNS;
    private ImageButton btnShowHideDetailInfo;
    /**
     * A non-null scheduler means the poll is running; onResume and onViewCreated start it only
     * when this is null, and cancelScheduleGetNewMessage nulls it together with its future.
     */
    private ScheduledExecutorService getNewCommentScheduler;
    private ScheduledFuture<?> getNewCommentScheduledFuture;

    /**
     * Output URI handed to the camera app. It is saved in onSaveInstanceState and restored in
     * onCreate, and it is the location read for request 102 when the result Intent carries no
     * data.
     */
    private Uri fileUri;

    private ThreadDetailAdapter mAdapter;
    /**
     * Null until loadTimeLine succeeds; onClick ignores the buttons that read it until then, and
     * each reload replaces the whole object.
     */
    private TimeLineData mTimeLine;
    private String timelineId = "";
    /**
     * Non-null while a newer-comment request is in flight. loadNewTimeLineComment returns at once
     * while it is set, so poll ticks and the refresh after posting do not run two such requests
     * together; both callbacks clear it.
     */
    private HttpTask getNewCommentTask;
    /**
     * Optional news entry passed in the arguments. When a posted comment returns a non-zero good
     * id, its counts are updated and it is published as ProjectApplication.mNewsDataForModify.
     */
    private NewsData newsData;
    /**
     * True while the detail panel is animating; onClick drops every click until the animation's
     * end listener sets it back to false.
     */
    private boolean isClicked = false;

    private CommentData mCommentSend = new CommentData();
    /**
     * Remembered panel state, applied at the end of bindTimelineDetailToLayout so a rebind keeps
     * the panel open or closed as the user left it.
     */
    private boolean isShowDetailInfo = false;
    /**
     * Search conditions built by inItLayoutTag and shared by all tag chips; each chip click
     * overwrites its key list before the same instance goes into the bundle.
     */
    private SearchTimelineConditionModel mDataSearch;


    /**
     * Copies mTimeLine into the header and the detail panel, and does nothing while no timeline is
     * held. Runs after each successful loadTimeLine and from onViewCreated when the timeline is
     * already held. It writes the title into txtTittle, which initTittleBar creates.
     */
    private void bindTimelineDetailToLayout() {
        if (mTimeLine == null) {
            return;
        }
        /**
         * INIT HEADER
         */
        txtTittle.setText(mTimeLine.getTitle());

        // Image choice: the community image when present; otherwise, with a category id,
        // displayImageEvent is called with an empty URL and the view's visibility is left as it
        // is; with neither, the image is hidden.
        if (!TextUtils.isEmpty(mTimeLine.getCommunityImage())) {
            imgThread.setVisibility(View.VISIBLE);
            UniversalImageUtility.displayImageEvent(mTimeLine.getCommunityImage(), imgThread, "");
        } else if (!TextUtils.isEmpty(mTimeLine.getCategoryId())) {
            UniversalImageUtility.displayImageEvent("", imgThread, "");
        } else {
            imgThread.setVisibility(View.GONE);
        }

        UniversalImageUtility.displayCircleAvatar(mTimeLine.getProfileThumbnailImage(), imgThreadUserCreate, null, UniversalImageUtility.TYPE_SRC.FROM_WEB);

        // The author row is enabled only when the timeline carries a user id, so a disabled row
        // does not deliver the click that opens the profile screen.
        if (!TextUtils.isEmpty(mTimeLine.getNickName())) {
            txtThreadUserCreate.setText(mTimeLine.getNickName());
            layoutThreadUserCreate.setEnabled(!TextUtils.isEmpty(mTimeLine.mUserId));
        }

        txtCommentCount.setText(mTimeLine.getCommentCount());

        // The icon follows the current like state; the click listeners are set again here as well
        // as in initListener.
        if (mTimeLine.isLiked()) {
            btnGood.setImageResource(R.drawable.drawable_btn_like_thread_detail);
        } else {
            btnGood.setImageResource(R.drawable.drawable_btn_like_thread_detail_disable);
        }
        btnGood.setOnClickListener(this);
        txtGoodCount.setText(mTimeLine.getGoodCount());
        txtGoodCount.setOnClickListener(this);

        /**
         * init layoutDetailInfo
         */

        if (!TextUtils.isEmpty(mTimeLine.getEventName())) {
            txtEventTittle.setText(mTimeLine.getEventName());
        } else {
            txtEventTittle.setVisibility(View.GONE);
        }

        // Builds the date range: the mouth start date or else the event start date, a "~" only
        // when a start exists, then the mouth end date or else the event end date. With start A
        // and end B the text is "A~B", with only A it is "A~", with only B it is "B", and with
        // neither the row is hidden.
        String timeAll = "";

        if (!TextUtils.isEmpty(mTimeLine.getMouthStartDate())) {
            timeAll += "" + mTimeLine.getMouthStartDate();
        } else if (!TextUtils.isEmpty(mTimeLine.getEventStartDate())) {
            timeAll += "" + mTimeLine.getEventStartDate();
        }

        if (!TextUtils.isEmpty(timeAll)) {
            timeAll += "~";
        }

        if (!TextUtils.isEmpty(mTimeLine.getMouthEndDate())) {
            timeAll += "" + mTimeLine.getMouthEndDate();
        } else if (!TextUtils.isEmpty(mTimeLine.getEventEndDate())) {
            timeAll += "" + mTimeLine.getEventEndDate();
        }

        if (!TextUtils.isEmpty(timeAll)) {
            txtThreadTime.setText(timeAll);
        } else {
            txtThreadTime.setVisibility(View.GONE);
        }

        // Timeline type 4 shows a rating and the community title; every other type hides both
        // views.
        if (mTimeLine.getTimeLineType() == 4) {
            rateComment.setRating(mTimeLine.getRate());
            txtMouthTittle.setText(mTimeLine.getCommunityTitle());
        } else {
            txtMouthTittle.setVisibility(View.GONE);
            rateComment.setVisibility(View.GONE);
        }

        // With no info text, types other than 4 hide the whole info block and, when the event
        // title and the time row were also hidden above, the separator as well; type 4 hides only
        // the text and keeps layoutThreadInfo on screen. The separator check reads visibilities
        // set earlier in this method, so those steps must stay before it.
        if (!TextUtils.isEmpty(mTimeLine.getInfo())) {
            txtThreadInfo.setText(mTimeLine.getInfo());
        } else {
            if (mTimeLine.getTimeLineType() != 4) {
                layoutThreadInfo.setVisibility(View.GONE);
                if (txtEventTittle.getVisibility() == View.GONE && txtThreadTime.getVisibility() == View.GONE) {
                    imgSeparatorEvent.setVisibility(View.GONE);
                }
            } else {
                txtThreadInfo.setVisibility(View.GONE);
            }
        }
        // Performer chips are built only for a non-empty array; otherwise the whole performer row
        // is hidden.
        if (mTimeLine.getPerformerData() != null && mTimeLine.getPerformerData().length > 0) {
            initPerformerView();
        } else {
            layoutPerformer.setVisibility(View.GONE);
        }

        // Both helpers clear their layout before adding views, so a rebind after a reload does not
        // duplicate venues or tags.
        initLocationView();
        inItLayoutTag();

        if (isShowDetailInfo) {
            layoutDetailInfo.setVisibility(View.VISIBLE);
        } else {
            layoutDetailInfo.setVisibility(View.GONE);
        }

    }

    /**
     * Stops the poll: cancels the future with interruption, shuts the executor down and nulls
     * both, so onResume or onViewCreated can start a new one. It does nothing when no future is
     * held. Called on pause, on view destruction and before a profile screen opens.
     */
    private void cancelScheduleGetNewMessage() {
        if (getNewCommentScheduledFuture != null) {
            getNewCommentScheduledFuture.cancel(true);
            getNewCommentScheduledFuture = null;
            getNewCommentScheduler.shutdownNow();
            getNewCommentScheduler = null;
        }
    }


    /**
     * Rebuilds the tag chips from the thread tag names, each shown with a leading "#". A click
     * opens TimeLineSearchResultFragment with that single tag as the key and a condition model
     * that enables the simple, mouth and collective thread kinds. With no tags the layout is only
     * cleared and its visibility is left unchanged.
     */
    private void inItLayoutTag() {
        layoutTag.removeAllViews();
        if (mTimeLine.getThreadTagName() != null && mTimeLine.getThreadTagName().size() > 0) {
            layoutTag.setVisibility(View.VISIBLE);
            mDataSearch = new SearchTimelineConditionModel();
            mDataSearch.setShowThreadSimple(true);
            mDataSearch.setShowThreadMouth(true);
            mDataSearch.setShowThreadCollective(true);
            for (int i = 0; i < mTimeLine.getThreadTagName().size(); i++) {

                String tag = "#" + mTimeLine.getThreadTagName().get(i);
                // Inflated against the parent for its layout params but not attached, then added
                // explicitly with addView below.
                RelativeLayout layoutLike = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.layout_tag_thread, layoutTag, false);
                TextViewWithImages tvLike = (TextViewWithImages) layoutLike.findViewById(R.id.tvTag);
                tvLike.setText(tag);
                // The index is copied into a final local for the anonymous listener; the tag text
                // itself is read from mTimeLine at click time, not when the chip is built.
                final int finalI = i;
                tvLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle mBundle = new Bundle();
                        ArrayList<String> arrString = new ArrayList<>();
                        TimeLineSearchResultFragment timelineFragment = new TimeLineSearchResultFragment();
                        arrString.add(mTimeLine.getThreadTagName().get(finalI));
                        mBundle.putStringArrayList("timeline_search_key", arrString);
                        mDataSearch.setTxtKeySearch(arrString);
                        mBundle.putSerializable("timeline_search_data", mDataSearch);
                        timelineFragment.setArguments(mBundle);
                        addToBackStack(containerId, timelineFragment);
                    }
                });
                layoutTag.addView(layoutLike);
            }
        }
    }

    /**
     * Routes the view clicks to onClick. The touch listener acts only on ACTION_UP: when the
     * finger lifts over a spot with no comment row under it, the keyboard is hidden. Returning
     * false leaves scrolling and item clicks to the RecyclerView.
     */
    private void initListener() {
        layoutDetailInfo.setOnClickListener(this);
        layoutRootDetailThread.setOnClickListener(this);
        layoutThreadUserCreate.setOnClickListener(this);
        btnGood.setOnClickListener(this);
        txtGoodCount.setOnClickListener(this);
        txtEventTittle.setOnClickListener(this);
        btnActionThread.setOnClickListener(this);
        btnSendComment.setOnClickListener(this);
        btnSendImage.setOnClickListener(this);
        rvComment.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        // Find the child view that was touched (perform a hit test)
                        final int x = (int) e.getX();
                        final int y = (int) e.getY();
                        View child = rvComment.findChildViewUnder(x, y);
                        if (child == null) {
                            Utility.hideInputKeyboard(activity);
                        }
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

    }

    /**
     * Lists venue names in the location row. Event venues win: mouth venues are shown only when
     * there are no event venues, and with both lists empty the row is hidden. Both getters must
     * return non-null lists, since isEmpty is called on each.
     */
    private void initLocationView() {
        layoutThreadLocation.removeAllViews();
        if (mTimeLine.getLstEventVenues().isEmpty() && mTimeLine.getLstMouthVenues().isEmpty()) {
            layoutThreadLocation.setVisibility(View.GONE);
        } else {
            if (!mTimeLine.getLstEventVenues().isEmpty()) {
                for (VenueModel mEventVenues : mTimeLine.getLstEventVenues()) {
                    LinearLayout itemVenueDetail = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_item_venue_thread_detail, layoutThreadLocation, false);
                    TextView txtVenue = (TextView) itemVenueDetail.findViewById(R.id.txtVenue);
                    txtVenue.setText(mEventVenues.getEventVenue());
                    layoutThreadLocation.addView(itemVenueDetail);
                }
            } else {
                for (VenueModel mMouthVenues : mTimeLine.getLstMouthVenues()) {
                    LinearLayout itemVenueDetail = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_item_venue_thread_detail, layoutThreadLocation, false);
                    TextView txtVenue = (TextView) itemVenueDetail.findViewById(R.id.txtVenue);
                    txtVenue.setText(mMouthVenues.getMouthVenue());
                    layoutThreadLocation.addView(itemVenueDetail);
                }
            }
        }
    }

    /**
     * Builds one green chip per performer. A click opens TimeLineSearchResultFragment with the
     * performer name as the only key and, unlike the tag chips, no condition model.
     */
    private void initPerformerView() {
        flowLayoutPerformer.removeAllViews();
        for (final PerformerData performer : mTimeLine.getPerformerData()) {
            RelativeLayout layoutLike = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.layout_like_together, flowLayoutPerformer, false);
            TextViewWithImages tvLike = (TextViewWithImages) layoutLike.findViewById(R.id.tvLike);
            tvLike.setTextColor(activity.getResources().getColor(R.color.txt_green_default));
            tvLike.setText(performer.getPerformerName());
            tvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> arrString = new ArrayList<String>();
                    arrString.add(performer.getPerformerName());
                    TimeLineSearchResultFragment timelineFragment = new TimeLineSearchResultFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putStringArrayList("timeline_search_key", arrString);
                    timelineFragment.setArguments(mBundle);
                    addToBackStack(containerId, timelineFragment);
                }
            });
            flowLayoutPerformer.addView(layoutLike);
        }
    }

    /**
     * Likes the thread with a POST carrying the timeline id, showing progress. On success the
     * response's good count and good id go into mTimeLine; the id becomes the good flag that
     * unLikeThread later puts into its DELETE URL. isLoadNewTimeLine is set so other screens
     * reload. On failure nothing changes.
     */
    private void likeThread() {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String url, String error) {

            }

            @Override
            public void onPostSuccess(String url, String result) {
                AdjustTrackingUtility.TrackingLike();
                ResultGoodModel result1 = new BaseParcer().jsonParse(new ResultGoodModel(), result);
                mTimeLine.setGoodCount("" + result1.getGoodCount());
                mTimeLine.setGoodFlg("" + result1.getGoodId());
                btnGood.setImageResource(R.drawable.drawable_btn_like_thread_detail);
                txtGoodCount.setText(mTimeLine.getGoodCount());

                ProjectApplication.isLoadNewTimeLine = true;
            }
        };
        HttpTask task = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.POST);
        task.addParam("timeline_id", mTimeLine.getTrTimelineId());
        task.execute(Constant.API_URL.GOOD);
    }

    /**
     * Fetches the page of comments older than the oldest one held (offset_type 0), without a
     * progress indicator, and prepends the result to the adapter through addOldComment.
     */
    private void loadOldTimelineComment() {
        final CommentData oldestMessage = mAdapter.getOldestMessage();
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String url, String error) {

            }

            @Override
            public void onPostSuccess(String url, String result) {
                CommentModel result1 = new BaseParcer().jsonParse(new CommentModel(), result);
                ArrayList<CommentData> lstCommentData = new ArrayList<>();
                if (result1.getCommentData().length > 0) {
                    // Walks the response from the last element to the first, so the list is in the
                    // reverse of the response order. Each comment gets its row type: 0 own text, 1
                    // own image, 2 others' text, 3 others' image; 4 marks the date separators
                    // built here.
                    for (int i = result1.getCommentData().length - 1; i >= 0; i--) {
                        CommentData mCommentData = result1.getCommentData()[i];
                        // Ownership is decided by comparing the comment's user id with the stored
                        // user_id, ignoring case.
                        if (mCommentData.getUserId().equalsIgnoreCase(CustomSharedPreferences.getPreferences("user_id"))) {
                            if (TextUtils.isEmpty(mCommentData.getCommentImage())) {
                                mCommentData.mTypeItem = 0;
                            } else {
                                mCommentData.mTypeItem = 1;
                            }
                        } else {
                            if (TextUtils.isEmpty(mCommentData.getCommentImage())) {
                                mCommentData.mTypeItem = 2;
                            } else {
                                mCommentData.mTypeItem = 3;
                            }
                        }
                        // setUpdateDate is called before compareDay and before mCreateDate is read
                        // for a separator.
                        mCommentData.setUpdateDate();

                        // A date separator goes between two neighbours that compareDay reports as
                        // different days. Response [C3, C2, C1] with C2 on a new day becomes C1,
                        // date(C2), C2, C3.
                        if (lstCommentData.size() > 0) {
                            CommentData temp = lstCommentData.get(lstCommentData.size() - 1);
                            if (!temp.compareDay(mCommentData)) {
                                CommentData sentinel = new CommentData();
                                sentinel.mTypeItem = 4;
                                String date = Utility.convertJPDateTimeWithDateOfWeek(activity, mCommentData.mCreateDate);
                                sentinel.setCommentText(date);
                                lstCommentData.add(sentinel);
                            }
                        }
                        lstCommentData.add(result1.getCommentData()[i]);
                    }


                }
                mAdapter.setHasOlderMessage(result1.isHasNext());
                // When the server has no older page, the scroll listeners are removed so
                // onLoadMore stops firing, and a date separator for the first comment, taken from
                // this batch or else from the adapter, goes at the very top. Continuing the
                // example gives date(C1), C1, date(C2), C2, C3.
                if (!result1.isHasNext()) {
                    rvComment.clearOnScrollListeners();
                    if (lstCommentData.size() > 0 || mAdapter.getLstMessage().size() > 0) {
                        //add time sentinel
                        CommentData head = lstCommentData.size() > 0 ? lstCommentData.get(0) : mAdapter.getLstMessage().get(0);
                        CommentData sentinel = new CommentData();
                        sentinel.mTypeItem = 4;
                        String date = Utility.convertJPDateTimeWithDateOfWeek(activity, head.mCreateDate);
                        sentinel.setCommentText(date);
                        lstCommentData.add(0, sentinel);
                    }
                }
                mAdapter.addOldComment(lstCommentData);
            }
        };
        HttpTask task = new HttpTask(activity, httpHandler, false, HttpTask.MethodTask.GET);
        task.addParam("limit", (long) LIMIT_LOAD);
        task.addParam("offset_type", 0L);
        // Without an oldest comment the offsets are left out and only limit, offset_type and
        // timeline_id are sent.
        if (oldestMessage != null) {
            task.addParam("offset_id", oldestMessage.getCommentId());
            task.addParam("offset_date", oldestMessage.getCreateDate());
        }
        task.addParam("timeline_id", timelineId);
        task.execute(Constant.API_URL.COMMENT);
    }

    /**
     * Fetches the timeline by id and replaces mTimeLine with the parsed object. If the old object
     * was the one published in ProjectApplication.mTimelineDataForModify, compared by identity,
     * the new object is published in its place so that field keeps pointing at the data on screen.
     * Then the layout is rebound.
     */
    private void loadTimeLine() {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String url, String error) {

            }

            @Override
            public void onPostSuccess(String url, String result) {
                boolean isShared = mTimeLine != null && ProjectApplication.mTimelineDataForModify == mTimeLine;
                mTimeLine = new BaseParcer().jsonParse(new TimeLineData(), result);
                if (isShared) {
                    ProjectApplication.mTimelineDataForModify = mTimeLine;
                }
                bindTimelineDetailToLayout();

            }
        };
        HttpTask task = new HttpTask(activity, httpHandler, false, HttpTask.MethodTask.GET);
        task.execute(String.format(Constant.API_URL.TIMELINE_ID, timelineId));
    }

    private void posComment(final CommentData comment) {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String url, String error) {

            }

            @Override
            public void onPostSuccess(String url, String result) {
                AdjustTrackingUtility.TrackingPostComment();
                ResultCommentModel result1 = new BaseParcer().jsonParse(new ResultCommentModel(), result);
                // A non-zero good id in the response marks the thread as liked: the like count,
                // flag and icon change, and newsData, when present, is updated and published.
                if (result1.getGoodId() != 0) {
                    mTimeLine.setGoodCount("" + result1.getGoodCount());
                    mTimeLine.setGoodFlg("" + result1.getGoodId());
                    btnGood.setImageResource(R.drawable.drawable_btn_like_thread_detail);
                    txtGoodCount.setText(mTimeLine.getGoodCount());
                    if (newsData != null) {
                        newsData.setGood_count("" + result1.getGoodCount());
                        newsData.setIs_good("" + result1.getGoodId());
                        ProjectApplication.mNewsDataForModify = newsData;
                    }
                }
                mCommentSend = new CommentData();
                loadNewTimeLineComment(false);
            }
        };
        HttpTask task = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.POST);
        // Any type other than 1 is sent as text; onActivityResult builds image comments with type
        // 1.
        if (comment.mTypeItem != 1) {
            String mess = comment.getCommentText();
            if (!TextUtils.isEmpty(comment.getReplyTo())) {
                mess = comment.getReplyTo() + "\n" + mess;
            }
            task.addParam("comment", mess);

        } else {
            task.addFileParam("message_image", comment.getCommentImage());
        }

        if (!TextUtils.isEmpty(comment.getCommentId())) {
            task.addParam("re_comment_id", comment.getCommentId());
        }
        task.addParam("timeline_id", timelineId);
        task.execute(Constant.API_URL.COMMENT);
    }


    /**
     * Chooses like or unlike from mTimeLine.isLiked at the moment of the click.
     */
    private void pressGoodButton() {
        if (!mTimeLine.isLiked()) {
            likeThread();
        } else {
            unLikeThread();
        }
    }

    /**
     * Opens or closes the detail panel with an animation on layoutRootDetailThread, while
     * isClicked blocks further clicks until the animation ends. Opening makes the panel visible
     * before sliding in and hides the keyboard; closing slides out first and sets the panel GONE
     * only in onAnimationEnd, so the content stays on screen during the slide.
     */
    private void showHideLayoutDetailInfo() {
        isClicked = true;
        if (layoutDetailInfo.getVisibility() != View.VISIBLE) {
            isShowDetailInfo = true;
            btnShowHideDetailInfo.setImageResource(R.drawable.drawable_btn_hide_thread_detail);
            Utility.hideInputKeyboard(activity);
            Animation topDown = AnimationUtils.loadAnimation(activity, R.anim.slide_in_top);
            topDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isClicked = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            layoutDetailInfo.setVisibility(View.VISIBLE);
            layoutRootDetailThread.startAnimation(topDown);
        } else {
            isShowDetailInfo = false;
            btnShowHideDetailInfo.setImageResource(R.drawable.drawable_btn_show_thread_detail);
            Animation bottomUp = AnimationUtils.loadAnimation(activity, R.anim.slide_out_top);
            // Keeps the end state of the slide-out applied after it finishes, until the panel is
            // set GONE.
            bottomUp.setFillAfter(true);
            bottomUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    layoutDetailInfo.setVisibility(View.GONE);
                    isClicked = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            layoutRootDetailThread.startAnimation(bottomUp);

        }
    }

    /**
     * Removes the like with a DELETE on the good id held in the good flag, showing progress. On
     * success the count and flag from the response replace the held ones, the icon turns inactive
     * and isLoadNewTimeLine is set.
     */
    private void unLikeThread() {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String url, String error) {

            }

            @Override
            public void onPostSuccess(String url, String result) {
                ResultGoodModel result1 = new BaseParcer().jsonParse(new ResultGoodModel(), result);
                mTimeLine.setGoodCount("" + result1.getGoodCount());
                mTimeLine.setGoodFlg("" + result1.getGoodId());
                btnGood.setImageResource(R.drawable.drawable_btn_like_thread_detail_disable);
                txtGoodCount.setText(mTimeLine.getGoodCount());

                ProjectApplication.isLoadNewTimeLine = true;
            }
        };
        HttpTask task = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.DELETE);
        task.execute(String.format(Constant.API_URL.GOOD_ID, mTimeLine.getGoodFlg()));
    }

    /**
     * The poll is stopped before another screen opens; onResume starts it again on return.
     */
    @Override
    public void OnClickAvatar(String uId) {
        cancelScheduleGetNewMessage();
        Intent intent = new Intent(activity, MyPageActivity.class);
        intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
        intent.putExtra("user_id_view", uId);
        intent.putExtra("halo_trigger_flag", 2);
        activity.startActivity(intent);
    }

    @Override
    public void OnClickImageComment(View view, String imageComment) {
        new DialogShowImageMessage(activity, imageComment).show();
    }

    /**
     * When the adapter reports a click outside the comments, a pending reply, recognised by a
     * non-empty comment id in the draft, is cancelled and the label and input are cleared; the
     * keyboard is hidden either way.
     */
    @Override
    public void OnClickOutside() {
        if (!TextUtils.isEmpty(mCommentSend.getCommentId())) {
            mCommentSend = new CommentData();
            txtReplyTo.setText("");
            txtReplyTo.setVisibility(View.GONE);
            edtInputComment.setText("");
        }
        Utility.hideInputKeyboard(activity);
    }

    @Override
    public void OnClickTextComment(int position) {
        dialogCommentAction(position);
    }


    /**
     * Deletes the comment at the given position with progress shown. On success the comment count
     * from the response is shown, the row at that position is removed and mTimeLine is published
     * for other screens.
     */
    public void deleteComment(final int position, boolean showProgress) {
        CommentData comment = mAdapter.getCommentByPosition(position);
        String url = String.format(Constant.API_URL.COMMENT_ID, comment.getCommentId());
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String url, String error) {

            }

            @Override
            public void onPostSuccess(String url, String result) {
                CommentModel result1 = new BaseParcer().jsonParse(new CommentModel(), result);
                mTimeLine.setCommentCount(result1.getCommentCount());
                txtCommentCount.setText(mTimeLine.getCommentCount());
                mAdapter.removeComment(position);
                ProjectApplication.mTimelineDataForModify = mTimeLine;
            }
        };
        HttpTask task = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.DELETE);
        task.execute(url);
    }

    /**
     * Deletes the whole timeline: type 4 goes to the mouth URL with the mouth id, every other type
     * to the thread URL with the thread id. On success the screen is closed and isLoadNewTimeLine
     * asks the list screens to reload.
     */
    public void deleteThread() {
        String urlDeleteTimeline = String.format(Constant.API_URL.THREAD_ID, mTimeLine.getThreadId());
        String urlDeleteMouth = String.format(Constant.API_URL.MOUTH_ID, mTimeLine.getMouthId());

        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String url, String error) {

            }

            @Override
            public void onPostSuccess(String url, String result) {
                backActivity();
                ProjectApplication.isLoadNewTimeLine = true;
            }
        };
        HttpTask task = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.DELETE);
        if (mTimeLine.getTimeLineType() == 4) {
            task.execute(urlDeleteMouth);
        } else {
            task.execute(urlDeleteTimeline);
        }
    }

    /**
     * Shows the actions for one comment. For the user's own comment the items are Delete and
     * Report; for others they are Reply, Reply with quote and Report, so for someone else's
     * comment index 2 maps to TAG_REPORT through the items list.
     */
    public void dialogCommentAction(final int position) {
        final CommentData comment = mAdapter.getCommentByPosition(position);
        final String userId = comment.getUserId();
        final boolean isMyComment = userId.equals(CustomSharedPreferences.getPreferences("user_id"));
        final ArrayList<DialogVertical.ItemDialogData> items = new ArrayList<>();
        items.add(isMyComment ?
                new DialogVertical.ItemDialogData(activity.getResources().getText(R.string.txt_delete_keyword).toString(), TAG_DELETE) :
                new DialogVertical.ItemDialogData(activity.getResources().getText(R.string.text_timeline_reply_text).toString(), TAG_REPLY));
        if (!isMyComment) {
            items.add(new DialogVertical.ItemDialogData(
                    activity.getResources().getText(R.string.text_timeline_reply_quote_text).toString(),
                    TAG_REPLY_QUOTE));
        }
        items.add(new DialogVertical.ItemDialogData(activity.getResources().getText(R.string.text_timeline_report).toString(), TAG_REPORT));

        DialogVertical.show(activity, new DialogVertical.Listener() {
            @Override
            public void onClickItem(int index) {
                String tag = items.get(index).tag;
                // Reporting one's own comment only shows an error; otherwise MyPageActivity opens
                // its report screen for this comment and its author. Report and Delete return
                // before the keyboard is shown.
                if (TextUtils.equals(tag, TAG_REPORT)) {
                    if (isMyComment) {
                        Utility.showAlertMessage(activity, activity.getString(R.string.text_error_report_my_thread));
                    } else {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_REPORT);
                        mBundle.putString("key_comment_id", comment.getCommentId());
                        mBundle.putInt("key_timeline_type", MyPageReportFragment.REPORT_COMMENT);
                        mBundle.putString("user_id_view", userId);
                        Intent intent =  new Intent(activity, MyPageActivity.class);
                        intent.putExtras(mBundle);
                        activity.startActivity(intent);
                    }
                    return;

                } else if (TextUtils.equals(tag, TAG_DELETE)) {
                    Utility.showConfirmMessage(activity, activity.getString(R.string.text_deleted_comment),
                            new AlertDialogFragment.OnSelectListener() {
                                @Override
                                public void onSelect(AlertDialogFragment fragment, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        deleteComment(position, false);

                                    }
                                }
                            });
                    return;

                } else if (TextUtils.equals(tag, TAG_REPLY)) {
                    txtReplyTo.setText("@" + comment.getNickName());
                    txtReplyTo.setVisibility(View.VISIBLE);
                    mCommentSend.setCommentId(comment.getCommentId());
                    mCommentSend.setReplyTo(txtReplyTo.getText().toString());
                    edtInputComment.setText("");
                    edtInputComment.setSelection(0);

                } else if (TextUtils.equals(tag, TAG_REPLY_QUOTE)) {
                    txtReplyTo.setText("@" + comment.getNickName());
                    txtReplyTo.setVisibility(View.VISIBLE);
                    mCommentSend.setReplyTo(txtReplyTo.getText().toString());
                    edtInputComment.setText("[引用]" + comment.getCommentText() + "[/引用]" + "\n");
                    edtInputComment.setSelection(edtInputComment.getText().length());
                    mCommentSend.setCommentId(comment.getCommentId());
                } else {
                    return;
                }
                // Reached only from the two reply branches.
                showInputKeyboard();
            }
        }, null, items);
    }

    /**
     * Shows the thread actions: Report always, Edit and Delete only when the current user wrote
     * the thread. Reporting one's own thread shows an error instead of opening the report screen.
     */
    public void dialogThreadAction() {
        final boolean isMyThread = mTimeLine.mUserId.equals(CustomSharedPreferences.getPreferences("user_id"));
        final ArrayList<DialogVertical.ItemDialogData> items = new ArrayList<>();
        items.add(new DialogVertical.ItemDialogData(activity.getResources().getText(R.string.text_timeline_report).toString(), TAG_REPORT));
        if (isMyThread) {
            items.add(new DialogVertical.ItemDialogData(activity.getResources().getText(R.string.txt_edit_timeline).toString(), TAG_EDIT));
            items.add(new DialogVertical.ItemDialogData(activity.getResources().getText(R.string.text_timeline_delete_thread).toString(), TAG_DELETE));
        }
        DialogVertical.show(activity, new DialogVertical.Listener() {
            @Override
            public void onClickItem(int index) {
                String tag = items.get(index).tag;
                if (TextUtils.equals(tag, TAG_REPORT)) {
                    if (isMyThread) {
                        Utility.showAlertMessage(activity, activity.getString(R.string.text_error_report_my_thread));
                    } else {


                        Intent intent = new Intent(activity, MyPageActivity.class);
                        intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_REPORT);
                        intent.putExtra("user_id_view", mTimeLine.mUserId);
                        intent.putExtra("timeline_id", mTimeLine.getTrTimelineId());
                        intent.putExtra("key_timeline_type", MyPageReportFragment.REPORT_TIMELINE);
                        activity.startActivity(intent);
                    }

                } else if (TextUtils.equals(tag, TAG_DELETE)) {
                    Utility.showConfirmMessage(activity, activity.getString(R.string.text_deleted_timeline),
                            new AlertDialogFragment.OnSelectListener() {
                                @Override
                                public void onSelect(AlertDialogFragment fragment, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        deleteThread();

                                    }
                                }
                            });

                } else if (TextUtils.equals(tag, TAG_QUIT_THREAD)) {
                    Utility.showConfirmMessage(activity, activity.getString(R.string.text_confirm_quit_timeline),
                            new AlertDialogFragment.OnSelectListener() {
                                @Override
                                public void onSelect(AlertDialogFragment fragment, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ShowLog.showLogDebug("LocPB", "quit timeline");
                                    }
                                }
                            });
                } else if (TextUtils.equals(tag, TAG_EDIT)) {
                    if (mTimeLine.getTimeLineType() == 4) {
                        EventPostCommentFragment timeLineFragment = new EventPostCommentFragment();
                        timeLineFragment.setTargetFragment(ThreadDetailFragment.this, 123);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("mouth_id", "" + mTimeLine.getMouthId());
                        EventDataSimple mEventData = new EventDataSimple();
                        mEventData.setEvent_id("" + mTimeLine.getEventId());
                        mEventData.setEvent_name(mTimeLine.getEventName());
                        timeLineFragment.setArguments(mBundle);
                        addToBackStack(containerId, timeLineFragment);
                    } else {
                        //toi man hinh edit thread
                        Intent intent = new Intent(activity, EventActivity.class);
                        intent.putExtra("type_event_screen", EventActivity.TYPE_CREATE_NEW_THREAD);
                        intent.putExtra("thread_id", mTimeLine.getThreadId());
                        startActivityForResult(intent, 123);
                    }

                } else {
                    return;
                }
            }
        }, null, items);
    }

    /**
     * Inflates and installs the toolbar and records the page view. The title starts empty and is
     * filled by bindTimelineDetailToLayout, so the toolbar has to exist before the timeline is
     * bound.
     */
    @Override
    protected void initTittleBar() {
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.COMMUNITY_DETAIL);
        //Repro
        Repro.track("【画面】コミュニティ詳細_全体");
        ViewGroup layout = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_toolbar_thread_detail, null);
        btnShareSNS = (Button) layout.findViewById(R.id.btnShareSNS);
        btnShareSNS.setOnClickListener(this);
        txtTittle = (TextView) layout.findViewById(R.id.txtTittle);
        txtTittle.setText("");
        btnShowHideDetailInfo = (ImageButton) layout.findViewById(R.id.btnShowDetail);
        btnShowHideDetailInfo.setOnClickListener(this);
        activity.initTittleBar(layout, this);

    }

    /**
     * Fetches comments newer than the newest one held (offset_type 1). With no comment held the
     * offsets are left out and the response is the first page. Called by the poll, after posting
     * and once from onViewCreated; it returns at once while an earlier request is still out.
     */
    public void loadNewTimeLineComment(boolean showProgress) {
        if (getNewCommentTask != null) {
            return;
        }
        final CommentData newestMessage = mAdapter.getNewestMessage();
        String url = String.format(Constant.API_URL.COMMENT);
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String url, String error) {
                getNewCommentTask = null;
            }

            @Override
            public void onPostSuccess(String url, String result) {
                CommentModel result1 = new BaseParcer().jsonParse(new CommentModel(), result);
                if (mTimeLine != null) {
                    mTimeLine.setCommentCount(result1.getCommentCount());
                }
                // The comment count on screen follows every successful response, even one with no
                // new comments.
                txtCommentCount.setText(result1.getCommentCount());
                ArrayList<CommentData> lstCommentData = new ArrayList<>();
                if (result1.getCommentData() != null && result1.getCommentData().length > 0) {
                    for (int i = result1.getCommentData().length - 1; i >= 0; i--) {
                        CommentData mCommentData = result1.getCommentData()[i];
                        if (mCommentData.getUserId().equalsIgnoreCase(CustomSharedPreferences.getPreferences("user_id"))) {
                            if (TextUtils.isEmpty(mCommentData.getCommentImage())) {
                                mCommentData.mTypeItem = 0;
                            } else {
                                mCommentData.mTypeItem = 1;
                            }
                        } else {
                            if (TextUtils.isEmpty(mCommentData.getCommentImage())) {
                                mCommentData.mTypeItem = 2;
                            } else {
                                mCommentData.mTypeItem = 3;
                            }
                        }
                        mCommentData.setUpdateDate();

                        if (lstCommentData.size() > 0) {
                            CommentData temp = lstCommentData.get(lstCommentData.size() - 1);
                            if (!temp.compareDay(mCommentData)) {
                                CommentData sentinel = new CommentData();
                                sentinel.mTypeItem = 4;
                                String date = Utility.convertJPDateTimeWithDateOfWeek(activity, mCommentData.mCreateDate);
                                sentinel.setCommentText(date);
                                lstCommentData.add(sentinel);
                            }
                        }
                        lstCommentData.add(result1.getCommentData()[i]);
                    }
                    // When the adapter holds no comment yet, fewer than 10 list entries,
                    // separators included, means there is no older page, so load-more is switched
                    // off and a date separator goes before the first comment. getNewestMessage is
                    // read before addNewComment, so it reflects the adapter before this batch.
                    if (lstCommentData.size() < 10 && mAdapter.getNewestMessage() == null) {
                        rvComment.clearOnScrollListeners();
                        //add date sentinel
                        if (lstCommentData.size() > 0) {
                            CommentData sentinel = new CommentData();
                            sentinel.mTypeItem = 4;
                            String date = Utility.convertJPDateTimeWithDateOfWeek(activity, lstCommentData.get(0).mCreateDate);
                            sentinel.setCommentText(date);
                            lstCommentData.add(0, sentinel);
                        }
                    }
                    // Comments that arrive after an earlier load mark mTimeLine as changed for
                    // other screens; a load into an empty adapter does not.
                    if (newestMessage != null && lstCommentData.size() > 0) {
                        ProjectApplication.mTimelineDataForModify = mTimeLine;
                    }
                    // The last visible position is taken before adding, and the list scrolls to
                    // the end only if that row was the last one. With 20 rows and row 19 visible,
                    // 3 new comments scroll to row 22; with row 15 visible the view stays. An
                    // empty list gives 0 >= -1, so the first load scrolls to the end.
                    RecyclerView.LayoutManager layoutManager = rvComment.getLayoutManager();
                    int childCount = layoutManager.getChildCount();
                    int itemCount = layoutManager.getItemCount();
                    int lastVisiblePosition = (childCount == 0 ? 0 : layoutManager.getPosition(layoutManager.getChildAt(childCount - 1)));
                    mAdapter.setHasOlderMessage(result1.isHasNext());
                    mAdapter.addNewComment(lstCommentData);
                    if (lastVisiblePosition >= (itemCount - 1)) {
                        rvComment.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                }
                getNewCommentTask = null;
            }
        };
        getNewCommentTask = new HttpTask(activity, httpHandler, showProgress, HttpTask.MethodTask.GET);
        if (newestMessage != null) {
            getNewCommentTask.addParam("offset_id", newestMessage.getCommentId());
            getNewCommentTask.addParam("offset_date", newestMessage.getCreateDate());
        }
        getNewCommentTask.addParam("offset_type", 1L);
        getNewCommentTask.addParam("limit", (long) LIMIT_LOAD);
        getNewCommentTask.addParam("timeline_id", timelineId);
        getNewCommentTask.execute(url);


    }

    /**
     * Only RESULT_OK is acted on. Requests 102 (camera) and 103 (gallery) turn the picked image
     * into a file path and open ConfirmSendImageFragment with this fragment as target under code
     * 125; code 125 carries the path back and posts it as an image comment. Exceptions in 102 and
     * 103 are printed and the pick is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 102:
                        try {

                            // The camera writes to fileUri, given to it as EXTRA_OUTPUT, so that
                            // URI is used unless the result Intent carries its own.
                            Uri returnUri = fileUri;
                            if (data != null && data.getData() != null) {
                                returnUri = data.getData();
                            }

                            String path = FileUtility.getPathFromUri(activity, returnUri);
                            if (path != null && !path.isEmpty()) {
                                ConfirmSendImageFragment confirmSendImageFragment = new ConfirmSendImageFragment();
                                Bundle mBundle = new Bundle();
                                mBundle.putString("image_path", path);
                                confirmSendImageFragment.setArguments(mBundle);
                                confirmSendImageFragment.setTargetFragment(ThreadDetailFragment.this, 125);
                                addToBackStack(containerId, confirmSendImageFragment);
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                        break;

                    case 103:
                        try {
                            Uri returnUri = data.getData();
                            String pathUri = FileUtility.getPathFromUri(activity, returnUri);
                            if (pathUri != null && !pathUri.isEmpty()) {
                                ConfirmSendImageFragment confirmSendImageFragment = new ConfirmSendImageFragment();
                                Bundle mBundle = new Bundle();
                                mBundle.putString("image_path", pathUri);
                                confirmSendImageFragment.setArguments(mBundle);
                                confirmSendImageFragment.setTargetFragment(ThreadDetailFragment.this, 125);
                                addToBackStack(containerId, confirmSendImageFragment);
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        break;
                    case 125:

                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            String pathImage = bundle.getString("image_path");

                            // Type 1 makes posComment send the image as a file; no comment id is
                            // set on this new object, and the input is cleared before posting.
                            CommentData commentSendImage = new CommentData();
                            commentSendImage.mTypeItem = 1;
                            commentSendImage.setCommentImage(pathImage);
                            edtInputComment.setText("");
                            posComment(commentSendImage);
                        }

                        break;
                    // loadTimeLine is asynchronous, so mTimelineDataForModify is assigned the
                    // timeline held now and is moved to the reloaded one when it arrives.
                    case 123:
                        loadTimeLine();
                        ProjectApplication.mTimelineDataForModify = mTimeLine;
                        break;
                    default:
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
            default:
                break;

        }
    }

    /**
     * Launches the camera for request 102. It looks for a system app whose label is "Camera",
     * ignoring case, and pins the intent to that package; when none matches, the package stays
     * null and the intent is not restricted. FLAG_SYSTEM is bit 0, so the masked value equals 1
     * exactly when it is set. fileUri is created before launch so the result can find the photo.
     * Any exception is logged and nothing is launched.
     */
    @Override
    public void onCapture() {
        try {
            PackageManager packageManager = activity.getPackageManager();
            final List<ApplicationInfo> installedApplications = packageManager.
                    getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);

            String packageNameCamera = null;


            for (int count = 0; count < installedApplications.size(); count++) {
                if ((installedApplications.get(count).flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                    ShowLog.showLogDebug("TAG", "Installed Applications  : " + installedApplications.get(count).loadLabel(packageManager).toString());
                    ShowLog.showLogDebug("TAG", "package name  : " + installedApplications.get(count).packageName);

                    if (installedApplications.get(count).loadLabel(packageManager).toString().equalsIgnoreCase("Camera")) {
                        packageNameCamera = installedApplications.get(count).packageName;
                        break;
                    }
                }
            }
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.setPackage(packageNameCamera);
            fileUri = FileUtility.getOutputMediaFileUriContent(activity);

            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

            // Uses this fragment's startActivityForResult so the result arrives in its own
            // onActivityResult with code 102.
            startActivityForResult(captureIntent, 102);
        } catch (Exception anfe) {
            ShowLog.showLogDebug(logTag, "Unable to launch camera: " + anfe);
        }
    }

    /**
     * Dispatches view clicks. Every click is ignored during the panel animation, and those that
     * read mTimeLine are ignored until it loads. Branches that move to another activity only fill
     * intent, which is started once after the switch.
     */
    @Override
    public void onClick(View v) {
        if (isClicked) {
            return;
        }
        if (mTimeLine == null && (v.getId() == R.id.btnGood || v.getId() == R.id.btnActionThread || v.getId() == R.id.btnShareSNS
                || v.getId() == R.id.layoutThreadUserCreate || v.getId() == R.id.txtEventTittle || v.getId() == R.id.txtGoodCount)) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btnBack: {
                backActivity();
            }
            break;
            case R.id.btnShowDetail: {
                showHideLayoutDetailInfo();
            }
            break;
            case R.id.layoutDetailInfo: {
                showHideLayoutDetailInfo();
            }
            break;
            case R.id.layoutThreadUserCreate: {
                cancelScheduleGetNewMessage();
                intent = new Intent(activity, MyPageActivity.class);
                intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                intent.putExtra("user_id_view", mTimeLine.mUserId);
                intent.putExtra("halo_trigger_flag", 2);
            }
            break;
            case R.id.btnGood: {
                pressGoodButton();

            }
            break;
            case R.id.btnActionThread: {
                dialogThreadAction();
            }
            break;
            case R.id.btnShareSNS: {
                String tittleMessage = "";
                String titleTag = "";
                // Share text depends on the timeline type: type 1 gets only a title suffix, type 4
                // and all others a title suffix and a tag. The first performer name, when present,
                // is appended after an ideographic space and "#".
                if (mTimeLine.getTimeLineType() == 1) {
                    tittleMessage = getString(R.string.txt_subfix_title_share_timeline_community);
                } else if (mTimeLine.getTimeLineType() == 4) {
                    tittleMessage = getString(R.string.txt_subfix_title_share_timeline_report);
                    titleTag = getString(R.string.txt_subfix_tag_share_timeline_report);
                } else {
                    tittleMessage = getString(R.string.txt_subfix_title_share_timeline_thread);
                    titleTag = getString(R.string.txt_subfix_tag_share_timeline_thread);
                }
                String keySearch = "";
                if (mTimeLine.getPerformerData() != null && mTimeLine.getPerformerData().length > 0) {
                    keySearch = mTimeLine.getPerformerData()[0].getPerformerName();
                }

                DialogShareTimeline dlg;
                // With both category and genre ids the messages use the formats that also take
                // their English names; otherwise the formats without them. Both dialogs get the
                // same owner check, have reporting hidden, and get the author only when the user
                // id is non-empty.
                if (!TextUtils.isEmpty(mTimeLine.getCategoryId()) && !TextUtils.isEmpty(mTimeLine.getGenreId())) {
                    String message = String.format(getString(R.string.message_share_timeline_sns),
                            mTimeLine.getCommunityTitle(), tittleMessage, Constant.mCurrentServerHtml,
                            Utility.getCategoryENName(activity, mTimeLine.getCategoryId()), Utility.getGenreENName(activity, mTimeLine.getGenreId()), mTimeLine.getTrTimelineId(),
                            titleTag, (TextUtils.isEmpty(keySearch) ? "" : "\u3000#" + keySearch));
                    String messageFb = String.format(getString(R.string.message_share_fb_timeline_sns),  Constant.mCurrentServerHtml,
                            Utility.getCategoryENName(activity, mTimeLine.getCategoryId()), Utility.getGenreENName(activity, mTimeLine.getGenreId()), mTimeLine.getTrTimelineId());

                    dlg = new DialogShareTimeline(activity, message, messageFb);
                    dlg.setIsMyTimeline(TextUtils.equals(mTimeLine.getUserId(), CustomSharedPreferences.getPreferences("user_id")));
                    dlg.setIsShowReport(false);
                    if(!TextUtils.isEmpty(mTimeLine.getUserId())) {
                        dlg.setUserReport(mTimeLine.getUserId());
                    }
                } else {

                    String message = String.format(getString(R.string.message_share_timeline_sns_empty_cat),
                            mTimeLine.getCommunityTitle(), tittleMessage, Constant.mCurrentServerHtml, mTimeLine.getTrTimelineId(),
                            titleTag, (TextUtils.isEmpty(keySearch) ? "" : "\u3000#" + keySearch));
                    String messageFb = String.format(getString(R.string.message_share_fb_timeline_sns_empty_cat), Constant.mCurrentServerHtml, mTimeLine.getTrTimelineId());

                    dlg = new DialogShareTimeline(activity, message, messageFb);
                    dlg.setIsMyTimeline(TextUtils.equals(mTimeLine.getUserId(), CustomSharedPreferences.getPreferences("user_id")));
                    dlg.setIsShowReport(false);
                    if(!TextUtils.isEmpty(mTimeLine.getUserId())) {
                        dlg.setUserReport(mTimeLine.getUserId());
                    }
                }
                dlg.setTimelineId(mTimeLine.getTrTimelineId());

                dlg.show();
            }

            break;
            case R.id.txtThreadLocation: {

            }
            break;
            case R.id.txtEventTittle: {
                intent = new Intent(activity, EventDetailActivity.class);
                intent.putExtra("event_id", mTimeLine.getEventId());
            }
            break;
            // Blank input after trimming is ignored. Otherwise the text joins the draft, which
            // still holds any reply target, and the input and reply label are cleared before
            // posting.
            case R.id.btnSendComment: {
                String mess = edtInputComment.getText().toString().trim();
                if (!mess.isEmpty()) {
                    Repro.track("【タップ】コミュニティ詳細_コメント_全体");
                    mCommentSend.setCommentText(edtInputComment.getText().toString().trim());
                    edtInputComment.setText("");
                    txtReplyTo.setText("");
                    txtReplyTo.setVisibility(View.GONE);
                    posComment(mCommentSend);
                }

            }
            break;
            case R.id.btnSendImage: {
                Utility.hideInputKeyboard(activity);
                // The capture dialog calls back onCapture or onGallery on this fragment.
                new DialogCaptureImage(activity, this).show();

            }
            break;
            case R.id.txtGoodCount: {
                // Opens the list of users who liked this timeline.
                TimelineLikeUserFragment timelineLikeUserFragment = new TimelineLikeUserFragment();
                Bundle mBundle = new Bundle();
                mBundle.putString("timeline_id", mTimeLine.getTrTimelineId());
                timelineLikeUserFragment.setArguments(mBundle);
                addToBackStack(containerId, timelineLikeUserFragment);
            }
            break;
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output URI across recreation while the camera app is in front.
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores fileUri and reads the timeline id and the optional news entry from the
        // arguments.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
        }
        if (getArguments() != null) {
            timelineId = getArguments().getString("timeline_id");
            newsData = (NewsData) getArguments().getSerializable("news_data");
        }

        if (mCommentSend == null) {
            mCommentSend = new CommentData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_thread_detail, container, false);
        // Binds the @BindView fields to this view; they are used from onViewCreated on.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the poll, whose callbacks touch this fragment's views.
        cancelScheduleGetNewMessage();
    }

    @Override
    public void onGallery() {
        // Opens an image picker for request 103.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent, 103);
    }

    @Override
    public void onLoadMore() {
        // Called by the load-more scroll listener; fetches only while the adapter reports older
        // comments.
        if (mAdapter.hasOlderMessage()) {
            loadOldTimelineComment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelScheduleGetNewMessage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the poll if it is not running. Each tick hops to the UI thread through
        // runOnUiThread before loadNewTimeLineComment, which touches views and the adapter. On the
        // first show onViewCreated has already started it, so the null check keeps a single
        // scheduler.
        if (getNewCommentScheduler == null) {
            getNewCommentScheduler = Executors.newSingleThreadScheduledExecutor();
            getNewCommentScheduledFuture = getNewCommentScheduler.scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ShowLog.showLogDebug("LocPB", "-------on schedulle--------");
                                    loadNewTimeLineComment(false);
                                }
                            });

                        }
                    }, SCHEDULE_TIME_LOAD_NEW_COMMENT, SCHEDULE_TIME_LOAD_NEW_COMMENT, TimeUnit.SECONDS);

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is made. The timeline is loaded only when none is held;
        // otherwise the held one is rebound, as on return from the back stack.
        initListener();
        if (mTimeLine == null) {
            loadTimeLine();
        } else {
            bindTimelineDetailToLayout();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvComment.setLayoutManager(layoutManager);

        // Load-more listener that calls onLoadMore; clearOnScrollListeners removes it once no
        // older page remains, and it is added again when the view is recreated.
        rvComment.addOnScrollListener(new RecyclerScrollListener.Builder()
                .isLoadMore(true).setLoadMoreListener(this)
                .isGetOlderOnLoadMore(true).build());
        // The adapter is created once, with older loading off until the first response sets it,
        // and the first page is fetched with progress; a recreated view reuses the adapter and its
        // comments.
        if (mAdapter == null) {
            mAdapter = new ThreadDetailAdapter(this.activity);
            mAdapter.setOnItemClickListener(this);
            mAdapter.setHasOlderMessage(false);
            loadNewTimeLineComment(true);
        }

        rvComment.setAdapter(mAdapter);

        // Starts the poll here as well as in onResume; both check the scheduler first.
        if (getNewCommentScheduler == null) {
            getNewCommentScheduler = Executors.newSingleThreadScheduledExecutor();
            getNewCommentScheduledFuture = getNewCommentScheduler.scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ShowLog.showLogDebug("LocPB", "-------on schedulle--------");
                                    loadNewTimeLineComment(false);
                                }
                            });

                        }
                    }, SCHEDULE_TIME_LOAD_NEW_COMMENT, SCHEDULE_TIME_LOAD_NEW_COMMENT, TimeUnit.SECONDS);
        }

        edtInputComment.requestFocus();
    }

    public void showInputKeyboard() {
        // Makes the input focusable and focused before asking for the soft keyboard, which
        // SHOW_IMPLICIT requests without forcing it.
        edtInputComment.setCursorVisible(true);
        edtInputComment.setFocusable(true);
        edtInputComment.setFocusableInTouchMode(true);
        edtInputComment.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtInputComment, InputMethodManager.SHOW_IMPLICIT);
    }
}
