/*
 * Shows event search results for the keywords and optional filter model passed in the fragment
 * arguments, as a paged list that can be refreshed and can include ended events. onCreate reads
 * the arguments, initTittleBar builds the title bar and keeps its skip button, and onViewCreated
 * checks the keywords and starts the first request. getEvent assembles the query from the
 * keywords, a paging cursor taken from the last item, the filters added by addParamSearchCondition
 * and the ended-events flag. A first page replaces the list and can show an empty-result message,
 * while later pages are appended. Swipe refresh and scrolling to the end reuse getEvent without
 * its delay or loading indicator.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.repro.android.Repro;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.EventPagerItemAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.SearchEventConditionModel;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.model.api_model.CitySettingModel;
import jp.co.brimeren.amiple.model.api_model.EventData;
import jp.co.brimeren.amiple.model.api_model.EventModel;
import jp.co.brimeren.amiple.model.api_model.GenreData;
import jp.co.brimeren.amiple.tracking.TrackingManager;

public class EventResultSearchFragment extends AbstractFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, EventPagerItemAdapter.ItemClickListener, RecyclerScrollListener.OnScrollListener {
    /**
     * Argument key for a boolean that adds ended_event_search_flg=1 to every request and defaults
     * to false.
     */
    public static final String IS_SHOW_EVENT_EXPIRED = "IS_SHOW_EVENT_EXPIRED";
    @BindView(R.id.txtError)
    TextView txtError;
    @BindView(R.id.rvLstEvent)
    RecyclerView mRVLstEvent;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    private EventPagerItemAdapter mAdapter;
    /**
     * Starts as an empty list so the keyword loops work even when no arguments are given. Its
     * contents come from the "event_search_key" argument.
     */
    private ArrayList<String> mKeyword = new ArrayList<>();
    private SearchEventConditionModel mDataSearch;
    /**
     * Selects the skip button label in onViewCreated: the delete-keyword text when true, the
     * sign-up-keyword text otherwise.
     */
    private boolean isRegister = false;
    /**
     * Assigned in initTittleBar, and onViewCreated sets its text, so the title bar has to be built
     * before the view is created.
     */
    Button skipButton;
    private boolean isShowEventExpired = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.fragment_event_result_search, container, false);
        ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isShowEventExpired = getArguments().getBoolean(IS_SHOW_EVENT_EXPIRED, false);
            mKeyword = getArguments().getStringArrayList("event_search_key");
            mDataSearch = (SearchEventConditionModel) getArguments().getSerializable("event_search_data");
        }
    }

    @Override
    public void initTittleBar() {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) viewGroup.findViewById(R.id.txtTittle);
        skipButton = (Button) viewGroup.findViewById(R.id.btnSkip);
        skipButton.setVisibility(View.INVISIBLE);
        txtTittle.setText(activity.getString(R.string.txt_tittle_screen_search_result));
        activity.initTittleBar(viewGroup, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_SEARCH_RESULT);
        Repro.track("【画面】イベント検索結果");
        // The button stays invisible, as initTittleBar left it, even though its label is set here.
        skipButton.setText(isRegister ? activity.getString(R.string.txt_delete_my_keyword):activity.getString(R.string.txt_signup_keyword));
        if (mAdapter == null) {
            mAdapter = new EventPagerItemAdapter(activity);
            // Ended events are kept in the list, and this flag is also passed on to the detail
            // screen when an item is tapped.
            mAdapter.setIsShowEventOverDate(true);
            mAdapter.enableLoadMore(true);
            mAdapter.setItemClickListener(this);
            // The first keyword longer than 100 characters shows an error naming it and stops the
            // scan. Each shorter keyword hides the error. For example, with keywords "jazz" and
            // one of 101 characters, the error names the long keyword and no request is sent.
            for (String key : mKeyword) {
                if (key.length() > 100) {
                    txtError.setText(String.format(activity.getString(R.string.message_error_search_event_key_over_100), key));
                    txtError.setVisibility(View.VISIBLE);
                    break;
                } else {
                    txtError.setVisibility(View.GONE);
                }
            }
            // The first search runs only when no keyword failed the length check, and it uses the
            // delay and the loading indicator.
            if (txtError.getVisibility() != View.VISIBLE) {
                getEvent(null, true, true);
            }

        }
        // Ads are enabled each time the view is created, not only when the adapter is first built.
        mAdapter.setShowAd(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        mRVLstEvent.setLayoutManager(layoutManager);
        mRVLstEvent.setAdapter(mAdapter);
        mRVLstEvent.setOnScrollListener(new RecyclerScrollListener.Builder().isLoadMore(true).setLoadMoreListener(this).build());
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Appends the filter model's conditions to the given task and returns that same task. With no
     * filter model it adds nothing, not even search_version.
     */
    private HttpTask addParamSearchCondition( HttpTask httpTask){
        if(null == mDataSearch){
            return httpTask;
        }
        // When all categories are selected, no category or genre ids are sent at all.
        if(!mDataSearch.isSelectAllCategory()){
            for(CategoryGenreData categoryGenreData : mDataSearch.getCategoryDataSearch()){
                if(categoryGenreData.isSelected()){
                    // When all genres are selected, only the ids of selected categories are sent.
                    // Otherwise each selected genre sends its own category id with it, so a
                    // category can repeat. For example, category 3 with genres 7 and 9 selected
                    // sends categories_id[]=3, genres_id[]=7, categories_id[]=3, genres_id[]=9.
                    if(mDataSearch.isSelectAllGenre()){
                        httpTask.addParam("categories_id[]",categoryGenreData.getCategory_id());
                    }else{
                        for(GenreData genreData : categoryGenreData.getGenreData()){
                            if(genreData.isSelected()){
                                httpTask.addParam("categories_id[]",categoryGenreData.getCategory_id());
                                httpTask.addParam("genres_id[]",genreData.getGenre_id());
                            }
                        }
                    }
                }
            }
        }
        httpTask.addParam("event_watch_address_type",mDataSearch.getEvent_watch_address_type());
        // State and city ids are sent as index-matched pairs, and an empty city id is sent as "0".
        for(CitySettingModel.EventViewLocationData eventViewLocationData:mDataSearch.getEvent_view_state_city_data()){
            httpTask.addParam("state_id[]",eventViewLocationData.getEventviewStateId());
            httpTask.addParam("city_id[]",TextUtils.isEmpty(eventViewLocationData.getEventviewCityId()) ? "0" : eventViewLocationData.getEventviewCityId());
        }
        // Each date is added only when it is non-empty. Both dates bound the event start, end_date
        // being sent as event_start_to.
        if(!TextUtils.isEmpty(mDataSearch.getStart_date())){
            httpTask.addParam("event_start_from",mDataSearch.getStart_date());
        }
        if(!TextUtils.isEmpty(mDataSearch.getEnd_date())){
            httpTask.addParam("event_start_to",mDataSearch.getEnd_date());
        }
        httpTask.addParam("event_watch_list",mDataSearch.getEvent_watch_type());


        httpTask.addParam("search_version", 1L);
        return httpTask;
    }

    /**
     * lastEvent == null loads a fresh first page. isDelay and showLoading are passed straight to
     * the HttpTask, and user-driven refresh and paging turn both off.
     */
    private void getEvent(final EventData lastEvent, boolean isDelay, boolean showLoading) {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String url, String jsonStr) {
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostSuccess(String url, String jsonStr) {
                EventModel result = new BaseParcer().jsonParse(new EventModel(), jsonStr);
                if (lastEvent == null) {
                    mAdapter.setDataNoneBanner(new ArrayList<>(Arrays.asList(result.getEventData())));
                    // An empty first page shows a message: one for "no keywords" when the keyword
                    // list is null or empty, and otherwise one built from the keywords joined with
                    // commas.
                    if (mAdapter.getLstData().size() <= 0) {
                        if (mKeyword == null || mKeyword.size() <= 0) {
                            txtError.setText(activity.getString(R.string.message_error_search_event_none_key));
                        } else {
                            txtError.setText(String.format(activity.getString(R.string.message_error_search_event_key_over_100), TextUtils.join(",", mKeyword)));
                        }

                        txtError.setVisibility(View.VISIBLE);
                    } else {
                        txtError.setVisibility(View.GONE);
                    }
                } else {
                    mAdapter.loadMore(new ArrayList<>(Arrays.asList(result.getEventData())));
                }
                // hasNext from this response decides whether the next onLoadMore sends another
                // request.
                mAdapter.setIsHasNext(result.isHasNext());

                mRefreshLayout.setRefreshing(false);
            }
        };

        HttpTask httpTask = new HttpTask(activity, handler, showLoading, HttpTask.MethodTask.GET);
        httpTask.setIsDelay(isDelay);
        // Pages hold 10 events, and each keyword is sent as a repeated keywords[] parameter.
        httpTask.addParam("limit", 10L);
        for (String key : mKeyword) {
            httpTask.addParam("keywords[]", key);
        }
        // The cursor is made of the last item's id, update date, curious count and end flag, plus
        // its start date when that is present, and the server resumes after that item.
        if (lastEvent != null) {
            httpTask.addParam("offset_id", lastEvent.getEventId());
            httpTask.addParam("offset_date", lastEvent.getUpdateDate());
            httpTask.addParam("offset_curious", lastEvent.getCurious_count());
            httpTask.addParam("end_flg", lastEvent.getEnd_flg());
            if (!TextUtils.isEmpty(lastEvent.getEvent_start_date())) {
                httpTask.addParam("event_start_date", lastEvent.getEvent_start_date());
            }
        }
        // The return value is not needed, because the parameters are added to this same task
        // object.
        this.addParamSearchCondition(httpTask);
        if (isShowEventExpired) {
            httpTask.addParam("ended_event_search_flg", 1L);
        }
        httpTask.execute(Constant.API_URL.EVENT);
    }

    /**************************************************************************
     * Interface listen
     **************************************************************************/
    @Override
    public void onRefresh() {
        // Swipe refresh reloads page one without delay or loading dialog, because the swipe
        // spinner already shows progress. It also skips the keyword length check.
        getEvent(null, false, false);
    }

    @Override
    public void onClickEventInfo(String eventId) {
        Intent intentDetail = new Intent(activity, EventDetailActivity.class);
        intentDetail.putExtra("event_id", eventId);
        // The detail screen receives the adapter's show-over-date flag, which this fragment set to
        // true when it built the adapter.
        intentDetail.putExtra("is_show_over_date", mAdapter.isShowEventOverDate());
        activity.startActivity(intentDetail);
    }

    @Override
    public void onLoadMore() {
        // Paging stops once a response has reported that no more results exist.
        if (mAdapter.isHasNext()) {
            getEvent(mAdapter.getLastItem(), false, false);
        }
    }

    @Override
    public void onClickEventRelated(String eventId) {
        Intent intentDetail = new Intent(activity, EventDetailActivity.class);
        intentDetail.putExtra("event_id", eventId);
        intentDetail.putExtra("is_show_over_date", mAdapter.isShowEventOverDate());
        activity.startActivity(intentDetail);
    }

    @Override
    public void onClick(View v) {
        // Only the back button from the title bar is handled here.
        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
        }
    }


}
