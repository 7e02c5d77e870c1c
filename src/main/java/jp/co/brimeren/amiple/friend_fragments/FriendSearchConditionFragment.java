/*
 * Builds the friend-search filter screen: a grid that lists the current search condition, the
 * genres of the chosen category if there is one, and a bottom item. The screen reads its starting
 * condition, category and previously selected genres from its arguments in onCreate, and builds
 * the list once in getGenre. Tapping the home-town or location row opens an area picker whose
 * result comes back through onActivityResult and is written into the shared condition model.
 * Submitting sends the condition and the selected genres to the target fragment under request code
 * 115, then closes this screen.
 */
package jp.co.brimeren.amiple.friend_fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.SearchFriendConditionAdapter;
import jp.co.brimeren.amiple.event_fragments.EventSettingAddAreaFragment;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.ConditionFriendSearchModel;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.model.api_model.CityModel;
import jp.co.brimeren.amiple.model.api_model.GenreData;
import jp.co.brimeren.amiple.tracking.TrackingManager;

public class FriendSearchConditionFragment extends AbstractFragment
        implements View.OnClickListener, SearchFriendConditionAdapter.ListenerSearchFriendCondition {

    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_REGISTER = 1;

    @BindView(R.id.rvCondition)
    RecyclerView mRVCondition;

    /**
     * Recreated in setupRecyclerView each time the view is created, so it must exist before
     * getGenre attaches the list to it.
     */
    SearchFriendConditionAdapter adapter;
    private CategoryGenreData mCurrentCategorySelected;

    /**
     * Backing list for the adapter: index 0 is always the condition model, then any genres, then
     * ITEM_BOTTOM last. It survives view recreation, so a returning view reuses it instead of
     * rebuilding it.
     */
    private ArrayList<Object> mListAllItem;

    private ConditionFriendSearchModel mSearchCondition;

    private boolean isSettingGenre = false;
    /**
     * Area picker selections. onCreate seeds them from the incoming condition, and openChoosePlace
     * passes them back to the picker as its preselection.
     */
    private CityModel.CityData mAddressCity = null;
    private CityModel.StateData mAddressState = null;
    private CityModel.CityData mOriginCity = null;
    private CityModel.StateData mOriginState = null;
    ArrayList<GenreData> selectedGenres;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isSettingGenre = getArguments().getBoolean("is_name_search", false);
            mCurrentCategorySelected = (CategoryGenreData) getArguments().getSerializable("category_search");
            mSearchCondition = (ConditionFriendSearchModel) getArguments().getSerializable("condition_data");
            selectedGenres = (ArrayList<GenreData>) getArguments().getSerializable("CONDITION_DATA_GENRE");
        }
        // With no incoming condition a blank model is used, so later setters and the list's first
        // item are never null.
        if (mSearchCondition == null) {
            mSearchCondition = new ConditionFriendSearchModel();
        } else {
            // copy data to local address state and address city
            if (!TextUtils.isEmpty(mSearchCondition.getAddressStateId())) {
                mAddressState = new CityModel.StateData();
                mAddressState.stateId = mSearchCondition.getAddressStateId();
                mAddressState.stateName = mSearchCondition.getAddressStateName();
            }
            if (!TextUtils.isEmpty(mSearchCondition.getAddressCityId())) {
                mAddressCity = new CityModel.CityData();
                mAddressCity.cityId = mSearchCondition.getAddressCityId();
                mAddressCity.cityName = mSearchCondition.getAddressCityName();
            }

            // copy data to local origin state and origin city
            if (!TextUtils.isEmpty(mSearchCondition.getOriginStateId())) {
                mOriginState = new CityModel.StateData();
                mOriginState.stateId = mSearchCondition.getOriginStateId();
                mOriginState.stateName = mSearchCondition.getOriginStateName();
            }

            if (!TextUtils.isEmpty(mSearchCondition.getOriginCityId())) {
                mOriginCity = new CityModel.CityData();
                mOriginCity.cityId = mSearchCondition.getOriginCityId();
                mOriginCity.cityName = mSearchCondition.getOriginCityName();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_search_condition, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A category argument means the screen shows genres, and the page-view event is chosen to
        // match.
        if (mCurrentCategorySelected != null) {
            TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.SEARCH_FRIEND_FILTER_CATEGORY);
        } else {
            TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.SEARCH_FRIEND_FILTER_COMMON_POINT);
        }
        // The adapter must exist before getGenre calls setLstGenre on it.
        setupRecyclerView(view);
        getGenre();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btnSkip:
                adapter.resetConditionSearch();
                break;
            default:
                break;
        }
    }


    /**
     * typePlace 2 is the location (address) picker, and any other value, in practice 1, is the
     * home-town (origin) picker. Each one gets its own stored state and city as its starting
     * selection.
     */
    private void openChoosePlace(int typePlace) {

        EventSettingAddAreaFragment eventSettingAddAreaFragment = new EventSettingAddAreaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_TYPE_PLACE", typePlace);
        if (typePlace == 2) {
            if (mAddressCity != null) {
                bundle.putSerializable("result_city_data", mAddressCity);
            }
            if (mAddressState != null) {
                bundle.putSerializable("result_state_data", mAddressState);
            }
        } else {
            if (mOriginCity != null) {
                bundle.putSerializable("result_city_data", mOriginCity);
            }
            if (mOriginState != null) {
                bundle.putSerializable("result_state_data", mOriginState);
            }
        }
        bundle.putString("tittle_screen", getString(R.string.narrowing_screen_title));
        eventSettingAddAreaFragment.setArguments(bundle);

        // 112: address result, 113: origin result
        eventSettingAddAreaFragment.setTargetFragment(this, typePlace == 2 ? 112 : 113);

        replaceFragment(R.id.MainPageContainer, eventSettingAddAreaFragment, "friend_tag");
    }

    public void getGenre() {
        // The list already exists when the view is rebuilt, for example after returning from the
        // area picker. Only item 0 is refreshed, so genre selections made on screen are kept.
        if (mListAllItem != null) {
            updateConditionSearch(mSearchCondition);
        }else{
            if (mCurrentCategorySelected != null) {
                mListAllItem = new ArrayList<>();
                mListAllItem.add(mSearchCondition);
                mSearchCondition.setCategoryName(mCurrentCategorySelected.getCategory_name());
                if (mCurrentCategorySelected.getGenreData() != null) {
                    // Genres are copied into a new list. When selected genres were passed in, each
                    // genre's flag is reset to whether indexOf (equals) finds it in that list. For
                    // example, genres [A, B, C] with selected [B] mark only B. When no selection
                    // was passed in, the existing flags stay as they are.
                    ArrayList<GenreData> genre = new ArrayList<>(Arrays.asList(mCurrentCategorySelected.getGenreData()));
                    if (selectedGenres != null) {
                        for (int i = 0; i < genre.size(); i++) {
                            if (selectedGenres.indexOf(genre.get(i)) > -1) {
                                genre.get(i).setIsSelected(true);
                            } else {
                                genre.get(i).setIsSelected(false);
                            }
                        }
                    }
                    mListAllItem.addAll(genre);
                }
            } else {
                mSearchCondition.setCategoryName("");
                mListAllItem = new ArrayList<>();
                mListAllItem.add(mSearchCondition);
            }
            // The bottom item goes last. For a category with 3 genres the list is [condition, A,
            // B, C, bottom], with size 5.
            mListAllItem.add(SearchFriendConditionAdapter.ITEM_BOTTOM);
        }
        // The list is set before the adapter is attached, so the first layout already sees every
        // item.
        adapter.setLstGenre(mListAllItem);
        mRVCondition.setAdapter(adapter);
    }

    public void updateConditionSearch(ConditionFriendSearchModel conditionSearch) {
        mListAllItem.set(0, conditionSearch);
    }

    void setupRecyclerView(View view) {
        adapter = new SearchFriendConditionAdapter(activity, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The grid has 4 columns. The top condition row and the bottom item take the full
                // width, and each genre takes one cell, so genres are laid out four per row.
                return adapter.getItemViewType(position) == SearchFriendConditionAdapter.TYPE_BOTTOM ? 4 : adapter.getItemViewType(position) == SearchFriendConditionAdapter.TYPE_TOP ? 4 : 1;
            }
        });
        mRVCondition.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void callBackSearchFriendCondition(final int tag) {
        // cbHomeTown maps to 1 (origin) and cbLocation maps to 2 (address). Any other tag returns
        // without opening a picker.
        int typePlace = 0;
        switch (tag) {
            case R.id.cbHomeTown:
                typePlace = 1;
                break;
            case R.id.cbLocation:
                typePlace = 2;
                break;
            default:
                return;
        }
        openChoosePlace(typePlace);
    }

    @Override
    public void callBackSubmitSearch() {
        // Selected genres are collected for the result. If any genre is left unselected,
        // setIsSelectedCategory(true) is set on the condition.
        ConditionFriendSearchModel conditionSearch = (ConditionFriendSearchModel) mListAllItem.get(0);
        Intent intent = new Intent();
        // The genres are read back from mListAllItem, so selections the adapter made on screen are
        // included.
        ArrayList<GenreData> lstGenre = new ArrayList<>();
        for (Object o : mListAllItem) {
            if (o instanceof GenreData && ((GenreData) o).isSelected()) {
                lstGenre.add((GenreData) o);
            } else if (o instanceof GenreData && !((GenreData) o).isSelected()) {
                conditionSearch.setIsSelectedCategory(true);
            }
        }
        // The genre extra is added only when at least one genre is selected. It uses the same key
        // that onCreate reads, so reopening the screen restores the selection.
        if (lstGenre.size() != 0) {
            intent.putExtra("CONDITION_DATA_GENRE", lstGenre);
        }
        intent.putExtra("condition_data", conditionSearch);
        // The result is delivered by calling the target's onActivityResult directly, and only then
        // is this screen popped.
        getTargetFragment().onActivityResult(115, Activity.RESULT_OK, intent);
        activity.backActivity();
    }

    @Override
    public void initTittleBar() {
        ViewGroup viewGroup = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) viewGroup.findViewById(R.id.txtTittle);
        Button btnSkip = (Button) viewGroup.findViewById(R.id.btnSkip);
        // The skip button is relabelled as reset, and onClick sends it to
        // adapter.resetConditionSearch.
        btnSkip.setText("リセット");
        txtTittle.setText(R.string.narrowing_screen_title);
        activity.initTittleBar(viewGroup, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reply must carry both the state and city extras, because both are
        // dereferenced to fill the condition. The condition object is the same one getGenre places
        // at index 0, so the row shows the new area when the view is rebuilt.
        if (requestCode == 112 && activity.RESULT_OK == resultCode) {
            mAddressState = (CityModel.StateData) data.getSerializableExtra("result_state_data");
            mAddressCity = (CityModel.CityData) data.getSerializableExtra("result_city_data");
            mSearchCondition.setAddressStateId(mAddressState.stateId);
            mSearchCondition.setAddressCityId(mAddressCity.cityId);
            mSearchCondition.setAddressStateName(mAddressState.stateName);
            mSearchCondition.setAddressCityName(mAddressCity.cityName);
        }
        if (requestCode == 113 && activity.RESULT_OK == resultCode) {
            mOriginState = (CityModel.StateData) data.getSerializableExtra("result_state_data");
            mOriginCity = (CityModel.CityData) data.getSerializableExtra("result_city_data");

            mSearchCondition.setOriginStateId(mOriginState.stateId);
            mSearchCondition.setOriginStateName(mOriginState.stateName);
            mSearchCondition.setOriginCityId(mOriginCity.cityId);
            mSearchCondition.setOriginCityName(mOriginCity.cityName);
        }
    }
}
