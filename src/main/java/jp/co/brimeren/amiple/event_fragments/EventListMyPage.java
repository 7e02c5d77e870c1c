/*
 * Shows a paged list of events on a user's page, built on EventPagerItemFragment, listing either
 * events the user posted or events they marked curious, as set by "is_event_curious_type".
 * loadEvents requests a page for the viewed user, putting "self" in the URL when that user's id
 * equals the stored "user_id"; a first page replaces the adapter data and later pages are
 * appended. For other users the title bar shows a report button that opens DialogReportUser, whose
 * result updates the block and friend flags on the user model. The showLoading field, set in
 * onCreate, onRefresh and onLoadMore, decides whether a request shows a loading indicator.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogReportUser;
import jp.co.brimeren.amiple.model.api_model.EventData;
import jp.co.brimeren.amiple.model.api_model.EventModel;
import jp.co.brimeren.amiple.model.api_model.UserDetailModel;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;

public class EventListMyPage extends EventPagerItemFragment implements View.OnClickListener, DialogReportUser.OnReportListener{

  private UserDetailModel mUserModelView = null;
  private boolean isResumeApp = false;
  public static final String TAG_REPORT_DIALOG = "TAG_REPORT_DIALOG";
  private boolean isTypeEventCurious = false;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if(getArguments() != null){
      mUserModelView = (UserDetailModel) getArguments().getSerializable("user_data_view");
      isTypeEventCurious = getArguments().getBoolean("is_event_curious_type", false);
    }
    // The first request shows the loading indicator; onRefresh and onLoadMore overwrite this flag
    // before later requests.
    showLoading = true;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View resultView = inflater.inflate(R.layout.fragment_event_my_page, container, false);
    ButterKnife.bind(this, resultView);
    return resultView;
  }

  @Override
  protected void loadEvents(final EventData offsetEvent, boolean isShowLoading) {
    HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
      @Override
      public void onPostSuccess(String url, String response) {
        EventModel eventModelModel = new BaseParcer().jsonParse(new EventModel(), response);
        if (offsetEvent == null) {
          ArrayList<EventData> eventDatas = new ArrayList<>(Arrays.asList(eventModelModel.getEventData()));
          // When the first page is empty the adapter receives one item with event id -100 instead
          // of an empty list.
          if (eventDatas.size() <= 0) {
            // Placeholder item for an empty list
            EventData eventData = new EventData();
            eventData.setEventId(-100);
            eventDatas.add(eventData);
          }
          adapter.setData(eventDatas, false);
        } else {
          adapter.loadMore(new ArrayList<>(Arrays.asList(eventModelModel.getEventData())));
        }
        adapter.setIsHasNext(eventModelModel.isHasNext());
        mRefreshLayout.setRefreshing(false);
      }

      @Override
      public void onPostFailure(String url, String message) {
        mRefreshLayout.setRefreshing(false);
      }
    };

    HttpTask task = new HttpTask(activity, handler, showLoading, HttpTask.MethodTask.GET);
    task.addParam("limit", 15L);
    // Later pages are anchored on the last event by its id, update date and end_flg together.
    if (offsetEvent != null) {
      task.addParam("offset_id", offsetEvent.getEventId());
      task.addParam("offset_date", offsetEvent.getUpdateDate());
      task.addParam("end_flg", offsetEvent.getEnd_flg());
    }
    String urlAPI = "";
    // mUserModelView comes from the "user_data_view" argument and must be set here, since its id
    // decides between the other user's id and "self" in the URL.
    if (!TextUtils.equals(mUserModelView.mUserId, CustomSharedPreferences.getPreferences("user_id"))) {
      if (isTypeEventCurious) {
        urlAPI = String.format(Constant.API_URL.EVENT_CURIOUS_OF_USER, mUserModelView.mUserId);
      } else {
        urlAPI = String.format(Constant.API_URL.EVENT_OF_USER, mUserModelView.mUserId);
      }
    } else {
      if (isTypeEventCurious) {
        urlAPI = String.format(Constant.API_URL.EVENT_CURIOUS_OF_USER, "self");
      } else {
        urlAPI = String.format(Constant.API_URL.EVENT_OF_USER, "self");
      }
    }
    task.execute(urlAPI);
  }

  @Override
  protected void initTittleBar() {
    ViewGroup tittleView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_toolbar_mypage_post, null);
    Button mBtnBack = (Button) tittleView.findViewById(R.id.btnBack);
    TextView mBtnEdit = (TextView) tittleView.findViewById(R.id.btnEdit);
    mBtnEdit.setText(getString(R.string.text_edit));
    // On the user's own page the button is hidden; for anyone else it becomes a report icon
    // without text.
    if(TextUtils.equals(mUserModelView.mUserId, CustomSharedPreferences.getPreferences("user_id"))){
      mBtnEdit.setVisibility(View.GONE);
    } else {
      mBtnEdit.setText("");
      mBtnEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_ic_tittle_report_mypage, 0, 0, 0);
      mBtnEdit.setOnClickListener(this);
    }

    TextView mTxtTittle = (TextView) tittleView.findViewById(R.id.txtTittle);
    mTxtTittle.setText(getString(isTypeEventCurious ? R.string.txt_event_user_curious : R.string.txt_event_user_post));


    mBtnBack.setOnClickListener(this);
    mBtnEdit.setOnClickListener(this);
    activity.initTittleBar(tittleView, this);
  }

  @Override
  public void onResume() {
    // The global flag is cleared before refreshing, so one request triggers exactly one reload;
    // isResumeApp makes that reload show the loading indicator.
    if (ProjectApplication.isReloadListMyEvent) {
      ProjectApplication.isReloadListMyEvent = false;
      isResumeApp = true;
      onRefresh();
    }
    super.onResume();
  }

  @Override
  public void onRefresh() {
    // Only a refresh started from onResume shows the indicator; a user's pull-to-refresh relies on
    // the swipe spinner, and the flag is reset once the base refresh has run.
    if (isResumeApp) {
      showLoading = true;
    } else {
      showLoading = false;
    }
    super.onRefresh();
    isResumeApp = false;
  }

  @Override
  public void onLoadMore() {
    showLoading = false;
    super.onLoadMore();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnBack:
        backActivity();
        break;
      case R.id.btnEdit:
        DialogReportUser mDialogReportFragment = new DialogReportUser(activity, this, mUserModelView.mUserId, mUserModelView);
        mDialogReportFragment.setDelegate(this);
        mDialogReportFragment.show(activity.getSupportFragmentManager(), TAG_REPORT_DIALOG);
        break;
    }
  }

  @Override
  public void onReportDone(DialogReportUser.REPORT_ID type) {
    // The model is updated in place so later dialogs opened from this screen see the new block or
    // friend state; other report types leave it unchanged.
    if (type == DialogReportUser.REPORT_ID.BLOCK) {
      mUserModelView.setBlockFlag(1);
    } else if (type == DialogReportUser.REPORT_ID.UNBLOCK) {
      mUserModelView.setBlockFlag(0);
    } else if (type == DialogReportUser.REPORT_ID.UN_FRIEND) {
      mUserModelView.mFriendFlg = 0;
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Ads are always off in this list, editing and deleting are enabled only on the user's own
    // page, and events past their date are shown.
    adapter.setShowAd(false);
    if (mUserModelView != null && TextUtils.equals(mUserModelView.mUserId, CustomSharedPreferences.getPreferences("user_id"))) {
      adapter.setCanEditAndDeleteEvent(true);
    }
    adapter.setIsShowEventOverDate(true);
  }
}
