/*
 * Shows a friend list in a two-column grid with pull-to-refresh and scroll-driven paging, for the
 * user's own page or for another user's page. The mode and the viewed user come from the fragment
 * arguments in onCreate. getFriend fetches a page from the friend API. With no offset it rebuilds
 * the whole item list, and otherwise it appends to the adapter. The title button, the adapter's
 * click callbacks and the report dialog lead to editing, inviting, opening a friend's page or
 * reporting the viewed user.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import jp.co.brimeren.amiple.adapter.MyPageFriendListAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogReportUser;
import jp.co.brimeren.amiple.dialog.DialogShareMessageApp;
import jp.co.brimeren.amiple.friend_fragments.FriendInviteFragment;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.model.api_model.UserDetailModel;
import jp.co.brimeren.amiple.model.api_model.UserModel;
import jp.co.brimeren.amiple.utils.Utility;

public class MyPageFriendListFragment extends AbstractFragment implements DialogInterface.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		MyPageFriendListAdapter.OnItemClickListener, RecyclerScrollListener.OnScrollListener,
		DialogReportUser.OnReportListener {

	@BindView (R.id.rvFriendList)
	RecyclerView     mRVFriend;
	@BindView (R.id.swipeRefreshLayout)
	SwipeRefreshLayout mRefreshLayout;

	/**
	 * A value of 0 means the user's own page and any other value means another user's page. In
	 * that case mUserModelView must be set, because it supplies the user id and receives report
	 * results.
	 */
	private int                     mTypeProfilePage = 0;
	private MyPageFriendListAdapter mAdapter;
	private UserDetailModel         mUserModelView   = null;
	/**
	 * Mixed item list. It may hold the string "footer" on the own page, the Integer -100 as an
	 * empty-list marker, and UserData entries. It is kept across view recreation so onViewCreated
	 * can reuse it without a new request.
	 */
	private ArrayList<Object>       mListAllItem;
	private Button                  mBtnEdit;
	private RecyclerScrollListener mScrollListener;
	/**
	 * Stops repeated taps from launching several profile activities. onResume sets it back to
	 * false.
	 */
	private boolean isClicked = false;

	public MyPageFriendListFragment ( ) {
	}

	public void getFriend (final UserData lastUser, boolean showLoading) {
		// The own page asks the API for "self", and other pages use the viewed user's id.
		String userId  = mTypeProfilePage == 0 ? "self" : mUserModelView.mUserId;
		String url     = String.format (Constant.API_URL.GET_FRIEND, userId);

		HttpTask.HttpHandler handler = new HttpTask.HttpHandler( ) {
			@Override
			public void onPostSuccess (String url, String result) {
				UserModel model = new BaseParcer().jsonParse ( new UserModel(), result);
				if (model.isExecuteSuccessAPI()) {
                    // A copy is taken so the list can be appended to or passed to the adapter on
                    // its own.
                    ArrayList<UserData> listTemp = new ArrayList<>( Arrays.asList(model.getUserData()) );
					// replace all items with the new list
					if (lastUser == null) {
						mListAllItem = new ArrayList<> ();
						if(mTypeProfilePage == 0){
							// On the own page "footer" is added first, ahead of the users. With
							// three friends the list becomes ["footer", u1, u2, u3].
							mListAllItem.add("footer");
						}
						if(listTemp.size() <= 0){
							// marker item for an empty friend list
							mListAllItem.add(-100);
						}
						// With no friends on another user's page the list is just [-100].
						mListAllItem.addAll (listTemp);

						// The adapter is set on the RecyclerView again after the list is swapped,
						// so the grid redraws from the top.
						mAdapter.setListItemAdapter (mListAllItem);
						mRVFriend.setAdapter (mAdapter);

					// load more users and append them to list
					} else {
                        // Paging requests only append the new users to the items the adapter
                        // already holds.
                        mAdapter.loadMore(listTemp);
					}
					// check has more data
					mAdapter.setIsHasNext (model.isHasNext());
				}
				// The refresh spinner stops on every response, even when the API reports failure.
				mRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onPostFailure (String url, String message) {
				mRefreshLayout.setRefreshing(false);
			}
		};

		HttpTask task =new HttpTask(activity, handler, showLoading, HttpTask.MethodTask.GET);;
		// The last shown user's id and update date act as the paging cursor for the next page.
		if(lastUser != null) {
			task.addParam("offset_id", lastUser.getUserId());
			task.addParam("offset_date", lastUser.getUpdateDate());
		}

		task.execute(url);
	}

	public void getInviteLink( ){

		HttpTask.HttpHandler handler = new HttpTask.HttpHandler( ) {
			@Override
			public void onPostSuccess (String url, String result) {
				// The invite URL from the response becomes the text of a share dialog. A failed
				// request shows nothing.
				String inviteUrl = new BaseParcer().jsonParse ( new BaseModel(), result).getInviteUrl();

				DialogShareMessageApp dialogShareApp = new DialogShareMessageApp(activity);
				dialogShareApp.setTxtMessage(inviteUrl);
				dialogShareApp.show();
			}

			@Override
			public void onPostFailure (String url, String message) {

			}
		};

		new HttpTask(activity, handler, true, HttpTask.MethodTask.POST).execute(Constant.API_URL.FRIEND_INVITE);
	}

	/**
	 * Keeps only the UserData entries of the adapter's current items, dropping the "footer" and
	 * -100 markers. The result is passed to the profile activity.
	 */
	public ArrayList<UserData> getListUser ( ){
		ArrayList<UserData> listUser = new ArrayList<> ();
		for (Object o : mAdapter.getListItemAdapter ()) {
			if(o instanceof UserData) listUser.add((UserData)o);
		}
		return listUser;
	}

	@Override
	public void initTittleBar () {
		ViewGroup card         = (ViewGroup) activity.getLayoutInflater( ).inflate (R.layout.layout_tittle, null);
		TextView  tvTitle      = (TextView) card.findViewById(R.id.txtTittle);
		mBtnEdit = (Button) card.findViewById(R.id.btnSkip);

		// Only the own page shows the edit label on the right-hand title button.
		if (mTypeProfilePage == 0){
			mBtnEdit.setText((R.string.text_edit));
		} else mBtnEdit.setVisibility ( View.INVISIBLE);

		tvTitle.setText (R.string.txt_tittle_my_page_friend_list);
		activity.initTittleBar (card, this);
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {

	}

	@Override
	public void onClick (View view) {
		switch (view.getId()) {
			case R.id.btnBack:
				backActivity ();
				break;
			case R.id.btnSkip:
				// On the own page the button opens the friend-list editor in friendContainer.
				// Otherwise it opens the report dialog for the viewed user, with this fragment as
				// its listener.
				if(mTypeProfilePage == 0)
					addToBackStack (R.id.friendContainer, new MyPageEditFriendListFragment ());
				else {
					DialogReportUser dialogReportUser = new DialogReportUser(activity, this, mUserModelView.mUserId, mUserModelView);
					dialogReportUser.setDelegate(this);
					dialogReportUser.show(activity.getSupportFragmentManager(), Utility.ClassTag.TAG_REPORT_DIALOG);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		// Without arguments the fragment stays in own-page mode and mUserModelView stays null.
		if (getArguments() != null) {
			mTypeProfilePage = getArguments().getInt("type_my_page_screen", 0);
			mUserModelView = (UserDetailModel)getArguments().getSerializable("user_data_view");
		}
	}

	@Nullable
	@Override
	public View onCreateView (LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate (R.layout.fragment_my_page_friend_list, container, false);
		ButterKnife.bind (this, v);

		return v;
	}

	@Override
	public void onFacebookClick () {
		FriendInviteFragment fragment = new FriendInviteFragment ();
		Bundle               bundle   = new Bundle();
		bundle.putInt ("type_friend_screen", 1);
		fragment.setArguments (bundle);

		addToBackStack (R.id.friendContainer, fragment);
	}

	@Override
	public void onFriendClick (UserData userModel) {
		// The guard is set before startActivity and cleared only in onResume, so taps between
		// launch and return are ignored.
		if (isClicked) return;
		isClicked = true;

		Intent intent = new Intent (activity, MyPageActivity.class);
		intent.putExtra ("type_my_page_screen", 20);
		// The whole current list and the tapped user's id are passed, with screen type 20, to a
		// new MyPageActivity.
		intent.putExtra ("list_user_id_view", getListUser ());
		intent.putExtra ("user_id_view", userModel.getUserId ());
		activity.startActivity (intent);
	}

	@Override
	public void onInviteClick () {
		getInviteLink ();
	}

	@Override
	public void onLoadMore () {
		// The next page is requested only when the server said there is more and the last item is
		// a real user that can serve as the offset. Marker items never trigger paging.
		if(mAdapter.isHasNext() && mAdapter.getLastItem() instanceof UserData)
			getFriend((UserData)mAdapter.getLastItem(), false );
	}

	@Override
	public void onPhoneBookClick () {
		addToBackStack (R.id.MyPageContainer, new FriendInviteFragment ());
	}

	@Override
	public void onRefresh () {
		// Dropping the cached list makes getFriend's first-load branch rebuild it. The refresh
		// gesture supplies its own spinner, so showLoading is false.
		mListAllItem = null;
		getFriend(null,false);
	}

	@Override
	public void onReportDone (DialogReportUser.REPORT_ID reportIdType) {
		if(reportIdType == DialogReportUser.REPORT_ID.BLOCK){
			// The report result is written back into the viewed user's model object, so other code
			// holding the same object sees the new block or friend flag.
			mUserModelView.setBlockFlag(1);
		}else if(reportIdType == DialogReportUser.REPORT_ID.UNBLOCK){
			mUserModelView.setBlockFlag(0);
		}else if(reportIdType == DialogReportUser.REPORT_ID.UN_FRIEND){
			mUserModelView.mFriendFlg = 0;
		}
	}

	@Override
	public void onResume () {
		super.onResume ();
		isClicked = false;
	}

	@Override
	public void onViewCreated (View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated (view, savedInstanceState);

		// The adapter is created only once and survives view recreation. The click listener is set
		// again each time because the view-side objects are new.
		if(mAdapter == null) {
			mAdapter = new MyPageFriendListAdapter (activity, mTypeProfilePage == 0);
			// Sets the text the adapter shows when the friend list is empty.
			mAdapter.setTxtNoFriend("友達はまだ0人です" );
		}
		mAdapter.setItemClickListener (this);

		mRefreshLayout.setOnRefreshListener(this);

		// Items of view type 0 take one of the two columns and every other type spans the whole
		// row, so markers appear as full-width rows.
		GridLayoutManager glm = new GridLayoutManager (activity, 2);
		glm.setSpanSizeLookup (new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize (int position) {
				// user items take one column, other items the full row
				return (mAdapter.getItemViewType(position) == 0) ? 1 : 2;
			}
		});
		mRVFriend.setLayoutManager (glm);

		mScrollListener = new RecyclerScrollListener.Builder()
										.isLoadMore (true)
										.setLoadMoreListener (this)
										.build();
		mRVFriend.addOnScrollListener (mScrollListener);

		// A first visit loads with a progress dialog, while a return to the fragment shows the
		// cached list without a request.
		if(mListAllItem == null ){
			getFriend(null, true);
		}else {
			mAdapter.setListItemAdapter (mListAllItem);
			mRVFriend.setAdapter (mAdapter);
		}
	}
}
