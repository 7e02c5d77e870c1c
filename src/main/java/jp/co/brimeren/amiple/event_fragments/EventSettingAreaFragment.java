/*
 * Lets the user choose which region scope event listings follow and keep a list of state and city
 * locations, then saves both with a PUT. When the view is created, the radios and the add row get
 * click listeners, and getInfo either redraws from the list already held or fetches the current
 * setting with a GET that fills areaSetting and mLstContent. The add row opens
 * EventSettingAddAreaFragment with request code 106, and onActivityResult puts the returned
 * location at the front of the list. The btnSkip click sends eventSelectedType plus the state and
 * city ids of the listed locations. updateStatusLocation is the one place that changes
 * eventSelectedType, and it keeps the radio group and areaSetting in step with it.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
import java.util.Arrays;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.api_model.CityModel;
import jp.co.brimeren.amiple.model.api_model.CitySettingModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;

public class EventSettingAreaFragment extends AbstractFragment implements View.OnClickListener {

    /**
     * Address-type codes: the same integers are sent as event_watch_address_type and parsed back
     * from the server's type string in updateInfo; NoneCode means no radio is checked.
     */
    public static final int CountryCode = 0;
    public static final int AreaCode = 1;
    public static final int StageCode = 2;
    public static final int CityCode = 3;
    public static final int NoneCode = 4;
    @BindView(R.id.layoutSettingArea)
    LinearLayout layoutSettingArea;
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
    @BindView(R.id.layoutAddArea)
    LinearLayout layoutAddArea;
    @BindView(R.id.imgSeparator)
    ImageView imgSeparator;
    /**
     * Locations shown as rows and submitted on save; null until the GET succeeds or a location is
     * added, and getInfo uses that null to decide whether to fetch.
     */
    private ArrayList<CitySettingModel.EventViewLocationData> mLstContent;
    /**
     * Last setting read from the server; registerSettingArea sends nothing while it is null, and
     * updateStatusLocation writes the chosen type back into it.
     */
    CitySettingModel areaSetting;

    private int eventSelectedType = NoneCode;

    /**
     * Rebuilds all rows from scratch: the separator is hidden first and each added row shows it
     * again, so it ends visible only for a non-empty list.
     */
    private void addNewArea(ArrayList<CitySettingModel.EventViewLocationData> lst) {
        imgSeparator.setVisibility(View.GONE);
        layoutSettingArea.removeAllViews();
        for (int i = 0; i < lst.size(); i++) {
            addNewArea(lst.get(i));
        }

    }

    /**
     * Inflates one row whose delete button removes the item from mLstContent at once, so a save
     * made during the fade already leaves it out.
     */
    private void addNewArea(final CitySettingModel.EventViewLocationData data) {
        final View v = LayoutInflater.from(activity).inflate(R.layout.layout_item_swipe_setting_area_view_event, layoutSettingArea, false);
        TextView txtBtn = (TextView) v.findViewById(R.id.btnDelete);
        txtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLstContent.remove(data);
                final View viewToActionDelete = v;

                Animation animation2 = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
                // Keeps the faded state until onAnimationEnd hides the row; the row is hidden, not
                // removed from layoutSettingArea.
                animation2.setFillAfter(true);
                animation2.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {

                        viewToActionDelete.setVisibility(View.GONE);
                        // Hides the separator once the last location has been deleted.
                        if (mLstContent.size() <= 0)
                            imgSeparator.setVisibility(View.GONE);
                    }
                });
                v.startAnimation(animation2);
            }
        });

        // The label is the state name followed directly by the city names, with nothing between
        // them; state "A" and city "B" show "AB".
        String real = "";
        if (!data.getEventviewStateName().isEmpty()) {
            real += data.getEventviewStateName();
        }
        if (!data.getEventviewCityNames().isEmpty()) {
            real += data.getEventviewCityNames();

        }

        TextView txt = (TextView) v.findViewById(R.id.txtContentName);
        txt.setText(real);
        layoutSettingArea.addView(v);
        imgSeparator.setVisibility(View.VISIBLE);
    }

    /**
     * The title bar's btnSkip is given this listener in initTittleBar rather than here.
     */
    public void InitScreen() {
        mRd_Stage.setOnClickListener(this);
        mRd_Area.setOnClickListener(this);
        mRd_city.setOnClickListener(this);
        mRd_wholeCountry.setOnClickListener(this);
        layoutAddArea.setOnClickListener(this);
    }

    // Tapping the already selected type deselects it
    int resolveAddressType(int typeToResolve) {
        // With CityCode selected, resolveAddressType(CityCode) gives NoneCode and
        // resolveAddressType(AreaCode) gives AreaCode; NoneCode always gives NoneCode.
        return (typeToResolve == NoneCode || eventSelectedType != typeToResolve) ? typeToResolve : NoneCode;
    }

    public void getInfo() {
        if (mLstContent != null) {
            // updateInfo reads areaSetting, so it is skipped when the list was built only from
            // added locations and the GET never succeeded.
            if (areaSetting != null) {
                updateInfo();
            }
            addNewArea(mLstContent);
        } else {
            String url = String.format(Constant.API_URL.EVENT_VIEW_AREA, "self");
            HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
                @Override
                public void onPostSuccess(String url, String responseString) {
                    CitySettingModel model = new CitySettingModel();
                    BaseParcer parcer = new BaseParcer();
                    model = parcer.jsonParse(model, responseString);
                    if (model.isExecuteSuccessAPI()) {
                        // areaSetting must be set before updateInfo, which reads it and passes
                        // through updateStatusLocation.
                        areaSetting = model;
                        updateInfo();
                        // Copied into an ArrayList because the list from Arrays.asList is
                        // fixed-size, and the later remove and add(0, ...) calls would throw on
                        // it.
                        mLstContent = new ArrayList<>(Arrays.asList(model.getData()));
                        addNewArea(mLstContent);
                    }
                }

                @Override
                public void onPostFailure(String url, String resultErrorCode) {
                }
            };
            HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.GET);
            task.execute(url);
        }

    }

    @Override
    public void initTittleBar() {
        // The back button is hidden and btnSkip is relabelled as the done action.
        ViewGroup tittleRoot = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        tittleRoot.findViewById(R.id.btnBack).setVisibility(View.INVISIBLE);
        TextView txtTittle = (TextView) tittleRoot.findViewById(R.id.txtTittle);
        Button btnSkip = (Button) tittleRoot.findViewById(R.id.btnSkip);
        btnSkip.setText(R.string.txt_done);
        txtTittle.setText(R.string.event_setting_area_tittle);
        activity.initTittleBar(tittleRoot, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches the request code given to setTargetFragment in onClick.
            case 106:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                CityModel.StateData state = (CityModel.StateData) data.getSerializableExtra("result_state_data");
                CityModel.CityData city = (CityModel.CityData) data.getSerializableExtra("result_city_data");
                CitySettingModel.EventViewLocationData cityItem = new CitySettingModel.EventViewLocationData(state.stateId,
                        state.stateName, city.cityId, city.cityName);
                if (mLstContent == null) {
                    mLstContent = new ArrayList<CitySettingModel.EventViewLocationData>();
                }
                // A location without a state id is dropped; the others go to the front, newest
                // first. No rows are redrawn here; getInfo draws them when the view is next
                // created.
                if (!TextUtils.isEmpty(cityItem.getEventviewStateId())) {
                    mLstContent.add(0, cityItem);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSkip:
                registerSettingArea();
                break;
            // Opens the add screen with StageCode as its place type and this fragment as the
            // target for request 106.
            case R.id.layoutAddArea: {
                EventSettingAddAreaFragment fragment = new EventSettingAddAreaFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("EXTRA_TYPE_PLACE", StageCode);
                fragment.setArguments(bundle);
                fragment.setTargetFragment(this, 106);
                addToBackStack(containerId, fragment);
            }
            return;
            // Each radio goes through resolveAddressType, so tapping the checked one clears the
            // selection.
            case R.id.rd_whole_country:
                updateStatusLocation(resolveAddressType(CountryCode));

                break;
            case R.id.rd_city:
                updateStatusLocation(resolveAddressType(CityCode));

                break;
            case R.id.rd_stage:
                updateStatusLocation(resolveAddressType(StageCode));

                break;
            case R.id.rd_area:
                updateStatusLocation(resolveAddressType(AreaCode));

                break;
            default:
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
        View rooView = inflater.inflate(R.layout.fragment_event_setting_area, container, false);
        // Fills the @BindView fields through EventSettingAreaFragment_ViewBinding; they are null
        // before this call.
        ButterKnife.bind(this, rooView);
        return rooView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners and data loading run only after binding, since both touch the bound views.
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_SETTING_AREA);
        InitScreen();
        getInfo();
    }

    public void registerSettingArea() {
        // Nothing is sent until the GET has supplied areaSetting and the list exists.
        if (mLstContent == null || areaSetting == null) {
            return;
        }
        String url = String.format(Constant.API_URL.EVENT_VIEW_AREA, "self");
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String responseString) {
                BaseModel model = new BaseModel();
                BaseParcer parcer = new BaseParcer();
                model = parcer.jsonParse(model, responseString);
                if (model.isExecuteSuccessAPI()) {
                    // Leaves the screen only after the server reports success.
                    backActivity();
                }
            }

            @Override
            public void onPostFailure(String url, String resultErrorCode) {

            }
        };
        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.PUT);
        task.addParam("event_watch_address_type", eventSelectedType);
        // Each location with a state id adds one state id and one city id, using 0 for a missing
        // city, so both arrays stay the same length and in order; [(S1,C1),(S2,"")] sends states
        // S1,S2 and cities C1,0.
        for (int i = 0; i < mLstContent.size(); i++) {
            CitySettingModel.EventViewLocationData data = mLstContent.get(i);

            if (!data.getEventviewStateId().isEmpty()) {
                task.addParam("event_watch_state_id[]", data.getEventviewStateId());
// nếu cityId tồn tại
                if (!data.getEventviewCityId().isEmpty())
                    task.addParam("event_watch_city_id[]", data.getEventviewCityId());
                else
                    task.addParam("event_watch_city_id[]", 0L);
            }
        }

        task.execute(url);
    }

    public void updateInfo() {
        mGroupAddress.setVisibility(View.VISIBLE);
        // The server's type string must parse as an integer; going through updateStatusLocation
        // keeps eventSelectedType equal to it.
        updateStatusLocation(Integer.parseInt(areaSetting.getTypeEventWatchAddress()));

        // A missing state name hides both the stage and area choices; a missing city name hides
        // the city choice.
        boolean isStateNameEmpty = TextUtils.isEmpty(areaSetting.getStateName());
        boolean isCityNameEmpty = TextUtils.isEmpty(areaSetting.getCityName());

        mRd_Stage.setVisibility(!isStateNameEmpty ? View.VISIBLE : View.GONE);
        mRd_Area.setVisibility(!isStateNameEmpty ? View.VISIBLE : View.GONE);
        mRd_city.setVisibility(!isCityNameEmpty ? View.VISIBLE : View.GONE);

        mImgSeparatorArea.setVisibility(!isStateNameEmpty ? View.VISIBLE : View.GONE);
        mImgSeparatorCity.setVisibility(!isCityNameEmpty ? View.VISIBLE : View.GONE);
        mImgSeparatorStage.setVisibility(!isStateNameEmpty ? View.VISIBLE : View.GONE);

        // The radio labels come from the same setting that decided their visibility.
        mRd_Stage.setText(areaSetting.getStateName());
        mRd_Area.setText(areaSetting.getAddressAreaName());
        mRd_city.setText(areaSetting.getCityName());

    }

    /**
     * Needs areaSetting to be non-null, since the chosen type is also written into it as a string.
     */
    public void updateStatusLocation(int type) {
        eventSelectedType = type;
        areaSetting.setTypeEventWatchAddress(eventSelectedType + "");

        switch (eventSelectedType) {
            case EventSettingAreaFragment.CountryCode:
                mGroupAddress.check(R.id.rd_whole_country);
                break;
            case EventSettingAreaFragment.StageCode:
                mGroupAddress.check(R.id.rd_stage);
                break;
            case EventSettingAreaFragment.AreaCode:
                mGroupAddress.check(R.id.rd_area);
                break;
            case EventSettingAreaFragment.CityCode:
                mGroupAddress.check(R.id.rd_city);
                break;
            case EventSettingAreaFragment.NoneCode:
            default:
                // getCheckedRadioButtonId returns -1 when nothing is checked, so clearCheck runs
                // only if some radio is selected.
                if (mGroupAddress.getCheckedRadioButtonId() > 0) {
                    mGroupAddress.clearCheck();
                }
                break;
        }
    }
}
