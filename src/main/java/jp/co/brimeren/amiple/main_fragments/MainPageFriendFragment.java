package jp.co.brimeren.amiple.main_fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.repro.android.Repro;

import java.util.ArrayList;

import jp.co.brimeren.amiple.FriendActivity;
import jp.co.brimeren.amiple.MainPageActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.MainPageFriendAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dao.GenreMasterDao;
import jp.co.brimeren.amiple.dialog.DialogShareMessageApp;
import jp.co.brimeren.amiple.friend_fragments.FriendListSearchFragment;
import jp.co.brimeren.amiple.model.BaseData;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.subscription.SubscriptionActivity;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.Utility;

public class MainPageFriendFragment extends AbstractFragment
        implements View.OnClickListener,
        MainPageFriendAdapter.OnItemClickListener {
    @BindView(R.id.rvMainPageFriend) RecyclerView mRVFriend;
    private ArrayList<BaseData> mListData;
    private MainPageFriendAdapter mAdapter;
    private GenreMasterDao mDao;
    private String inviteUrl = null;

    public static MainPageFriendFragment newInstance() {
        MainPageFriendFragment fragment = new MainPageFriendFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView() {
        mAdapter = new MainPageFriendAdapter(activity);
        mAdapter.setItemClickListener(this);
        int spanCount = 3;
        GridLayoutManager manager = new GridLayoutManager(activity, spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types 2 and 1 span the full row
                if (mAdapter.getItemViewType(position) == 2 ||
                        mAdapter.getItemViewType(position) == 1) {
                    return 3;
                }
                return 1;
            }
        });
        mRVFriend.setLayoutManager(manager);
        mRVFriend.setAdapter(mAdapter);

        if(mListData != null) {
            mAdapter.setData(mListData);
            return;
        }
        mListData = new ArrayList<>();
        mListData.addAll(Utility.getListMasterCategory(activity));

        BaseData item1 = new BaseData();
        item1.mType = 1;

        BaseData iteminvite = new BaseData();
        iteminvite.mType = 2;

        mListData.add(0, item1);
        mListData.add(iteminvite);
        mAdapter.setData(mListData);
        mRVFriend.setAdapter(mAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDao = new GenreMasterDao(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.fragment_mainpage_friend, container, false);
        ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            getActivity().unregisterReceiver(brSubscription);
        }
        super.onDestroy();
    }

    //region get invite link
    /**
     * Gets the url of invite link.
     * call api to get
     *
     */
    public void getInviteLink() {
        //call api, get url and call dialog show invite link
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String requestedUrl, String result) {
                BaseModel data = new BaseModel();
                data = new BaseParcer().jsonParse(data, result);
                inviteUrl = data.getInviteUrl();

                DialogShareMessageApp dialog = new DialogShareMessageApp(activity);

                dialog.setTxtMessage(inviteUrl);
                dialog.show();
            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {
            }
        };

        new HttpTask(activity, handler, true, HttpTask.MethodTask.POST).execute(Constant.API_URL.FRIEND_INVITE);
    }
    //endregion

    @Override
    public void initTittleBar() {
        ViewGroup viewGroup = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_toolbar_friend_top, null);
        viewGroup.findViewById(R.id.btnSkip).setVisibility(View.INVISIBLE);
        TextView txtTittle = (TextView) viewGroup.findViewById(R.id.txtTittle);
        txtTittle.setText(R.string.txt_tittle_friend);
        activity.initTittleBar(viewGroup, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNavigation:
                if (activity instanceof MainPageActivity)
                    ((MainPageActivity) activity).openDrawerNavigation();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.SEARCH_FRIEND_TOP);
        Repro.track("【画面】仲間探しトップ");
        initView();

        if (getActivity() != null) {
            getActivity().registerReceiver(brSubscription, new IntentFilter("receiver_subscription"));
        }
    }

    private BroadcastReceiver brSubscription = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onBannerClick() {
        SubscriptionActivity.onStartActivity(this, 0);
    }

    @Override
    public void onCategoryClick(CategoryGenreData category) {
        FriendListSearchFragment friendListSearchFragment = new FriendListSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type_friend_screen", FriendListSearchFragment.TYPE_GENRE_ITEM);
        bundle.putSerializable("category_search", category);
        friendListSearchFragment.setArguments(bundle);
        replaceFragment(R.id.MainPageContainer, friendListSearchFragment, "friend_tag");

    }

    @Override
    public void onPhoneBookClick() {
        Intent intent = new Intent(activity, FriendActivity.class);
        intent.putExtra("type_friend_screen", FriendActivity.TYPE_INVITE_CONTACT);
        activity.startActivity(intent);
    }

    @Override
    public void onSearchFriendClick() {
        replaceFragment(R.id.MainPageContainer, new FriendListSearchFragment(), "friend_tag");
    }

    @Override
    public void onFacebookClick() {
        Intent intent = new Intent(activity, FriendActivity.class);
        intent.putExtra("type_friend_screen", FriendActivity.TYPE_INVITE_FACEBOOK);
        activity.startActivity(intent);
    }

    @Override
    public void onSearchFriendByNameClick() {
        Intent intent = new Intent(activity, FriendActivity.class);
        intent.putExtra("type_friend_screen", FriendActivity.TYPE_SEARCH_FRIEND_BY_NAME);
        activity.startActivity(intent);
    }

    @Override
    public void onInviteClick() {
        getInviteLink();
    }
}
