/*
 * Runs a timeline search for the keywords and filter conditions passed in the fragment arguments,
 * and shows the results in the list inherited from the parent fragment. onCreate reads the keyword
 * list and the condition model from the arguments. loadThreads runs for a first load, a refresh or
 * the next page: it checks each keyword's length, builds a paged GET request, lets
 * addParamSearchCondition append the category, genre and post-type filters, and sends the request.
 * The response handler replaces the list, shows a no-result message, or appends a page, and it
 * stops the refresh indicator on both success and failure.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import io.repro.android.Repro;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.model.SearchTimelineConditionModel;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.model.api_model.GenreData;
import jp.co.brimeren.amiple.model.api_model.ThreadModel;
import jp.co.brimeren.amiple.model.api_model.ThreadTopModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;

public class TimeLineSearchResultFragment extends ThreadTopPagerItemFragment implements View.OnClickListener {
    @BindView(R.id.txtError)
    TextView txtError;
    /**
     * Keywords from the "timeline_search_key" argument. Each one becomes a keywords[] parameter,
     * and the list is joined with commas in the no-result message.
     */
    private ArrayList<String> mKeyword = null;
    /**
     * Filter conditions from the "timeline_search_data" argument. When this is null, no filter
     * parameters are added.
     */
    private SearchTimelineConditionModel mDataSearch;

    /**
     * Appends filters to the given task and returns that same task. Categories are sent only when
     * not all of them are selected. For a selected category with all genres selected, only its
     * category_id[] is sent. Otherwise each selected genre adds the category id and then its genre
     * id, so a category with two selected genres sends its id twice.
     */
    private HttpTask addParamSearchCondition(HttpTask httpTaskTimeLine) {
        if (mDataSearch == null)
            return httpTaskTimeLine;
        if (!mDataSearch.isSelectAllCategory()) {
            for (CategoryGenreData parent : mDataSearch.getCategoryDataSearch()) {
                if (parent.isSelected()) {
                    if (mDataSearch.isSelectAllGenre()) {
                        httpTaskTimeLine.addParam("category_id[]", parent.getCategory_id());
                    } else {
                        for (GenreData genreData : parent.getGenreData()) {
                            if (genreData.isSelected()) {
                                httpTaskTimeLine.addParam("category_id[]", parent.getCategory_id());
                                httpTaskTimeLine.addParam("genre_id[]", genreData.getGenre_id());
                            }
                        }
                    }
                }
            }
        }
        // Post types add up: each enabled kind adds its codes, and the collective kind adds both 2
        // and 3. With all three kinds on, post_type[] carries 1, 2, 3 and 4.
        if (mDataSearch.isShowThreadSimple()) {
            httpTaskTimeLine.addParam("post_type[]", 1L);
        }
        if (mDataSearch.isShowThreadCollective()) {
            httpTaskTimeLine.addParam("post_type[]", 2L);
            httpTaskTimeLine.addParam("post_type[]", 3L);
        }
        if (mDataSearch.isShowThreadMouth()) {
            httpTaskTimeLine.addParam("post_type[]", 4L);
        }
        return httpTaskTimeLine;
    }

    /**
     * Returns a fragment with an empty argument bundle. onCreate reads the keys and conditions
     * from the arguments, so they must be put into this bundle before onCreate runs.
     */
    public static TimeLineSearchResultFragment newInstance() {
        TimeLineSearchResultFragment timeLineSearchResultFragment = new TimeLineSearchResultFragment();
        Bundle args = new Bundle();
        timeLineSearchResultFragment.setArguments(args);
        return timeLineSearchResultFragment;
    }

    /**
     * Checks the keywords before any request is made. The first keyword longer than 100 characters
     * is shown in txtError, the spinner stops, and nothing is sent. A null lastThread means a
     * first page or a refresh; otherwise its community id and creation date become the offset for
     * the next page of 15.
     */
    @Override
    protected void loadThreads(final ThreadModel lastThread, boolean isRefresh) {
        for (String key : mKeyword) {
            if (key.length() > 100) {
                txtError.setText(String.format(activity.getString(R.string.message_error_search_event_key_over_100), key));
                txtError.setVisibility(View.VISIBLE);
                mRefreshLayout.setRefreshing(false);
                return;
            }
            // Hides an error left over from an earlier attempt once a keyword passes the length
            // check.
            txtError.setVisibility(View.GONE);
        }
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String response) {
                ThreadTopModel threadTopModel = new BaseParcer().jsonParse(new ThreadTopModel(), response);
                if (threadTopModel.getData() != null) {
                    // On the first page, an empty array shows either a message naming the joined
                    // keywords, such as "a,b", or a message for having no keywords. A non-empty
                    // array replaces the adapter's data.
                    if (lastThread == null) {
                        ArrayList<ThreadModel> listThread = new ArrayList<>(Arrays.asList(threadTopModel.getData()));
                        if (listThread.size() <= 0) {
                            String message = "";
                            if (mKeyword != null && mKeyword.size() > 0) {
                                message = activity.getString(R.string.message_error_search_timeline_no_result);
                                message = String.format(message, TextUtils.join(",", mKeyword));
                            } else {
                                message = activity.getString(R.string.message_error_search_timeline_none_key);
                            }
                            txtError.setText(message);
                            txtError.setVisibility(View.VISIBLE);
                        } else {
                            txtError.setVisibility(View.GONE);
                            adapter.setData(listThread, false);
                        }
                    } else {
                        // Later pages are appended without the empty-result check.
                        adapter.loadMore(new ArrayList<>(Arrays.asList(threadTopModel.getData())));
                    }
                }
                // This runs even when data is null, so the adapter still learns whether more pages
                // exist.
                adapter.setIsHasNext(threadTopModel.isHasNext());
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostFailure(String url, String error) {
                mRefreshLayout.setRefreshing(false);
            }
        };
        // The loading dialog is requested only for refresh loads while showLoading is set, and
        // onCreate sets showLoading.
        HttpTask httpTaskTimeLine = new HttpTask(activity, httpHandler, showLoading && isRefresh, HttpTask.MethodTask.GET);
        httpTaskTimeLine.addParam("limit", 15L);
        for (String key : mKeyword) {
            httpTaskTimeLine.addParam("keywords[]", key);
        }
        if (lastThread != null) {
            httpTaskTimeLine.addParam("offset_id", lastThread.getCommunityId());
            httpTaskTimeLine.addParam("offset_date", lastThread.getCreateDate());
        }
        // The return value is the same task, so it can be ignored here. The filters are added
        // after the keywords and the offset.
        addParamSearchCondition(httpTaskTimeLine);
        httpTaskTimeLine.execute(Constant.API_URL.TIMELINE_SEARCH);
    }

    @Override
    protected void initTittleBar() {
        super.initTittleBar();
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.COMMUNITY_SEARCH_RESULT);
        Repro.track("\u3010\u753b\u9762\u3011\u30b3\u30df\u30e5\u30cb\u30c6\u30a3_\u691c\u7d22\u7d50\u679c");
        ViewGroup tittleLayout = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        ((TextView) tittleLayout.findViewById(R.id.txtTittle)).setText(activity.getString(R.string.txt_tittle_screen_search_result));
        tittleLayout.findViewById(R.id.btnSkip).setVisibility(View.INVISIBLE);
        activity.initTittleBar(tittleLayout, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mKeyword = getArguments().getStringArrayList("timeline_search_key");
            mDataSearch = (SearchTimelineConditionModel) getArguments().getSerializable("timeline_search_data");
        }
        showLoading = true;
    }
}
