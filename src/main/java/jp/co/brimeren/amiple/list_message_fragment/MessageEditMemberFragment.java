/*
 * Lets the user pick friends to add to a chat group, or members to remove from it, and sends the
 * picks to the group member API. onCreate reads the mode and group id from the arguments,
 * onCreateView binds the views, and onViewCreated builds the friend list, which starts the first
 * fetch, and the horizontal strip of picked users. getListFriend loads a first page, a filtered
 * list or a further page into friendAdapter, and ticks users already in the strip. Taps in either
 * list keep the strip, mCountFriendSelect and the OK button in step. The OK button, set up in
 * initTittleBar, calls editMember, which sends the picked ids and opens the group chat.
 */
package jp.co.brimeren.amiple.list_message_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.ChatActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.EventInviteFriendAdapter;
import jp.co.brimeren.amiple.adapter.InviteListAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.GroupData;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.model.api_model.UserGroupModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

public class MessageEditMemberFragment extends AbstractFragment
        implements View.OnClickListener, InviteListAdapter.OnItemClickListener, RecyclerScrollListener.OnScrollListener {

    /**
     * Values of mTypeScreen. Insert mode lists friends and adds them with POST; delete mode lists
     * current members and removes them with DELETE.
     */
    public static final int TYPE_DELETE_MEMBER = 0;
    public static final int TYPE_INSERT_MEMBER = 1;
    /**
     * View members target
     */
    @BindView(R.id.rvFriend)
    RecyclerView mRVFriend;
    /**
     * Search box whose text is sent as the name filter of the friend request.
     */
    @BindView(R.id.edtSearch)
    EditText mEdtSearch;
    /**
     * adapter friend list
     */
    EventInviteFriendAdapter friendAdapter;
    /**
     * status invite
     */
    @BindView(R.id.layoutImageInvite)
    RecyclerView mLayoutStatusInvite;
    /**
     * Backing list of picked users, shared with mAdapterInviteList.
     */
    private ArrayList<Object> mLstInvite;

    /**
     * Type Screen
     */
    private int mTypeScreen = 0;
    /**
     * group id
     */
    private int mIdGroup;
    /**
     * Running friend list request
     */
    HttpTask friendListTask;
    /**
     * adapter invite list
     */
    private InviteListAdapter mAdapterInviteList;
    /**
     * OK Button on tittle
     */
    private Button mBtnOK;
    /**
     * number friend select invite
     */
    private int mCountFriendSelect = 0;
    /**
     * Name filter of the list currently shown, sent again with each next page.
     */
    private String mSearchName;

    /**
     * Sets up the search box, the invite list and the friend list
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //tag
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.CHAT_EDIT_MEMBER);

        // Hides the keyboard once the search box loses focus.
        mEdtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Utility.hideInputKeyboard(activity);
                }
            }
        });
        // InitListFriend already issues the first request, and that request's success handler
        // reads mAdapterInviteList, which is assigned on the next line.
        InitListFriend();
        mAdapterInviteList = new InviteListAdapter(activity, mLstInvite);
        mAdapterInviteList.setItemClickListener(this);
        // Picked users are shown side by side in a horizontal strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        mLayoutStatusInvite.setLayoutManager(layoutManager);
        mLayoutStatusInvite.setAdapter(mAdapterInviteList);


        mEdtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reloads from the first page with the typed text as the filter whenever the text
                // is empty or at most 8 characters long. For example, "abc" reloads at once, but a
                // ninth character does not. Clearing the box sends an empty filter, which lists
                // everyone again.
                if (TextUtils.isEmpty(s) || s.length() <= 8) {
                    getListFriend(null, s.toString(), false);
                }

            }
        });

        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the search key, a keyword that is blank after trimming sends nothing, but a
                // non-blank one is sent untrimmed. Returning true consumes the search action in
                // both cases.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = mEdtSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyWord)) {
                        getListFriend(null, mEdtSearch.getText().toString(), false);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment keeps mode 0, which is delete, and group id 0.
        if (getArguments() != null) {
            mTypeScreen = getArguments().getInt("type_edit_group_member");
            mIdGroup = getArguments().getInt("transfer_group_id");
            ShowLog.showLogDebug("LocPB", "-----mIdGroup = " + mIdGroup);
        }
        // Created here, before onViewCreated, because the invite adapter is built from it there.
        mLstInvite = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_edit_member, container, false);
        // Fills the @BindView fields through the generated binding. They are null before this
        // call.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Init ListFriend
     */
    public void InitListFriend() {
        // The adapter is built with paging on, and the method ends by fetching the first
        // unfiltered page with a progress indicator.
        friendAdapter = new EventInviteFriendAdapter(activity, activity);
        friendAdapter.enableLoadMore(true);
        friendAdapter.setOnItemClickListener(new EventInviteFriendAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                ShowLog.showLogDebug("LocPB", "-----OnItemClick---Friend---position = " + position);
                // The count follows data.isSelected() as read after modifyItem: a selected user
                // adds one and an unselected one takes one away. For example, picking two users
                // and then unpicking one leaves the count at 1, so OK stays enabled.
                UserData data = friendAdapter.getData().get(position);
                mAdapterInviteList.modifyItem(data);
                if (data.isSelected()) {
                    mCountFriendSelect++;
                } else {
                    mCountFriendSelect--;
                }
                // OK is enabled only while the count is above zero. mBtnOK comes from
                // initTittleBar, so that method must run before the first tap.
                mBtnOK.setEnabled(mCountFriendSelect > 0);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRVFriend.setLayoutManager(layoutManager);
        // Near the end of the list, the next page is requested only while the last response
        // reported more pages.
        mRVFriend.addOnScrollListener(new RecyclerScrollListener
                .Builder()
                .isLoadMore(true)
                .setLoadMoreListener(new RecyclerScrollListener.OnScrollListener() {
                    @Override
                    public void onLoadMore() {
                        if (friendAdapter.isHasNext()) {
                            // Pages from the last loaded user, keeping the name filter of the
                            // shown list.
                            getListFriend(friendAdapter.getLastItem(), mSearchName, false);
                        }
                    }
                }).build());
        mRVFriend.setAdapter(friendAdapter);
        // A null user means the first page, and the empty filter lists everyone.
        getListFriend(null, "", true);
    }

    public void editMember() {
        // With nothing picked, OK just leaves the screen without sending a request.
        if (mAdapterInviteList.getmLstItem().size() <= 0) {
            backActivity();
            return;
        }

        // Both modes use the same group member URL; only the HTTP method differs.
        String url = String.format(Constant.API_URL.GROUP_MEMBER, mIdGroup);

        HttpTask.HttpHandler handleEditMember = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String retRaw) {
                BaseParcer baseParcer = new BaseParcer();
                UserGroupModel userGroupModel = baseParcer.jsonParse(new UserGroupModel(), retRaw);
                // A response without a group id just closes the screen. Otherwise, the chat detail
                // for the returned group opens and this activity finishes.
                if (TextUtils.isEmpty(userGroupModel.getGroupId())) {
                    backActivity();
                    return;
                }
                GroupData groupData = new GroupData();
                groupData.setGroupId(Integer.parseInt(userGroupModel.getGroupId()));
                groupData.setGroupName(userGroupModel.getGroupName());
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("type_message_screen", ChatActivity.TYPE_CHAT_DETAIL);
                intent.putExtra("chat_group_data", groupData);
                startActivity(intent);
                activity.finish();
            }

            @Override
            public void onPostFailure(String url, String retRaw) {

            }
        };
        HttpTask httpTask = new HttpTask(activity, handleEditMember, true, mTypeScreen == TYPE_INSERT_MEMBER ?
                HttpTask.MethodTask.POST : HttpTask.MethodTask.DELETE);
        // Each picked user goes out as a repeated user_id[] parameter, so one request carries all
        // the picks.
        for (UserData userData : (ArrayList<UserData>) (ArrayList) mAdapterInviteList.getmLstItem()) {
            httpTask.addParam("user_id[]", userData.getUserId());
        }
        httpTask.addParam("v", 2L);
        httpTask.execute(url);
    }

    /**
     * Get friend list from API
     */
    private void getListFriend(UserData user, String txtSearch, boolean isShowProgress) {

        // Delete mode lists current members from the group member URL, and insert mode lists
        // friends from the member group friend URL.
        final String GROUP_MEMBER = String.format(Constant.API_URL.GROUP_MEMBER, mIdGroup);
        final String MEMBER_GROUP_FRIEND = String.format(Constant.API_URL.MEMBER_GROUP_FRIEND, mIdGroup);

        HttpTask.HttpHandler httpGetHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String retRaw) {
                BaseParcer baseParcer = new BaseParcer();
                UserGroupModel userGroupModel = baseParcer.jsonParse(new UserGroupModel(), retRaw);
                ArrayList<UserData> models;
                if (userGroupModel.isExecuteSuccessAPI()) {
                    // Users already in the strip are ticked in the new result, matched through
                    // indexOf and so through UserData equality. This keeps picks visible after a
                    // search or a page load.
                    models = new ArrayList<>(Arrays.asList(userGroupModel.getData()));

                    ArrayList<Object> mListData = mAdapterInviteList.getmLstItem();
                    if (mListData != null && mAdapterInviteList.getmLstItem().size() > 0) {
                        for (Object mListDatum : mListData) {
                            if (mListDatum instanceof UserData) {
                                int pos = models.indexOf(mListDatum);
                                if (pos > -1 && pos < models.size()) {
                                    models.get(pos).setIsSelected(true);
                                }
                            }
                        }
                    }
                    // With no offset user, the result replaces the list and its filter is kept in
                    // mSearchName for later pages. With an offset user, the result is appended.
                    if (user == null) {

                        friendAdapter.setListFriendAdapter(models, mTypeScreen == TYPE_INSERT_MEMBER, txtSearch);
                        mSearchName = txtSearch;

                    } else {
                        friendAdapter.loadMore(models);
                    }
                    // The hasNext flag from this response decides whether the next load-more
                    // request is sent.
                    friendAdapter.setIsHasNext(userGroupModel.isHasNext());
                }

            }

            @Override
            public void onPostFailure(String url, String retRaw) {

            }
        };
        // Only one friend request is held at a time, so the previous one is cancelled before a new
        // one starts.
        if (friendListTask != null) {
            friendListTask.cancel(true);
            friendListTask = null;
        }
        friendListTask = new HttpTask(activity, httpGetHandler, isShowProgress, HttpTask.MethodTask.GET);
        // The filter parameter name depends on the mode: group_member_name when deleting and
        // nick_name when inserting.
        if (!TextUtils.isEmpty(txtSearch)) {
            friendListTask.addParam(mTypeScreen == TYPE_DELETE_MEMBER ? "group_member_name" :
                    "nick_name", txtSearch);
        }
        // A later page is asked for from the last loaded user, identified by its id and update
        // date.
        if (user != null) {
            friendListTask.addParam("offset_id", user.getUserId());
            friendListTask.addParam("offset_date", user.getUpdateDate());
        }
        friendListTask.execute(mTypeScreen == TYPE_INSERT_MEMBER ? MEMBER_GROUP_FRIEND : GROUP_MEMBER);

    }

    /**
     * OnItemClick Icon InviteList
     */
    @Override
    public void OnClickRemoveItem(Object object) {
        // Removing a user from the strip unticks it in the friend list and lowers the count, which
        // can disable OK.
        friendAdapter.unSelectedItem((UserData) object);
        mCountFriendSelect--;
        mBtnOK.setEnabled(mCountFriendSelect > 0);
    }

    /**
     * Init TittleBar
     */
    @Override
    public void initTittleBar() {
        // Inflates a title bar with OK in place of the skip button. Passing this fragment, which
        // implements View.OnClickListener, to activity.initTittleBar is how its buttons reach
        // onClick.
        ViewGroup mViewTittle = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        TextView mTxtTittle = (TextView) mViewTittle.findViewById(R.id.txtTittle);
        mBtnOK = (Button) mViewTittle.findViewById(R.id.btnSkip);

        mBtnOK.setText(R.string.txt_ok);
        mTxtTittle.setText(R.string.txt_tittle_edit_member);

        activity.initTittleBar(mViewTittle, this);
    }

    /**
     * OnClick Button BackArrow,OK
     */
    @Override
    public void onClick(View v) {
        // btnBack leaves without sending anything, and btnSkip, relabelled OK, submits the edits.
        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btnSkip:
                editMember();
                break;
            default:
                break;
        }

    }

    @Override
    public void onLoadMore() {
        // Uses the same paging check as the scroll listener in InitListFriend, but sends an empty
        // filter instead of mSearchName.
        if (friendAdapter.isHasNext()) {
            getListFriend(friendAdapter.getLastItem(), "", false);
        }
    }
}
