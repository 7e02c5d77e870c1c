/*
 * Event view settings screen. When created, it fetches the user's current setting, fills the area
 * text and the sort radio group, and then tracks the chosen sort in watchType as the user changes
 * it. The title bar's done button saves in two steps: a PUT of the watch type and, only after that
 * succeeds, a PUT of the creator-relation type. When both succeed it flags the event top for
 * reload and goes back. Taps on the genre, favorite and area rows push sub-screens, and the
 * list/map toggle stores a shared preference and broadcasts a change.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterCategoryFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterFavoriteFragment;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.api_model.EventViewSettingModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;

public class EventSettingFragment extends AbstractFragment
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Bound by ButterKnife in onCreateView; these stay null until bind runs and are nulled again
     * by the generated unbind.
     */
    @BindView(R.id.btEvtSettingGenre)    LinearLayout     mEdtEvtSettingGenre;
    @BindView(R.id.btEvtSettingFavorite) LinearLayout     mEdtEvtSettingFavorite;
    @BindView(R.id.edtEvtSettingArea)    LinearLayout     mEdtEvtSettingArea;
    @BindView(R.id.rgSettingFilter)      RadioGroup       mRGSettingFilter;
    @BindView(R.id.rdFavorite)           RadioButton      mButtonFavorite;
    @BindView(R.id.rdDate)               RadioButton      mButtonDate;
    @BindView(R.id.rdUpdate)             RadioButton      mButtonUpdate;
    @BindView(R.id.tv_settingArea)       TextView         mTv_settingArea;
    @BindView(R.id.iv_list_mod)          ImageView        ivListMod;
    @BindView(R.id.iv_map_mod)           ImageView        ivMapMod;

    /**
     * Sent by updateRelation as "0" when true and "1" otherwise; only the server response in
     * InitScreen changes it, where creator type 0 means true.
     */
    boolean isEventCreatorSelf = true;
    /**
     * Sort choice sent by updateMainSetting: 0 favorite, 1 date, 2 update, 3 curious, as mapped
     * both by onCheckedChanged and by InitScreen.
     */
    int watchType              = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_setting, container, false);
        ButterKnife.bind(this, view);
        // A listener, even an empty one, makes the root view clickable, so taps on its blank areas
        // are consumed here instead of passing to views behind it.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }


    /**
     * Reads the stored mode before writing the new one, so a tap on the mode that is already
     * active changes nothing; for example, with map_mod false a tap on the map row stores true,
     * the two values differ, and statusMod redraws and broadcasts.
     */
    @OnClick({ R.id.ll_list_mod, R.id.ll_map_mod }) void onModListClick(View view) {
        boolean isMapMod = CustomSharedPreferences.getPreferences("map_mod", false);
        switch (view.getId()) {
            case R.id.ll_list_mod:
                CustomSharedPreferences.setPreferences("map_mod", false);
                break;
            case R.id.ll_map_mod:
                CustomSharedPreferences.setPreferences("map_mod", true);
                break;
        }
        if (isMapMod != CustomSharedPreferences.getPreferences("map_mod", false)) {
            statusMod(true);
        }
    }

    /**
     * Shows exactly one of the two mode icons, based on the stored map_mod flag; the "br_map_mod"
     * broadcast is sent only when requested and only while the fragment is attached, because
     * getActivity() is null otherwise.
     */
    private void statusMod(boolean sendBroadCast) {
        boolean isMapMod = CustomSharedPreferences.getPreferences("map_mod", false);
        ivMapMod.setVisibility(isMapMod ? View.VISIBLE : View.GONE);
        ivListMod.setVisibility(isMapMod ? View.GONE : View.VISIBLE);
        if (sendBroadCast && getActivity() != null) {
            getActivity().sendBroadcast(new Intent("br_map_mod"));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_SETTING);
        mEdtEvtSettingFavorite.setOnClickListener(this);
        mEdtEvtSettingGenre.setOnClickListener(this);
        mEdtEvtSettingArea.setOnClickListener(this);
        // The listener is set before setChecked below, so checking the favorite button already
        // runs onCheckedChanged and sets watchType to 0 until the server answer arrives.
        mRGSettingFilter.setOnCheckedChangeListener(this);
        mButtonFavorite.setChecked(true);
        // Called with false so that opening the screen only syncs the icons with the stored mode,
        // without announcing a change.
        InitScreen();
        statusMod(false);
    }

    /**
     * load the current event view setting and show it on screen
     */
    public void InitScreen() {
        String urlSetting = String.format(Constant.API_URL.EVENT_VIEW_GENRE_SETTING, "self");
        HttpTask.HttpHandler postFavorite = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String response) {
                EventViewSettingModel eventViewSettingModel =
                        new BaseParcer().jsonParse(new EventViewSettingModel(), response);
                // Only a successful API result touches the screen; a failed result or an HTTP
                // failure leaves the defaults from onViewCreated in place.
                if (eventViewSettingModel.isExecuteSuccessAPI()) {
                    mTv_settingArea.setText(eventViewSettingModel.getArea_data());
                    isEventCreatorSelf = (eventViewSettingModel.getEventview_creater_type() == 0);
                    watchType = eventViewSettingModel.getEvent_watch_type();

                    // Checking a button fires onCheckedChanged, which writes the same value back
                    // to watchType; a value outside 0 to 3 keeps the current radio selection but
                    // is still stored in watchType and sent on save.
                    switch (watchType) {
                        case 0:
                            mRGSettingFilter.check(R.id.rdFavorite);
                            break;
                        case 1:
                            mRGSettingFilter.check(R.id.rdDate);
                            break;
                        case 2:
                            mRGSettingFilter.check(R.id.rdUpdate);
                            break;
                        case 3:
                            mRGSettingFilter.check(R.id.rdCurious);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onPostFailure(String url, String json) {

            }
        };
        HttpTask httpTask =
                new HttpTask(activity, postFavorite, true, HttpTask.MethodTask.GET);
        httpTask.execute(new String[] { urlSetting });
    }

    @Override
    public void initTittleBar() {
        // The shared title layout is reused with its skip button relabeled as done; onClick treats
        // a btnSkip click as the save action.
        ViewGroup viewGroup =
                (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) viewGroup.findViewById(R.id.txtTittle);
        Button btnSkip = (Button) viewGroup.findViewById(R.id.btnSkip);
        btnSkip.setText(R.string.txt_done);
        txtTittle.setText(R.string.event_setting_tittle);
        activity.initTittleBar(viewGroup, this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Unknown ids fall through without change, so watchType keeps its last value.
        switch (checkedId) {
            case R.id.rdFavorite:
                watchType = 0;
                break;
            case R.id.rdDate:
                watchType = 1;
                break;
            case R.id.rdUpdate:
                watchType = 2;
                break;
            case R.id.rdCurious:
                watchType = 3;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            // Saving runs updateMainSetting and then updateRelation; the screen closes only when
            // both succeed.
            case R.id.btnSkip:
                updateMainSetting();
                break;
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btEvtSettingGenre:
                RegisterCategoryFragment registerCategoryFragment = new RegisterCategoryFragment();

                // The genre screen is opened with type 1 and request code 111 and placed in
                // containerId, while the favorite and area screens below go into
                // R.id.eventContainer.
                bundle = new Bundle();
                Integer type = 1;
                bundle.putSerializable("type_genre_screen", type);
                registerCategoryFragment.setArguments(bundle);
                registerCategoryFragment.setTargetFragment(this, 111);
                addToBackStack(containerId, registerCategoryFragment);
                break;
            case R.id.btEvtSettingFavorite:
                RegisterFavoriteFragment registerFavoriteFragment = new RegisterFavoriteFragment();

                bundle = new Bundle();
                bundle.putSerializable("container_id", R.id.eventContainer);
                bundle.putInt("type_event_screen", RegisterFavoriteFragment.TYPE_ADD_MORE_FAVORITE);
                registerFavoriteFragment.setTargetFragment(this, 116);
                registerFavoriteFragment.setArguments(bundle);
                addToBackStack(R.id.eventContainer, registerFavoriteFragment);
                break;
            case R.id.edtEvtSettingArea:
                EventSettingAreaFragment eventSettingAreaFragment =
                        new EventSettingAreaFragment();

                bundle = new Bundle();
                bundle.putSerializable("container_id", R.id.eventContainer);
                eventSettingAreaFragment.setArguments(bundle);
                addToBackStack(R.id.eventContainer, eventSettingAreaFragment);
                break;
        }
    }

    /**
     * First save step: PUTs the current watchType as event_watch_list. A successful result calls
     * updateRelation; any failure stops the chain silently and the screen stays open.
     */
    public void updateMainSetting() {
        String urlSettingMain =
                String.format(Constant.API_URL.EVENT_VIEW_GENRE_SETTING_MAIN, "self");
        HttpTask.HttpHandler postMainSetting = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String json) {
                BaseModel baseModel = new BaseParcer().jsonParse(new BaseModel(), json);
                if (baseModel.isExecuteSuccessAPI()) {
                    updateRelation();
                }
            }

            @Override
            public void onPostFailure(String url, String json) {

            }
        };

        HttpTask httpTask =
                new HttpTask(activity, postMainSetting, true, HttpTask.MethodTask.PUT);
        httpTask.addParam("event_watch_list", watchType);
        httpTask.execute(new String[] { urlSettingMain });
    }

    /**
     * Second save step, run only from updateMainSetting's success: sends the creator relation type
     * and, on success, sets the global reload flag for the event top before leaving this screen.
     */
    public void updateRelation() {
        String urlSettingRelation =
                String.format(Constant.API_URL.EVENT_VIEW_GENRE_REALATION, "self");
        HttpTask.HttpHandler postRealationSetting = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String json) {
                BaseModel baseModel = new BaseParcer().jsonParse(new BaseModel(), json);
                if (baseModel.isExecuteSuccessAPI()) {
                    ProjectApplication.isReloadEventTop = true;
                    backActivity();
                }
            }

            @Override
            public void onPostFailure(String url, String json) {
                // Do nothing
            }
        };

        HttpTask httpTask =
                new HttpTask(activity, postRealationSetting, false, HttpTask.MethodTask.PUT);
        String value = (isEventCreatorSelf) ? "0" : "1";
        httpTask.addParam("eventview_relationevent_type", value);
        httpTask.execute(new String[] { urlSettingRelation });
    }
}
