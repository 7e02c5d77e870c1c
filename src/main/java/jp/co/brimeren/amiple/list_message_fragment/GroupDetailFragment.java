/*
 * Shows a chat group's details in one RecyclerView fed by a mixed list of items: the group header,
 * an optional event section and a paged member list. onViewCreated reads the GroupData argument,
 * and InitScreen builds the adapter, click routing and scroll listener. It then calls
 * getGroupDetail(false, null), which requests the detail and the first member page in one
 * HttpTask; the shared success handler tells the two responses apart by URL. onLoadMore fetches
 * further member pages using the adapter's last item as cursor. The title bar's buttons go back or
 * open group editing, and the adapter's edit callback opens member editing.
 */
package jp.co.brimeren.amiple.list_message_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.MessageGroupDetailAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.EventDataSimple;
import jp.co.brimeren.amiple.model.api_model.GroupData;
import jp.co.brimeren.amiple.model.api_model.GroupDetailModel;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.model.api_model.UserGroupModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.ItemClickSupport;

public class GroupDetailFragment extends AbstractFragment implements View.OnClickListener,
        MessageGroupDetailAdapter.OnClickItem, RecyclerScrollListener.OnScrollListener {

    //Views
    @BindView(R.id.rvGroupDetail) RecyclerView mRVGroupDetail;
    /**
     * Set in initTittleBar, then overwritten with the group name when the detail response
     * succeeds.
     */
    TextView titleText;
    //Adapter
    MessageGroupDetailAdapter adapter;
    /**
     * Holds, in order, the GroupDetailModel, then the "TYPE_TITTLE_EVENT" marker and events if
     * there are any, then the "TYPE_TITTLE_FRIEND" marker and members; it is handed to the adapter
     * before any data arrives.
     */
    ArrayList<Object> items;
    ArrayList<EventDataSimple> eventList;
    /**
     * Required: getGroupDetail and onClickItemEdit both read its group id.
     */
    GroupData groupData;
    private RecyclerScrollListener mScrollListener;

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.CHAT_GROUP_DETAIL);
        if (getArguments() != null) {
            groupData = (GroupData) getArguments().getSerializable("chat_group_data");
        }
        InitScreen();
    }

    @Override
    public void onLoadMore() {
        if (adapter.isHasNext()) {
            getGroupDetail(true, adapter.getLastItem());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group_detail, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void InitScreen() {
        // Runs on every onViewCreated, so each new view gets a fresh adapter and empty lists and
        // loads from the start.
        adapter = new MessageGroupDetailAdapter(activity);
        adapter.enableLoadMore(true);
        ItemClickSupport.addTo(mRVGroupDetail).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                Intent intent = null;
                // The item id chooses the action: id 4 opens the event detail for the event at
                // that position, and id 5 opens that member's user page with halo_trigger_flag 4.
                switch ((int) id) {
                    case 4: {
                        intent = new Intent(activity, EventDetailActivity.class);
                        intent.putExtra("event_id", ((EventDataSimple) adapter.getItemPosition(position)).getEvent_id());
                        activity.startActivity(intent);
                        break;
                    }
                    case 5: {
                        intent = new Intent(activity, MyPageActivity.class);
                        intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                        intent.putExtra("user_id_view", adapter.getUserFriendSelect(position));
                        intent.putExtra("halo_trigger_flag", 4);
                        activity.startActivity(intent);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        adapter.setHandler(this);
        LinearLayoutManager mLinearLM = new LinearLayoutManager(activity);
        mRVGroupDetail.setLayoutManager(mLinearLM);
        // This fragment is the load-more listener, which makes onLoadMore the paging entry point.
        mScrollListener = new RecyclerScrollListener.Builder().isLoadMore(true).setLoadMoreListener(this).build();
        mRVGroupDetail.addOnScrollListener(mScrollListener);

        items = new ArrayList<>();
        eventList = new ArrayList<>();
        adapter.setListAdapter(items);

        mRVGroupDetail.setAdapter(adapter);
        getGroupDetail(false, null);
    }

    /**
     * When isLoadmore is false, one task fetches the detail and member URLs with the loading flag
     * on. When it is true, only the member URL is fetched, with the flag off.
     */
    private void getGroupDetail(boolean isLoadmore, final Object observable) {
        final String urlGroupDetail = String.format(Constant.API_URL.GET_SELF_GROUP_DETAIL,
                groupData.getGroupId());
        final String urlGroupMember = String.format(Constant.API_URL.GROUP_MEMBER,
                groupData.getGroupId());

        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String result) {
                // Responses are matched case-insensitively against the URLs formatted above,
                // because both requests share this handler.
                if (url.equalsIgnoreCase(urlGroupDetail)) {
                    GroupDetailModel groupDetailModel = new BaseParcer().jsonParse(new GroupDetailModel(), result);
                    if (groupDetailModel.isExecuteSuccessAPI()) {
                        titleText.setText(groupDetailModel.getGroupName());
                        items.add(groupDetailModel);

                        eventList = new ArrayList<>(Arrays.asList(groupDetailModel.getEventData()));
                        if (eventList != null && eventList.size() > 0) {
                            // Marker string that is placed before the event items; it is added
                            // only when at least one event exists.
                            items.add("TYPE_TITTLE_EVENT");
                            for (EventDataSimple eventDetailModel: eventList) {
                                items.add(eventDetailModel);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                if (url.equalsIgnoreCase(urlGroupMember)) {
                    UserGroupModel userGroupModel = new BaseParcer().jsonParse(new UserGroupModel(), result);
                    if (userGroupModel.isExecuteSuccessAPI()) {
                        ArrayList userData = new ArrayList<>(Arrays.asList(userGroupModel.getData()));
                        // A null cursor marks the first member page, which is appended after the
                        // existing items. For example, with 4 items and 10 members, positStart is
                        // 4 and 11 rows are inserted: the marker plus 10 members.
                        if (observable == null) {
                            int positStart = items.size();
                            items.add("TYPE_TITTLE_FRIEND");
                            items.addAll(userData);
                            adapter.notifyItemRangeInserted(positStart, items.size() - positStart);
                        } else {
                            // Later pages are passed to the adapter's own loadMore instead of
                            // items.
                            adapter.loadMore(userData);
                        }
                        adapter.setIsHasNext(userGroupModel.isHasNext());
                    }
                }
            }

            @Override
            public void onPostFailure(String url, String result) {
                // A failure of either request stops further paging.
                adapter.setIsHasNext(false);
            }
        };
        HttpTask httpTask = new HttpTask(activity, httpHandler, !isLoadmore, HttpTask.MethodTask.GET);
        if (isLoadmore) {
            if (observable != null) {
                // A cursor that is not UserData returns without sending any request.
                if (!(observable instanceof UserData)) return;
                UserData userData = (UserData) observable;
                httpTask.addParam("offset_id", userData.getUserId());
                httpTask.addParam("offset_date", userData.getUpdateDate());
            }
            httpTask.execute(urlGroupMember);
        } else {
            httpTask.execute(urlGroupDetail, urlGroupMember);
        }
    }

    @Override
    public void initTittleBar() {
        ViewGroup vitemMessageList = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        titleText = (TextView) vitemMessageList.findViewById(R.id.txtTittle);
        Button mBtnSkip = (Button)vitemMessageList.findViewById(R.id.btnSkip);
        // The skip button is relabelled as edit; its clicks reach onClick as R.id.btnSkip.
        mBtnSkip.setText(R.string.text_edit);
        titleText.setText(R.string.txt_tittle_chat_detail);
        activity.initTittleBar(vitemMessageList, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack: {
                backActivity();
                break;
            }
            case R.id.btnSkip: {
                // The edit screen receives the group and TYPE_EDIT. The fragment that targeted
                // this one, if any, is passed on as its target with request code 117.
                Bundle bundle = new Bundle();
                bundle.putSerializable("chat_group_data", groupData);
                bundle.putInt("type_edit_group", GroupEditFragment.TYPE_EDIT);
                GroupEditFragment fragment = new GroupEditFragment();
                fragment.setArguments(bundle);
                if (getTargetFragment() != null) {
                    fragment.setTargetFragment(getTargetFragment(), 117);
                }
                addToBackStack(R.id.chatContainer, fragment);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClickItemEdit() {
        // Opens member editing for this group, identified only by its group id.
        MessageEditMemberFragment fragment = new MessageEditMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("transfer_group_id", groupData.getGroupId());
        fragment.setArguments(bundle);
        addToBackStack(R.id.chatContainer, fragment);
    }
}
