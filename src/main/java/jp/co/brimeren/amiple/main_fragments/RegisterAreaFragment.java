/*
 * Lets the user pick a state and then a city, plus a building name on one screen type, and hands
 * the choice back to the fragment that opened this one. Arguments read in onCreate seed
 * mSelectState and mSelectCity. Taps on the two text views open ListDialogFragment pickers whose
 * callbacks write back into those fields. City names and ids are fetched from the city API for the
 * chosen state and cached in mLstCityName and mLstCityId until the state changes. Back, the back
 * key and Done all deliver the same extras with RESULT_OK through the target fragment's
 * onActivityResult before leaving.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.MessageServer;
import jp.co.brimeren.amiple.custom_view.PagingView;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.model.UserProfileModel;
import jp.co.brimeren.amiple.model.api_model.CityModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.Utility;

public class RegisterAreaFragment extends AbstractFragment implements View.OnClickListener {

    /**
     * Screen types are read from EXTRA_TYPE_PLACE. In this class only TYPE_ADDRESS_BUILDING
     * changes behaviour: it shows the building field and adds result_building_data to the result.
     */
    public static final int TYPE_PLACE = 0;
    public static final int TYPE_BIRTHDAY_PLACE = 1;
    public static final int TYPE_ADDRESS = 2;
    public static final int TYPE_ADDRESS_BUILDING = 3;
    public static final String EXTRA_TYPE_PLACE = "EXTRA_TYPE_PLACE";
    @BindView(R.id.btnDone)
    Button btnDone;
    @BindView(R.id.txtState)
    TextView mTxtState;
    @BindView(R.id.txtCity)
    TextView mTxtCity;
    @BindView(R.id.pagingRegister)
    PagingView pagingRegister;
    @BindView(R.id.btnBack)
    Button btnBack;
    private UserProfileModel mFacebookProfile;
    private int mContainerId = -1;
    private int mTypeScreen = -1;

    //=================== [Register Address] =========================
    @BindView(R.id.lnBuilding)
    LinearLayout mLnBuilding;
    @BindView(R.id.tv_Building)
    EditText mEdtBuiding;
    //=======================================



    @Override
    public void backActivity() {
        // Reached from the back key through setOnBackPressedListener, and sends the current
        // selection as an OK result even if nothing was picked. The caller must have set a target
        // fragment; otherwise getTargetFragment() returns null and the call on it throws.
        Intent intent = new Intent();
        intent.putExtra("result_city_data",mSelectCity);
        intent.putExtra("result_state_data", mSelectState);
        if(mTypeScreen==TYPE_ADDRESS_BUILDING){
            String buidingValue = mEdtBuiding.getText().toString();
            if(buidingValue.isEmpty()) buidingValue="";

            // Only TYPE_ADDRESS_BUILDING adds this extra, so callers of the other types never
            // receive the key.
            intent.putExtra("result_building_data",buidingValue);
        }
        this.getTargetFragment().onActivityResult(this.getTargetRequestCode(), activity.RESULT_OK, intent);
        // The result goes out before the super call performs the navigation away from this
        // fragment.
        super.backActivity();
    }

    private String[] mLstCityName;
    private String[] mLstCityId;
    /**
     * These start as empty objects so the views and the result intent have something to read
     * before any selection; onCreate may replace them from the arguments.
     */
    private CityModel.CityData mSelectCity = new CityModel.CityData();
    private CityModel.StateData mSelectState = new CityModel.StateData();
    /**
     * True when the cached city arrays do not belong to mSelectState and must be fetched before
     * the city dialog can open. It is set when a state is chosen or restored, and cleared only
     * after a successful fetch.
     */
    private boolean isGetListCity = false;

    public RegisterAreaFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.mFacebookProfile = (UserProfileModel) getArguments().getSerializable("facebook_profile");
            this.mContainerId = getArguments().getInt("container_id", -1);
            // Without this extra getInt returns 0, so the screen behaves as TYPE_PLACE.
            mTypeScreen = getArguments().getInt(EXTRA_TYPE_PLACE);

            if(getArguments().containsKey("result_city_data")){
                mSelectCity = (CityModel.CityData)getArguments().getSerializable("result_city_data");
            }
            if(getArguments().containsKey("result_state_data")){
                mSelectState = (CityModel.StateData)getArguments().getSerializable("result_state_data");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_add_area, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //call tracking
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.INPUT_LOCATION);

        mTxtState.setOnClickListener(this);
        mTxtCity.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // The city field is usable only once a state id exists, because the city request is keyed
        // by it.
        mTxtCity.setEnabled(!mSelectState.stateId.isEmpty());
        mTxtCity.setText(mSelectCity.cityName);
        mTxtState.setText(mSelectState.stateName);

        // A state restored from the arguments has no cached city list, so the first city tap must
        // fetch one.
        if(!mSelectState.stateId.isEmpty()){
            isGetListCity = true;
        }

        // The indicator marks page 0 of Constant.TOTAL_PAGE_REGISTER; the avatar screen marks page
        // 1.
        pagingRegister.set_cellSize(20);
        pagingRegister.set_cellSelectSize(26);
        pagingRegister.setTotalPage(Constant.TOTAL_PAGE_REGISTER);
        pagingRegister.moveToPage(0);
        pagingRegister.setColorNormal(activity.getResources().getColor(R.color.paging_register_color_normal));
        pagingRegister.setColorSelected(activity.getResources().getColor(R.color.paging_register_color_select));
        pagingRegister.setStyleNormalPaint(Paint.Style.FILL_AND_STROKE);

        mTxtState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This enables the city field as soon as the state text is non-empty, and it never
                // disables the field again.
                if (!mTxtState.getText().toString().isEmpty()) {
                    mTxtCity.setEnabled(true);
                }
            }
        });

        // The building row is shown only for this type, matching the building extra that goes into
        // the result.
        if(mTypeScreen==TYPE_ADDRESS_BUILDING){
            mLnBuilding.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setOnBackPressedListener() {
        // Routes the back key to the overridden backActivity, so a hardware back also returns the
        // selection.
        activity.setOnBackPressedListener(new AbstractActivity.OnBackPressedListener() {
            @Override
            public void doBack() {
                backActivity();
            }
        });
    }

    /**
     * Sends a GET to GET_CITY for stateId. On a success code it caches names and ids in parallel
     * arrays and opens the city dialog directly, so one tap both loads and shows the list.
     * onPostFailure does nothing, which leaves isGetListCity true so the next tap retries.
     */
    public void getLstCityByState(String stateId) {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String requestedUrl, String result) {
                CityModel response_model = new BaseParcer().jsonParse(new CityModel(), result);

                // Success means the result array is exactly [0]. For example, [0] proceeds, while
                // [3] or [0, 3] falls to the else branch and shows the server message for those
                // codes.
                if (response_model.getResult().length == 1 && response_model.getResult()[0] == 0) {
                    // A success with no cities shows nothing and keeps isGetListCity true, so the
                    // next tap fetches again.
                    if (response_model.cityData != null && response_model.cityData.length > 0) {
                        // Index i of mLstCityName and mLstCityId describes the same city; the
                        // dialog receives both arrays and reports back the matching id and name.
                        mLstCityName = new String[response_model.cityData.length];
                        mLstCityId = new String[response_model.cityData.length];
                        for (int i =0;i< response_model.cityData.length;i++){
                            mLstCityName[i] = response_model.cityData[i].cityName;
                            mLstCityId[i] = response_model.cityData[i].cityId;
                        }
                        // This flag is cleared only here, so later taps reuse these arrays instead
                        // of calling the API again.
                        isGetListCity = false;

                        ListDialogFragment list_dialog_fragment = new ListDialogFragment();
                        Bundle args = new Bundle();
                        args.putString("dialog_area_title", getString(R.string.txt_ward));
                        args.putStringArray("dialog_area_name_data", mLstCityName);
                        args.putStringArray("dialog_area_key_data", mLstCityId);
                        args.putString("dialog_area_selected_id",mSelectCity.cityId);
                        list_dialog_fragment.setArguments(args);
                        // The callback edits mSelectCity in place, so the object later put into
                        // the result intent carries the new id and name.
                        list_dialog_fragment.setDelegate(new ListDialogFragment.OnCloseListDialogListener() {
                            @Override
                            public void onDialogListSelection(String id, String name) {
                                mTxtCity.setText(name);
                                mSelectCity.cityId = id;
                                mSelectCity.cityName = name;
                            }
                        });
                        list_dialog_fragment.show(activity.getSupportFragmentManager(), "dialog_game_ward");
                    }
                } else {

                    Utility.showAlertMessage(activity, MessageServer.getMessageReturnFromServer(activity, response_model.getResult()));
                }

            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {

            }
        };
        HttpTask httptask = new HttpTask(activity, handler, true, HttpTask.MethodTask.GET);
        httptask.addParam("state_id", stateId);
        httptask.execute(Constant.API_URL.GET_CITY);
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Bundle args;
        Intent intent  = new Intent();
        String buidingValue;
        switch (v.getId()) {
            // The state dialog receives only a type and the current id, with no data arrays,
            // unlike the city dialog.
            case R.id.txtState:
                ListDialogFragment state_dialog = new ListDialogFragment();
                args = new Bundle();
                args.putString("dialog_area_title", getString(R.string.txt_district));
                args.putInt("dialog_type", ListDialogFragment.TYPE_SELECT_STATE);
                args.putString("dialog_area_selected_id",mSelectState.stateId);
                state_dialog.setArguments(args);
                state_dialog.setDelegate(new ListDialogFragment.OnCloseListDialogListener() {
                    @Override
                    public void onDialogListSelection(String id, String name) {
                        // Picking the same state again changes nothing and keeps the cached
                        // cities. A different one, say id 14 after 13, replaces both objects,
                        // blanks the city text and sets isGetListCity, so the next city tap
                        // requests the cities for 14.
                        if (!mSelectState.stateId.equalsIgnoreCase(id)) {
                            mTxtState.setText(name);
                            mSelectState = new CityModel.StateData();
                            mSelectState.stateId = id;
                            mSelectState.stateName = name;
                            mSelectCity = new CityModel.CityData();
                            mTxtCity.setText(mSelectCity.cityName);
                            isGetListCity = true;
                        }
                    }
                });
                state_dialog.show(fm, "dialog_game_city");
                break;
            case R.id.txtCity:
                // Fetch path: the request's success handler opens the dialog itself.
                if(isGetListCity){
                    getLstCityByState(mSelectState.stateId);
                }
                else {

                    // Cached path: this reuses the arrays from the last successful fetch for the
                    // current state.
                    ListDialogFragment list_dialog_fragment = new ListDialogFragment();
                    args = new Bundle();
                    args.putString("dialog_area_title", getString(R.string.txt_ward));
                    args.putStringArray("dialog_area_name_data", mLstCityName);
                    args.putStringArray("dialog_area_key_data", mLstCityId);
                    args.putString("dialog_area_selected_id",mSelectCity.cityId);
                    list_dialog_fragment.setArguments(args);
                    list_dialog_fragment.setDelegate(new ListDialogFragment.OnCloseListDialogListener() {
                        @Override
                        public void onDialogListSelection(String id, String name) {
                            mTxtCity.setText(name);
                            mSelectCity.cityId = id;
                            mSelectCity.cityName = name;
                        }
                    });
                    list_dialog_fragment.show(fm, "dialog_game_ward");
                }

                break;
            case R.id.btnDone:

                // Sends the result here, then leaves without sending it a second time.
                intent.putExtra("result_city_data", mSelectCity);
                intent.putExtra("result_state_data", mSelectState);
                if(mTypeScreen==TYPE_ADDRESS_BUILDING){
                    buidingValue = mEdtBuiding.getText().toString();
                    if(buidingValue.isEmpty()) buidingValue="";
                    intent.putExtra("result_building_data", buidingValue);
                }
                this.getTargetFragment().onActivityResult(this.getTargetRequestCode(), activity.RESULT_OK, intent);

                super.backActivity();
                break;
            // Back sends the same result as Done and the back key.
            case R.id.btnBack:
                intent.putExtra("result_city_data", mSelectCity);
                intent.putExtra("result_state_data", mSelectState);
                if(mTypeScreen==TYPE_ADDRESS_BUILDING){
                    buidingValue = mEdtBuiding.getText().toString();
                    if(buidingValue.isEmpty()) buidingValue="";
                    intent.putExtra("result_building_data", buidingValue);
                }
                this.getTargetFragment().onActivityResult(this.getTargetRequestCode(), activity.RESULT_OK, intent);

                super.backActivity();
                break;

        }
    }

}
