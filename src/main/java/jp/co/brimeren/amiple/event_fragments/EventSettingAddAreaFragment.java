/*
 * Lets the user pick a state, then a city in that state, from list dialogs, and for one screen
 * type also enter a building name, then hands the choice back to the target fragment. onCreate
 * restores the screen type and any earlier selection from the arguments, and onViewCreated shows
 * them: the city field is enabled only once a state exists, and the building field only once a
 * city exists. Picking a new state clears the city and sets isGetLstCity, so the next city tap
 * fetches that state's cities over HTTP through getLstCityByState before the dialog opens. Later
 * taps reuse the cached arrays until the state changes. backActivity packs the selection into an
 * Intent for the target's onActivityResult.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.app.Activity;
import android.content.Intent;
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
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.ListDialogFragment;
import jp.co.brimeren.amiple.model.api_model.CityModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.Utility;

public class EventSettingAddAreaFragment extends AbstractFragment implements View.OnClickListener {

    /**
     * Stays -1 when there are no arguments; if arguments exist without EXTRA_TYPE_PLACE, getInt
     * yields 0 (TYPE_PLACE). Only TYPE_ADDRESS_BUILDING changes behaviour here: it shows the
     * building row and returns the building text.
     */
    private int mTypeScreen = -1;
    public static final int TYPE_PLACE = 0;
    public static final int TYPE_BIRTHDAY_PLACE = 1;
    public static final int TYPE_ADDRESS = 2;
    public static final int TYPE_ADDRESS_BUILDING = 3;
    public static final String EXTRA_TYPE_PLACE = "EXTRA_TYPE_PLACE";
    /**
     * Read by onViewCreated's isEmpty checks and by the dialogs' selected-id arguments, so these
     * start as fresh objects rather than null; onCreate may replace them from the arguments.
     */
    private CityModel.CityData mSelectCity = new CityModel.CityData();
    private CityModel.StateData mSelectState = new CityModel.StateData();
    @BindView(R.id.tv_Building)
    EditText mEdtBuiding;
    @BindView(R.id.lnBuilding)
    LinearLayout mLnBuilding;
    private String mBuildingName = null;
    private String mTittleScreen = null;
    /**
     * Parallel to mLstCityId, with the same index for the same city; both are null until
     * getLstCityByState first succeeds.
     */
    private String[] mLstCityName;
    private String[] mLstCityId;
    @BindView(R.id.txtCity)
    TextView mTxtCity;
    @BindView(R.id.txtState)
    TextView mTxtState;


    /**
     * True means the cached city arrays do not belong to the current state, so the next city tap
     * must fetch. It is set when a restored or newly picked state exists, and cleared only after a
     * successful fetch.
     */
    private boolean isGetLstCity = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_area, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getTargetFragment() != null && getTargetFragment() instanceof EventSettingAreaFragment) {
            TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_SETTING_STATE_CITY);
        }
        mTxtState.setOnClickListener(this);
        mTxtCity.setOnClickListener(this);

        // City needs a chosen state and building needs a chosen city; the text watchers below lift
        // these locks when a choice arrives.
        mTxtCity.setEnabled(!mSelectState.stateId.isEmpty());
        mEdtBuiding.setEnabled(!mSelectCity.cityId.isEmpty());
        mTxtCity.setText(mSelectCity.cityName);
        mTxtState.setText(mSelectState.stateName);
        mEdtBuiding.setText(mBuildingName);

        // A state restored from the arguments has no city list loaded in this instance, so the
        // first city tap must fetch one.
        if (!mSelectState.stateId.isEmpty()) {
            isGetLstCity = true;
        }

        mTxtCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watchers only ever enable a field. Clearing the text, as a state change does
                // to the city, leaves the building field enabled.
                if (!mTxtCity.getText().toString().isEmpty()) {
                    mEdtBuiding.setEnabled(true);
                }
            }
        });
        mTxtState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mTxtState.getText().toString().isEmpty()) {
                    mTxtCity.setEnabled(true);
                }
            }
        });
        // Otherwise the building row keeps whatever visibility the layout gives it.
        if (mTypeScreen == TYPE_ADDRESS_BUILDING) {
            mLnBuilding.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setOnBackPressedListener() {
        // Routes the back key through backActivity so that back also delivers the result to the
        // target fragment.
        activity.setOnBackPressedListener(new AbstractActivity.OnBackPressedListener() {
            @Override
            public void doBack() {
                backActivity();
            }
        });
    }

    @Override
    public void backActivity() {
        Intent intent = new Intent();
        intent.putExtra("result_city_data", mSelectCity);
        intent.putExtra("result_state_data", mSelectState);
        if (mTypeScreen == TYPE_ADDRESS_BUILDING) {
            String building = mEdtBuiding.getText().toString();
            if (building.isEmpty()) building = "";
            intent.putExtra("result_building_data", building);
        }
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        super.backActivity();
    }

    @Override
    public void initTittleBar() {
        // The title is the "tittle_screen" argument when given, else the default string. btnSkip
        // is relabelled as done, and this fragment is passed along; its onClick handles btnBack
        // and btnSkip.
        ViewGroup vgTittle = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) vgTittle.findViewById(R.id.txtTittle);
        Button btnDone = (Button) vgTittle.findViewById(R.id.btnSkip);
        btnDone.setText(R.string.txt_done);
        if (mTittleScreen != null) {
            txtTittle.setText(mTittleScreen);

        } else {
            txtTittle.setText(R.string.event_setting_area_tittle);
        }
        activity.initTittleBar(vgTittle, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTypeScreen = getArguments().getInt(EXTRA_TYPE_PLACE);
            mTittleScreen = getArguments().getString("tittle_screen", null);
            if (getArguments().containsKey("result_city_data")) {
                mSelectCity = (CityModel.CityData) getArguments().getSerializable("result_city_data");
            }
            if (getArguments().containsKey("result_state_data")) {
                mSelectState = (CityModel.StateData) getArguments().getSerializable("result_state_data");
            }
            if (getArguments().containsKey("result_building_data")) {
                mBuildingName = getArguments().getString("result_building_data", null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        String tagDialog;
        ListDialogFragment listDialogFragment;
        FragmentManager fm = activity.getSupportFragmentManager();

        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btnBack:
            case R.id.btnSkip:
                backActivity();
                return;
            case R.id.txtState:
                tagDialog = "dialog_game_city";
                listDialogFragment = new ListDialogFragment();
                bundle = new Bundle();
                bundle.putString("dialog_area_title", getString(R.string.txt_district));
                bundle.putInt("dialog_type", ListDialogFragment.TYPE_SELECT_STATE);
                bundle.putString("dialog_area_selected_id", mSelectState.stateId);
                listDialogFragment.setArguments(bundle);
                listDialogFragment.setDelegate(new ListDialogFragment.OnCloseListDialogListener() {

                    @Override
                    public void onDialogListSelection(String id, String name) {
                        // Re-picking the same state (compared case-insensitively) changes nothing,
                        // so the chosen city survives. A different state replaces the state object
                        // and resets the city.
                        if (!mSelectState.stateId.equalsIgnoreCase(id)) {
                            mTxtState.setText(name);
                            mSelectState = new CityModel.StateData();
                            mSelectState.stateId = id;
                            mSelectState.stateName = name;

                            // The old city belongs to the old state, so it is dropped and a
                            // refetch is flagged for the next city tap.
                            mSelectCity = new CityModel.CityData();
                            mTxtCity.setText(mSelectCity.cityName);
                            isGetLstCity = true;
                        }
                    }
                });
                break;
            case R.id.txtCity:
                tagDialog = "dialog_game_ward";
                // The fetch callback opens its own dialog, so returning here avoids showing one
                // built from stale or null arrays.
                if (isGetLstCity) {
                    getLstCityByState(mSelectState.stateId);
                    return;
                }
                listDialogFragment = new ListDialogFragment();
                bundle = new Bundle();
                bundle.putString("dialog_area_title", getString(R.string.txt_ward));
                bundle.putStringArray("dialog_area_name_data", mLstCityName);
                bundle.putStringArray("dialog_area_key_data", mLstCityId);
                bundle.putString("dialog_area_selected_id", mSelectCity.cityId);

                listDialogFragment.setArguments(bundle);
                listDialogFragment.setDelegate(new ListDialogFragment.OnCloseListDialogListener() {
                    @Override
                    public void onDialogListSelection(String id, String name) {
                        mTxtCity.setText(name);
                        // The city object is changed in place, while a state pick replaces the
                        // state object.
                        mSelectCity.cityId = id;
                        mSelectCity.cityName = name;
                    }
                });

                break;
            default:
                return;
        }
        listDialogFragment.show(fm, tagDialog);
    }

    /**
     * Sends a GET with state_id. The call proceeds only when the result array is exactly one
     * element equal to 0. For example, {0} proceeds, while {3} or {0, 1} shows the server message
     * in an alert instead. An empty city list shows nothing and leaves isGetLstCity true, so the
     * next tap retries, as does any failure because onPostFailure does nothing.
     */
    public void getLstCityByState(final String idState) {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String result) {
                CityModel data = new BaseParcer().jsonParse(new CityModel(), result);
                if (data.getResult().length == 1 && data.getResult()[0] == 0) {
                    if (data.cityData != null && data.cityData.length > 0) {
                        mLstCityName = new String[data.cityData.length];
                        mLstCityId = new String[data.cityData.length];
                        // Copies names and ids index for index, so a dialog position maps straight
                        // back to its id.
                        for (int i = 0; i < data.cityData.length; i++) {
                            mLstCityName[i] = data.cityData[i].cityName;
                            mLstCityId[i] = data.cityData[i].cityId;
                        }
                        // Cleared only after both arrays are filled, so a later city tap can use
                        // the cached-dialog branch in onClick.
                        isGetLstCity = false;
                        ListDialogFragment listGameDialog = new ListDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("dialog_area_title", getString(R.string.txt_ward));
                        bundle.putStringArray("dialog_area_name_data", mLstCityName);
                        bundle.putStringArray("dialog_area_key_data", mLstCityId);
                        bundle.putString("dialog_area_selected_id", mSelectCity.cityId);
                        listGameDialog.setArguments(bundle);
                        listGameDialog.setDelegate(new ListDialogFragment.OnCloseListDialogListener() {
                            @Override
                            public void onDialogListSelection(String id, String name) {
                                // Same selection handling as the cached branch in onClick, so both
                                // paths update the city identically.
                                mTxtCity.setText(name);
                                mSelectCity.cityId = id;
                                mSelectCity.cityName = name;
                            }
                        });
                        listGameDialog.show(activity.getSupportFragmentManager(), "dialog_game_ward");
                    }
                } else {
                    Utility.showAlertMessage(activity, MessageServer.getMessageReturnFromServer(activity, data.getResult()));
                }
            }

            @Override
            public void onPostFailure(String url, String result) {

            }
        };
        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.GET);
        task.addParam("state_id", idState);
        task.execute(Constant.API_URL.GET_CITY);
    }

}
