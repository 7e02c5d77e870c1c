/*
 * Shows the user's group chats as a paged, pull-to-refresh list and opens a chat screen when a
 * group is tapped. Once the view exists, InitData wires the adapter, tap handler and scroll
 * listener and fetches the first page. getListGroupMessage is the single request path, and whether
 * it replaces or appends rows depends on whether an offset group is passed. Scrolling fetches
 * further pages while the adapter reports more, and refresh, resume and item taps update unread
 * counts on the parent, which the casts require to be a MainPageMessageFragment.
 */
package jp.co.brimeren.amiple.list_message_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.ChatActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.ListGroupMessageAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.MainPageMessageFragment;
import jp.co.brimeren.amiple.model.api_model.GroupData;
import jp.co.brimeren.amiple.model.api_model.GroupModel;
import jp.co.brimeren.amiple.subscription.SubscriptionActivity;
import jp.co.brimeren.amiple.subscription.configurate.AppConfig;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.ItemClickSupport;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

public class GroupMessageFragment extends AbstractFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ListGroupMessageAdapter.OnListCommentListener, RecyclerScrollListener.OnScrollListener {
    /**
     * Only a result carrying this request code can open a chat from onActivityResult.
     */
    private static final int REQUEST_SUBSCRIPTION = 1000;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.txtNoItem)
    TextView txtNoItem;
    @BindView(R.id.tv_message_available)
    TextView tvMessageAvailable;
    @BindView(R.id.ll_ads_button)
    LinearLayout llAdsButton;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;

    /**
     * Held in a field so onRefresh can attach the same listener again.
     */
    private RecyclerScrollListener mScrollListener;
    ListGroupMessageAdapter adapter;
    RecyclerView recyclerView;

    /**
     * Requests 10 groups per call. A null offsetGroup asks for the first page, whose rows replace
     * the list and decide whether the empty-list text shows. A non-null one sends that group's id
     * and create time as offset_id and offset_date, and the returned rows are appended through
     * loadMore.
     */
    private void getListGroupMessage(final GroupData offsetGroup, boolean isShowProgress) {
        HttpTask.HttpHandler mHttpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String tagAPI, String result) {
                BaseParcer basemodel = new BaseParcer();
                GroupModel resultModel = basemodel.jsonParse(new GroupModel(), result);
                // When the response is not marked successful the list and its flags are left
                // untouched, but the spinner is still stopped below.
                if (resultModel.isExecuteSuccessAPI()) {
                    // Arrays.asList gives a fixed-size view of the array, so it is copied into a
                    // resizable ArrayList.
                    ArrayList<GroupData> lstGrData = new ArrayList<>(Arrays.asList(resultModel.getGroupData()));
                    adapter.setServerTime(resultModel.getServerTime());
                    if (offsetGroup == null) {
                        if (lstGrData != null && lstGrData.size() > 0) {
                            txtNoItem.setVisibility(View.GONE);
                        } else {
                            txtNoItem.setVisibility(View.VISIBLE);
                        }
                        adapter.setListGroup(lstGrData);
                    } else {
                        adapter.loadMore(lstGrData);
                    }
                    // The server's hasNext gates onLoadMore, so once the last page arrives no
                    // further page requests are sent.
                    adapter.setIsHasNext(resultModel.hasNext());
                }
                // Reached on both the successful and unsuccessful parse paths, so the
                // pull-to-refresh spinner is cleared after any parsed response.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostFailure(String tagAPI, String error) {
                mRefreshLayout.setRefreshing(false);
            }
        };
        // isShowProgress is true for the initial and onResume loads and false for refresh and
        // paging.
        HttpTask mHttpTask = new HttpTask(activity, mHttpHandler, isShowProgress, HttpTask.MethodTask.GET);
        mHttpTask.addParam("limit", 10L);
        if (offsetGroup != null) {
            mHttpTask.addParam("offset_id", offsetGroup.getGroupId());
            mHttpTask.addParam("offset_date", offsetGroup.getCreateDatetime());
        }
        mHttpTask.execute(Constant.API_URL.GROUP);

    }

    /**
     * Arguments are an empty Bundle, and nothing shown here reads them.
     */
    public static GroupMessageFragment newInstance() {
        Bundle args = new Bundle();
        GroupMessageFragment fragment = new GroupMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after ButterKnife.bind because it uses mRefreshLayout and the banner views bound
     * there; the RecyclerView itself is looked up directly.
     */
    public void InitData(View rootView) {
        setMessagesCount();
        mRefreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_groupMessage);
        adapter = new ListGroupMessageAdapter(activity, this);
        adapter.enableLoadMore(true);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(llm);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // While isWaiting is set, taps are ignored; this handler sets it just before
                // starting the chat screen.
                if (isWaiting)
                    return;

                // Users under 18 get an error message, and no chat is opened.
                if (AppConfig.getUserAge() < 18) {
                    Utility.showErrorMessageAbstractActivity(activity, activity.getString(R.string.msg_user_unless_18));
                    return;
                }

                GroupData selectGroup = adapter.getLstGroup().get(position);
                // The status is set on the list's own group object before it is serialized, so the
                // chat screen receives it with status 1.
                selectGroup.setPurchaseStatus(1);
                isWaiting = true;
                Bundle data = new Bundle();

                data.putSerializable("chat_group_data", selectGroup);
                // Marks the row read in the adapter, then asks the parent to recount unread group
                // messages.
                adapter.setReadStateGroup(position);
                ((MainPageMessageFragment) getParentFragment()).getCountGroupMessageNotView();

                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtras(data);
                // Both chat-opening paths in this fragment send 0 here.
                intent.putExtra("type_message_screen", 0);

                activity.startActivity(intent);

            }
        });
        // Routes the listener's load-more callback to onLoadMore below.
        mScrollListener = new RecyclerScrollListener.Builder()
                .isLoadMore(true)
                .setLoadMoreListener(this).build();
        recyclerView.addOnScrollListener(mScrollListener);
        recyclerView.setAdapter(adapter);
        // First page, with a progress indicator.
        getListGroupMessage(null, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The ad row and banner are hidden again on every result, whatever its code.
        setMessagesCount();

        // A chat is opened only for request code 1000 with an arg_position extra and result code
        // 100. For example, result 100 with arg_position 3 opens the fourth group in the list with
        // the same extras a tap sends.
        if (requestCode == REQUEST_SUBSCRIPTION && data != null && data.hasExtra("arg_position")) {
            switch (resultCode) {
                case 100:
                    int position = data.getIntExtra("arg_position", -1);
                    // -1 is the default returned when the extra holds no int, and it opens
                    // nothing.
                    if (position > -1) {
                        Bundle mBundle = new Bundle();
                        GroupData selectGroup = adapter.getLstGroup().get(position);
                        selectGroup.setPurchaseStatus(1);
                        mBundle.putSerializable("chat_group_data", selectGroup);
                        adapter.setReadStateGroup(position);
                        ((MainPageMessageFragment) getParentFragment()).getCountGroupMessageNotView();

                        Intent intent = new Intent(activity, ChatActivity.class);
                        intent.putExtras(mBundle);
                        intent.putExtra("type_message_screen", 0);

                        activity.startActivity(intent);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ShowLog.showLogDebug(logTag, "------onCreateView--------");
        View rootView = inflater.inflate(R.layout.fragment_list_message_group, container, false);
        // Binding happens here, before onViewCreated calls InitData, which depends on the bound
        // fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page view is reported every time the view is created, then the list is set up.
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.CHAT_TOP);
        InitData(view);
    }

    @Override
    public void onLoadMore() {
        // The last row becomes the offset, so each request continues after the rows already shown;
        // nothing is sent once the server has reported no next page.
        if (adapter.isHasNext()) {
            getListGroupMessage(adapter.getLastItem(), false);
        }
    }

    @OnClick({R.id.tv_get_purchase, R.id.iv_banner})
    void onPurchaseClicked() {
        // Same entry as onBannerClicked, passing this fragment and 0.
        SubscriptionActivity.onStartActivity(this, 0);
    }

    @Override
    public void onRefresh() {
        // Refresh reloads the parent's unread counts for groups and halos, then fetches the first
        // page without a progress indicator, which replaces the list.
        recyclerView.addOnScrollListener(mScrollListener);
        ((MainPageMessageFragment) getParentFragment()).getCountGroupMessageNotView();
        ((MainPageMessageFragment) getParentFragment()).getCountHaloNotView();
        getListGroupMessage(null, false);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        setMessagesCount();
        ((MainPageMessageFragment) getParentFragment()).getCountGroupMessageNotView();
        ((MainPageMessageFragment) getParentFragment()).getCountHaloNotView();
        // The global flag is cleared before the fetch so each setting causes one reload; the
        // adapter check skips it until InitData has built the adapter.
        if (adapter != null && ProjectApplication.isReLoadGroupMessage) {
            ProjectApplication.isReLoadGroupMessage = false;
            getListGroupMessage(null, true);
        }

        // The cast requires txtNoItem to sit in a RelativeLayout; its margins are reset to zero on
        // every resume.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtNoItem.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        txtNoItem.setLayoutParams(params);
    }

    public void setMessagesCount() {
        // Hides the ad button row and the banner and shows nothing, whichever path calls it.
        llAdsButton.setVisibility(View.GONE);
        ivBanner.setVisibility(View.GONE);
    }

    @Override
    public void onBannerClicked() {
        SubscriptionActivity.onStartActivity(this, 0);
    }
}
