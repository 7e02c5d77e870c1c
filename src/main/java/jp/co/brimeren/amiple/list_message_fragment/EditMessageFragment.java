/*
 * Lists the user's group chats in a searchable, editable list and deletes the ones the user
 * selects. InitData wires the adapter, the load-more scroll listener and the search watcher, then
 * fetches the first page. Search edits, pull-to-refresh and load-more callbacks all go through
 * getListGroupMessage. That method cancels any earlier request and then either replaces the list
 * or appends a page. The right title button collects the selected groups, hands their URLs to one
 * DELETE task, and on success removes them from the adapter and raises a shared reload flag.
 */
package jp.co.brimeren.amiple.list_message_fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.ListGroupMessageAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.GroupData;
import jp.co.brimeren.amiple.model.api_model.GroupModel;

public class EditMessageFragment extends AbstractFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        ListGroupMessageAdapter.OnListCommentListener,
        RecyclerScrollListener.OnScrollListener {

    @BindView(R.id.rv_groupMessage)
    RecyclerView mRVGroupMessage;

    @BindView(R.id.edtSearch)
    EditText mEdtSearch;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    private ListGroupMessageAdapter mAdapter;
    /**
     * Reference to the running list request, kept so the next call can cancel it before starting
     * another.
     */
    private HttpTask getGroupTask;
    /**
     * Kept as a field so the same instance can be removed and re-added when paging restarts after
     * a last page cleared all listeners.
     */
    private RecyclerView.OnScrollListener mScrollListener;

    public static EditMessageFragment newInstance() {
        EditMessageFragment fragment = new EditMessageFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after the views are bound, since it dereferences the bound fields; onViewCreated
     * calls it once.
     */
    public void InitData() {
        mRefreshLayout.setOnRefreshListener(this);

        mAdapter = new ListGroupMessageAdapter(activity, this);
        mAdapter.enableLoadMore(true);
        mAdapter.setEditState(true);

        mRVGroupMessage.setLayoutManager(new LinearLayoutManager(activity));
        mRVGroupMessage.setAdapter(mAdapter);
        mScrollListener = new RecyclerScrollListener.Builder()
                .isLoadMore(true).setLoadMoreListener(this).build();
        mRVGroupMessage.addOnScrollListener(mScrollListener);
        // First page, no keyword, with progress shown.
        getListGroupMessage(null, "", true);

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable e) {
                // Every edit, including a deletion, starts a fresh first-page search without a
                // progress indicator and cancels the request before it; empty text gives the
                // unfiltered list.
                getListGroupMessage(null, e.toString(), false);
            }
        });
    }

    @Override
    protected void initTittleBar() {
        super.initTittleBar();

        ViewGroup viewGroup = (ViewGroup) activity.getLayoutInflater()
                .inflate(R.layout.layout_tittle, null);
        TextView txtTitle = viewGroup.findViewById(R.id.txtTittle);
        Button btnRight = viewGroup.findViewById(R.id.btnSkip);

        txtTitle.setText(R.string.txt_tittle_edit_group_chat);
        btnRight.setText(R.string.txt_delete_keyword);

        activity.initTittleBar(viewGroup, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btnSkip:
                // Builds one URL per selected group; for example, a group with id 12 gives
                // Constant.API_URL.GROUP + "/12".
                List<String> lstId = new ArrayList<>();
                for (int i = 0; i < mAdapter.getLstGroup().size(); i++) {
                    if(mAdapter.getLstGroup().get(i).isSelected()){
                        lstId.add(Constant.API_URL.GROUP + "/" + mAdapter.getLstGroup().get(i).getGroupId());
                    }
                }
                // With nothing selected, no request is made.
                if (lstId.size() > 0) {
                    deleteGroupMessage(lstId);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_message_group, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InitData();
    }

    @Override
    public void onBannerClicked() {
        // Do nothing
    }

    @Override
    public void onRefresh() {
        // Clearing the field fires the search watcher, which starts an unfiltered request without
        // progress; the next line cancels that one and starts the same request with progress.
        mEdtSearch.setText("");
        getListGroupMessage(null, "", true);
    }

    @Override
    public void onLoadMore() {
        // Pages from the adapter's last item and keeps the current keyword, so the appended rows
        // match the visible filter.
        getListGroupMessage(mAdapter.getLastItem(), mEdtSearch.getText().toString(), true);
    }


    /**
     * Call API get list Message
     */
    private void getListGroupMessage(final GroupData offset, String keyword, boolean showProgress) {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String tag, String response) {
                BaseParcer baseParcer = new BaseParcer();
                GroupModel data = baseParcer.jsonParse(new GroupModel(), response);

                // On a failed API result the list is left unchanged, but the refresh spinner is
                // still stopped below.
                if (data.isExecuteSuccessAPI()) {
                    ArrayList<GroupData> lstURLMessage = new ArrayList<>(Arrays.asList(data.getGroupData()));
                    // A null offset means a first page, which replaces the whole list.
                    if (offset == null) {
                        mAdapter.setListGroup(lstURLMessage);
                        // A first page starts paging again.
                        mAdapter.enableLoadMore(true);
                        // Removing before adding keeps the listener from being registered twice,
                        // and re-attaches it when an earlier last page had cleared all listeners.
                        mRVGroupMessage.removeOnScrollListener(mScrollListener);
                        mRVGroupMessage.addOnScrollListener(mScrollListener);
                    } else {
                        mAdapter.loadMore(lstURLMessage);
                    }
                    if (!data.hasNext()) {
                        // no next page => stop loading more
                        mAdapter.enableLoadMore(false);
                        // This removes every scroll listener on the view, not only the load-more
                        // one; a later first page adds mScrollListener back.
                        mRVGroupMessage.clearOnScrollListeners();
                    }
                }
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostFailure(String tag, String response) {
                // Failure only stops the spinner, and the list and paging state stay as they were.
                mRefreshLayout.setRefreshing(false);
            }
        };
        // Cancels the previous list request so that only the newest keyword or page is being
        // fetched.
        if (getGroupTask != null) {
            getGroupTask.cancel(true);
            getGroupTask = null;
        }
        getGroupTask = new HttpTask(activity, httpHandler, showProgress, HttpTask.MethodTask.GET);
        // An empty keyword sends no group_name parameter, which gives the unfiltered list.
        if (!keyword.isEmpty()) {
            getGroupTask.addParam("group_name", keyword);
        }
        // The next page is requested by the last group's id and creation time instead of by a page
        // number.
        if (offset != null) {
            getGroupTask.addParam("offset_id", offset.getGroupId());
            getGroupTask.addParam("offset_date", offset.getCreateDatetime());
        }
        getGroupTask.execute(Constant.API_URL.GROUP);
    }

    /**
     * Hands all per-group URLs to one DELETE task, always with progress shown.
     */
    private void deleteGroupMessage(List<String> listUrl) {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String tag, String response) {
                // Selected rows are dropped locally only after the server call succeeds, and the
                // shared reload flag in ProjectApplication is set.
                mAdapter.deleteAllGroupSelect();
                ProjectApplication.isReLoadGroupMessage = true;
            }

            // On failure nothing changes, and the selection stays in place.
            @Override
            public void onPostFailure(String tag, String response) {

            }
        };
        HttpTask deleteGroupTask = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.DELETE);
        deleteGroupTask.setListUrl(listUrl);
        deleteGroupTask.execute();
    }
}
