/*
 * Shows a paged, pull-to-refresh list of mouth comments for either one event or one performer,
 * chosen by the "type_comment_screen" argument read in onCreate. onViewCreated builds the adapter
 * once and starts the first request; onRefresh reloads from the top, and onLoadMore asks for the
 * next page using the adapter's last item as the offset. getMouthEvent sends a GET to the mouth
 * API with a limit of 15 and either event_id or performer_id, then replaces or appends the adapter
 * data and stops the refresh spinner. Title-bar and adapter callbacks open the post screen, a
 * comment detail, a user page or an event detail. An empty first load switches the title bar and
 * an info overlay into a no-comment state.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.EventListCommentAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.EventDataSimple;
import jp.co.brimeren.amiple.model.api_model.MouthData;
import jp.co.brimeren.amiple.model.api_model.MouthModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;

public class EventListCommentFragment extends AbstractFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, EventListCommentAdapter.OnListCommentItemListener, RecyclerScrollListener.OnScrollListener {
  @BindView(R.id.rvEventListComment)
  RecyclerView mRvEventListComment;
  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout mRefreshLayout;
  @BindView(R.id.layoutInfoNoComment)
  FrameLayout layoutInfoNoComment;

  private String mEventId = null;
  private String  mEventTittle = null;
  private EventDataSimple mEventData = null;
  private ViewGroup mTittleView;
  private TextView mTxtTittle;
  private Button mBtnPostMouth;
  private String mPerformerId = null;
  private String mPerformerName = null;
  /**
   * Decides which id getMouthEvent sends and which name initTittleBar shows; it stays
   * TYPE_EVENT_COMMENT when no arguments are given.
   */
  private int mTypeScreen = TYPE_EVENT_COMMENT;

  private EventListCommentAdapter mAdapter ;
  public static final int TYPE_EVENT_COMMENT = 0;
  public static final int TYPE_PERFORMER_COMMENT = 1;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if(getArguments() != null)
    {
      mTypeScreen = getArguments().getInt("type_comment_screen", TYPE_EVENT_COMMENT);
      mEventData = (EventDataSimple) getArguments().getSerializable("key_get_event_data");
      if (mTypeScreen == TYPE_EVENT_COMMENT) {
        mEventId = getArguments().getString("event_id", null);
        mEventTittle = getArguments().getString("event_name", null);
      } else {
        mPerformerId = getArguments().getString("performer_id", null);
        mPerformerName = getArguments().getString("performer_name", null);
      }
    }

    // Fall back to a default event id
    if (mEventId == null) {
      // In performer mode mEventId is never read from the arguments, so it also becomes "1" here,
      // but getMouthEvent then sends performer_id and does not use it.
      mEventId = "1";
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_event_list_comment, container, false);
    ButterKnife.bind(this, view);
    // An empty listener makes the root view clickable, so taps on blank areas are consumed here
    // instead of reaching views under this fragment in the shared container.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    //Tracking
    TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_LIST_MOUTH);

    // The adapter outlives the view, so returning from the back stack reuses the loaded list
    // without a new request; onActivityResult sets it to null to force a fresh load here.
    if (mAdapter == null) {
      mAdapter = new EventListCommentAdapter(activity, this);
      // First load with a loading indicator; isFirstLoad true is what allows an empty result to
      // show the no-comment overlay.
      getMouthEvent(null, true, true);
      mAdapter.enableLoadMore(true);
      mAdapter.setTypeItem(2);
    }

    // The RecyclerView is new on every view creation, so its layout manager, scroll listener and
    // adapter are attached again each time.
    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity);
    mRvEventListComment.setLayoutManager(mLinearLayoutManager);
    mRvEventListComment.addOnScrollListener(new RecyclerScrollListener.Builder()
                                                               .isLoadMore(true)
                                                               .setLoadMoreListener(this).build());
    mRvEventListComment.setAdapter(mAdapter);
    mRefreshLayout.setOnRefreshListener(this);
  }

  @Override
  public void onRefresh() {
    // offsetData null replaces the list from the first page; isFirstLoad false means an empty
    // refresh keeps the no-comment overlay hidden, and no loading dialog is shown because the
    // swipe spinner is already visible.
    getMouthEvent(null, false, false);
  }

  @Override
  public void onLoadMore() {
    // isHasNext comes from the last response, so scrolling past the final page sends no further
    // request.
    if (mAdapter.isHasNext()) {
      getMouthEvent(mAdapter.getLastItem(), false, false);
    }
  }

  /**
   * offsetData null fetches the first page and replaces the adapter data, otherwise the page after
   * that item is appended; isFirstLoad only controls the empty-state overlay and isShowLoading is
   * passed to HttpTask.
   */
  private void getMouthEvent(final MouthData offsetData ,final boolean isFirstLoad, boolean isShowLoading) {
    HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
      @Override
      public void onPostSuccess(String url, String response) {
        MouthModel mouthModel = new BaseParcer().jsonParse(new MouthModel(), response);
        ArrayList<MouthData> mouthEvents = new ArrayList<>(Arrays.asList(mouthModel.getEventMouthData()));

        // Only the first load can turn on the no-comment state; empty later pages or refreshes
        // change nothing here.
        if (isFirstLoad && (mouthEvents == null || mouthEvents.size() <= 0)) {
          setShowInfoNoMouth(true);
        }

        if (offsetData == null) {
          mAdapter.setData(mouthEvents);
        } else {
          mAdapter.loadMore(mouthEvents);
        }
        // Stored for onLoadMore, which reads it before asking for another page.
        mAdapter.setIsHasNext(mouthModel.isHasNext());
        mRefreshLayout.setRefreshing(false);
      }

      @Override
      public void onPostFailure(String url, String message) {
        // On failure the list and the hasNext flag stay as they were; only the spinner stops.
        mRefreshLayout.setRefreshing(false);
      }
    };

    HttpTask task = new HttpTask(activity, handler, isShowLoading, HttpTask.MethodTask.GET);
    task.addParam("limit", 15L);
    if (mTypeScreen== TYPE_EVENT_COMMENT) {
      task.addParam("event_id", mEventId);
    } else {
      task.addParam("performer_id", mPerformerId);
    }
    // The next page is anchored on the last shown comment by its mouth id together with its update
    // date.
    if (offsetData != null) {
      task.addParam("offset_id", offsetData.getMouthId());
      task.addParam("offset_date", offsetData.getUpdateDate());
    }
    task.execute(Constant.API_URL.MOUTH);
  }

  @Override
  public void initTittleBar() {
    // mTittleView and mBtnPostMouth are kept in fields because setShowInfoNoMouth recolours them,
    // so this method must have run before an empty first load is handled.
    mTittleView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
    mTxtTittle = (TextView) mTittleView.findViewById(R.id.txtTittle);
    Button mBtnBack = (Button) mTittleView.findViewById(R.id.btnBack);
    mBtnBack.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
    // The layout's skip button is reused as the post button: its text is cleared and a post icon
    // is set on its left side.
    mBtnPostMouth = (Button) mTittleView.findViewById(R.id.btnSkip);
    mBtnPostMouth.setText("");
    mBtnPostMouth.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.drawable_ic_post), null, null, null);

    if (mTypeScreen == TYPE_EVENT_COMMENT) {
      mTxtTittle.setText(mEventTittle);
    } else {
      mTxtTittle.setText(mPerformerName);
    }

    activity.initTittleBar(mTittleView, this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnSkip:
        EventPostCommentFragment mEventPostMouthFragment = new EventPostCommentFragment();
        // Request code 120 is the value onActivityResult checks to decide whether to reload the
        // list.
        mEventPostMouthFragment.setTargetFragment(this, 120);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_get_event_data", mEventData);
        mEventPostMouthFragment.setArguments(bundle);
        addToBackStack(R.id.eventContainer, mEventPostMouthFragment);
        break;
      case R.id.btnBack:
        backActivity();
        break;
      // This case is reached only after setShowInfoNoMouth(true) has registered this fragment as
      // the overlay's click listener; tapping the overlay hides it and restores the normal title
      // bar.
      case R.id.layoutInfoNoComment:
        setShowInfoNoMouth(false);
        break;
    }
  }

  @Override
  public void OnViewCommentDetail(MouthData data) {
    EventDetailCommentFragment mEventDetailCommentFragment = new EventDetailCommentFragment();
    mEventDetailCommentFragment.setTargetFragment(this, 120);

    Bundle bundle = new Bundle();
    // The mouth id is turned into a String by concatenation because the detail fragment reads it
    // with getString.
    bundle.putString("mouth_id", data.getMouthId() + "");
    bundle.putSerializable("key_get_event_data", mEventData);
    mEventDetailCommentFragment.setArguments(bundle);
    addToBackStack(R.id.eventContainer, mEventDetailCommentFragment);
  }

  @Override
  public void OnViewAvatar(String userId, MouthData mouthData) {
    Intent intent = new Intent(activity, MyPageActivity.class);
    intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
    intent.putExtra("user_id_view", userId);
    intent.putExtra("halo_trigger_flag", 1);
    // The event id and title of the tapped comment are left in static fields on
    // ProjectApplication, alongside halo_trigger_flag 1 in the intent, for the opened page to
    // read.
    ProjectApplication.mEventIdForTriggerHalo = mouthData.getEventId() + "";
    ProjectApplication.mEventNameForTriggerHalo = mouthData.getEventTitle();
    activity.startActivity(intent);
  }

  @Override
  public void OnGotoEvent(MouthData data) {
    Intent mIntent = new Intent(activity, EventDetailActivity.class);
    mIntent.putExtra("event_id", data.getEventId());
    activity.startActivity(mIntent);
  }

  @Override
  public void OnEditComment(MouthData data) {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Dropping the adapter only takes effect when the view is created again, at which point
    // onViewCreated builds a new adapter and fetches the first page.
    if(requestCode == 120 && resultCode == Activity.RESULT_OK){
      mAdapter= null;

    }
  }

  /**
   * true greys the title bar and post button, swaps the post icon and shows a clickable overlay;
   * false restores the default green, button background and icon and hides the overlay.
   */
  private void setShowInfoNoMouth(boolean isShow) {
    if (isShow) {
      mTittleView.setBackgroundColor(activity.getResources().getColor(R.color.txt_green_default_disable));
      mBtnPostMouth.setBackgroundColor(activity.getResources().getColor(R.color.txt_green_default_disable));
      mBtnPostMouth.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ic_post_mouth), null, null, null);
      layoutInfoNoComment.setVisibility(View.VISIBLE);
      layoutInfoNoComment.setOnClickListener(this);
    } else {
      mTittleView.setBackgroundColor(activity.getResources().getColor(R.color.txt_green_default));
      mBtnPostMouth.setBackgroundResource(R.drawable.btn_default_android);
      mBtnPostMouth.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.drawable_ic_post), null, null, null);
      layoutInfoNoComment.setVisibility(View.GONE);
    }
  }
}
