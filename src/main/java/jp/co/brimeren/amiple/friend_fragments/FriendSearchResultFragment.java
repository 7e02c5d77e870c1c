/*
 * Shows a two-column grid of users from the user search endpoint, with pull-to-refresh and paging
 * as the list scrolls. onCreate reads the screen type, category, condition and genres from the
 * arguments. onViewCreated wires the grid, builds the adapter on first display and sends the first
 * request. Both requests, the user page and the common-friend count, pass through addScreenParams,
 * so every page carries the same filters. Tapping a user opens MyPageActivity with the loaded list
 * and filters, while taps on the header and on the common-friend view go to a parent
 * FriendListSearchFragment.
 */
package jp.co.brimeren.amiple.friend_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.repro.android.Repro;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.ListSearchFriendAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.ConditionFriendSearchModel;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.model.api_model.FriendModel;
import jp.co.brimeren.amiple.model.api_model.GenreData;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.model.api_model.UserModel;
import jp.co.brimeren.amiple.utils.ItemClickSupport;
import jp.co.brimeren.amiple.utils.ShowLog;

public class FriendSearchResultFragment extends AbstractFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RecyclerScrollListener.OnScrollListener {

    @BindView(R.id.rvFriendSearchResult)
    RecyclerView mRVResult;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Which search variant this screen runs, one of the TYPE_ constants. onCreate sets it from the
     * arguments, and addScreenParams uses it to add one fixed filter.
     */
    private int mTypeScreen = TYPE_ALL;
    protected ListSearchFriendAdapter adapter;
    protected CategoryGenreData categoryGenre = null;
    protected ConditionFriendSearchModel condition = null;
    protected ArrayList<GenreData> genres = null;

    /**
     * Whether the first request shows a loading indicator. It is read from the arguments or set by
     * reloadData.
     */
    protected boolean showLoading = false;
    /**
     * Blocks repeated taps. Any tap, including one on the header, sets it, and only onResume
     * clears it.
     */
    private boolean isClicked = false;

    public static final int TYPE_ALL = 0;
    public static final int TYPE_GENRE = 1;
    public static final int TYPE_ADDRESS = 2;
    public static final int TYPE_ORIGIN = 3;
    public static final int TYPE_FIVE_COMMON = 4;
    public static final int TYPE_CATEGORY = 5;

    /**
     * Minimum number of friends in common, sent as common_count when above zero. onCreate sets it
     * to 1 for every type except TYPE_FIVE_COMMON and TYPE_CATEGORY.
     */
    protected int commonCount = 0;
    /**
     * When false, onViewCreated skips the screen view tracking event. It is changed through
     * setTrack.
     */
    protected boolean trackEnabled = true;

    /**
     * onCreate reads these arguments: type_friend_screen, category_search, condition_data,
     * CONDITION_DATA_GENRE and is_show_loading.
     */
    public static FriendSearchResultFragment newInstance(Bundle args) {
        FriendSearchResultFragment fragment = new FriendSearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_search_result, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ShowLog.showLogDebug("DebugTag", "---Tag = " + getTag());
        if (trackEnabled) {
            Repro.track("\u3010\u753b\u9762\u3011\u4ef2\u9593\u63a2\u3057");
        }

        mRefreshLayout.setOnRefreshListener(this);
        ItemClickSupport.addTo(mRVResult).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                if (isClicked)
                    return;
                isClicked = true;
                ListSearchFriendAdapter adapter = FriendSearchResultFragment.this.adapter;
                // id -100 is the header item
                if (id == -100L) {
                    notifyParentFavorite();
                } else {
                    Repro.track("\u3010\u30bf\u30c3\u30d7\u3011\u4ef2\u9593\u63a2\u3057_\u30e6\u30fc\u30b6\u30fc\u8a73\u7d30_\u5168\u4f53");
                    Intent in = new Intent(activity, MyPageActivity.class);
                    in.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                    // Sends the whole loaded list, the paging flag and the same filters along with
                    // the tapped user id.
                    in.putExtra("list_user_id_view", FriendSearchResultFragment.this.adapter.getListUser());
                    // position - 1 treats adapter position 0 as the header, so position 1 maps to
                    // index 0 of getListUser.
                    in.putExtra("user_id_view", FriendSearchResultFragment.this.adapter.getListUser().get(position - 1).getUserId());
                    in.putExtra("halo_trigger_flag", 3);
                    in.putExtra("has_next", adapter.isHasNext());
                    if (FriendSearchResultFragment.this.condition != null) {
                        in.putExtra("condition_data", FriendSearchResultFragment.this.condition);
                    }
                    if (FriendSearchResultFragment.this.genres != null && FriendSearchResultFragment.this.genres.size() > 0) {
                        in.putExtra("CONDITION_DATA_GENRE", FriendSearchResultFragment.this.genres);
                    }
                    if (FriendSearchResultFragment.this.categoryGenre != null)
                        in.putExtra("category_search", FriendSearchResultFragment.this.categoryGenre);

                    in.putExtra("type_friend_screen", mTypeScreen);

                    // Stored in static application fields, as a string id or as null when there is
                    // no category. A category id of 12 becomes "12".
                    ProjectApplication.mCategoryIdForTriggerHalo = FriendSearchResultFragment.this.categoryGenre != null ? "" + FriendSearchResultFragment.this.categoryGenre.getCategory_id() : null;
                    ProjectApplication.mCategoryNameForTriggerHalo = FriendSearchResultFragment.this.categoryGenre != null ? FriendSearchResultFragment.this.categoryGenre.getCategory_name() : null;

                    activity.startActivity(in);
                }

            }
        });
        // Two columns. getSpanSize gives view types -100 (the header) and -1 a full row of 2
        // spans, and every other item a single cell.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                return (type == -100 || type == -1) ? 2 : 1;
            }
        });
        mRVResult.setLayoutManager(layoutManager);
        // Load-more scroll events reach onLoadMore on this fragment.
        mRVResult.addOnScrollListener(new RecyclerScrollListener.Builder()
                .isLoadMore(true).setLoadMoreListener(this).build());
        // The adapter field outlives the view, so a recreated view reuses the loaded data without
        // a request. After reloadData clears the field, the next view creation builds a new
        // adapter and fetches again.
        if (adapter == null) {
            adapter = new ListSearchFriendAdapter(activity);
            adapter.enableLoadMore(true);
            mRVResult.setAdapter(adapter);
            loadData(null, showLoading);            //First time to load data
        } else
            mRVResult.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        isClicked = false;
    }

    protected void notifyParentFavorite() {
        if (getParentFragment() instanceof FriendListSearchFragment) {
            ((FriendListSearchFragment) getParentFragment()).changeMyFavorite();
        }
    }

    /**
     * Fetches the common-friend count for "self" with the screen filters and no loading indicator,
     * then passes it to the adapter. Failures are ignored.
     */
    private void getCountFriendAndEventRecommend() {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String tag, String jsonString) {
                // When the fragment is not attached, the response is dropped instead of touching
                // the adapter.
                if (isAdded()) {
                    FriendModel friendModel = new BaseParcer().jsonParse(new FriendModel(), jsonString);
                    adapter.setCommonFriendCount(friendModel.mFriendCommon);
                } else {
                    //fragment not attached --> ignore
                    return;
                }
            }

            @Override
            public void onPostFailure(String tag, String jsonString) {
            }
        };

        addScreenParams(new HttpTask(activity, httpHandler, false, HttpTask.MethodTask.GET))
                .execute(String.format(Constant.API_URL.FRIEND_COMMON_COUNT, "self"));
    }

    /**
     * Requests a page of 20 users. With a null user it is a fresh load: it also refreshes the
     * common-friend count and replaces the adapter data. With a user it pages after that user,
     * using its id and update date as the cursor, and appends the results.
     */
    public void loadData(final UserData user, boolean isShowLoading) {
        if (user == null) {
            getCountFriendAndEventRecommend();
        }
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String tag, String jsonString) {
                UserModel userSearchData = new BaseParcer().jsonParse(new UserModel(), jsonString);
                //set attribute has next
                adapter.setIsHasNext(userSearchData.isHasNext());
                if (userSearchData.getUserData() != null && userSearchData.getUserData().length >= 0) {
                    if (user != null)
                        adapter.loadMore(new ArrayList(Arrays.asList(userSearchData.getUserData())));
                    else
                        adapter.setData(new ArrayList(Arrays.asList(userSearchData.getUserData())));
                }

                // The pull-to-refresh spinner is stopped on success and on failure, whether the
                // request came from a swipe, the first load or paging.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPostFailure(String tag, String jsonString) {
                mRefreshLayout.setRefreshing(false);
            }
        };

        // onRefresh and onLoadMore always pass false, so only the first load can use showLoading.
        HttpTask httpTask = addScreenParams(new HttpTask(activity, httpHandler, isShowLoading, HttpTask.MethodTask.GET));
        httpTask.addParam("limit", 20L);
        if (user != null) {
            httpTask.addParam("offset_id", user.getUserId());
            httpTask.addParam("offset_date", "" + user.getUpdateDate());
        }
        httpTask.execute(Constant.API_URL.USER);
    }

    /**
     * Adds this screen's filters to a request and returns the same task. The screen type adds one
     * fixed parameter first. Then common_count is added when commonCount is positive, then each
     * selected condition whose value is set: ages other than -1, non-empty state and city ids, a
     * gender above zero, and one genre_id[] entry per genre. For example, TYPE_ALL with
     * commonCount 1 and no condition sends only common_count 1.
     */
    protected HttpTask addScreenParams(HttpTask httpTask) {

        switch (mTypeScreen) {
            case TYPE_GENRE:
                httpTask.addParam("category_id", "0");
                break;
            case TYPE_ADDRESS:
                httpTask.addParam("address_state_id", "0");
                break;
            case TYPE_ORIGIN:
                httpTask.addParam("origin_state_id", "0");
                break;
            case TYPE_FIVE_COMMON:
                httpTask.addParam("common_count", "5");
                break;
            case TYPE_CATEGORY:
                // TYPE_CATEGORY reads categoryGenre, which comes from the category_search
                // argument, and sends its id as a string.
                httpTask.addParam("category_id[]", "" + categoryGenre.getCategory_id());
                break;
            default:
                break;
        }
        if (commonCount > 0)
            httpTask.addParam("common_count", commonCount);

        // With no condition, only the screen-type and common-count filters apply.
        if (condition == null) {
            return httpTask;
        }

        if (condition.isSelectedAge()) {
            if (condition.getAgeStart() != -1) {
                httpTask.addParam("start_age", condition.getAgeStart());
            }
            if (condition.getAgeStop() != -1) {
                httpTask.addParam("end_age", condition.getAgeStop());
            }
        }

        if (condition.isSelectedAddress()) {
            if (!condition.getAddressStateId().isEmpty()) {
                httpTask.addParam("address_state_id", condition.getAddressStateId());
            }
            if (!condition.getAddressCityId().isEmpty()) {
                httpTask.addParam("address_city_id", condition.getAddressCityId());
            }
        }

        if (condition.isSelectedOrigin()) {
            if (!condition.getOriginStateId().isEmpty()) {
                httpTask.addParam("origin_state_id", condition.getOriginStateId());
            }
            if (!condition.getOriginCityId().isEmpty()) {
                httpTask.addParam("origin_city_id", condition.getOriginCityId());
            }
        }

        if (condition.isSelectedGender() && condition.getGender() > 0) {
            httpTask.addParam("gender", condition.getGender());
        }

        // Genres apply only when the condition's category selection is on and a genre list was
        // supplied.
        if (condition.isSelectedCategory() && genres != null) {
            for (int i = 0; i < genres.size(); i++) {
                httpTask.addParam("genre_id[]", genres.get(i).getGenre_id());
            }
        }
        return httpTask;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh restarts from the first page with no loading indicator.
        loadData(null, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the common-friend view goes to the parent, the same as a header tap.
            case R.id.txtCommonFriend:
                notifyParentFavorite();
                break;
        }
    }


    /**
     * Stores the new filters and drops the adapter without sending a request. The new search runs
     * when onViewCreated next finds no adapter.
     */
    public void reloadData(ConditionFriendSearchModel condition, ArrayList<GenreData> genres, boolean showLoading) {
        this.condition = condition;
        this.genres = genres;
        this.showLoading = showLoading;
        adapter = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mTypeScreen = bundle.getInt("type_friend_screen", TYPE_ALL);
            // The five-in-common and category screens keep commonCount at 0. Every other type
            // requires at least one friend in common.
            if (mTypeScreen != TYPE_FIVE_COMMON && mTypeScreen != TYPE_CATEGORY)
                commonCount = 1;
            // category_search is read without a containsKey check, so the field is null when the
            // key is absent.
            categoryGenre = (CategoryGenreData) bundle.getSerializable("category_search");
            if (bundle.containsKey("condition_data")) {
                condition = (ConditionFriendSearchModel) bundle.getSerializable("condition_data");
            }
            if (bundle.containsKey("CONDITION_DATA_GENRE")) {
                genres = (ArrayList<GenreData>) bundle.getSerializable("CONDITION_DATA_GENRE");
            }
            // An absent is_show_loading key reads as false.
            showLoading = getArguments().getBoolean("is_show_loading");
        }


    }

    @Override
    public void onLoadMore() {
        // Pages only while the last response reported more results, using the last loaded user as
        // the cursor.
        if (adapter.isHasNext())
            loadData(adapter.getLastItem(), false);
    }

    public void setTrack(Boolean status) {
        // A null status counts as false.
        trackEnabled = Boolean.TRUE.equals(status);
    }
}
