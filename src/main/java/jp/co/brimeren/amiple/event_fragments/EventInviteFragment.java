/*
 * Lets the user pick friends and groups to invite, shown as two paged lists switched by tabs, with
 * the chosen items collected in a horizontal strip. Tapping OK posts the picks to the group API
 * and opens the resulting chat. onViewCreated sets up the screen, the friend list, the group list
 * and the strip, in that order. Selections live in mLstInvite and in two counters that enable the
 * OK button. onPause keeps the loaded list data so that a rebuilt view restores the lists instead
 * of fetching them again.
 */
package jp.co.brimeren.amiple.event_fragments;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.repro.android.Repro;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.ChatActivity;
import jp.co.brimeren.amiple.EventActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.EventInviteFriendAdapter;
import jp.co.brimeren.amiple.adapter.EventInviteFriendFromGroupAdapter;
import jp.co.brimeren.amiple.adapter.InviteListAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.EventDataSimple;
import jp.co.brimeren.amiple.model.api_model.GroupData;
import jp.co.brimeren.amiple.model.api_model.GroupDetailModel;
import jp.co.brimeren.amiple.model.api_model.GroupModel;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.model.api_model.UserModel;
import jp.co.brimeren.amiple.subscription.SubscriptionActivity;
import jp.co.brimeren.amiple.subscription.configurate.AppConfig;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Event Invite Fragment
 */
public class EventInviteFragment extends AbstractFragment implements View.OnClickListener {
    /**
     * Used both as the request code for the subscription screen and as the result code that
     * onActivityResult expects back.
     */
    private static final int RESULT_SUBSCRIPTION = 100;

    /**
     * Values of mTypeScreen, read from the "type_invite_screen" argument; they decide which list
     * is visible and which API a search calls.
     */
    public static final int TYPE_FRIEND = 0;
    public static final int TYPE_GROUP = 1;

    @BindView(R.id.rvFriend)
    RecyclerView mRVFriend;

    @BindView(R.id.rvGroup)
    RecyclerView mRVGroup;

    /**
     * Not bound with the other views; initTittleBar takes it from the title bar's btnSkip view, so
     * the btnSkip case in onClick is the OK action. It is null until initTittleBar runs.
     */
    private Button mBtnOK;

    @BindView(R.id.btnTabFriend)
    RadioButton mBtnTabFriend;

    @BindView(R.id.btnTabGroup)
    RadioButton mBtnTabGroup;

    @BindView(R.id.edtSearch)
    EditText mEdtSearch;

    @BindView(R.id.layoutImageInvite)
    RecyclerView mLayoutStatusInvite;
    /**
     * Holds both UserData and GroupData entries. It is created in onCreate, handed to
     * InviteListAdapter in InitSelected, and read by createGroup to build the request.
     */
    private ArrayList<Object> mLstInvite;

    private EventInviteFriendAdapter mAdapterFriend;
    private EventInviteFriendFromGroupAdapter mAdapterGroup;
    private InviteListAdapter mAdapterInviteList;

    /**
     * Snapshots of adapter data taken in onPause. When one is non-null, InitListFriend or
     * InitListGroup shows it instead of calling the API.
     */
    private ArrayList<UserData> mListInviteFriend;
    private ArrayList<GroupData> mListInviteGroup;

    /**
     * The pending list requests. Each is cancelled before a new one starts, so only the latest
     * search or page is in flight per list.
     */
    HttpTask friendListTask;
    HttpTask groupListTask;

    private RecyclerView.OnScrollListener mFriendScrollListener;
    /**
     * Search text of the last fresh load. Load-more passes it back, so later pages keep the same
     * filter.
     */
    private String mFriendSearchName;
    private RecyclerView.OnScrollListener mGroupScrollListener;
    private String mGroupSearchName;

    /**
     * Cleared in onDestroyView. afterTextChanged skips its search once while it is false and then
     * sets it back to true.
     */
    boolean searchEnabled = true;

    private int mTypeScreen = TYPE_FRIEND;
    /**
     * Counts of selected friends and groups. OK is enabled only while their sum is above zero;
     * item taps and strip removals move them up and down.
     */
    private int mCountFriendSelect = 0;
    private int mCountGroupSelect = 0;

    /**
     * Event passed in the arguments. When it is present, its name and id are sent with the create
     * request.
     */
    private EventDataSimple mEventData = null;

    @BindView(R.id.ll_ads_button)
    LinearLayout llAdsButton;
    @BindView(R.id.tv_message_available)
    TextView tvMessageAvailable;

    // Create a group with the selected friends and groups, then open its chat
    private void createGroup() {
        // Create http object, call api create group
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            // The tracking event depends on the host: EventActivity counts an invite, any other
            // host counts a group creation.
            @Override
            public void onPostSuccess(String tag, String response) {
                if (activity instanceof EventActivity) {
                    AdjustTrackingUtility.TrackingInviteFriend();
                } else {
                    AdjustTrackingUtility.TrackingCreateGroup();
                }
                BaseParcer parcer = new BaseParcer();
                GroupDetailModel groupDetail = parcer.jsonParse(new GroupDetailModel(), response);
                // Only a successful response opens the chat. The new id and name are wrapped in a
                // GroupData, ChatActivity is started in detail mode, and this activity finishes. A
                // failed response, or a failure callback, leaves the screen as it is.
                if (groupDetail.isExecuteSuccessAPI()) {
                    GroupData data = new GroupData();
                    data.setGroupName(groupDetail.getGroupName());
                    data.setGroupId(groupDetail.getGroupId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("chat_group_data", data);
                    Intent intent = new Intent(activity, ChatActivity.class);
                    intent.putExtras(bundle);
                    intent.putExtra("type_message_screen", ChatActivity.TYPE_CHAT_DETAIL);

                    activity.startActivity(intent);
                    activity.finish();
                    ProjectApplication.isReLoadGroupMessage = true;
                    activity.getAvailableMessageCount();
                }
            }

            @Override
            public void onPostFailure(String tag, String errorMsg) {
            }
        };
        // POST request; the true argument shows a progress dialog while it runs.
        HttpTask taskCreateGroup = new HttpTask(activity, handler, true, HttpTask.MethodTask.POST);
        if (activity instanceof EventActivity) {
            Repro.track("【タップ】イベントに誘う_OK");
            // The invite flag is set to 1 only when the host is EventActivity.
            taskCreateGroup.addParam("invite_flg", 1L);
        } else {
            Repro.track("【タップ】メッセージ_グループ作成完了");
        }
        // Without event data the request carries only the member ids, with no group name or event
        // id.
        if(mEventData != null) {
            taskCreateGroup.addParam("group_name", mEventData.getEvent_name());
            taskCreateGroup.addParam("event_id[]", String.valueOf(mEventData.getEvent_id()));
        }
        // Each selected friend is added as a repeated user_id[] parameter and each group as
        // group_id[]. For example, two friends and one group give two user_id[] values and one
        // group_id[] value.
        for (int i = 0; i < mLstInvite.size(); i++) {
            if (mLstInvite.get(i) instanceof UserData)
                taskCreateGroup.addParam("user_id[]", ((UserData) mLstInvite.get(i)).getUserId());
            if (mLstInvite.get(i) instanceof GroupData)
                taskCreateGroup.addParam("group_id[]", ((GroupData) mLstInvite.get(i)).getGroupId());
        }
        taskCreateGroup.execute(Constant.API_URL.GROUP);
    }

    /**
     * Get list friend from server
     * @param offsetData last item of the list, for load more
     * @param nickName nickname to search
     * @param showProgressDialog is show progress
     */
    private void getListFriend(final UserData offsetData, final String nickName, boolean showProgressDialog) {
        // Create http object, call api get list friend
        final String userType = "self";
        // The user type "self" is formatted into the friend-list URL.
        String url = String.format(Constant.API_URL.GET_FRIEND, userType);

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String tag, String response) {
                BaseParcer parcer = new BaseParcer();
                // Get data from api
                UserModel userModel = parcer.jsonParse(new UserModel(), response);
                if (userModel.isExecuteSuccessAPI()) {

                    // Copied into an ArrayList so entries can be marked and handed to the adapter.
                    ArrayList<UserData> lstItem = new ArrayList<>(Arrays.asList(userModel.getUserData()));
                    // Friends already in the strip are found with indexOf, that is by
                    // UserData.equals, and flagged selected, so a new page or search shows
                    // existing picks as checked.
                    if (mAdapterInviteList.getmLstItem() != null && mAdapterInviteList.getmLstItem().size() > 0) {
                        // Mark friends that are already in the invite list as selected
                        ArrayList<Object> lst = mAdapterInviteList.getmLstItem();
                        for (int i = 0; i < lst.size(); i++) {
                            if (lst.get(i) instanceof UserData) {
                                UserData user = (UserData) lst.get(i);
                                int indexUser = lstItem.indexOf(user);
                                if (indexUser > -1 && indexUser < lstItem.size()) {
                                    lstItem.get(indexUser).setIsSelected(true);
                                }
                            }
                        }
                    }
                    // A null offset means a fresh load or search. It replaces the adapter data,
                    // turns load-more back on and records the search text. The scroll listener is
                    // removed before being added so it is never attached twice.
                    if (offsetData == null) {
                        // Set data for adapter if it is the first load data
                        mAdapterFriend.enableLoadMore(true);
                        mAdapterFriend.setListFriendAdapter(lstItem, nickName);
                        mFriendSearchName = nickName;
                        mRVFriend.removeOnScrollListener(mFriendScrollListener);
                        mRVFriend.addOnScrollListener(mFriendScrollListener);
                    } else {
                        // Append data on load more
                        mAdapterFriend.loadMore(lstItem);
                    }

                    // When the server reports no further page, paging stops.
                    // clearOnScrollListeners drops every listener on this RecyclerView, not only
                    // the load-more one.
                    if (!userModel.isHasNext()) {
                        // Disable load more when load all data
                        mAdapterFriend.enableLoadMore(false);
                        // The load-more listener is added again when a fresh list is loaded.
                        mRVFriend.clearOnScrollListeners();
                    }

                }
            }

            @Override
            public void onPostFailure(String tag, String errorMsg) {
            }

        };

        // Cancel old task search
        if (friendListTask != null) {
            // Cancels the previous request so a slower, older response cannot overwrite newer
            // results.
            friendListTask.cancel(true);
            friendListTask = null;
        }
        // showProgressDialog is true only on the first load from InitListFriend; searches and
        // load-more pass false.
        friendListTask = new HttpTask(activity, handler, showProgressDialog, HttpTask.MethodTask.GET);
        // Empty text sends no nickname, which requests the unfiltered list.
        if (!TextUtils.isEmpty(nickName))
            // Add param search
            friendListTask.addParam("nickname", nickName);
        // Paging is by the last item's id and update date. Load-more passes the last search name,
        // so a next page keeps the search filter.
        if (offsetData != null) {
            // Add param load more data
            friendListTask.addParam("offset_id", offsetData.getUserId());
            // A page is requested after the last loaded friend, identified by its user id and
            // update date.
            friendListTask.addParam("offset_date", offsetData.getUpdateDate());
        }

        friendListTask.execute(url);
    }

    /**
     * Get list group from server
     * @param offsetData data for last item in list
     * @param nickName group name to search
     * @param showProgressDialog is show progress
     */
    private void getListGroupMessage(final GroupData offsetData, final String nickName, boolean showProgressDialog) {
        // Create http object, call api get list group
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String tag, String response) {
                BaseParcer parcer = new BaseParcer();
                // Get data from api
                GroupModel groupModel = parcer.jsonParse(new GroupModel(), response);
                if (groupModel.isExecuteSuccessAPI()) {
                    // Same flow as getListFriend, for groups: mark the picks already in the strip,
                    // then replace or append the data.
                    ArrayList<GroupData> lstGroup = new ArrayList<>(Arrays.asList(groupModel.getGroupData()));
                    if (mAdapterInviteList.getmLstItem() != null && mAdapterInviteList.getmLstItem().size() > 0) {
                        // Mark groups that are already in the invite list as selected
                        ArrayList<Object> lst = mAdapterInviteList.getmLstItem();
                        for (int i = 0; i < lst.size(); i++) {
                            if (lst.get(i) instanceof GroupData) {
                                GroupData group = (GroupData) lst.get(i);
                                int index = lstGroup.indexOf(group);
                                if (index > -1 && index < lstGroup.size()) {
                                    lstGroup.get(index).setIsSelected(true);
                                }
                            }
                        }
                    }
                    // A fresh load or search replaces the data, re-enables paging and re-attaches
                    // the scroll listener exactly once.
                    if (offsetData == null) {
                        // Set data for adapter if it is the first load data
                        mAdapterGroup.enableLoadMore(true);
                        mAdapterGroup.setListGroupAdapter(lstGroup, nickName);
                        mGroupSearchName = nickName;
                        mRVGroup.removeOnScrollListener(mGroupScrollListener);
                        mRVGroup.addOnScrollListener(mGroupScrollListener);
                    } else {
                        // Append data on load more
                        mAdapterGroup.loadMore(lstGroup);
                    }
                    // The group model exposes hasNext rather than isHasNext. A false value ends
                    // paging for the group list.
                    if (!groupModel.hasNext()) {
                        // Disable load more when load all data
                        mAdapterGroup.enableLoadMore(false);
                        // As for friends, the listener is added again when a fresh list is loaded.
                        mRVGroup.clearOnScrollListeners();
                    }
                }
            }

            @Override
            public void onPostFailure(String tag, String errorMsg) {
            }
        };
        // Cancel old task search
        if (groupListTask != null) {
            // Cancels the previous group request before starting another.
            groupListTask.cancel(true);
            groupListTask = null;
        }
        groupListTask = new HttpTask(activity, handler, showProgressDialog, HttpTask.MethodTask.GET);
        if (!TextUtils.isEmpty(nickName))
            // Add param search
            groupListTask.addParam("group_name", nickName);
        if (offsetData != null) {
            // Add param load more data
            groupListTask.addParam("offset_id", offsetData.getGroupId());
            // Group paging uses the create datetime of the last item, where friends use the update
            // date.
            groupListTask.addParam("offset_date", offsetData.getCreateDatetime());
        }
        groupListTask.execute(Constant.API_URL.GROUP);
    }

    /**
     * Init friend list
     */
    public void InitListFriend() {
        // The activity is passed twice to the adapter constructor.
        mAdapterFriend = new EventInviteFriendAdapter(activity, activity);
        mAdapterFriend.enableLoadMore(true);
        mAdapterFriend.setOnItemClickListener(new EventInviteFriendAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                ShowLog.showLogDebug("LocPB", "-----OnItemClick---Friend---position = " + position);
                // The position indexes the adapter's current data. The counter follows the item's
                // selected flag as read after modifyItem has updated the strip.
                UserData user = mAdapterFriend.getData().get(position);
                mAdapterInviteList.modifyItem(user);
                if (user.isSelected())
                    mCountFriendSelect++;
                else
                    mCountFriendSelect--;
                // OK is enabled as long as any friend or group is selected.
                mBtnOK.setEnabled((mCountFriendSelect + mCountGroupSelect) > 0);
            }
        });

        LinearLayoutManager mFriendLinearLayoutManager = new LinearLayoutManager(activity);
        mRVFriend.setLayoutManager(mFriendLinearLayoutManager);
        // When the list scrolls to its end, the next page is requested after the last item, with
        // the remembered search text and no dialog.
        mFriendScrollListener = new RecyclerScrollListener.Builder().isLoadMore(true)
                .setLoadMoreListener(new RecyclerScrollListener.OnScrollListener() {
                    @Override
                    public void onLoadMore() {
                        UserData lastItem = mAdapterFriend.getLastItem();
                        getListFriend(lastItem, mFriendSearchName, false);
                    }
                }).build();
        mRVFriend.addOnScrollListener(mFriendScrollListener);
        // With no snapshot from onPause, the first page is fetched with a dialog; otherwise the
        // kept data is shown with a null search name.
        if (mListInviteFriend == null) {
            getListFriend(null, "", true);
        } else {
            mAdapterFriend.setListFriendAdapter(mListInviteFriend, null);
        }
        mRVFriend.setAdapter(mAdapterFriend);
    }

    /**
     * Init group list
     */
    public void InitListGroup() {
        // Mirrors InitListFriend for the group tab, with its own adapter, counter and scroll
        // listener.
        mAdapterGroup = new EventInviteFriendFromGroupAdapter(activity);
        mAdapterGroup.enableLoadMore(true);
        mAdapterGroup.setOnItemClickListener(new EventInviteFriendFromGroupAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // A group tap updates the strip and the group counter in the same way a friend tap
                // does.
                GroupData group = mAdapterGroup.getData().get(position);
                mAdapterInviteList.modifyItem(group);
                if (group.isSelected())
                    mCountGroupSelect++;
                else
                    mCountGroupSelect--;
                mBtnOK.setEnabled((mCountFriendSelect + mCountGroupSelect) > 0);
            }
        });

        LinearLayoutManager mGroupLinearLayoutManager = new LinearLayoutManager(activity);
        mRVGroup.setLayoutManager(mGroupLinearLayoutManager);
        // Group load-more pages from the last group with the remembered group search text.
        mGroupScrollListener = new RecyclerScrollListener.Builder().isLoadMore(true)
                .setLoadMoreListener(new RecyclerScrollListener.OnScrollListener() {
                    @Override
                    public void onLoadMore() {
                        GroupData lastItem = mAdapterGroup.getLastItem();
                        getListGroupMessage(lastItem, mGroupSearchName, false);
                    }
                }).build();
        mRVGroup.addOnScrollListener(mGroupScrollListener);
        // Fetches groups only when onPause has not kept earlier data.
        if (mListInviteGroup == null) {
            getListGroupMessage(null, "", true);
        } else {
            mAdapterGroup.setListGroupAdapter(mListInviteGroup, null);
        }
        mRVGroup.setAdapter(mAdapterGroup);
    }

    /**
     * Registers tab clicks and checks the tab that matches mTypeScreen. OK starts disabled when
     * nothing is picked yet.
     */
    public void InitScreen() {
        mBtnTabFriend.setOnClickListener(this);
        mBtnTabGroup.setOnClickListener(this);
        (mTypeScreen == TYPE_FRIEND ? mBtnTabFriend : mBtnTabGroup).setChecked(true);
        if (mLstInvite.size() == 0)
            mBtnOK.setEnabled(false);

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                if (searchEnabled) {
                    // Check number character when search
                    if (TextUtils.isEmpty(s) || s.length() <= 8) {
                        // The visible list decides which API runs the search.
                        if (mRVGroup.getVisibility() == View.VISIBLE) {
                            // Call api get list group
                            getListGroupMessage(null, s.toString(), false);
                        } else {
                            // Call api get list friend
                            getListFriend(null, s.toString(), false);
                        }
                    }
                }

                // Re-arms searching after an event was skipped because the flag was cleared.
                searchEnabled = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action hides the keyboard. Blank or whitespace-only text
                // is consumed without a request; other text searches the visible list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utility.hideInputKeyboard(activity);
                    if (TextUtils.isEmpty(mEdtSearch.getText().toString().trim()))
                        return true;
                    if (mRVGroup.getVisibility() == View.VISIBLE) {
                        getListGroupMessage(null, mEdtSearch.getText().toString(), false);
                    } else {
                        getListFriend(null, mEdtSearch.getText().toString(), false);
                    }
                    return true;
                }
                return false;
            }
        });
        // Applies the visibility for the current tab.
        showFragment();
    }

    public void InitSelected() {
        // Removing an entry from the strip unchecks it in its source list and lowers the matching
        // counter, then re-evaluates OK.
        mAdapterInviteList = new InviteListAdapter(activity, mLstInvite);
        mAdapterInviteList.setItemClickListener(new InviteListAdapter.OnItemClickListener() {
            @Override
            public void OnClickRemoveItem(Object obj) {
                if (obj instanceof UserData) {
                    mAdapterFriend.unSelectedItem((UserData) obj);
                    mCountFriendSelect--;
                } else if (obj instanceof GroupData) {
                    mAdapterGroup.unSelectedItem((GroupData) obj);
                    mCountGroupSelect--;
                }
                mBtnOK.setEnabled((mCountFriendSelect + mCountGroupSelect) > 0);
            }
        });

        // Horizontal strip of the selected items.
        LinearLayoutManager linearLayoutSelect = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        mLayoutStatusInvite.setLayoutManager(linearLayoutSelect);
        mLayoutStatusInvite.setAdapter(mAdapterInviteList);
    }

    @Override
    public void initTittleBar() {
        // The title layout is inflated without a parent and handed to the activity together with
        // this fragment as the click listener.
        ViewGroup view = (ViewGroup) activity.getLayoutInflater()
                .inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) view.findViewById(R.id.txtTittle);
        // The title bar's skip button is reused as OK with new text.
        mBtnOK = (Button) view.findViewById(R.id.btnSkip);
        mBtnOK.setText(R.string.txt_ok);

        // The title depends on whether the host is ChatActivity.
        int tittle = (activity instanceof ChatActivity) ?
                R.string.txt_tittle_add_friend_create_group : R.string.tittle_event_invite_friend;

        txtTittle.setText(tittle);
        activity.initTittleBar(view, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the ads area only when the subscription screen returns the same code that was
        // used to start it.
        if (requestCode == RESULT_SUBSCRIPTION && resultCode == RESULT_SUBSCRIPTION) {
            setMessagesCount();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTabFriend:
                // Tapping the tab that is already shown does nothing.
                if (mTypeScreen == TYPE_FRIEND)
                    return;
                mTypeScreen = TYPE_FRIEND;
                showFragment();
                break;
            case R.id.btnTabGroup:
                if (mTypeScreen == TYPE_GROUP)
                    return;
                mTypeScreen = TYPE_GROUP;
                showFragment();
                break;
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btnSkip:
                // Users under 18 get an error message, and no group request is sent.
                if(AppConfig.getUserAge() < 18) {
                    Utility.showErrorMessageAbstractActivity(activity, getString(R.string.msg_user_unless_18));
                    return;
                }
                createGroup();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the friend tab shows and no event data is sent.
        if (getArguments() != null) {
            mTypeScreen = getArguments().getInt("type_invite_screen", TYPE_FRIEND);
            mEventData = (EventDataSimple) getArguments().getSerializable("key_get_event_data");
        }
        // Created here, before onViewCreated passes it to the strip adapter.
        mLstInvite = new ArrayList<>();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_event_invite, container,
                false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stop searching on text changes once the view is destroyed
        searchEnabled = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keep the loaded friend and group lists to restore them later
        mListInviteFriend = mAdapterFriend.getData();
        mListInviteGroup = mAdapterGroup.getData();
    }

    @OnClick(R.id.tv_get_purchase)
    void onPurchaseClicked() {
        // Opens the subscription screen for a result handled in onActivityResult.
        SubscriptionActivity.onStartActivity(this, RESULT_SUBSCRIPTION);
    }

    @Override
    public void onResume() {
        super.onResume();
        setMessagesCount();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound views must exist before these calls.
        InitScreen();
        InitListFriend();
        InitListGroup();
        InitSelected();
    }

    /**
     * Called on resume and after a subscription result; it hides the ads button area each time.
     */
    public void setMessagesCount() {
        llAdsButton.setVisibility(View.GONE);
    }

    // Show screen friend and screen group
    public void showFragment() {
        // Exactly one of the two lists is visible at a time.
        mRVFriend.setVisibility(mTypeScreen == TYPE_GROUP ? View.GONE : View.VISIBLE);
        mRVGroup.setVisibility(mTypeScreen == TYPE_GROUP ? View.VISIBLE : View.GONE);
    }
}
