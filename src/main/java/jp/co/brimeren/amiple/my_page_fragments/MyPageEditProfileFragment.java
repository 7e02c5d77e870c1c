/*
 * Lets the user edit their own profile: nickname, avatar, gender, birthday, birth place, current
 * address, introduction and the public-profile toggle. On first display it sends two GET requests,
 * one for the user info and one for the image, and showUserInfo fills the form from the loaded
 * mUserProfile. Edits go into that shared model through the gender list dialog, the date picker,
 * the radio group and place-chooser screens that answer with request codes 112 and 113. A new
 * avatar comes from the camera (102) or the gallery (103), passes through ConfirmImageFragment,
 * and returns as a local path under 104. The done button validates the form and sends the changes
 * as a PUT.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.MessageServer;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogCaptureImage;
import jp.co.brimeren.amiple.event_fragments.EventSettingAddAreaFragment;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.ConfirmImageFragment;
import jp.co.brimeren.amiple.main_fragments.ListDialogFragment;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.api_model.CityModel;
import jp.co.brimeren.amiple.model.api_model.UserDetailModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.FileUtility;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.UniversalImageUtility.TYPE_SRC;
import jp.co.brimeren.amiple.utils.Utility;

public class MyPageEditProfileFragment extends AbstractFragment
    implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
    DialogCaptureImage.CallBackListener {

  /*** 自分のプロフィール*/
  private UserDetailModel mUserProfile;

  /**
   * Tag under which the gender list dialog is shown in the activity's fragment manager.
   */
  public static String TAG_GENDER = "TAG_GENDER";

  /*** 現住所の市区町村名*/
  private CityModel.CityData mAddressCity = new CityModel.CityData();
  /*** 現住所の都道府県名*/
  private CityModel.StateData mAddressState = new CityModel.StateData();
  /*** 出身地の市区町村名*/
  private CityModel.CityData mOriginCity = new CityModel.CityData();
  /*** 出身地の都道府県*/
  private CityModel.StateData mOriginState = new CityModel.StateData();

  /**
   * These fields are filled by ButterKnife.bind in onCreateView and are null before that call.
   */
  @BindView(R.id.imgAvatar) ImageView mImgAvatar; //ユーザーの画像
  @BindView(R.id.edt_NickName) EditText mEdtRegisterName; //ユーザーの名前
  @BindView(R.id.tv_gender) TextView mTxtRegisterGender; //DropDown男女
  @BindView(R.id.tv_birthday) TextView mTxtRegisterBirthday; //日づ設定
  @BindView(R.id.tv_birthday_place) TextView mTxtRegisterBirthPlace;//出身地設定
  @BindView(R.id.tv_address) TextView mTxtRegisterLocation;//現住所設定
  @BindView(R.id.edt_Introduction) EditText mEdtIntroduction; //自己紹介の値
  @BindView(R.id.groupGender) RadioGroup groupGender;
  @BindView(R.id.togPublicProfile) ToggleButton mBtnRegisterPublish;
  @BindView(R.id.lnRootLayout) LinearLayout mLnRootLayout;//This layout is root layout

  /*** base local_group_avatar is null*/
  private String mLocalGroupAvatar = null;

  /**
   * isUpdateDate is static, so every instance of this fragment shares it, and it outlives the
   * fragment.
   */
  private boolean isFeatureDay = false;
  /**
   * While false, onDateSet skips the birthday update and only sets the flag back to true. The date
   * dialog's cancel button clears it, and opening the dialog sets it again.
   */
  private static boolean isUpdateDate = true;
  /**
   * Kept as a field because the dialog itself is registered as the listener for its OK button.
   */
  private android.app.DatePickerDialog dpd;
  /**
   * The uri is saved in onSaveInstanceState and read back in onCreate. Request 102 falls back to
   * it when the camera returns no data, so it must survive if the fragment is recreated while the
   * camera runs.
   */
  private Uri fileUri; // file uri to store the captured image

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      // Reads the key written in onSaveInstanceState; the two keys must match.
      fileUri = savedInstanceState.getParcelable("file_uri");
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("file_uri", fileUri);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_my_page_edit_profile, container, false);
    // Must run before onViewCreated, because InitView uses the bound fields.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    //Track screen MyPage Setting
    TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.SETTING_PROFILE);
    // InitView fetches the profile from the server, or redraws the form if a profile is already
    // held.
    InitView(view);
  }

  @Override
  public void initTittleBar() {
    // Inflated with no parent; the activity places the bar through initTittleBar.
    ViewGroup mTitleBar = (ViewGroup) activity.getLayoutInflater()
        .inflate(R.layout.layout_tittle, null);
    TextView mTxtTittle = (TextView) mTitleBar.findViewById(R.id.txtTittle);
    // The btnSkip view from the shared title layout serves as the done button here. Its click goes
    // to the btnSkip case in onClick, which saves the profile.
    Button mBtnDone = (Button) mTitleBar.findViewById(R.id.btnSkip);
    mBtnDone.setOnClickListener(this);
    mBtnDone.setText(getString(R.string.txt_complete));
    //-------------------------------------------------------------------
    mTxtTittle.setText(R.string.txt_tittle_my_page_setting_friend_list);

    activity.initTittleBar(mTitleBar, this);
  }

  @Override
  public void onClick(View v) {
    // One handler serves the title-bar buttons, the root layout and the form fields, chosen by
    // view id.
    switch (v.getId()) {
      case R.id.btnBack:
        //-------------------------------------------------------------------
        // Back activity
        //-------------------------------------------------------------------
        backActivity();
        break;
      case R.id.btnSkip:
        // Sends the PUT only if checkInformationUser passes; otherwise it shows an alert and stays
        // on the screen.
        updateUserInfo();
        break;
      case R.id.lnRootLayout:
        Utility.hideInputKeyboard(activity);
        break;
      case R.id.imgAvatar:
        // The dialog calls back onGallery or onCapture on this fragment, depending on the user's
        // choice.
        DialogCaptureImage dialog = new DialogCaptureImage(activity, this);
        dialog.show();   // show dialog.
        break;
      // Value 1 means birth place. openChoosePlace treats any value other than 2 this way and uses
      // request code 113.
      case R.id.tv_birthday_place:
        //--- 出身地の選択画面へ ---
        openChoosePlace(1);
        break;
      case R.id.tv_address:
        //--- 現住所の選択画面へ ---
        final int TYPE_ADDRESS = 2;
        openChoosePlace(TYPE_ADDRESS);
        break;
      case R.id.tv_gender:
        final TextView clickedView = (TextView) v;
        //--- 性別変更 ---
        ListDialogFragment listDialogFragment = new ListDialogFragment();
        Bundle newBundle = new Bundle();
        // The field's hint doubles as the dialog title.
        newBundle.putSerializable("dialog_area_title", clickedView.getHint().toString());
        newBundle.putInt("dialog_type", ListDialogFragment.TYPE_SELECT_GENDER);// 性別のダイアログ
        // Passes the current gender as a string so the list can mark it as selected; for example,
        // gender 2 is sent as "2".
        newBundle.putString("dialog_area_selected_id", mUserProfile.getGender() + "");
        listDialogFragment.setArguments(newBundle);
        listDialogFragment.setDelegate(new ListDialogFragment.OnCloseListDialogListener() {
          @Override
          public void onDialogListSelection(String selectedID, String selectedName) {
            clickedView.setText(selectedName);
            // The selected id is parsed back to an int; an id that is not numeric throws
            // NumberFormatException.
            mUserProfile.setGender(Integer.parseInt(selectedID));
          }
        });
        listDialogFragment.show(activity.getSupportFragmentManager(), TAG_GENDER);
        break;
      case R.id.tv_birthday:
        Calendar calendar = null;
        if (mUserProfile != null) {
          // Birthdays are stored as yyyyMMdd strings. If the profile is not loaded or the text
          // does not parse, the picker starts at today.
          calendar = Utility.parseStringToDate(mUserProfile.getBirthday(), "yyyyMMdd");
        }
        if (calendar == null) {
          //新規登録の場合
          calendar = Calendar.getInstance();
        }
        // The picker opens on the stored or current year, month and day of month. On OK it writes
        // the chosen date to the label and to mUserProfile.
        dpd = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            if (isUpdateDate) {
              isFeatureDay = false;
              TextView clickedView = (TextView) v;
              // monthOfYear counts from zero, hence the +1; for example, the picker's month 0 is
              // shown as 1.
              clickedView.setText(
                  year + "\u5e74" + (monthOfYear + 1) + "\u6708" + dayOfMonth + "\u65e5");
              ShowLog.showLogDebug("LocPB", "onDateSet = " + year + "\u5e74"
                  + (monthOfYear + 1) + "\u6708" + dayOfMonth + "\u65e5");
              /*update date date*/
              Calendar datePick = Calendar.getInstance();
              datePick.set(Calendar.DAY_OF_MONTH, dayOfMonth);
              datePick.set(Calendar.MONTH, monthOfYear);
              datePick.set(Calendar.YEAR, year);
              // datePick keeps the current time of day, with only its year, month and day
              // replaced, before it is formatted back to yyyyMMdd.
              mUserProfile.setBirthday(Utility.parseDateToString(datePick, "yyyyMMdd"));
              //現時間より、選択された時間の値を対比をして、現時間より、大きかった場合isFeatureDayをON
              if ((datePick.getTimeInMillis() - System.currentTimeMillis()) > 0) {
                // The chosen date is flagged as future when it is later than the current time.
                // Picking tomorrow gives a positive difference and sets the flag. Picking today
                // gives a difference of zero or less, because datePick was built a moment before
                // currentTimeMillis is read, so today is accepted.
                isFeatureDay = true;
              }
            }
            // Runs whether or not the update was skipped, so one cancel blocks only the onDateSet
            // call that follows it.
            isUpdateDate = true;
          }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DATE));
        // Shows only the spinner pickers, not the calendar grid.
        dpd.getDatePicker().setCalendarViewShown(false);
        // DatePickerDialog handles its own positive button by calling the OnDateSetListener, so
        // passing dpd routes OK to onDateSet above.
        dpd.setButton(android.app.DatePickerDialog.BUTTON_POSITIVE, "OK", dpd);
        dpd.setButton(android.app.DatePickerDialog.BUTTON_NEGATIVE,
            activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                  ShowLog.showLogDebug("LocPB", "-----onCancel--dialog-----");
                  // Marks the cancel so that a following onDateSet leaves the birthday unchanged.
                  isUpdateDate = false;
                  dialog.dismiss();
                }
              }
            });
        dpd.setCancelable(true);
        // Touching outside does not close the dialog; the back key still does, because it is
        // cancelable.
        dpd.setCanceledOnTouchOutside(false);
        // Clears any earlier cancel before this dialog opens, so the first OK is applied.
        isUpdateDate = true;
        dpd.show();
        break;
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (checkedId) {
      case R.id.btnMale:
        // Gender code 1 is male and 2 is female, matching showUserInfo, which checks the female
        // button only for 2.
        mUserProfile.setGender(1);
        break;
      case R.id.btnFeMale:
        mUserProfile.setGender(2);
        break;
    }
  }

  @Override
  public void onGallery() {
    //--- Open gallery ---
    Intent intent = new Intent(Intent.ACTION_PICK,
        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    intent.setType("image/*");
    // Request code 103 is handled in onActivityResult as a gallery pick.
    startActivityForResult(intent, 103);
  }

  @Override
  public void onCapture() {
    //------------------Open camera------------------------------------
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // The output uri is stored in the field so that request 102 can fall back to it when the
    // camera returns no data.
    fileUri = FileUtility.getOutputMediaFileUriContent(activity);
    intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, fileUri);
    //----------------------
    Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    photoCaptureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, fileUri);
    // Request code 102 is handled in onActivityResult as a camera capture.
    startActivityForResult(photoCaptureIntent, 102);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ShowLog.showLogDebug("LocpB", "----onActivityResult----requestCode = " + requestCode);
    ShowLog.showLogDebug("LocpB", "----onActivityResult----resultCode = " + resultCode);
    // Cancelled or failed results leave every field and the profile as they were.
    if (resultCode != Activity.RESULT_OK) return;
    switch (requestCode) {
      case 102:
        try {
          Uri capturedImageUri = fileUri;
          // Uses the uri from the result when the camera supplies one, and otherwise the uri
          // prepared in onCapture.
          if (data != null && data.getData() != null) {
            capturedImageUri = data.getData();
          }
          String selectedImagePath =
              FileUtility.getPathFromUri(activity, capturedImageUri);
          ConfirmImageFragment confirmImage = new ConfirmImageFragment();
          // ConfirmImageFragment is expected to answer this fragment with request code 104,
          // carrying the saved image path.
          confirmImage.setTargetFragment(this, 104);
          //----
          Bundle bundle = new Bundle();
          bundle.putString("image_path", selectedImagePath);
          bundle.putInt("change_image_profile", ConfirmImageFragment.DO_ACTION_CHANGE_IMAGE_PROFILE);
          confirmImage.setArguments(bundle);

          addToBackStack(R.id.loginContainer, confirmImage);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 103:
        try {
          //--- Get path of avatar ---
          Uri selectedImageUri = data.getData();
          // A null data intent or an unresolvable path throws inside the try; it is only logged,
          // and no confirm screen opens.
          String selectedImagePath2 =
              FileUtility.getPathFromUri(activity, selectedImageUri);
          //-----------------------------
          ConfirmImageFragment confirmImage2 = new ConfirmImageFragment();
          confirmImage2.setTargetFragment(this, 104);
          //----
          Bundle bundle2 = new Bundle();
          bundle2.putString("image_path", selectedImagePath2);
          bundle2.putInt("change_image_profile", ConfirmImageFragment.DO_ACTION_CHANGE_IMAGE_PROFILE);
          confirmImage2.setArguments(bundle2);

          addToBackStack(R.id.loginContainer, confirmImage2);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 104:
        // Result of the confirm screen. The avatar path is replaced only when a non-empty link
        // comes back, and showUserInfo then prefers this local file over the web image.
        String linkLocalSaveImage = data.getStringExtra("link_avatar");
        if (!TextUtils.isEmpty(linkLocalSaveImage)) {
          mLocalGroupAvatar = linkLocalSaveImage;
        }
        break;
      case 112: {
        // Address result. The returned objects replace the held ones and are copied into the
        // profile, so the next openChoosePlace call starts from this choice.
        mAddressState = (CityModel.StateData) data.getSerializableExtra("result_state_data");
        mAddressCity = (CityModel.CityData) data.getSerializableExtra("result_city_data");

        mUserProfile.setAddressStateId(mAddressState.stateId);
        mUserProfile.setAddressStateName(mAddressState.stateName);
        mUserProfile.setAddressCityId(mAddressCity.cityId);
        mUserProfile.setAddressCityName(mAddressCity.cityName);
        break;
      }
      case 113: {
        // Birth-place result, handled the same way as the address result but filling the origin
        // fields.
        mOriginState = (CityModel.StateData) data.getSerializableExtra("result_state_data");
        mOriginCity = (CityModel.CityData) data.getSerializableExtra("result_city_data");

        mUserProfile.setOriginStateId(mOriginState.stateId);
        mUserProfile.setOriginStateName(mOriginState.stateName);
        mUserProfile.setOriginCityId(mOriginCity.cityId);
        mUserProfile.setOriginCityName(mOriginCity.cityName);
        break;
      }
    }
  }

  public void setAvatarToView(String img, UniversalImageUtility.TYPE_SRC type_src) {
    // Draws the image into the avatar view as a circle; type_src says whether img is a local file
    // path or a web link.
    UniversalImageUtility.displayCircleAvatar(img, mImgAvatar, null, type_src);
  }

  /**
   * Requires mUserProfile to be loaded. It first copies the four place ids and names into the
   * holder objects, so the place chooser opens on the saved values, and then fills every form
   * field from the profile.
   */
  public void showUserInfo() {
    mAddressCity.cityId = mUserProfile.getAddressCityId();
    mAddressCity.cityName = mUserProfile.getAddressCityName();
    mAddressState.stateId = mUserProfile.getAddressStateId();
    mAddressState.stateName = mUserProfile.getAddressStateName();
    mOriginCity.cityId = mUserProfile.getOriginCityId();
    mOriginCity.cityName = mUserProfile.getOriginCityName();
    mOriginState.stateId = mUserProfile.getOriginStateId();
    mOriginState.stateName = mUserProfile.getOriginStateName();

    String linkAvatar;
    TYPE_SRC type;
    // A locally confirmed avatar takes precedence over the server image, so a redraw after the
    // confirm screen keeps the new picture.
    if (mLocalGroupAvatar != null) {
      linkAvatar = mLocalGroupAvatar;
      type = TYPE_SRC.FROM_SDCARD;
    } else {
      linkAvatar = mUserProfile.getProfileImage();
      type = TYPE_SRC.FROM_WEB;
    }
    setAvatarToView(linkAvatar, type);
    //------------------------------------
    mEdtRegisterName.setText(mUserProfile.mNickName);
    mTxtRegisterGender.setText(
        Utility.convertToJapaneseGender(activity, mUserProfile.getGender()));
    // Any gender value other than 2, including an unset one, checks the male button.
    groupGender.check(mUserProfile.getGender() == 2 ? R.id.btnFeMale : R.id.btnMale);
    //---------------------------------------------
    String birthday = Utility.convertToJapaneseDateTime(
        Utility.parseStringToDate(mUserProfile.getBirthday(), "yyyyMMdd"));
    // The yyyyMMdd string is parsed and then reformatted for display.
    mTxtRegisterBirthday.setText(birthday);
    mTxtRegisterLocation.setText(
        mUserProfile.getAddressStateName() + mUserProfile.getAddressCityName());
    mTxtRegisterBirthPlace.setText(
        mUserProfile.getOriginStateName() + mUserProfile.getOriginCityName());
    mEdtIntroduction.setText(mUserProfile.getIntroduction());
    //----------------------------------------------
    mBtnRegisterPublish.setChecked(mUserProfile.isPublicProfile());
  }

  private void InitView(View view) {
    // A null profile means nothing has been loaded yet. showUserInfo then runs later from the GET
    // handler, once the info response arrives.
    if (mUserProfile == null) {
      getUserProfile();
    } else {
      showUserInfo();
    }
    // Listeners are set after the first fill, so the gender radio listener is not yet attached
    // when showUserInfo checks a button on this path.
    mImgAvatar.setOnClickListener(this);
    mBtnRegisterPublish.setOnClickListener(this);
    mEdtRegisterName.setOnClickListener(this);
    mTxtRegisterBirthday.setOnClickListener(this);
    mTxtRegisterGender.setOnClickListener(this);
    mTxtRegisterBirthPlace.setOnClickListener(this);
    mTxtRegisterLocation.setOnClickListener(this);
    mLnRootLayout.setOnClickListener(this);
    groupGender.setOnCheckedChangeListener(this);
  }

  /**
   * Checks run in order, and only the first failure is shown in an alert. The method returns true
   * only when all checks pass.
   */
  private boolean checkInformationUser() {
    String mess = "";
    // Trimmed only for the empty check, so a name of spaces alone counts as empty.
    if (mEdtRegisterName.getText().toString().trim().isEmpty()) {
      mess = activity.getString(R.string.text_alert_nickname_empty);
    } else if (mEdtRegisterName.getText().length() > 8) {
      mess = activity.getString(R.string.text_alert_nickname_too_long);
    } else if (mTxtRegisterGender.getText().toString().isEmpty()) {
      mess = activity.getString(R.string.text_alert_gender_empty);
    } else if (mTxtRegisterBirthday.getText().toString().isEmpty()) {
      mess = activity.getString(R.string.text_alert_birthday_empty);
    } else if (isFeatureDay) {
      mess = activity.getString(R.string.text_alert_birthday_future);
    } else {
      return true;
    }
    Utility.showAlertMessage(activity, mess);
    return false;
  }

  // type 2: current address, otherwise: birth place
  private void openChoosePlace(final int TYPE_PLACE) {
    // Opens the shared area picker, seeded with the current selection for the chosen kind of
    // place.
    EventSettingAddAreaFragment eventSettingAddAreaFragment =
        new EventSettingAddAreaFragment();

    Bundle bundle = new Bundle();
    bundle.putInt("EXTRA_TYPE_PLACE", TYPE_PLACE);
    // Value 2 means current address; every other value uses the birth-place holders.
    if (TYPE_PLACE == 2) {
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
    eventSettingAddAreaFragment.setArguments(bundle);
    // The request code tells onActivityResult which pair of profile fields to update: 112 for the
    // address, 113 for the birth place.
    eventSettingAddAreaFragment.setTargetFragment(this,
        TYPE_PLACE == 2 ? 112 : 113);
    addToBackStack(R.id.MyPageContainer, eventSettingAddAreaFragment);
    //---------------------------------------
  }

  //-------------------------------------------------------------------
  // get own user profile
  //-------------------------------------------------------------------
  public void getUserProfile() {
    // Both requests address the signed-in user through the "self" path segment.
    String url = String.format(Constant.API_URL.USER_INFO, "self");
    String urlImage = String.format(Constant.API_URL.USER_IMAGE, "self");
    // One handler serves both requests; it tells them apart by comparing requestUrl with each of
    // the two urls.
    HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
      @Override
      public void onPostSuccess(String requestUrl, String json) {
        UserDetailModel user =
            new BaseParcer().jsonParse(new UserDetailModel(), json);
        if (user.isExecuteSuccessAPI()) {
          // The info response replaces the whole profile and redraws the form.
          if (TextUtils.equals(url, requestUrl)) {
            //get information success.
            mUserProfile = user;
            showUserInfo();
          }
          if (TextUtils.equals(urlImage, requestUrl)) {
            //get image success.
            if (mUserProfile != null) {
              mUserProfile.setProfileImage(user.getProfileImage());
            }
            // Calling setAvatarToView here, rather than showUserInfo, leaves the form text as it
            // is and works even while the profile is still null.
            setAvatarToView(user.getProfileImage(), TYPE_SRC.FROM_WEB);
          }
        } else {
          //--- error ---
          Utility.showAlertMessage(activity,
              MessageServer.getMessageReturnFromServer(activity, user.getResult()));
        }
      }

      @Override
      public void onPostFailure(String url, String result) {
        // If the info request fails and no profile has been loaded, the screen has nothing to
        // edit, so it goes back; a failed image request is ignored.
        if (TextUtils.equals(String.format(Constant.API_URL.USER_INFO, "self"), url)
            && mUserProfile == null) {
          backActivity();
        }
      }
    };
    HttpTask httpTask = new HttpTask(activity, handler, true, HttpTask.MethodTask.GET);
    httpTask.execute(url, urlImage);
  }

  public void updateUserInfo() {
    // Nothing is sent unless every validation passes.
    if (checkInformationUser()) {
      String url = String.format(Constant.API_URL.USER_INFO, "self");
      HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
        @Override
        public void onPostSuccess(String url, String json) {
          BaseModel user =
              new BaseParcer().jsonParse(new BaseModel(), json);
          if (user.isExecuteSuccessAPI()) {
            //-------------------------------------------------------------------
            // Save nick name to shared preferences
            //-------------------------------------------------------------------
            CustomSharedPreferences.setPreferences("nick_name",
                mEdtRegisterName.getText().toString());
            // After a successful save, the nickname is stored locally, the activity reloads its
            // user info, and this screen closes; on a server error the user stays on the screen.
            activity.getUserInfo();
            backActivity();
          } else {
            //--- error ---
            Utility.showAlertMessage(activity,
                MessageServer.getMessageReturnFromServer(activity, user.getResult()));
          }
        }

        @Override
        public void onPostFailure(String url, String result) {
        }
      };
      HttpTask httpTask = new HttpTask(activity, handler, true, HttpTask.MethodTask.PUT);
      // The nickname is sent from the text field. Birthday and places come from mUserProfile,
      // which the dialogs and place results have already updated.
      httpTask.addParam("nickname", mEdtRegisterName.getText().toString());
      httpTask.addParam("birthday", mUserProfile.getBirthday());
      httpTask.addParam("address_state_id", mUserProfile.getAddressStateId());
      httpTask.addParam("address_city_id", mUserProfile.getAddressCityId());
      httpTask.addParam("origin_state_id", mUserProfile.getOriginStateId());
      httpTask.addParam("origin_city_id", mUserProfile.getOriginCityId());
      httpTask.addParam("introduction",
          TextUtils.isEmpty(mEdtIntroduction.getText().toString()) ? ""
              : mEdtIntroduction.getText().toString());
      // profile_open follows the public profile toggle.
      httpTask.addParam("profile_open", mBtnRegisterPublish.isChecked() ? "1" : "0");
      // Only the info url is sent; a changed avatar path is not among the PUT parameters.
      httpTask.execute(url);
    }
  }
}
