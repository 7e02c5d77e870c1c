/*
 * Shows the users who liked one timeline post, paging through the list from the server.
 * onViewCreated wires up the list, item clicks, pull-to-refresh and load-more on scroll, then
 * loads the first page. loadUserLike fetches up to 15 users and either replaces the adapter's list
 * (first page or refresh) or appends to it. The response's has-next flag, stored in the adapter,
 * decides whether onLoadMore asks for another page. Tapping a user opens that user's page.
 */
package jp.co.brimeren.amiple.timeline_fragment;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.TimelineLikeUserAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.model.api_model.UserModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.ItemClickSupport;

public class TimelineLikeUserFragment extends AbstractFragment implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, RecyclerScrollListener.OnScrollListener {

	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout mRefreshLayout;
	@BindView(R.id.rvUserLike)
	RecyclerView mRVUserLike;

	private TimelineLikeUserAdapter mAdapter;
	private Button mBtnEdit;
	private RecyclerScrollListener mScrollListener;
	/**
	 * Id of the post whose likes are listed, taken from the timeline_id argument; empty when there
	 * are no arguments.
	 */
	private String timelineID = "";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			timelineID = getArguments().getString("timeline_id", "");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_timeline_user_like, container, false);

		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.COMMUNITY_LIST_GOOD);

		mAdapter = new TimelineLikeUserAdapter(activity);

		// open the page of the tapped user
		ItemClickSupport.addTo(mRVUserLike).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView recyclerView, View childView, int position, long id) {

				Intent intent = new Intent(activity, MyPageActivity.class);

				intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
				intent.putExtra("user_id_view", mAdapter.getUserDataAt(position).getUserId());
				intent.putExtra("halo_trigger_flag", 2);

				activity.startActivity(intent);
			}
		});

		LinearLayoutManager l = new LinearLayoutManager(activity);
		mRVUserLike.setLayoutManager(l);

		mScrollListener = new RecyclerScrollListener.Builder().isLoadMore(true).setLoadMoreListener(this)
				.build();

		mRefreshLayout.setOnRefreshListener(this);
		mRVUserLike.addOnScrollListener(mScrollListener);

		// Only this first load shows the loading indicator; refresh and load-more pass false.
		loadUserLike(null, true);
	}

	@Override
	public void initTittleBar() {

		ViewGroup mTitleBar = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
		TextView txtTittle = (TextView) mTitleBar.findViewById(R.id.txtTittle);
		// The skip button is hidden, but onClick treats it the same as back.
		mBtnEdit = (Button) mTitleBar.findViewById(R.id.btnSkip);

		mBtnEdit.setVisibility(View.GONE);

		txtTittle.setText(R.string.text_person_like_title);
		activity.initTittleBar(mTitleBar, this);
	}

	@Override
	public void onRefresh() {
		// Passing no last item starts again from the top and replaces the whole list.
		loadUserLike(null, false);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.btnBack:
			case R.id.btnSkip:
				backActivity();
				break;
		}
	}

	/**
	 * request api user like
	 */
	public void loadUserLike(final UserData lastItem, boolean show_loading) {

		HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
			@Override
			public void onPostFailure(String url, String msgError) {
				mRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onPostSuccess(String url, String result) {

				// parse the response
				UserModel likeLisModel = new BaseParcer().jsonParse(new UserModel(), result);

				// When the API reports failure the list stays as it was, but the spinner below is
				// still stopped.
				if (likeLisModel.isExecuteSuccessAPI()) {
					ArrayList<UserData> userData = new ArrayList<>(Arrays.asList(likeLisModel.getUserData()));

					if (lastItem == null) {
						mAdapter.setListItemAdapter(userData);
						mRVUserLike.setAdapter(mAdapter);
					} else {
						mAdapter.loadMore(userData);
					}

					// This flag gates onLoadMore, so a response with no next page stops any
					// further paging.
					mAdapter.setIsHasNext(likeLisModel.isHasNext());
				}
				mRefreshLayout.setRefreshing(false);
			}
		};

		HttpTask task = new HttpTask(activity, handler, show_loading, HttpTask.MethodTask.GET);
		task.addParam("timeline_id", timelineID);
		task.addParam("limit", 15L);

		if (lastItem != null) {
			task.addParam("offset_id", lastItem.getGoodId());
		}
		task.execute(Constant.API_URL.GOOD);

	}

	@Override
	public void onLoadMore() {

		// Without a next page nothing is requested, so scrolling to the end again makes no call.
		if (mAdapter.isHasNext()) {

			UserData lastItem = mAdapter.getLastItem();

			loadUserLike(lastItem, false);
		}

	}
}
