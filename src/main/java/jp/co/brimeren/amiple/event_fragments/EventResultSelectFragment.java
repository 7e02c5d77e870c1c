/*
 * Shows the event search results for one keyword in a paged list that can be swiped to refresh,
 * and lets the user save or remove that keyword. onCreate reads the keyword from the arguments.
 * onViewCreated builds the adapter once and sends the first request, unless the keyword is over
 * 100 characters. onRefresh and onLoadMore both call getEvent, whose handler either replaces or
 * extends the adapter's data. Tapping a result pushes EventDetailsFragment onto the back stack.
 * The title bar button toggles keyword registration and notifies the target fragment.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectEventActivity;
import jp.co.brimeren.amiple.adapter.EventPagerItemAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.MyKeyWordEvent;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.EventData;
import jp.co.brimeren.amiple.model.api_model.EventModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;

public class EventResultSelectFragment extends AbstractFragment
    implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        EventPagerItemAdapter.ItemClickListener,
        RecyclerScrollListener.OnScrollListener {

  @BindView(R.id.rvLstEvent) RecyclerView mRVLstEvent;

  @BindView(R.id.txtError) TextView txtError;

  @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mRefreshLayout;

  private String mKeyword = null;

  private EventPagerItemAdapter mAdapter;

  /**
   * Whether mKeyword is currently saved; it is seeded in onCreate, flipped by the title bar button
   * and decides that button's label.
   */
  private boolean isRegister=false;

  /**
   * Assigned in initTittleBar; onViewCreated and onClick both dereference it, so it must be set
   * before they run.
   */
  Button skipButton;

  /**
   * A null lastEvent means a first-page load whose results replace the list; otherwise that
   * event's fields form the cursor for the next page, whose results are appended.
   */
  private void getEvent(final EventData lastEvent, boolean isProgrss) {

    HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

      @Override
      public void onPostSuccess(String url, String response) {
        EventModel eventModel = new BaseParcer().jsonParse(new EventModel(), response);
        // An empty first page reuses the over-length message string, formatted with the keyword.
        if (lastEvent == null) {
          mAdapter.setDataNoneBanner(new ArrayList<>(Arrays.asList(eventModel.getEventData())));
          if (mAdapter.getLstData().size()<=0){
            txtError.setText(String.format(activity.getString(R.string.message_error_search_event_key_over_100),mKeyword));
            txtError.setVisibility(View.VISIBLE);
          }else {
            txtError.setVisibility(View.GONE);
          }

        } else {
          mAdapter.loadMore(new ArrayList<>(Arrays.asList(eventModel.getEventData())));
        }
        // Stored so onLoadMore can tell whether another page exists.
        mAdapter.setIsHasNext(eventModel.isHasNext());
        mRefreshLayout.setRefreshing(false);
      }

      @Override
      public void onPostFailure(String requestedUrl, String result) {
        // Failure only stops the refresh spinner; the list keeps its current data.
        mRefreshLayout.setRefreshing(false);
      }
    };

    HttpTask task = new HttpTask(activity, handler, isProgrss, HttpTask.MethodTask.GET);

    // Each page asks for 10 events.
    task.addParam("limit", 10L);
    if(mKeyword != null)  task.addParam("keywords[]", mKeyword);
    // The ended-event flag is sent only when the host is a SelectEventActivity with
    // isEndedEventSearch set.
    if (activity instanceof SelectEventActivity
        && ((SelectEventActivity) activity).isEndedEventSearch) {
      task.addParam("ended_event_search_flg", 1L);
    }
    // The cursor is the last shown event's id, update date and end flag, plus its start date when
    // that is non-empty.
    if (lastEvent != null) {
      task.addParam("offset_id", lastEvent.getEventId());
      task.addParam("offset_date", lastEvent.getUpdateDate());
      task.addParam("end_flg", lastEvent.getEnd_flg());
      if (!TextUtils.isEmpty(lastEvent.getEvent_start_date())){
        task.addParam("event_start_date", lastEvent.getEvent_start_date());
      }
    }
    task.execute(Constant.API_URL.EVENT);
  }

  @Override
  public void initTittleBar() {
    ViewGroup v = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
    v.getBackground().setAlpha(255);
    TextView txtTittle = (TextView) v.findViewById(R.id.txtTittle);
    skipButton = (Button) v.findViewById(R.id.btnSkip);
    skipButton.setVisibility(View.INVISIBLE);
    txtTittle.setText(activity.getString(R.string.txt_tittle_screen_search_result));
    activity.initTittleBar(v, this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnBack:
        backActivity();
        break;
      case R.id.btnSkip:
        // The label shows the next available action: after registering, the button offers
        // deletion, and after deleting, it offers registration.
        isRegister=!isRegister;
        if (isRegister){
          skipButton.setText(R.string.txt_delete_my_keyword);
          MyKeyWordEvent.addKeyWord(mKeyword);
        }else {
          skipButton.setText(R.string.txt_signup_keyword);
          MyKeyWordEvent.deleteKeyWord(mKeyword);
        }
        // Reports the change to the target fragment with request code 122 and RESULT_OK; this
        // assumes a target fragment was set.
        getTargetFragment().onActivityResult(122, Activity.RESULT_OK, null);
        break;
    }
  }

  @Override
  public void onClickEventInfo(String eventId) {
    Fragment fragment = new EventDetailsFragment();
    Bundle bundle=new Bundle();
    bundle.putString("event_id", eventId);
    bundle.putBoolean("is_show_over_date", mAdapter.isShowEventOverDate());
    // Forwards event_id_for_edit unchanged, so the details screen receives the same edit context
    // this screen got.
    if (getArguments() != null && getArguments().containsKey("event_id_for_edit")) {
      bundle.putString("event_id_for_edit", getArguments().getString("event_id_for_edit"));
    }
    fragment.setArguments(bundle);
    addToBackStack(containerId, fragment);
  }

  /**
   * Builds exactly the same arguments as onClickEventInfo for the related event.
   */
  @Override
  public void onClickEventRelated(String eventId) {
    Fragment fragment = new EventDetailsFragment();
    Bundle bundle=new Bundle();
    bundle.putString("event_id", eventId);
    bundle.putBoolean("is_show_over_date", mAdapter.isShowEventOverDate());
    if (getArguments() != null && getArguments().containsKey("event_id_for_edit")) {
      bundle.putString("event_id_for_edit", getArguments().getString("event_id_for_edit"));
    }
    fragment.setArguments(bundle);
    addToBackStack(containerId, fragment);
  }

  @Override
  public void onLoadMore() {
    // Skips the request when the last response reported no further page.
    if (mAdapter.isHasNext()) {
      getEvent(mAdapter.getLastItem(), false);
    }
  }

  @Override
  public void onRefresh() {
    getEvent(null, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mKeyword = getArguments().getString("event_search_key", null);
      // Without arguments, mKeyword stays null and isRegister stays false.
      isRegister=MyKeyWordEvent.isSaveKeyWord(mKeyword);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View layout = inflater.inflate(R.layout.fragment_event_result_search, container, false);
    // custom padding
    TypedValue tv = new TypedValue();
    // The top padding equals the action bar height, so the list starts below it; for example, 56dp
    // at a density of 2.0 gives 112px.
    if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
      int actionBarHeight =
          TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
      layout.setPadding(0, actionBarHeight, 0, 0);
    }
    ButterKnife.bind(this,layout);

    return layout;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_SEARCH_RESULT);

    skipButton.setText(isRegister?activity.getString(R.string.txt_delete_my_keyword):activity.getString(R.string.txt_signup_keyword));
    // The adapter survives view recreation, so returning from the back stack reuses the loaded
    // list instead of fetching again.
    if (mAdapter == null) {
      mAdapter = new EventPagerItemAdapter(activity);
      mAdapter.setIsShowEventOverDate(true);
      mAdapter.enableLoadMore(true);
      mAdapter.setItemClickListener(this);

      // A keyword longer than 100 characters shows the error and sends no request.
      if (mKeyword != null && mKeyword.length()>100){
        txtError.setText(String.format(activity.getString(R.string.message_error_search_event_key_over_100),mKeyword));
        txtError.setVisibility(View.VISIBLE);
      }else {
        txtError.setVisibility(View.GONE);
        getEvent(null, true);
      }

    }

    LinearLayoutManager layout = new LinearLayoutManager(activity);
    mRVLstEvent.setLayoutManager(layout);
    mRVLstEvent.setAdapter(mAdapter);
    // The scroll listener calls onLoadMore when the list nears its end.
    mRVLstEvent.setOnScrollListener(new RecyclerScrollListener.Builder().isLoadMore(true)
        .setLoadMoreListener(this)
        .build());
    mRefreshLayout.setOnRefreshListener(this);
  }

}
