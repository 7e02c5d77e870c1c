/*
 * Shows a scrollable, pull-to-refresh list of users loaded page by page from the USER_HALO
 * endpoint, formatted with the path value "self". onViewCreated creates the adapter once and
 * requests the first page. The scroll listener asks for the next page, using the adapter's last
 * item as the cursor, while the adapter reports more data. Pull-to-refresh requests the first page
 * again. Each response is parsed into a UserModel and handed to the adapter, together with a flag
 * saying whether it was a first-page request.
 */
package jp.co.brimeren.amiple.my_page_fragments;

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
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.ListMessageMeHelloAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.model.api_model.UserModel;

public class MyPageUserHaloSentFragment extends AbstractFragment implements View.OnClickListener {
    /**
     * These fields are package-visible because the generated binding class assigns them directly.
     * They become null after unbind, so asynchronous callbacks must check them before use.
     */
    @BindView(R.id.rvContent)       RecyclerView mRVContent;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mRefreshLayout;

    /**
     * The adapter outlives the view, because onDestroyView does not clear it. A recreated view
     * therefore reuses the rows already loaded instead of fetching them again.
     */
    private ListMessageMeHelloAdapter mAdapterContent;
    private Unbinder mUnbinder;


    /**
     * A null last requests the first page with no offset parameters. Otherwise the last item's
     * user id and update date are sent as a cursor, so the server continues after that row.
     * isShowLoading is passed straight to HttpTask.
     */
    private void getListUserMeHalo(final UserData last, boolean isShowLoading) {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String requestedUrl, String result) {
                // The request can finish after onDestroyView has unbound the views, so the spinner
                // is stopped only if the layout is still bound.
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onPostSuccess(String requestedUrl, String result) {
                UserModel userModel = new BaseParcer().jsonParse(new UserModel(), result);
                ArrayList<UserData> list_user = new ArrayList<>(Arrays.asList(userModel.getmUserData()));
                // The flag is true only for first-page loads (the initial load or a refresh),
                // because only those calls pass a null last.
                mAdapterContent.setData(list_user, last == null);
                // The adapter stores the server's has-next value, and onLoadMore checks it before
                // asking for another page.
                mAdapterContent.setIsHasNext(userModel.isHasNext());
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        };

        HttpTask task = new HttpTask(activity, handler, isShowLoading, HttpTask.MethodTask.GET);
        // Every request carries a page size of 20 and two fixed filter values.
        task.addParam("limit", 20L);
        task.addParam("halo_type", 0L);
        task.addParam("friend_view",1L);
        if (last != null) {
            task.addParam("offset_id", last.getUserId());
            task.addParam("offset_date", last.getUpdateDate());
        }
        task.execute(String.format(Constant.API_URL.USER_HALO,"self"));
    }

    @Override
    protected void initTittleBar(){
        // The title layout is inflated without a parent. The skip button is made INVISIBLE rather
        // than GONE, so it still takes up its space. Passing this fragment to the activity lets
        // btnBack clicks reach onClick.
        ViewGroup mVTitle = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        Button mBtnSkip = (Button) mVTitle.findViewById(R.id.btnSkip);
        mBtnSkip.setVisibility(View.INVISIBLE);
        TextView mTxtTittle = ((TextView) mVTitle.findViewById(R.id.txtTittle));
        mTxtTittle.setText(getString(R.string.txt_halo_user_sent));
        activity.initTittleBar(mVTitle, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceBundle) {
        View rootview = inflater.inflate(R.layout.fragment_my_page_user_halo_sent, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, rootview);
        return rootview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset prevent a second unbind, which the binding class rejects
        // with IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is built and the first page fetched only the first time a view is created.
        // Later views just reattach the existing adapter.
        if (mAdapterContent == null){
            mAdapterContent = new ListMessageMeHelloAdapter(activity);
            mAdapterContent.enableLoadMore(true);
            getListUserMeHalo(null, false);
        }

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity);
        mRVContent.setLayoutManager(mLinearLayoutManager);
        mRVContent.setAdapter(mAdapterContent);

        // A scroll listener is added to each newly created RecyclerView. Load-more fires only
        // while the adapter says more pages exist, and it uses the last loaded item as the offset.
        mRVContent.addOnScrollListener(new RecyclerScrollListener.Builder()
                .isLoadMore(true)
                .setLoadMoreListener(new RecyclerScrollListener.OnScrollListener() {
                    @Override
                    public void onLoadMore() {
                        if (mAdapterContent.isHasNext()) {
                            getListUserMeHalo(mAdapterContent.getLastItem(), false);
                        }
                    }
                })
                .build());


        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh passes a null cursor, so the response reaches the adapter flagged as a
                // first-page load.
                getListUserMeHalo(null, false);
            }
        });
    }
}
