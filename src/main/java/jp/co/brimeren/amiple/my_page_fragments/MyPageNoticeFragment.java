/*
 * Shows notices fetched from the USER_SELF_NOTICE endpoint in a paged, pull-to-refresh
 * RecyclerView and routes taps to the detail, profile or timeline screens. onViewCreated creates
 * the adapter once and starts the first fetch. getNoticeCMS either replaces the adapter's data (no
 * last item) or appends a page after the last item, and onRefresh, onLoadMore and the read-all
 * POST all lead into it. The adapter is the shared state: it holds the loaded items and the
 * has-next flag that gates further paging. List views are bound in onCreateView while the back
 * button is found in initTittleBar, so both must run before onViewCreated attaches listeners.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectActivity;
import jp.co.brimeren.amiple.adapter.MyPageNoticeAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.event_fragments.EventDetailCommentFragment;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.ListNoticeCMSModel;
import jp.co.brimeren.amiple.model.api_model.NoticeCMSModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;

public class MyPageNoticeFragment extends AbstractFragment
    implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MyPageNoticeAdapter.ItemClickListener,
    RecyclerScrollListener.OnScrollListener {
  @BindView(R.id.rvNotice)
  RecyclerView mRVNotice;
  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout mRefreshLayout;
  private MyPageNoticeAdapter mAdapter;
  Button mBtnBack;
  @BindView(R.id.btn_read_all)
  Button mReadAll;

  /**
   * When true, profile taps are ignored; it starts false and this class never changes it.
   */
  protected boolean mProfileClickDisabled = false;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_my_page_notice, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void initTittleBar() {
    ViewGroup v_tittle = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
    TextView txtTittle = (TextView) v_tittle.findViewById(R.id.txtTittle);
    View btnSkip = v_tittle.findViewById(R.id.btnSkip);
    // INVISIBLE rather than GONE keeps the skip button's space in the title bar layout.
    btnSkip.setVisibility(View.INVISIBLE);
    txtTittle.setText(R.string.txt_tittle_mypage_notice);
    // Assigned here rather than in onCreateView because the button lives in the title bar view,
    // not in the fragment layout.
    mBtnBack = (Button) v_tittle.findViewById(R.id.btnBack);
    activity.initTittleBar(v_tittle, this);
  }

  @Override
  public void onClick(View view) {
    // Only the back and read-all buttons are handled; read-all posts to the server and reloads the
    // list on success.
    switch (view.getId()) {
      case R.id.btnBack:
        backActivity();
        break;
      case R.id.btn_read_all:
        postNoticeCMS();
        break;
    }
  }

  @Override
  public void onClickGotoNotice(NoticeCMSModel noticeCMSModel, int position) {
    // Raises the shared ProjectApplication.isReloadMyPageNotice flag and asks the adapter to
    // update the tapped row before pushing the detail fragment into MyPageContainer.
    ProjectApplication.isReloadMyPageNotice = true;
    mAdapter.updateData(position);
    MyPageNoticeDetailFragment fragment = new MyPageNoticeDetailFragment();
    Bundle bundle = new Bundle();
    // The whole notice object is passed as a Serializable under the key notice_cms_id, not just
    // its id.
    bundle.putSerializable("notice_cms_id", noticeCMSModel);
    fragment.setArguments(bundle);
    addToBackStack(R.id.MyPageContainer, fragment);
  }

  @Override
  public void onClickToProfile(String userId) {
    if (mProfileClickDisabled) {
      return;
    }
    Intent intent = new Intent(activity, MyPageActivity.class);
    intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
    intent.putExtra("user_id_view", userId);
    activity.startActivity(intent);
  }

  @Override
  public void onClickToThreadInfo(NoticeCMSModel noticeCMSModel, int position) {
    ProjectApplication.isReloadMyPageNotice = true;
    // Requests the single notice first; navigation below happens at once without waiting, and the
    // request's success handler updates the row at position later.
    getANoticeCMS(noticeCMSModel, position);
    // open timeline of mouth
    if (!TextUtils.isEmpty(noticeCMSModel.getMouth_id()) && !noticeCMSModel.getMouth_id().equalsIgnoreCase("0")) {
      goToMouthInfo(noticeCMSModel.getMouth_id());
    }
    else { // open thread timeline of group
      Intent intent = new Intent(activity, SelectActivity.class);
      intent.putExtra("type_select_screen", SelectActivity.TYPE_TIMELINE_DETAIL);
      intent.putExtra("timeline_id", noticeCMSModel.getTimelineId());
      activity.startActivity(intent);
    }
  }

  public void goToMouthInfo(String mouthId) {
    EventDetailCommentFragment eventDetailCommentFragment = new EventDetailCommentFragment();
    // Sets this fragment as target with request code 120 and places the comment fragment in
    // eventContainer, a different container from the detail screen's MyPageContainer.
    eventDetailCommentFragment.setTargetFragment(this, 120);
    Bundle bundle = new Bundle();
    bundle.putString("mouth_id", mouthId);
    eventDetailCommentFragment.setArguments(bundle);
    addToBackStack(R.id.eventContainer, eventDetailCommentFragment);
  }

  /**
   * Loads one page of notices. With lastItem null the result replaces the adapter data (first
   * load, refresh, after read-all); otherwise offset_id is set to lastItem's notice history id and
   * the page is appended. isLoading goes to HttpTask unchanged and is true only for the first load
   * from onViewCreated.
   */
  private void getNoticeCMS(final NoticeCMSModel lastItem, boolean isLoading) {
    HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
      @Override
      public void onPostSuccess(String tag, String result) {
        ListNoticeCMSModel noticeCMSModel = new BaseParcer().jsonParse(new ListNoticeCMSModel(), result);
        if (lastItem == null) {
          mAdapter.setData(new ArrayList<>(Arrays.asList(noticeCMSModel.getNoticeData())));
        }
        else {
          mAdapter.loadMore(new ArrayList<>(Arrays.asList(noticeCMSModel.getNoticeData())));
        }
        // The has-next value from each response is kept on the adapter and checked by onLoadMore
        // before requesting another page.
        mAdapter.setIsHasNext(noticeCMSModel.isHasNext());
        mRefreshLayout.setRefreshing(false);
      }

      @Override
      public void onPostFailure(String tag, String message) {
        // The spinner is stopped on failure too, so pull-to-refresh does not stay active; the list
        // keeps its old items.
        mRefreshLayout.setRefreshing(false);
      }
    };
    HttpTask httpTask = new HttpTask(activity, httpHandler, isLoading, HttpTask.MethodTask.GET);
    if (lastItem != null) {
      httpTask.addParam("offset_id", lastItem.getNoticeHistoryId());
    }
    httpTask.execute(Constant.API_URL.USER_SELF_NOTICE);
  }

  /**
   * Sends read_all=1 as a POST to the same notice endpoint; on success the first page is fetched
   * again so the list shows the new read state, and on failure the list stays as it was.
   */
  public void postNoticeCMS() {
    HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
      @Override
      public void onPostSuccess(String tag, String result) {
        getNoticeCMS(null, false);
      }

      @Override
      public void onPostFailure(String tag, String message) {

      }
    };
    HttpTask task = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.POST);
    task.addParam("read_all", 1L);
    task.execute(Constant.API_URL.USER_SELF_NOTICE);
  }

  /**
   * Fetches one notice by formatting its notice history id into USER_SELF_NOTICE_ID; a null model
   * returns before any request.
   */
  private void getANoticeCMS(final NoticeCMSModel noticeCMSModel, final int position) {
    if (noticeCMSModel == null) {
      return;
    }
    HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
      @Override
      public void onPostSuccess(String tag, String result) {
        NoticeCMSModel noticeCMSModel = new BaseParcer().jsonParse(new NoticeCMSModel(), result);
        mAdapter.updateData(position);
      }

      @Override
      public void onPostFailure(String tag, String message) {

      }
    };
    new HttpTask(activity,
        httpHandler,
        true,
        HttpTask.MethodTask.GET).execute(
        String.format(Constant.API_URL.USER_SELF_NOTICE_ID, noticeCMSModel.getNoticeHistoryId()));
  }

  @Override
  public void onLoadMore() {
    // Paging stops once the adapter reports no next page; otherwise the next page starts after the
    // adapter's last item.
    if (mAdapter.isHasNext()) {
      getNoticeCMS(mAdapter.getLastItem(), false);
    }
  }

  @Override
  public void onRefresh() {
    // Refresh always restarts from the first page, replacing the current items.
    getNoticeCMS(null, false);

  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.NOTICE_LIST);
    // The adapter and first fetch are created only while mAdapter is null, so when this fragment
    // instance gets a new view the loaded items are reused without a new request.
    if (mAdapter == null) {
      mAdapter = new MyPageNoticeAdapter(activity);
      mAdapter.setItemClickListener(this);
      getNoticeCMS(null, true);
    }
    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
    mRVNotice.setLayoutManager(layoutManager);
    mRVNotice.setAdapter(mAdapter);
    // The scroll listener calls onLoadMore; a new one is attached to the RecyclerView each time a
    // view is created.
    RecyclerScrollListener recyclerScrollListener = new RecyclerScrollListener.Builder()
        .isLoadMore(true)
        .setLoadMoreListener(this)
        .build();
    mRVNotice.addOnScrollListener(recyclerScrollListener);
    mRefreshLayout.setOnRefreshListener(this);
    // mBtnBack comes from initTittleBar; if that has not run yet, this call fails on null.
    mBtnBack.setOnClickListener(this);
    mReadAll.setOnClickListener(this);
  }
}
