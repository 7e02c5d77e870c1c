/*
 * Collects the nickname, gender, birthday, residence and birthplace for one registration step,
 * posts them to the user API, then moves on to the avatar step. A serialized UserProfileModel from
 * the arguments seeds the area holders in onCreate and the views in onViewCreated. From then on
 * the gender, date and area handlers write each choice back into that same profile object. Area
 * choices come from a RegisterAreaFragment opened with request code 112 or 113 and return through
 * onActivityResult. Pressing next validates and sends the POST; only a success result stores the
 * returned credentials and fires a follow-up PUT for the viewing-area setting.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import io.repro.android.Repro;

import java.io.IOException;
import java.util.Calendar;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.MessageServer;
import jp.co.brimeren.amiple.custom_view.PagingView;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.UserProfileModel;
import jp.co.brimeren.amiple.model.api_model.CityModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.FileUtility;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Register account information include nick name, gender and date of birth
 */
public class RegisterAccountFragment extends AbstractFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Cleared only by the date dialog's cancel button so that the next onDateSet call leaves the
     * birthday untouched; onDateSet always sets it back to true at its end.
     */
    private boolean isUpdateDate = true;
    /**
     * Set by onDateSet when the chosen date lies after the moment the picker was opened, and reset
     * on every accepted pick; checkInformationUser refuses to register while it is true.
     */
    private boolean isFeatureDay = false;
    DatePickerDialog datePickerDialog;

    @BindView(R.id.edtRegisterName)
    EditText mEdtRegisterName;
    @BindView(R.id.groupGender)
    RadioGroup groupGender;
    @BindView(R.id.txtRegisterBirthday)
    TextView mTxtRegisterBirthday;
    @BindView(R.id.txtRegisterLoaction)
    TextView mTxtRegisterLocation;
    @BindView(R.id.txtRegisterBirthPlace)
    TextView mTxtRegisterBirthPlace;
    @BindView(R.id.txtNickName)
    TextView txtNickName;
    // 性別
    @BindView(R.id.txtGender)
    TextView txtGender;
    // 生年月日
    @BindView(R.id.txtBirthday)
    TextView txtBirthday;
    // 居住地
    @BindView(R.id.txtAddress)
    TextView txtAddress;
    // 出身地
    @BindView(R.id.txtBirthPlace)
    TextView txtBirthPlace;
    @BindView(R.id.imgNext)
    Button mBtnNext;
    @BindView(R.id.pagingRegister)
    PagingView pagingRegister;

    /**
     * Profile being filled in, taken from the arguments and changed in place by the gender, date
     * and area handlers, then read field by field to build the registration request.
     */
    private UserProfileModel mUserProfile;

    /**
     * Current residence and birthplace choices, handed to the area picker so it opens on them and
     * replaced by its results; they start as empty objects, so an unset area still has a holder to
     * pass.
     */
    private CityModel.CityData mAddressCity = new CityModel.CityData();
    private CityModel.StateData mAddressState = new CityModel.StateData();
    private CityModel.CityData mOriginCity = new CityModel.CityData();
    private CityModel.StateData mOriginState = new CityModel.StateData();

    /**
     * Local path of the saved profile picture; it is null until the download completes and a file
     * path is obtained, and the avatar step receives it only when it is set.
     */
    private String mImgFacebookUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_register_account, container, false);
        // Fills every @BindView field from the inflated layout; all later view access in
        // onViewCreated and the handlers depends on this having run.
        ButterKnife.bind(this, layoutView);
        return layoutView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.INPUT_PROFILE);
        if (mUserProfile != null) {
            if (!TextUtils.isEmpty(mUserProfile.facebookPic)) {
                // The load is asynchronous, so if registration succeeds before the callback runs,
                // registerUserInfo finds mImgFacebookUrl still null and the avatar step gets no
                // image path.
                ImageLoader.getInstance().loadImage(mUserProfile.facebookPic, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        try {
                            mImgFacebookUrl = FileUtility.getOutputMediaFile(activity).getAbsolutePath();
                            FileUtility.saveImageToFile(mImgFacebookUrl, loadedImage);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            mEdtRegisterName.setText(mUserProfile.name);
            mTxtRegisterBirthday.setText(Utility.convertToJapaneseDateTime(mUserProfile.birthday));
            // Gender code 2 checks the female button and 1 the male button; any other value, such
            // as 0, leaves both unchecked, and checkInformationUser then rejects the form until
            // one is picked.
            if (mUserProfile.gender == 2) {
                groupGender.check(R.id.btnFeMale);
            } else if (mUserProfile.gender == 1) {
                groupGender.check(R.id.btnMale);
            }

            // State and city names are joined with no separator, so state "A" and city "B" display
            // as "AB".
            mTxtRegisterLocation.setText(mUserProfile.addressStateName + mUserProfile.addressCityName);
            mTxtRegisterBirthPlace.setText(mUserProfile.originStateName + mUserProfile.originCityName);
        }

        // Listeners are attached only after the prefill above, so groupGender.check does not
        // trigger onCheckedChanged during setup.
        mBtnNext.setOnClickListener(this);
        mTxtRegisterBirthday.setOnClickListener(this);
        groupGender.setOnCheckedChangeListener(this);
        mTxtRegisterBirthPlace.setOnClickListener(this);
        mTxtRegisterLocation.setOnClickListener(this);

        mEdtRegisterName.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only the key-down of Enter is handled: it hides the keyboard and consumes the
                // key, so the nickname field never gets a line break from it.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    Utility.hideInputKeyboard(activity);
                    return true;
                }
                return false;
            }
        });

        // Indicator cells are 20 wide and the selected one 26, showing the first page (index 0) of
        // Constant.TOTAL_PAGE_REGISTER.
        pagingRegister.set_cellSize(20);
        pagingRegister.set_cellSelectSize(26);
        pagingRegister.setTotalPage(Constant.TOTAL_PAGE_REGISTER);
        pagingRegister.moveToPage(0);
        pagingRegister.setColorNormal(activity.getResources().getColor(R.color.paging_register_color_normal));
        pagingRegister.setColorSelected(activity.getResources().getColor(R.color.paging_register_color_select));
        pagingRegister.setStyleNormalPaint(Paint.Style.FILL_AND_STROKE);
        // Colors the asterisk in each of the three required labels red; the residence and
        // birthplace labels are left as they are, matching the fact that validation does not check
        // those areas.
        txtNickName.setText(Utility.makePartTextChangeColor(txtNickName.getText().toString(), "*", activity.getResources().getColor(R.color.txt_red_default)));
        txtGender.setText(Utility.makePartTextChangeColor(txtGender.getText().toString(), "*", activity.getResources().getColor(R.color.txt_red_default)));
        txtBirthday.setText(Utility.makePartTextChangeColor(txtBirthday.getText().toString(), "*", activity.getResources().getColor(R.color.txt_red_default)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each id and name pair is copied only when its id is non-empty, so an unset area keeps
        // the empty holder created with the field.
        if (getArguments() != null && getArguments().containsKey("user_profile")) {
            mUserProfile = (UserProfileModel) getArguments().getSerializable("user_profile");
            if (!TextUtils.isEmpty(mUserProfile.addressCityId)){
                mAddressCity.cityId = mUserProfile.addressCityId;
                mAddressCity.cityName = mUserProfile.addressCityName;
            }

            if (!TextUtils.isEmpty(mUserProfile.addressStateId)){
                mAddressState.stateId = mUserProfile.addressStateId;
                mAddressState.stateName = mUserProfile.addressStateName;
            }

            if (!TextUtils.isEmpty(mUserProfile.originCityId)){
                mOriginCity.cityId = mUserProfile.originCityId;
                mOriginCity.cityName = mUserProfile.originCityName;
            }

            if (!TextUtils.isEmpty(mUserProfile.originStateId)){
                mOriginState.stateId = mUserProfile.originStateId;
                mOriginState.stateName = mUserProfile.originStateName;
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 112 && (resultCode == Activity.RESULT_OK)) {
            mAddressState = (CityModel.StateData)data.getSerializableExtra("result_state_data");
            mAddressCity = (CityModel.CityData)data.getSerializableExtra("result_city_data");
            
            mUserProfile.addressStateId = mAddressState.stateId;
            mUserProfile.addressStateName = mAddressState.stateName;
            mUserProfile.addressCityId = mAddressCity.cityId;
            mUserProfile.addressCityName = mAddressCity.cityName;
        }
        if (requestCode == 113 && (resultCode == Activity.RESULT_OK)) {
            mOriginState = (CityModel.StateData)data.getSerializableExtra("result_state_data");
            mOriginCity = (CityModel.CityData)data.getSerializableExtra("result_city_data");

            mUserProfile.originStateId = mOriginState.stateId;
            mUserProfile.originStateName = mOriginState.stateName;
            mUserProfile.originCityId = mOriginCity.cityId;
            mUserProfile.originCityName = mOriginCity.cityName;
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown, one alert per press. The
     * nickname is trimmed first, so "  abc " passes as "abc" (3 characters) while a 9-character
     * name exceeds the limit of 8. Birthday presence is judged from the label text, not the
     * profile. Only when every check passes is the trimmed name stored and true returned.
     */
    private boolean checkInformationUser() {
        String nickName = mEdtRegisterName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            Utility.showAlertMessage(activity, activity.getString(R.string.text_alert_nickname_empty));
        } else if (nickName.length() > 8) {
            Utility.showAlertMessage(activity, activity.getString(R.string.text_alert_nickname_too_long));
        } else if (mUserProfile.gender == 0) {
            Utility.showAlertMessage(activity, activity.getString(R.string.text_alert_gender_empty));
        } else if (mTxtRegisterBirthday.getText().toString().isEmpty()) {
            Utility.showAlertMessage(activity, activity.getString(R.string.text_alert_birthday_empty));
        } else if (isFeatureDay) {
            Utility.showAlertMessage(activity, activity.getString(R.string.text_alert_birthday_future));
        } else {
            mUserProfile.name = nickName;
            return true;
        }
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button maps to code 1 (male) or 2 (female), the values sent as the gender
        // parameter; any other id leaves the stored gender unchanged.
        switch (checkedId) {
            case R.id.btnMale:
                mUserProfile.gender = 1;
                break;

            case R.id.btnFeMale:
                mUserProfile.gender = 2;
                break;
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.imgNext:
                registerUserInfo();
                break;

            case R.id.txtRegisterBirthday:
                // Opening the dialog re-arms the flag and captures the current time, which is both
                // the dialog's initial date and the reference for the future-date test.
                isUpdateDate = true;

                // Getting Calendar Instance
                final Calendar calPickerDate = Calendar.getInstance();

                int year = calPickerDate.get(Calendar.YEAR);
                int monthDay = calPickerDate.get(Calendar.MONTH);
                int day = calPickerDate.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(activity,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                                if (isUpdateDate) {
                                    isFeatureDay = false;
                                    ((TextView) view).setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
                                    ShowLog.showLogDebug("LocPB", "onDateSet = " + year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
                                    // Starts from the current time of day and overwrites only day,
                                    // month and year, so the stored birthday keeps the hour and
                                    // minute at which it was picked.
                                    Calendar cal = Calendar.getInstance();

                                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                    cal.set(Calendar.MONTH, monthOfYear);
                                    cal.set(Calendar.YEAR, year);

                                    mUserProfile.birthday = cal;
                                    // is feature day
                                    if ((cal.getTimeInMillis() - calPickerDate.getTimeInMillis()) > 0) {
                                        isFeatureDay = true;
                                    }
                                }

                                isUpdateDate = true;
                            }
                        }, year, monthDay, day);

                datePickerDialog.getDatePicker().setCalendarViewShown(false);

                // The dialog itself is the positive button's listener, which is how
                // DatePickerDialog delivers the chosen date to onDateSet.
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", datePickerDialog);
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears isUpdateDate before dismissing so that any later onDateSet call
                        // does not overwrite the birthday.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {

                            ShowLog.showLogDebug("LocPB", "-----onCancel--dialog-----");
                            isUpdateDate = false;
                            dialog.dismiss();
                        }
                    }
                });

                // The back key may cancel the dialog, but touches outside it do not.
                datePickerDialog.setCancelable(true);
                datePickerDialog.setCanceledOnTouchOutside(false);
                datePickerDialog.show();

                break;

            case R.id.txtRegisterLoaction:
                // Type 2 opens the picker for residence and type 1 for birthplace.
                openChoosePlace(2);
                break;

            case R.id.txtRegisterBirthPlace:
                openChoosePlace(1);
                break;

            case R.id.btnBack:
                backActivity();
                break;
        }
    }

    /**
     * Passes the current choice for the chosen type so the picker opens on it. This fragment is
     * set as the target with code 112 for residence or 113 for birthplace, so the result lands in
     * onActivityResult. The null checks matter only after a result has replaced a holder.
     */
    private void openChoosePlace(int typeMap) {
        RegisterAreaFragment registerAreaFragment = new RegisterAreaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_TYPE_PLACE", typeMap);

        if (typeMap == 2){
            if (mAddressCity != null){
                bundle.putSerializable("result_city_data", mAddressCity);
            }
            if (mAddressState != null){
                bundle.putSerializable("result_state_data", mAddressState);
            }
        } else {
            if (mOriginCity != null){
                bundle.putSerializable("result_city_data", mOriginCity);
            }
            if (mOriginState != null){
                bundle.putSerializable("result_state_data", mOriginState);
            }
        }

        registerAreaFragment.setArguments(bundle);
        registerAreaFragment.setTargetFragment(this, typeMap == 2 ? 112 : 113);
        addToBackStack(R.id.loginContainer, registerAreaFragment);
    }

    /**
     * Nothing is sent when validation fails. The POST carries every profile field: gender as "1"
     * or "2", birthday formatted yyyyMMdd (5 March 2000 becomes 20000305), profile_open as "1" or
     * "0", and the push registration token read from preferences.
     */
    public void registerUserInfo() {
        if (checkInformationUser()) {
            HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
                @Override
                public void onPostSuccess(String url, String result) {
                    Repro.track("【完了】会員登録完了");

                    BaseModel baseModel = new BaseParcer().jsonParse(new BaseModel(), result);
                    // Counts as success only when the result array is exactly [0]; any other code
                    // list, including several codes, is turned into a server message alert.
                    if (baseModel.getResult().length == 1 && baseModel.getResult()[0] == 0) {
                        AdjustTrackingUtility.TrackingRegister();
                        // Stores the session values the server returned, plus a flag set to true,
                        // before navigating; the social access token is saved only when it is
                        // non-empty.
                        CustomSharedPreferences.setPreferences("user_token", baseModel.mUserToken);
                        CustomSharedPreferences.setPreferences("user_id", baseModel.mUserId);
                        CustomSharedPreferences.setPreferences("nick_name", baseModel.mNickName);
                        CustomSharedPreferences.setPreferences("mail_address", baseModel.getMailAddress());
                        CustomSharedPreferences.setPreferences("is_fisrt_time_setting_fav", true);
                        if (mUserProfile.AccessToken != null && !mUserProfile.AccessToken.isEmpty())
                            CustomSharedPreferences.setPreferences("facebook_token", mUserProfile.AccessToken);

                        // The avatar step gets image_path only when the picture has been saved;
                        // the area PUT is started first and is not awaited before the avatar
                        // fragment is pushed.
                        RegisterAvatarFragment registerAvatarFragment = new RegisterAvatarFragment();
                        if (mImgFacebookUrl != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("image_path", mImgFacebookUrl);
                            registerAvatarFragment.setArguments(bundle);
                        }
                        registerSettingArea();
                        addToBackStack(R.id.loginContainer, registerAvatarFragment);
                        setReproUserId();
                    } else {
                        Utility.showAlertMessage(activity, MessageServer.getMessageReturnFromServer(activity, baseModel.getResult()));
                    }
                }

                @Override
                public void onPostFailure(String url, String result) {

                }
            };
            HttpTask httpTask = new HttpTask(activity, handler, true, HttpTask.MethodTask.POST);
            httpTask.addParam("mailaddress", mUserProfile.mailAddress);
            httpTask.addParam("password", mUserProfile.password);
            httpTask.addParam("facebook_token", mUserProfile.AccessToken);
            httpTask.addParam("nickname", mUserProfile.name);
            httpTask.addParam("gender", mUserProfile.gender + "");
            httpTask.addParam("birthday", Utility.parseDateToString(mUserProfile.birthday, "yyyyMMdd"));
            httpTask.addParam("address_state_id", mUserProfile.addressStateId);
            httpTask.addParam("address_city_id", mUserProfile.addressCityId);
            httpTask.addParam("origin_state_id", mUserProfile.originStateId);
            httpTask.addParam("origin_city_id", mUserProfile.originCityId);
            httpTask.addParam("profile_open", mUserProfile.isProfileOpen ? "1" : "0");
            httpTask.addParam("registration_id", CustomSharedPreferences.getPreferences("FIREBASE_TOKEN"));
            httpTask.execute(Constant.API_URL.USER);
        }
    }

    public void registerSettingArea() {
        // The endpoint template is filled with "self", so the setting applies to the newly
        // registered account.
        String url = String.format(Constant.API_URL.EVENT_VIEW_AREA, "self");
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String result) {

            }

            @Override
            public void onPostFailure(String url, String result) {

            }
        };

        HttpTask httpTask = new HttpTask(activity, handler, false, HttpTask.MethodTask.PUT);
        // Sends 0 when both residence ids are empty and 1 when either is set; the handler ignores
        // the outcome either way.
        httpTask.addParam("event_watch_address_type",
                TextUtils.isEmpty(mUserProfile.addressStateId) && TextUtils.isEmpty(mUserProfile.addressCityId) ? 0 : 1);
        httpTask.execute(url);
    }
}
