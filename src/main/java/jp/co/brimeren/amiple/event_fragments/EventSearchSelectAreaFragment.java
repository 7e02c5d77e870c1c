/*
 * Edits the area part of an event search condition. onCreate takes the SearchEventConditionModel
 * from the arguments, onViewCreated wires the radio buttons and loads the user's city settings or
 * reuses ones already loaded, and updateInfo shows only the address levels that have names. Radio
 * taps go through toggleSelectedType into updateStatusLocation, which keeps eventSelectedType and
 * citySetting's watch type in step. Extra state/city pairs come back from the add-area screen
 * under request code 106 and are kept in mLstContent. The done button hands mDataSearch to the
 * target fragment through registerSettingArea.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.HttpTask.HttpHandler;
import jp.co.brimeren.amiple.commonlib.HttpTask.MethodTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.SearchEventConditionModel;
import jp.co.brimeren.amiple.model.api_model.CityModel.CityData;
import jp.co.brimeren.amiple.model.api_model.CityModel.StateData;
import jp.co.brimeren.amiple.model.api_model.CitySettingModel;
import jp.co.brimeren.amiple.model.api_model.CitySettingModel.EventViewLocationData;

public class EventSearchSelectAreaFragment extends AbstractFragment implements OnClickListener {

    /**
     * Container that addNewArea(list) rebuilds with one row per extra state/city pair.
     */
    @BindView(R.id.layoutSettingArea)
    LinearLayout layoutSettingArea;
    /**
     * Holds the four address radios; updateStatusLocation checks one of them or clears the group.
     */
    @BindView(R.id.rgAddressHome)
    RadioGroup mGroupAddress;
    @BindView(R.id.rd_whole_country)
    RadioButton mRd_wholeCountry;
    @BindView(R.id.rd_stage)
    RadioButton mRd_Stage;
    @BindView(R.id.rd_area)
    RadioButton mRd_Area;
    @BindView(R.id.rd_city)
    RadioButton mRd_city;
    @BindView(R.id.imgSeparatorArea)
    ImageView mImgSeparatorArea;
    @BindView(R.id.imgSeparatorCity)
    ImageView mImgSeparatorCity;
    @BindView(R.id.imgSeparatorStage)
    ImageView mImgSeparatorStage;
    /**
     * Tapping this row opens the add-area screen.
     */
    @BindView(R.id.layoutAddArea)
    LinearLayout layoutAddArea;

    /**
     * Search condition being edited; never null after onCreate, and it is what registerSettingArea
     * returns to the target.
     */
    private SearchEventConditionModel mDataSearch;
    /**
     * Settings parsed from the server response; null until the first successful load, and
     * updateStatusLocation writes into it, so it must be set before a type changes.
     */
    CitySettingModel citySetting;
    /**
     * Extra state/city pairs shown in layoutSettingArea; starts null, is then taken from
     * mDataSearch or created empty, and row deletes and new pairs change it in place.
     */
    private ArrayList<EventViewLocationData> mLstContent;

    /**
     * Selection codes; updateStatusLocation stores them in citySetting as decimal strings, so
     * StageCode becomes "2", and updateInfo parses them back.
     */
    public final static int CountryCode = 0;
    public final static int AreaCode = 1;
    public final static int StageCode = 2;
    public final static int CityCode = 3;
    public final static int NoneCode = 4;
    /**
     * Code of the checked radio, starting with none checked; toggleSelectedType compares each tap
     * against it.
     */
    private int eventSelectedType = 4; // NoneCode code

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument is optional; without it, or when it holds no model, an empty condition is
        // used.
        if (this.getArguments() != null) {
            mDataSearch = (SearchEventConditionModel) this.getArguments().getSerializable("event_search_data");
        }
        // if null then create new
        if (mDataSearch == null) {
            mDataSearch = new SearchEventConditionModel();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View vRoot = inflater.inflate(R.layout.fragment_event_setting_area, container, false);
        // Fills the @BindView fields, which InitScreen and updateInfo use right after in
        // onViewCreated.
        ButterKnife.bind(this, vRoot);
        return vRoot;        
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are set first because getInfo may fill the screen at once from cached fields.
        InitScreen();
        getInfo();
    }

    // add a view with area value
    private void addNewArea(ArrayList<EventViewLocationData> lstEventView) {
        // Clearing first means a repeated call, such as each time the view is created again, does
        // not duplicate rows.
        layoutSettingArea.removeAllViews();
        for (int i = 0; i < lstEventView.size(); i++) {
            addNewArea(lstEventView.get(i));
        }
    }

    /**
     * Adds one row; the row keeps a reference to its own entry, so its delete button removes
     * exactly that object from mLstContent.
     */
    private void addNewArea(final EventViewLocationData area) {
        final View item = LayoutInflater
                .from(activity)
                .inflate(R.layout.layout_item_swipe_setting_area_view_event, layoutSettingArea,
                        false);
        TextView btnDelete = (TextView) item.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list changes at once, before the fade, so a done tap during the animation
                // already leaves the entry out.
                mLstContent.remove(area);
                Animation mAnimation = AnimationUtils
                        .loadAnimation(activity, R.anim.fade_out);
                // Keeps the faded look until onAnimationEnd hides the row; the row stays in the
                // layout as GONE rather than being removed.
                mAnimation.setFillAfter(true);
                mAnimation.setAnimationListener(new AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }
                    public void onAnimationRepeat(Animation animation) {
                    }
                    public void onAnimationEnd(Animation animation) {
                        item.setVisibility(View.GONE);
                    }
                });
                item.startAnimation(mAnimation);
            }
        });

        String _state = "";
        String _city = "";
        // The label is the state name followed by the city names with no separator, so state "A"
        // and city "B" give "AB"; both getters must return non-null, as isEmpty is called on them.
        if (!area.getEventviewStateName().isEmpty()) {
            _state += area.getEventviewStateName();
        }
        if (!area.getEventviewCityNames().isEmpty()) {
            _city += area.getEventviewCityNames();
        }

        TextView txtContentName = (TextView) item.findViewById(R.id.txtContentName);
        String name = _state + _city;
        txtContentName.setText(name);
        layoutSettingArea.addView(item);
    }

    /**
     * Copies the loaded area, state and city into mDataSearch and points its list at mLstContent;
     * it runs from updateInfo, so citySetting must be non-null.
     */
    private void updateConditionSearchByInfoUser() {
        mDataSearch.setAddress_area_id(citySetting.getAddressAreaId());
        mDataSearch.setAddress_area_name(citySetting.getAddressAreaName());
        mDataSearch.setAddress_state_id(citySetting.getStateId());
        mDataSearch.setAddress_state_name(citySetting.getStateName());
        mDataSearch.setAddress_city_id(citySetting.getCityId());
        mDataSearch.setAddress_city_name(citySetting.getCityName());
        mDataSearch.setEvent_watch_address_type(citySetting.getTypeEventWatchAddress());
        mDataSearch.setEvent_view_state_city_data(mLstContent);
    }

    /**
     * Only the radios and the add-area row are registered here; the back and skip cases in onClick
     * rely on initTittleBar, which hands this fragment to the activity.
     */
    public void InitScreen() {
        mRd_Stage.setOnClickListener(this);
        mRd_Area.setOnClickListener(this);
        mRd_city.setOnClickListener(this);
        mRd_wholeCountry.setOnClickListener(this);
        layoutAddArea.setOnClickListener(this);
    }

    /**
     * Tapping the checked type again unchecks it: with eventSelectedType 1, a tap on AreaCode
     * returns NoneCode, while a tap on StageCode returns 2. NoneCode passes through unchanged.
     */
    int toggleSelectedType(int clickedType) {
        if (clickedType != NoneCode) {
            if (eventSelectedType == clickedType) {
                return NoneCode;
            } else {
                return clickedType;
            }
        }
        return clickedType;
    }

    /**
     * Records the mode both here and in citySetting, so registerSettingArea later reads the same
     * type; any value other than 0 to 3 clears the group.
     */
    public void updateStatusLocation(int mode) {

        eventSelectedType = mode;
        citySetting.setTypeEventWatchAddress("" + eventSelectedType);
        switch (mode) {
            case CountryCode: // Whole Coutry
                mGroupAddress.check(R.id.rd_whole_country);
                break;
            case AreaCode: // Area
                mGroupAddress.check(R.id.rd_area);
                break;
            case StageCode: // Stage
                mGroupAddress.check(R.id.rd_stage);
                break;
            case CityCode: // City
                mGroupAddress.check(R.id.rd_city);
                break;
            default: // clear checked
                // getCheckedRadioButtonId is -1 when nothing is checked, so clearCheck only runs
                // when some radio is checked.
                if (mGroupAddress.getCheckedRadioButtonId() > 0) {
                    mGroupAddress.clearCheck();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btnSkip:
                registerSettingArea();
                break;
            case R.id.rd_whole_country:
                updateStatusLocation(toggleSelectedType(CountryCode));
                break;
            case R.id.rd_area:
                updateStatusLocation(toggleSelectedType(AreaCode));
                break;
            case R.id.rd_stage:
                updateStatusLocation(toggleSelectedType(StageCode));
                break;
            case R.id.rd_city:
                updateStatusLocation(toggleSelectedType(CityCode));
                break;
            case R.id.layoutAddArea:
                // The add-area screen reports back through onActivityResult with request code 106,
                // handled below.
                EventSettingAddAreaFragment fragment = new EventSettingAddAreaFragment();
                Bundle args = new Bundle();
                args.putInt("EXTRA_TYPE_PLACE", EventSettingAddAreaFragment.TYPE_ADDRESS);
                fragment.setArguments(args);
                fragment.setTargetFragment(this, 106);
                addToBackStack(containerId, fragment);
                break;
            default:
                break;
        }
    }

    /**
     * Commits the selected type and the list once the settings have loaded. The result is sent
     * only if a target is set, but navigation back always happens.
     */
    public void registerSettingArea() {
        // Before the first load, mDataSearch goes back unchanged.
        if (citySetting != null) {
            mDataSearch.setEvent_watch_address_type(citySetting.getTypeEventWatchAddress());
            mDataSearch.setEvent_view_state_city_data(mLstContent);
        }
        if (getTargetFragment() != null) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("event_search_data", mDataSearch);
            // The target receives request code 128, with the whole condition under
            // event_search_data.
            getTargetFragment().onActivityResult(128,
                    activity.RESULT_OK,
                    returnIntent);
        }
        backActivity();
    }

    @Override
    public void initTittleBar() {
        // The skip button of the shared title layout becomes the done button, whose click runs
        // registerSettingArea through onClick.
        ViewGroup contentTittle = (ViewGroup) activity.getLayoutInflater().inflate(
                R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) contentTittle.findViewById(R.id.txtTittle);
        Button btnSkip = (Button) contentTittle.findViewById(R.id.btnSkip);
        btnSkip.setText(R.string.txt_done);
        txtTittle.setText(R.string.txt_tittle_event_search_condition);
        activity.initTittleBar(contentTittle, this);
    }

    //-----SubActivity Method -----//

    public void getInfo() {
        // Loaded settings and a non-null list mean the fields outlived the view, for
        // example when returning from the add-area screen. In that case the network call is
        // skipped and the cached citySetting is reused.
        if (citySetting != null && mLstContent != null) {
            updateInfo();
            addNewArea(mLstContent);
        } else {
            // The URL is formed by putting "self" into the format string, then fetched with a GET
            // HttpTask.
            String urlName = String.format(Constant.API_URL.EVENT_VIEW_AREA, "self");
            HttpHandler handler = new HttpHandler() {
                @Override
                public void onPostSuccess(String apiName, String result) {
                    BaseParcer parcer = new BaseParcer();
                    CitySettingModel model = parcer.jsonParse(new CitySettingModel(), result);
                    // A response without the success flag, like a failure callback, leaves
                    // citySetting null, so a later getInfo tries the request again.
                    if (model.isExecuteSuccessAPI()) {
                        citySetting = model;
                        // The watch type in the response is replaced by the one carried in
                        // mDataSearch, so the radio shown matches the incoming condition.
                        citySetting.setTypeEventWatchAddress(mDataSearch
                                .getEvent_watch_address_type());
                        // lấy thông tin các city đã tìm kiếm.
                        if (mLstContent == null) {
                            // Taken only while still null, so pairs added from the add-area screen
                            // before the response arrives are kept.
                            mLstContent = mDataSearch.getEvent_view_state_city_data();
                        }
                        updateInfo();
                        addNewArea(mLstContent);
                    }
                }

                @Override
                public void onPostFailure(String apiName, String result) {
                }

            };
            new HttpTask(activity, handler, true, MethodTask.GET).execute(urlName);
        }
    }

    public void updateInfo() {
        updateConditionSearchByInfoUser();
        mGroupAddress.setVisibility(View.VISIBLE);

        // parseInt throws on a non-numeric type string; a numeric one outside 0 to 3 leaves no
        // radio checked.
        int typeEventSetting = Integer.parseInt(citySetting.getTypeEventWatchAddress());
        updateStatusLocation(typeEventSetting);

        boolean isEmptyState = TextUtils.isEmpty(citySetting.getStateName());
        boolean isEmptyCity = TextUtils.isEmpty(citySetting.getCityName());

        // The stage and area radios and their separators depend on the state name, and the city
        // radio on the city name: state "X" with an empty city shows stage and area only.
        mRd_Stage.setVisibility(isEmptyState ? View.GONE : View.VISIBLE);
        mRd_Area.setVisibility(isEmptyState ? View.GONE : View.VISIBLE);
        mRd_city.setVisibility(isEmptyCity ? View.GONE : View.VISIBLE);
        mImgSeparatorArea.setVisibility(isEmptyState ? View.GONE : View.VISIBLE);
        mImgSeparatorCity.setVisibility(isEmptyCity ? View.GONE : View.VISIBLE);
        mImgSeparatorStage.setVisibility(isEmptyState ? View.GONE : View.VISIBLE);

        mRd_Stage.setText(citySetting.getStateName());
        mRd_Area.setText(citySetting.getAddressAreaName());
        mRd_city.setText(citySetting.getCityName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // result of the add area screen
            case 106:
                // Any other result code, such as a cancel, adds nothing.
                if (resultCode == activity.RESULT_OK) {
                    // Both extras must be present, because their fields are read without checks.
                    StateData result_state = (StateData) (data
                            .getSerializableExtra("result_state_data"));
                    CityData result_city = (CityData) (data
                            .getSerializableExtra("result_city_data"));
                    EventViewLocationData mEventData = new EventViewLocationData(
                            result_state.stateId, result_state.stateName,
                            result_city.cityId, result_city.cityName);

                    // The list is first looked up in mDataSearch and then created, so it exists
                    // even if this result arrives before the settings load.
                    if (mLstContent == null) {
                        mLstContent = mDataSearch.getEvent_view_state_city_data();
                    }
                    if (mLstContent == null) {
                        mLstContent = new ArrayList<EventViewLocationData>();
                    }
                    // SAVE DATA with area new
                    if (!TextUtils.isEmpty(mEventData.getEventviewStateId())) {
                        mLstContent.add(0, mEventData);
                    }
                }
                break;

            default:
                break;
        }
    }
}
