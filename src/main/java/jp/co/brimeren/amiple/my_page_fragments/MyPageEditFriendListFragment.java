/*
 * Shows a paged, pull-to-refresh friend list whose rows are tapped to select them, and deletes the
 * selected friends after a confirmation. getFriend serves the first load from onViewCreated with
 * the loading indicator, onRefresh, and onLoadMore, which passes the last loaded UserData so
 * results are appended instead of replacing the list. The adapter's selection state decides both
 * whether the Delete button is enabled and which ids deleteFriend sends. A successful delete sets
 * ProjectApplication.isReloadMyPage, which GenreListFragment checks in onResume to refetch.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.app.Dialog;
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

import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.MyPageEditFriendListAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.model.api_model.UserDetailModel;
import jp.co.brimeren.amiple.model.api_model.UserModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.ItemClickSupport;
import jp.co.brimeren.amiple.utils.Utility;

public class MyPageEditFriendListFragment extends AbstractFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RecyclerScrollListener.OnScrollListener {

    @BindView(R.id.rvFriendList) RecyclerView mRVFriend;
    @BindView(R.id.btnDelete) Button mBtnDelete;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mRefreshLayout;
    /**
     * Found by id in initTittleBar instead of bound, because it lives in the separately inflated
     * title bar.
     */
    private Button mBtnEdit;

    private MyPageEditFriendListAdapter mAdapter;
    private RecyclerScrollListener mScrollListener;

    /**
     * 0 lists the user's own friends via "self"; any other value lists mUserModelView's friends,
     * so a model must then be present in the arguments.
     */
    private int mTypeProfilePage = 0;
    private UserDetailModel mUserModelView = null;

    public void deleteFriend() {
        // Deletion always targets the own list via "self", whatever mTypeProfilePage holds.
        String url = String.format(Constant.API_URL.GET_FRIEND, "self");

        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String requestedUrl, String result) {

            }

            @Override
            public void onPostSuccess(String requestedUrl, String result) {

                UserModel model = new BaseParcer().jsonParse(new UserModel(), result);

                if (model.isExecuteSuccessAPI()) {
                    // Rows are removed locally only after the server reports success, and Delete
                    // is re-evaluated from whatever selection the adapter still holds.
                    mAdapter.deleteAllFriendSelect();
                    mBtnDelete.setEnabled(mAdapter.isHaveFriendSelect());
                    ProjectApplication.isReloadMyPage = true;
                }
            }
        };

        HttpTask httpTask = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.DELETE);
        // Each selected UserData adds one repeated user_id[] parameter, so three selected friends
        // send three values in one DELETE; items that are not UserData are skipped.
        for (Object item :  mAdapter.getListItemAdapter()) {
            if (item instanceof UserData) {
                UserData userData = (UserData) item;
                if (userData.isSelected()) {
                    httpTask.addParam("user_id[]", userData.getUserId());
                }
            }
        }
        httpTask.execute(url);
    }

    /**
     * A null lastItem means a fresh load that replaces the adapter contents; otherwise the page
     * after lastItem is appended.
     */
    public void getFriend(final UserData lastItem, boolean isShowLoading) {

        String userId = mTypeProfilePage == 0 ? "self" : mUserModelView.mUserId;
        String url = String.format(Constant.API_URL.GET_FRIEND, userId);

        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String requestedUrl, String result) {
                // A failure only stops the refresh spinner and leaves the list as it was.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostSuccess(String requestedUrl, String result) {
                UserModel model = new BaseParcer().jsonParse(new UserModel(), result);
                if (model.isExecuteSuccessAPI()) {
                    ArrayList listTmp = new ArrayList<>(Arrays.asList(model.getUserData()));
                    if (lastItem == null) {
                        // The adapter is attached to the RecyclerView only here, when a first page
                        // arrives.
                        mAdapter.setListItemAdapter(listTmp);
                        mRVFriend.setAdapter(mAdapter);
                    } else {
                        mAdapter.loadMore(listTmp);
                    }
                    // The server's hasNext value decides whether the next onLoadMore asks for
                    // another page.
                    mAdapter.setIsHasNext(model.isHasNext());
                }
                // The spinner is stopped whether or not the API reported success.
                mRefreshLayout.setRefreshing(false);
            }
        };

        HttpTask httpTask = new HttpTask(activity, httpHandler, isShowLoading, HttpTask.MethodTask.GET);
        if (lastItem != null) {
            // The offset is the pair of user id and update date, both taken from the last loaded
            // row.
            httpTask.addParam("offset_id", lastItem.getUserId());
            httpTask.addParam("offset_date", lastItem.getUpdateDate());
        }
        httpTask.execute(url);
    }


    /**
     * Collects the id of every UserData row in the adapter, selected or not, in list order; other
     * item types are skipped, and an empty adapter gives an empty list.
     */
    public ArrayList<String> getListUserID(){

        ArrayList<String> listUserID = new ArrayList<String>();
        for (Object item : mAdapter.getListItemAdapter()) {
            if (item instanceof UserData) {
                listUserID.add(((UserData) item).getUserId());
            }
        }

        return listUserID;
    }

    @Override
    public void initTittleBar() {
        ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) view.findViewById(R.id.txtTittle);
        mBtnEdit = (Button) view.findViewById(R.id.btnSkip);
        // Labelled as cancel; onClick handles btnSkip exactly like btnBack.
        mBtnEdit.setText(getString(R.string.cancel));
        txtTittle.setText(R.string.text_edit_friend);
        activity.initTittleBar(view, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
            case R.id.btnSkip:
                backActivity();
                break;
            case R.id.btnDelete:
                // deleteFriend runs only on the positive button; any other choice leaves the
                // selection as it is.
                Utility.showConfirmMessage(activity, activity.getString(R.string.txt_my_page_delete_friend), new AlertDialogFragment.OnSelectListener() {
                    @Override
                    public void onSelect(AlertDialogFragment dialog, int which) {
                        if (which == Dialog.BUTTON_POSITIVE)
                            deleteFriend();
                    }
                });
                break;
            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mTypeProfilePage = getArguments().getInt("type_my_page_screen", 0);
            mUserModelView = (UserDetailModel) getArguments().getSerializable("user_data_view");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_page_edit_friend_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLoadMore() {

        // Loads more only when the last response said more exist and the adapter's last item is a
        // friend row that can serve as the offset.
        if (mAdapter.isHasNext() && mAdapter.getLastItem() instanceof UserData) {
            getFriend((UserData) mAdapter.getLastItem(), false);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from the first page without the loading indicator, and the callbacks
        // stop the swipe spinner.
        getFriend(null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.SETTING_LIST_FRIEND);

        // Starts disabled because nothing is selected yet.
        mBtnDelete.setEnabled(false);
        mBtnDelete.setOnClickListener(this);

        mAdapter = new MyPageEditFriendListAdapter(activity);
        // Each tap updates that row's selection in the adapter, and Delete stays enabled only
        // while the adapter reports a selected friend.
        ItemClickSupport.addTo(mRVFriend).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                mAdapter.updateSelected(position);
                mBtnDelete.setEnabled(mAdapter.isHaveFriendSelect());
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRefreshLayout.setOnRefreshListener(this);
        mRVFriend.setLayoutManager(linearLayoutManager);
        // Built with load-more on and this fragment as the listener that receives onLoadMore.
        mScrollListener = new RecyclerScrollListener.Builder().isLoadMore(true).setLoadMoreListener(this).build();
        mRVFriend.addOnScrollListener(mScrollListener);
        // The first load shows the loading indicator; until it succeeds the RecyclerView has no
        // adapter.
        getFriend(null, true);
    }
}
