/*
 * Builds a new event or edits an existing one, collecting title, venue, genre, performers, dates,
 * times, image, tags, ticket URL and related events into one shared EventData. Tapping a field
 * opens a picker dialog, a child fragment or an activity under a request code, and each result
 * comes back through onActivityResult, which writes into eventData and the selection fields. With
 * an "event_id" argument the detail is fetched over HTTP and mapped by parseData before InitScreen
 * wires listeners and fills the views. The post button runs checkValidate and passes eventData to
 * EventConfirmCreateFragment.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectEventActivity;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.GooglePlaceAPI;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogCaptureImage;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterCategoryFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterFavoriteFragment;
import jp.co.brimeren.amiple.main_fragments.SelectLocationFragment;
import jp.co.brimeren.amiple.model.YahooGovernmentData;
import jp.co.brimeren.amiple.model.YahooGovernmentModel;
import jp.co.brimeren.amiple.model.api_model.CityModel;
import jp.co.brimeren.amiple.model.api_model.EventData;
import jp.co.brimeren.amiple.model.api_model.EventDataSimple;
import jp.co.brimeren.amiple.model.api_model.EventDetailModel;
import jp.co.brimeren.amiple.model.api_model.GenreData;
import jp.co.brimeren.amiple.model.api_model.PerformerSubData;
import jp.co.brimeren.amiple.model.api_model.PlaceDetailModel;
import jp.co.brimeren.amiple.model.api_model.RelationEventData;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.FileUtility;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

public class EventCreateFragment extends AbstractFragment
        implements View.OnClickListener, DialogCaptureImage.CallBackListener {


    @BindView(R.id.tv_EventName)
    EditText mEdtEventTittle;

    @BindView(R.id.txtLocation)
    TextView mTxtLocation;

    @BindView(R.id.txtCategory)
    TextView mTxtGenre;

    @BindView(R.id.txtArtist)
    TextView mPerformerName;

    @BindView(R.id.txtDateTimeStart)
    TextView mTxtDateTimeStart;

    @BindView(R.id.txtDateTimeEnd)
    TextView mTxtDateTimeEnd;

    @BindView(R.id.imgEventImage)
    ImageView mImgEvent;

    @BindView(R.id.edtEventDetail)
    EditText mEdtEventDetail;

    @BindView(R.id.txtNameLocationBuilding)
    TextView mTxtNameLocationBuilding;

    @BindView(R.id.layoutEventRelate)
    LinearLayout mLayoutEventRelate;
    @BindView(R.id.layoutSelectImage)
    RelativeLayout mLayoutSelectImage;
    @BindView(R.id.ln_PlusEvent)
    LinearLayout mLnPlusEvent;
    @BindView(R.id.lnRootLayout)
    LinearLayout mLnRootLayout;
    @BindView(R.id.img_icon_picture)
    ImageView mImgIconPicture;
    @BindView(R.id.tvEventTag)
    EditText mEdtEventTag;

    @BindView(R.id.txtStartTime)
    TextView txtStartTime;
    @BindView(R.id.txtOpenTime)
    TextView txtOpenTime;
    @BindView(R.id.txtCloseTime)
    TextView txtCloseTime;

    @BindView(R.id.btnRemoveStartTime)
    ImageButton btnRemoveStartTime;
    @BindView(R.id.btnRemoveOpenTime)
    ImageButton btnRemoveOpenTime;
    @BindView(R.id.btnRemoveCloseTime)
    ImageButton btnRemoveCloseTime;

    @BindView(R.id.tvEventTicketUrl)
    EditText tvEventTicketUrl;

    /**
     * Output target for camera captures. It is saved in onSaveInstanceState so a camera result
     * that carries no Uri can still find the picture after the fragment is recreated.
     */
    private Uri fileUri = null; // file uri to store the captured image

    /**
     * Set to true before each date dialog opens. The negative button clears it so the next
     * onDateSet call is ignored, and onDateSet sets it back to true. The start-date and end-date
     * dialogs share this one flag.
     */
    private boolean isUpdateDate = true;
    /**
     * Time-dialog counterpart of isUpdateDate. The negative button sets it to false, and it stays
     * false until the next time field is tapped, which sets it to true again.
     */
    private boolean isUpdateTime = true;
    /**
     * Null or empty means create mode; otherwise it is the id of the event being edited. It
     * decides whether detail is fetched, which image source is used, the "event_edit" flag and
     * what SelectEventActivity receives.
     */
    private String eventIdEdit = null;
    /**
     * These three fields hold the current state, city and building text. They prefill
     * EventSettingAddAreaFragment and are refreshed by result 121, parseData and both place
     * lookups.
     */
    private CityModel.CityData mSelectCity = null;
    private CityModel.StateData mSelectState = null;
    private String mBuildingName = null;

    /**
     * The single model that every handler writes to; on post it is serialized whole to the
     * confirmation screen.
     */
    EventData eventData;
    /**
     * Backs the related-event rows. Rows remove their own entry, result 110 appends entries, and
     * parseData replaces the whole list.
     */
    ArrayList<RelationEventData> relationEvents;


    /**
     * Adds one removable row for a related event. The remove button drops both the row and the
     * captured object from relationEvents, so the list and the layout stay in step.
     */
    private void addEventToGroup(final RelationEventData event) {
        // Inflated with attachToRoot false so the parent supplies layout params; the row is
        // attached only by the addView at the end.
        final View itemView = activity.getLayoutInflater().inflate(R.layout.layout_item_event_group_chat, mLayoutEventRelate, false);
        final TextView txtEventName = (TextView) itemView.findViewById(R.id.txtEventName);
        ImageButton btnRemove = (ImageButton) itemView.findViewById(R.id.btnRemove);
        txtEventName.setText(event.getRelationEventTitle());
        itemView.setTag(event);
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutEventRelate.removeView(itemView);
                relationEvents.remove(event);
            }
        });
        mLayoutEventRelate.addView(itemView);

    }

    /**
     * Opens a chooser that offers gallery pickers plus one explicit camera entry for each app that
     * handles ACTION_IMAGE_CAPTURE. All results return under request code 102.
     */
    private void openImageIntent() {
        // Created before the camera intents are built so every camera entry writes to the same
        // Uri, which onActivityResult later falls back to.
        fileUri = FileUtility.getOutputMediaFileUriContent(activity);
// Camera.
        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = activity.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            // Making each intent explicit makes each camera app appear as its own entry in the
            // chooser.
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            cameraIntents.add(intent);
        }

// Filesystem.
        final Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

// Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");

// Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

        // A gallery pick made through this chooser also arrives as 102, with data.getData() set,
        // and that Uri takes precedence over fileUri in onActivityResult.
        startActivityForResult(chooserIntent, 102);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreation while the camera app is in front would lose the path the
        // camera was told to write to.
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
        }
        // A blank model on every creation; in edit mode parseData fills it once the detail
        // response arrives.
        eventData = new EventData();
        relationEvents = new ArrayList<>();
        // The presence of "event_id" is the only thing that switches the fragment into edit mode.
        if (getArguments() != null && getArguments().containsKey("event_id")) {
            eventIdEdit = getArguments().getString("event_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_create_event, container, false);
        // Binds the @BindView fields to this view; InitScreen and every click handler depend on
        // them being non-null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initTittleBar() {
        final ViewGroup viewTittle = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        final TextView txtTittle = (TextView) viewTittle.findViewById(R.id.txtTittle);
        final Button btnPost = (Button) viewTittle.findViewById(R.id.btnSkip);
        btnPost.setText(R.string.txt_post);
        txtTittle.setText(R.string.txt_tittle_create_event);
        activity.initTittleBar(viewTittle, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Create mode records a page view and fills the screen at once.
        if (eventIdEdit == null || eventIdEdit.isEmpty()) {
            TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_CREATE);
            InitScreen();
        } else {
            // If eventData already holds an id, the view is being rebuilt while the fragment
            // instance survives. It is filled from eventData, so edits made so far are kept and
            // the detail is not fetched again.
            if (eventData.getEventId() != -1) {
                InitScreen();
            } else {
                // Asynchronous: InitScreen runs only in the success callback, so the listeners
                // stay unset until the detail arrives.
                getEventDetail(eventIdEdit);
            }

        }
    }

    /**
     * Sets every click listener, then copies each non-empty eventData field into its view. It runs
     * each time the view is created, so returning from a child screen shows whatever
     * onActivityResult stored.
     */
    public void InitScreen() {
        // set click listener
        mTxtGenre.setOnClickListener(this);
        mTxtLocation.setOnClickListener(this);
        mTxtDateTimeStart.setOnClickListener(this);
        mTxtDateTimeEnd.setOnClickListener(this);
        txtOpenTime.setOnClickListener(this);
        txtStartTime.setOnClickListener(this);
        txtCloseTime.setOnClickListener(this);
        mPerformerName.setOnClickListener(this);
        mLayoutSelectImage.setOnClickListener(this);
        mTxtNameLocationBuilding.setOnClickListener(this);
        mLnPlusEvent.setOnClickListener(this);
        mLnRootLayout.setOnClickListener(this);
        btnRemoveOpenTime.setOnClickListener(this);
        btnRemoveStartTime.setOnClickListener(this);
        btnRemoveCloseTime.setOnClickListener(this);

        if (eventData != null) {
            if (eventData.getEventInfo() != null && !eventData.getEventInfo().isEmpty()) {
                mEdtEventDetail.setText(eventData.getEventInfo());
            }
            // getVenue, getPerformerName, getEventTitle, getTicket_url, getCategoryName,
            // getGenreName, the date getters and getEventImage are called without null checks, so
            // EventData must return non-null values for them here.
            if (!eventData.getVenue().isEmpty()) {
                mTxtLocation.setText(eventData.getVenue());
            }
            // Tags are joined with single spaces and the trailing space is cut off; for example
            // ["rock","live"] becomes "rock live ", then "rock live". The length check guarantees
            // the string is not empty before substring.
            if (eventData.getEventTagName() != null && eventData.getEventTagName().length != 0) {
                String strTag = "";
                for (String tag : eventData.getEventTagName()) {
                    strTag += tag + " ";
                }
                mEdtEventTag.setText(strTag.substring(0, strTag.length() - 1));
            }
            if (!eventData.getPerformerName().isEmpty()) {
                // Performers are shown comma-joined, so ["A","B"] displays as "A,B".
                mPerformerName.setText(TextUtils.join(",", eventData.getPerformerName()));
            }
            if (!eventData.getEventTitle().isEmpty()) {
                mEdtEventTittle.setText(eventData.getEventTitle());
            }
            if (!eventData.getTicket_url().isEmpty()) {
                tvEventTicketUrl.setText(eventData.getTicket_url());
            }
            // The category label appears only when both the category and the genre are set,
            // formatted as "category ＞ genre".
            if (!eventData.getCategoryName().isEmpty()) {
                if (!eventData.getGenreName().isEmpty()) {
                    final String textCategory = eventData.getCategoryName() + " ＞ " + eventData.getGenreName();
                    mTxtGenre.setText(textCategory);
                }
            }
            // Dates are stored as yyyyMMdd strings and are parsed back to a Calendar only for
            // display.
            if (!eventData.getStartDate().isEmpty()) {
                final Calendar cal = Utility.parseStringToDate(eventData.getStartDate(), "yyyyMMdd");
                mTxtDateTimeStart.setText(Utility.convertToJapaneseDateTime(cal));
            }
            if (!eventData.getEndDate().isEmpty()) {
                final Calendar cal = Utility.parseStringToDate(eventData.getEndDate(), "yyyyMMdd");
                mTxtDateTimeEnd.setText(Utility.convertToJapaneseDateTime(cal));
            }


            // Each time field shows its remove button only when a value exists, matching what the
            // remove cases in onClick hide.
            if (!TextUtils.isEmpty(eventData.getOpen_time())) {
                txtOpenTime.setText(eventData.getOpen_time());
                btnRemoveOpenTime.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(eventData.getStart_time())) {
                btnRemoveStartTime.setVisibility(View.VISIBLE);
                txtStartTime.setText(eventData.getStart_time());
            }
            if (!TextUtils.isEmpty(eventData.getEnd_time())) {
                txtCloseTime.setText(eventData.getEnd_time());
                btnRemoveCloseTime.setVisibility(View.VISIBLE);
            }

            // The image source is chosen by mode rather than by the value: edit mode uses
            // FROM_WEB, because parseData stores a prefixed server path, and create mode uses
            // FROM_SDCARD for the local path returned by result 104.
            if (!eventData.getEventImage().isEmpty()) {
                if (!TextUtils.isEmpty(eventIdEdit))
                    UniversalImageUtility.displayImageToPost(eventData.getEventImage(), mImgEvent, UniversalImageUtility.TYPE_SRC.FROM_WEB);
                else
                    UniversalImageUtility.displayImageToPost(eventData.getEventImage(), mImgEvent, UniversalImageUtility.TYPE_SRC.FROM_SDCARD);
            }
            updateStatusIconPicture();
            // State, city and address text are concatenated with no separators; the city name is
            // added only when a city id exists. For example, state "S", city "C" and address "X"
            // give "SCX".
            String addressName = "";
            if (!eventData.getVenueStateName().isEmpty()) {
                addressName = addressName + eventData.getVenueStateName();
            }
            if (!eventData.getVenueCityId().isEmpty()) {
                addressName = addressName + eventData.getVenueCityName();
            }
            if (!eventData.getVenueAddressName().isEmpty()) {
                addressName = addressName + eventData.getVenueAddressName();
            }
            mTxtNameLocationBuilding.setText(addressName);
            // The container is empty in a newly inflated view, so a row is rebuilt for every entry
            // kept in relationEvents.
            if (relationEvents.size() > 0) {
                for (int i = 0; i < relationEvents.size(); i++) {
                    addEventToGroup(relationEvents.get(i));
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // All views that InitScreen wired, and the title-bar post button, dispatch here by view
        // id.
        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.layoutSelectImage:
                // The image area toggles: with an image set, a tap clears it and flips the icon
                // back to the camera; otherwise it opens DialogCaptureImage, which calls back
                // onGallery or onCapture.
                if (!eventData.getEventImage().isEmpty()) {
                    mImgEvent.setImageDrawable(null);
                    eventData.setEventImage("");
                    updateStatusIconPicture();
                } else {
                    new DialogCaptureImage(activity, this).show();
                }
                break;
            case R.id.txtArtist:
                // Opens the performer picker with the current names; its result returns under 118
                // as "key_response_favorite".
                final AbstractFragment f = new RegisterFavoriteFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("container_id", R.id.eventContainer);
                bundle.putSerializable("type_event_screen", 1);
                bundle.putStringArrayList("key_response_favorite", eventData.getPerformerName());
                f.setArguments(bundle);
                f.setTargetFragment(this, 118);
                addToBackStack(R.id.eventContainer, f);
                break;

            case R.id.txtCategory:
                // Opens the genre picker in select mode; its GenreData result returns under 109.
                TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_CREATE_SELECT_GENRE);
                final AbstractFragment registerCategoryFragment = new RegisterCategoryFragment();
                bundle = new Bundle();
                bundle.putInt("container_id", R.id.eventContainer);
                bundle.putInt("type_genre_screen", RegisterCategoryFragment.TYPE_SELECT);
                registerCategoryFragment.setArguments(bundle);
                registerCategoryFragment.setTargetFragment(this, 109);
                addToBackStack(R.id.eventContainer, registerCategoryFragment);
                break;

            case R.id.txtLocation:
                // Opens the location search; the chosen place returns under 108.
                final AbstractFragment selectLocationFragment = new SelectLocationFragment();
                selectLocationFragment.setTargetFragment(this, 108);
                addToBackStack(R.id.eventContainer, selectLocationFragment);
                break;

            case R.id.txtDateTimeStart:
                // Arms the flag and presets the dialog to the stored start date, or to today when
                // none is set.
                isUpdateDate = true;
                Calendar cal = Calendar.getInstance();
                if (!eventData.getStartDate().isEmpty())
                    cal = Utility.parseStringToDate(eventData.getStartDate(), "yyyyMMdd");
                Utility.ShowDialogSelectDate(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        if (isUpdateDate) {
                            String yearM = String.valueOf(year);
                            // DatePicker months are 0-based. For example month 2 and day 5 become
                            // the label "…3月5日" and, after two-digit padding, the stored "…0305".
                            month++;
                            // Writes into the clicked view v, which is mTxtDateTimeStart in this
                            // case.
                            final TextView txtDateJapanSelected = (TextView) v;
                            txtDateJapanSelected.setText(year + "年" + month + "月" + dayOfMonth + "日");
                            String monthM = Utility.convertNumberOneToTwo(String.valueOf(month));
                            String dayM = Utility.convertNumberOneToTwo(String.valueOf(dayOfMonth));
                            eventData.setStartDate(yearM + monthM + dayM);
                        }
                        // Re-arms the flag so the next pick after a cancelled one is accepted.
                        isUpdateDate = true;
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            ShowLog.showLogDebug("LocPB", "-----onCancel--dialog-----");
                            isUpdateDate = false;
                            dialog.dismiss();
                        }
                    }
                }, cal, true);
                break;

            case R.id.txtDateTimeEnd:
                // Same flow as the start date, writing setEndDate; the dialog is preset to the
                // stored end date or today.
                isUpdateDate = true;
                cal = Calendar.getInstance();
                if (!eventData.getEndDate().isEmpty())
                    cal = Utility.parseStringToDate(eventData.getEndDate(), "yyyyMMdd");
                Utility.ShowDialogSelectDate(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // For the end date both the label and the stored date update only when
                        // isUpdateDate is set.
                        if (isUpdateDate) {
                            final TextView txtDateJapanSelected = (TextView) v;
                            // The label uses month + 1 before month is incremented, so the label
                            // and the stored value agree.
                            txtDateJapanSelected.setText(year + "年" + (month + 1) + "月" + dayOfMonth + "日");
                            String yearM = String.valueOf(year);
                            month++;
                            String monthM = Utility.convertNumberOneToTwo(String.valueOf(month));
                            String dayM = Utility.convertNumberOneToTwo(String.valueOf(dayOfMonth));
                            eventData.setEndDate(yearM + monthM + dayM);
                        }
                        isUpdateDate = true;
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            ShowLog.showLogDebug("LocPB", "-----onCancel--dialog-----");
                            isUpdateDate = false;
                            dialog.dismiss();
                        }
                    }
                }, cal, true);
                break;

            case R.id.txtCloseTime:
                // Presets the time dialog to the stored HH:mm close time, or to the current time
                // when none is set.
                isUpdateTime = true;
                cal = Calendar.getInstance();
                if (!TextUtils.isEmpty(eventData.getEnd_time()))
                    cal = Utility.parseStringToDate(eventData.getEnd_time(), "HH:mm");
                Utility.ShowDialogSelectTime(activity, "閉演時間", new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        ShowLog.showLogDebug("LocPB", "-----onTimeSet-----hourOfDay = " + hourOfDay + "; minute = " + minute);
                        if (isUpdateTime) {
                            // The "00" pattern pads both parts, so hour 9 and minute 5 are stored
                            // as "09:05".
                            DecimalFormat dfor = new DecimalFormat("00");
                            String hour = dfor.format(hourOfDay);
                            String minuteM = dfor.format(minute);
                            eventData.setEnd_time(hour + ":" + minuteM);
                            txtCloseTime.setText(eventData.getEnd_time());
                            isUpdateTime = true;
                            btnRemoveCloseTime.setVisibility(View.VISIBLE);
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            ShowLog.showLogDebug("LocPB", "-----onCancel--dialog-----");
                            isUpdateTime = false;
                            dialog.dismiss();
                        }
                    }
                }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);
                break;

            case R.id.txtOpenTime:
                // Same flow as the close time, writing the open time and revealing its remove
                // button.
                isUpdateTime = true;
                cal = Calendar.getInstance();
                if (!TextUtils.isEmpty(eventData.getOpen_time()))
                    cal = Utility.parseStringToDate(eventData.getOpen_time(), "HH:mm");
                Utility.ShowDialogSelectTime(activity, "開場時間", new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        ShowLog.showLogDebug("LocPB", "-----onTimeSet-----hourOfDay = " + hourOfDay + "; minute = " + minute);
                        if (isUpdateTime) {
                            DecimalFormat dfor = new DecimalFormat("00");
                            String hour = dfor.format(hourOfDay);
                            String minuteM = dfor.format(minute);
                            eventData.setOpen_time(hour + ":" + minuteM);
                            txtOpenTime.setText(eventData.getOpen_time());
                            isUpdateTime = true;
                            btnRemoveOpenTime.setVisibility(View.VISIBLE);
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            ShowLog.showLogDebug("LocPB", "-----onCancel--dialog-----");
                            isUpdateTime = false;
                            dialog.dismiss();
                        }
                    }
                }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);
                break;
            case R.id.txtStartTime:
                // Same flow again, writing the start time.
                isUpdateTime = true;
                cal = Calendar.getInstance();
                if (!TextUtils.isEmpty(eventData.getStart_time()))
                    cal = Utility.parseStringToDate(eventData.getStart_time(), "HH:mm");
                Utility.ShowDialogSelectTime(activity, "開演時間", new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        ShowLog.showLogDebug("LocPB", "-----onTimeSet-----hourOfDay = " + hourOfDay + "; minute = " + minute);
                        if (isUpdateTime) {
                            DecimalFormat dfor = new DecimalFormat("00");
                            String hour = dfor.format(hourOfDay);
                            String minuteM = dfor.format(minute);
                            eventData.setStart_time(hour + ":" + minuteM);
                            txtStartTime.setText(eventData.getStart_time());
                            isUpdateTime = true;
                            btnRemoveStartTime.setVisibility(View.VISIBLE);
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            ShowLog.showLogDebug("LocPB", "-----onCancel--dialog-----");
                            isUpdateTime = false;
                            dialog.dismiss();
                        }
                    }
                }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);
                break;
            case R.id.btnSkip:
                // Tags are trimmed and split on runs of whitespace, so " a  b " becomes ["a","b"].
                // Blank input stores an empty array, so the tag check in checkValidate finds no
                // tags.
                if (!TextUtils.isEmpty(mEdtEventTag.getText().toString().trim())) {
                    final String[] tags = mEdtEventTag.getText().toString().trim().split("\\s+");
                    eventData.setEventTagName(tags);
                } else {
                    eventData.setEventTagName(new String[0]);
                }
                // checkValidate reads the title and detail straight from the views and may copy
                // the start date into an empty end date. Only after it passes are the related
                // events, title, detail and ticket URL copied into eventData.
                if (checkValidate()) {
                    RelationEventData[] tmp = new RelationEventData[relationEvents.size()];
                    eventData.setRelationEvent(relationEvents.toArray(tmp));
                    AbstractFragment cf = new EventConfirmCreateFragment();
                    Bundle b1 = new Bundle();
                    eventData.setEventTitle(mEdtEventTittle.getText().toString());
                    eventData.setEventInfo(mEdtEventDetail.getText().toString());
                    eventData.setTicket_url(tvEventTicketUrl.getText().toString());
                    b1.putSerializable("key_create_event_data", eventData);
                    // Tells the confirmation screen whether it is saving a new event or an edit.
                    b1.putBoolean("event_edit", eventIdEdit != null && !eventIdEdit.isEmpty());
                    cf.setArguments(b1);
                    addToBackStack(R.id.eventContainer, cf);
                }
                break;
            case R.id.lnRootLayout:
                // A tap on the background only hides the soft keyboard.
                Utility.hideInputKeyboard(activity);
                break;
            case R.id.ln_PlusEvent:
                // Passes the edited id and the current related list; the chosen event comes back
                // under 110 and is appended.
                Intent i = new Intent(activity, SelectEventActivity.class);
                i.putExtra("event_id_for_edit", eventIdEdit);
                i.putExtra("event_list_id_releate", relationEvents);
                startActivityForResult(i, 110);
                break;
            case R.id.txtNameLocationBuilding:
                // Opens the area editor prefilled with whatever state, city and building are
                // already known; the result returns under 121.
                AbstractFragment f0 = new EventSettingAddAreaFragment();
                Bundle bundle0 = new Bundle();
                bundle0.putInt("EXTRA_TYPE_PLACE", EventSettingAddAreaFragment.TYPE_ADDRESS_BUILDING);
                if (mSelectCity != null) {
                    bundle0.putSerializable("result_city_data", mSelectCity);
                }
                if (mSelectState != null) {
                    bundle0.putSerializable("result_state_data", mSelectState);
                }
                if (mBuildingName != null) {
                    bundle0.putSerializable("result_building_data", mBuildingName);
                }
                f0.setArguments(bundle0);
                f0.setTargetFragment(this, 121);
                addToBackStack(R.id.eventContainer, f0);
                break;
            // Clearing a time empties both the model and the label and hides its remove button.
            // The three remove cases differ only in which field they touch.
            case R.id.btnRemoveOpenTime:
                eventData.setOpen_time("");
                txtOpenTime.setText("");
                btnRemoveOpenTime.setVisibility(View.GONE);
                break;
            case R.id.btnRemoveStartTime:
                eventData.setStart_time("");
                txtStartTime.setText("");
                btnRemoveStartTime.setVisibility(View.GONE);
                break;
            case R.id.btnRemoveCloseTime:
                eventData.setEnd_time("");
                txtCloseTime.setText("");
                btnRemoveCloseTime.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 103);
    }

    @Override
    public void onCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = FileUtility.getOutputMediaFileUriContent(activity);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, 102);
    }


    /**
     * The icon shows what a tap on the image area will do: delete the image when one is set, or
     * add one with the camera icon.
     */
    public void updateStatusIconPicture() {
        if (!eventData.getEventImage().isEmpty()) {
            mImgIconPicture.setImageResource(R.drawable.drawable_small_delete_white_icon);
        } else {
            mImgIconPicture.setImageResource(R.drawable.img_camera);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled child screen leaves every field as it was.
        if (resultCode == Activity.RESULT_OK) {
            // bundle is null when the result has no intent or no extras. Most cases then skip, but
            // 103, 104 and 102 read data directly.
            Bundle bundle = data != null ? data.getExtras() : null;
            Uri fileUrl;
            switch (requestCode) {
                case 108:
                    // Null coordinates become "". With a place_id, parsePlaceToVenue fills the
                    // state, city and address asynchronously. Without one, those fields and the
                    // selection objects are reset to empty so the area editor does not prefill
                    // stale values.
                    if (bundle != null) {
                        final GooglePlaceAPI.Place selectedLocation = (GooglePlaceAPI.Place) bundle.getSerializable("result_search_location");
                        eventData.setVenue(selectedLocation.name);
                        eventData.setVenueLat(TextUtils.isEmpty(selectedLocation.lat) ? "" : selectedLocation.lat);
                        eventData.setVenueLng(TextUtils.isEmpty(selectedLocation.lng) ? "" : selectedLocation.lng);
                        if (!TextUtils.isEmpty(selectedLocation.place_id)) {
                            parsePlaceToVenue(selectedLocation.place_id);
                        } else {
                            eventData.setVenueStateName("");
                            eventData.setVenueStateId("");
                            eventData.setVenueCityId("");
                            eventData.setVenueCityName("");
                            eventData.setVenueAddressName("");
                            mSelectCity = new CityModel.CityData();
                            mSelectState = new CityModel.StateData();
                            mBuildingName = "";
                        }
                    }
                    break;
                case 118:
                    if (bundle != null) {
                        // Replaces the whole performer list with the picker's result.
                        eventData.setPerformerName(bundle.getStringArrayList("key_response_favorite"));
                    }
                    break;
                case 109:
                    if (bundle != null) {
                        // One GenreData carries both the genre and its parent category, so all
                        // four fields are updated together.
                        final GenreData genreName = (GenreData) bundle.getSerializable("result_subject_category_genre");
                        eventData.setGenreId(genreName.getGenre_id());
                        eventData.setGenreName(genreName.getGenre_name());
                        eventData.setCategoryId(genreName.getCategoryId());
                        eventData.setCategoryName(genreName.getCategoryName());
                    }
                    break;
                case 110:
                    if (bundle != null) {
                        // The event is read from data, not from bundle. The same event can be
                        // appended twice here; checkValidate rejects duplicates at post time.
                        final EventDataSimple eventDataSimple = (EventDataSimple) data.getSerializableExtra("key_get_event_data");
                        final RelationEventData relationEventData = new RelationEventData();
                        relationEventData.setRelationEventId(eventDataSimple.getEvent_id());
                        relationEventData.setRelationEventTitle(eventDataSimple.getEvent_name());
                        relationEvents.add(relationEventData);
                        addEventToGroup(relationEventData);
                    }
                    break;
                case 103:
                    // The gallery Uri is turned into a file path and shown in
                    // ConfirmImageEventFragment, whose result returns under 104. Any failure is
                    // only printed.
                    try {
                        fileUrl = data.getData();
                        final String pathImageResult = FileUtility.getPathFromUri(activity, fileUrl);
                        final ConfirmImageEventFragment f2 = new ConfirmImageEventFragment();
                        f2.setTargetFragment(this, 104);
                        final Bundle bundle1 = new Bundle();
                        bundle1.putString("image_path", pathImageResult);
                        f2.setArguments(bundle1);
                        addToBackStack(R.id.loginContainer, f2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 102:
                    try {
                        // Uses the returned Uri when there is one, as with a gallery pick through
                        // the chooser; otherwise it uses the fileUri given to the camera.
                        fileUrl = data != null && data.getData() != null ? data.getData() : fileUri;
                        final String pathImageResult = FileUtility.getPathFromUri(activity, fileUrl);
                        final ConfirmImageEventFragment f2 = new ConfirmImageEventFragment();
                        f2.setTargetFragment(this, 104);
                        final Bundle bundle1 = new Bundle();
                        bundle1.putString("image_path", pathImageResult);
                        f2.setArguments(bundle1);
                        addToBackStack(R.id.loginContainer, f2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 104:
                    // The confirmation screen's "link_avatar" becomes the event image; data must
                    // be non-null here.
                    String linkAvatar = data.getStringExtra("link_avatar");
                    eventData.setEventImage(linkAvatar);
                    break;
                case 121:
                    if (bundle != null) {
                        // The area editor must return both the state and the city objects, because
                        // their fields are read without null checks.
                        mSelectState = (CityModel.StateData) data.getSerializableExtra("result_state_data");
                        mSelectCity = (CityModel.CityData) data.getSerializableExtra("result_city_data");
                        mBuildingName = data.getStringExtra("result_building_data");
                        eventData.setVenueAddressName(mBuildingName);
                        eventData.setVenueStateId(mSelectState.stateId);
                        eventData.setVenueStateName(mSelectState.stateName);
                        eventData.setVenueCityId(mSelectCity.cityId);
                        eventData.setVenueCityName(mSelectCity.cityName);
                    }
                    break;
            }
        }
    }

    /**
     * Fetches the event by id, formatted into the EVENT_ID URL. On success the response is parsed,
     * mapped by parseData and shown by InitScreen. On failure nothing happens.
     */
    public void getEventDetail(String eventIdEdit) {
        final HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String response) {
                final EventDetailModel eventDetailModel = new BaseParcer().jsonParse(new EventDetailModel(), response);
                parseData(eventDetailModel);
                InitScreen();
            }

            @Override
            public void onPostFailure(String url, String response) {
            }
        };

        final HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.GET);
        final String urlGetEventDetail = String.format(Constant.API_URL.EVENT_ID, eventIdEdit);
        task.execute(urlGetEventDetail);
    }

    /**
     * Maps the server detail into eventData, the selection fields and relationEvents. It must run
     * before InitScreen, which reads all of them.
     */
    public void parseData(final EventDetailModel dataResult) {
        // Integer.parseInt throws NumberFormatException if the server id is not numeric. A real id
        // also makes onViewCreated skip the fetch later.
        eventData.setEventId(Integer.parseInt(dataResult.getEvent_id()));
        // A stored image becomes the server prefix plus its path, which InitScreen then loads
        // FROM_WEB; no image becomes "".
        eventData.setEventImage(TextUtils.isEmpty(dataResult.getEvent_image()) ? "" : Constant.API_URL.GET_IMAGE_PREFIX + dataResult.getEvent_image());
        eventData.setEventTitle(dataResult.getEvent_title());

        // The values passed through Utility.getNumberSring are later parsed with the pattern
        // yyyyMMdd throughout this fragment.
        eventData.setStartDate(Utility.getNumberSring(dataResult.getEvent_start_date()));
        eventData.setEndDate(Utility.getNumberSring(dataResult.getEvent_end_date()));

        if (dataResult.getVenueData() != null) {
            // Venue fields are copied only when the event has exactly one venue; otherwise they
            // keep their defaults.
            if (dataResult.getVenueData().length > 0 && dataResult.getVenueCount() == 1) {
                eventData.setVenue(dataResult.getVenueData()[0].getVenue());
                eventData.setVenueLat(dataResult.getVenueData()[0].getVenueLat());
                eventData.setVenueLng(dataResult.getVenueData()[0].getVenueLng());
                eventData.setVenueStateId(dataResult.getVenueData()[0].getVenueState());
                eventData.setVenueCityId(dataResult.getVenueData()[0].getVenueCity());
                eventData.setVenueStateName(dataResult.getVenueData()[0].getVenueStateName());
                eventData.setVenueCityName(dataResult.getVenueData()[0].getVenueCityName());
                eventData.setVenueAddressName(dataResult.getVenueData()[0].getVenueAddressName());
            }
        }
        eventData.setCategoryId(dataResult.getEvent_category_id());
        eventData.setCategoryName(dataResult.getEvent_category_name());
        eventData.setGenreId(dataResult.getEvent_genre_id());
        eventData.setGenreName(dataResult.getEvent_genre_name());
        eventData.setRelationEvent(dataResult.getRelation_event());
        eventData.setEventInfo(dataResult.getEvent_info());
        eventData.setOpen_time(dataResult.getOpen_time());
        eventData.setStart_time(dataResult.getStart_time());
        eventData.setEnd_time(dataResult.getEnd_time());
        eventData.setTicket_url(dataResult.getTicket_url());

        // Rebuilds the selection objects from the mapped venue so the area editor opens prefilled.
        mSelectState = new CityModel.StateData();
        mSelectCity = new CityModel.CityData();

        mSelectState.stateId = eventData.getVenueStateId();
        mSelectState.stateName = eventData.getVenueStateName();
        mSelectCity.cityId = eventData.getVenueCityId();
        mSelectCity.cityName = eventData.getVenueCityName();
        mBuildingName = eventData.getVenueAddressName();

        // The main performer comes first when it is non-empty, then each sub performer in order,
        // so "A" with subs ["B","C"] gives [A, B, C]. The sub array is iterated without a null
        // check.
        ArrayList<String> performerEvents = new ArrayList<>();
        if (dataResult.getPerformer_name() != null && !dataResult.getPerformer_name().isEmpty())
            performerEvents.add(dataResult.getPerformer_name());
        PerformerSubData[] performerSubDatas = dataResult.getPerformer_sub_data();
        for (PerformerSubData performerSubData : performerSubDatas
                ) {
            performerEvents.add(performerSubData.getPerformerSubName());
        }
        eventData.setPerformerName(performerEvents);
        eventData.setEventTagName(dataResult.getEvent_tag_name());
        // Arrays.asList is fixed-size, so it is copied into an ArrayList so that rows and result
        // 110 can remove and add entries.
        relationEvents = new ArrayList<>(Arrays.asList(dataResult.getRelation_event()));
    }

    /**
     * Runs the checks in order and shows only the first failing message. It returns true only when
     * every check passes, and only then fills an empty end date.
     */
    public boolean checkValidate() {
        String messageInvalidate;
        final Calendar calStart;
        final Calendar calEnd;
        // Rejects a title that is empty or whitespace only.
        if (mEdtEventTittle.getText().toString().isEmpty() || mEdtEventTittle.getText().toString().trim().isEmpty()) {
            messageInvalidate = activity.getResources().getString(R.string.text_name_event_null);
            Utility.showAlertMessage(activity, messageInvalidate);
        } else if (mEdtEventTittle.getText().toString().length() > 100) {
            messageInvalidate = activity.getResources().getString(R.string.server_message_error_460);
            Utility.showAlertMessage(activity, messageInvalidate);
        } else if (eventData.getGenreName().isEmpty() || eventData.getGenreName().isEmpty()) {
            messageInvalidate = activity.getResources().getString(R.string.text_name_not_select_genre);
            Utility.showAlertMessage(activity, messageInvalidate);
        } else if (eventData.getVenue().length() > 500 || eventData.getVenueStateName().length() > 500) {
            messageInvalidate = activity.getResources().getString(R.string.text_location_over_size);
            Utility.showAlertMessage(activity, messageInvalidate);
        } else if (eventData.getStartDate().isEmpty()) {
            messageInvalidate = activity.getResources().getString(R.string.text_date_start_empty);
            Utility.showAlertMessage(activity, messageInvalidate);
        } else if (!eventData.getEndDate().isEmpty() &&
                ((calStart = Utility.parseStringToDate(eventData.getStartDate(), "yyyyMMdd")).getTimeInMillis() > (calEnd = Utility.parseStringToDate(eventData.getEndDate(), "yyyyMMdd")).getTimeInMillis())) {
            messageInvalidate = activity.getResources().getString(R.string.text_date_error_end_date);
            Utility.showAlertMessage(activity, messageInvalidate);
        } else if (mEdtEventDetail.getText().toString().length() > 1000) {
            messageInvalidate = activity.getResources().getString(R.string.server_message_error_461);
            Utility.showAlertMessage(activity, messageInvalidate);
        } else {
            if (eventData.getEventTagName() != null && eventData.getEventTagName().length > 0) {
                // total length of all tags
                int tagLength = 0;
                // Sums the tag lengths without separators, so ["ab","cde"] counts 5; a total above
                // 1000 fails.
                for (String tag : eventData.getEventTagName()) {
                    tagLength += tag.length();
                }
                if (tagLength > 1000) {
                    messageInvalidate = activity.getResources().getString(R.string.text_tag_event_over_size);
                    Utility.showAlertMessage(activity, messageInvalidate);
                    return false;
                }
            }
            if (eventData.getPerformerName().size() > 0) {
                // Each performer name must be at most 500 characters.
                for (int i = 0; i < eventData.getPerformerName().size(); i++) {
                    if (eventData.getPerformerName().get(i).length() > 500) {
                        messageInvalidate = activity.getResources().getString(R.string.text_artist_over_size);
                        Utility.showAlertMessage(activity, messageInvalidate);
                        return false;
                    }
                }
            }
            if (!eventData.getEventImage().isEmpty()) {
                String url = eventData.getEventImage();
                // The extension is the text after the last dot, so "photo.JPG" yields "JPG". With
                // no dot, lastIndexOf returns -1 and the whole string is checked.
                String extension = url.substring(url.lastIndexOf(".") + 1);
                if (!Utility.isInListExtensionSupport(extension)) {
                    messageInvalidate = getResources().getString(R.string.text_img_wrong_format);
                    Utility.showAlertMessage(activity, messageInvalidate);
                    return false;
                }
                File file = new File(url);
                // File.length returns 0 for a path with no file behind it, so only an existing
                // local file can fail the size check.
                long imgSize = file.length();
                // The limit is 5 × 1024 × 1024 = 5,242,880 bytes.
                if (imgSize > 5L * 1024 * 1024) {
                    messageInvalidate = getResources().getString(R.string.text_img_size_too_weight);
                    Utility.showAlertMessage(activity, messageInvalidate);
                    return false;
                }
            }
            // Related events are compared by id, not by object.
            if (hasDuplicatesRelateEvent(relationEvents)) {
                messageInvalidate = getResources().getString(R.string.message_error_duplicate_relate_event);
                Utility.showAlertMessage(activity, messageInvalidate);
            } else {
                String url_ticket = tvEventTicketUrl.getText().toString();
                boolean isTicketUrlValid = URLUtil.isHttpUrl(url_ticket) || URLUtil.isHttpsUrl(url_ticket) || (url_ticket.length() <= 0 ? true : false);
                if (isTicketUrlValid) {
                    // An event with no end date is treated as a single-day event ending on its
                    // start date.
                    if (eventData.getEndDate().isEmpty())
                        eventData.setEndDate(eventData.getStartDate());
                    return true;
                } else {
                    messageInvalidate = getResources().getString(R.string.message_error_url_ticket_invalid);
                    Utility.showAlertMessage(activity, messageInvalidate);
                }
            }
        }
        return false;
    }

    /**
     * Collects ids in order and reports the first repeat, so ids ["1","2","1"] return true at the
     * third entry. An empty list returns false.
     */
    public boolean hasDuplicatesRelateEvent(ArrayList<RelationEventData> listEvent) {
        List<String> eventIds = new ArrayList<>();
        for (RelationEventData itemEvent : listEvent) {
            String eventId = itemEvent.getRelationEventId();
            if (eventIds.contains(eventId))
                return true;
            eventIds.add(eventId);
        }
        return false;
    }

    /**
     * Returns true when eventIdEdit contains any related id as text. eventIdEdit must be non-null
     * here.
     */
    public boolean hasOverrideMainEvent(ArrayList<RelationEventData> listEvent) {
        for (RelationEventData itemEvent : listEvent) {
            if (eventIdEdit.contains(itemEvent.getRelationEventId()))
                return true;
        }
        return false;
    }

    /**
     * Looks up the bundled city table for the first record whose bank id matches stateCityId,
     * ignoring case. It copies that record's state and city into eventData and new selection
     * objects. If nothing matches, nothing changes. The JSON file is read and parsed on every
     * call.
     */
    public void parseYahooPlaceToVenue(String stateCityId, String formatted_address) {
        //Parse state cityId base on Data file mt_city_bank.json
        final YahooGovernmentModel yahooGovernmentModel = new BaseParcer()
                .jsonParse(new YahooGovernmentModel(), Utility.getJsonFile(activity.getResources(), R.raw.mt_city_bank));
        final YahooGovernmentData[] stateCityData = yahooGovernmentModel.getStateCityData();
        for (YahooGovernmentData yahooGovernmentData : stateCityData) {
            if (!yahooGovernmentData.getBankStateCityId().equalsIgnoreCase(stateCityId))
                continue;
            eventData.setVenueStateId(yahooGovernmentData.getStateId());
            eventData.setVenueStateName(yahooGovernmentData.getStateName());
            eventData.setVenueCityId(yahooGovernmentData.getCityId());
            eventData.setVenueCityName(yahooGovernmentData.getCityName());
            mSelectCity = new CityModel.CityData();
            mSelectState = new CityModel.StateData();
            mSelectCity.cityId = eventData.getVenueCityId();
            mSelectCity.cityName = eventData.getVenueCityName();
            mSelectState.stateId = eventData.getVenueStateId();
            mSelectState.stateName = eventData.getVenueStateName();
            // The view can be gone when this runs; eventData and the selection fields are still
            // updated.
            if (mTxtNameLocationBuilding != null) {
                String fullAddress = "";
                if (!eventData.getVenueStateName().isEmpty()) {
                    fullAddress = fullAddress + eventData.getVenueStateName();
                }
                if (!eventData.getVenueCityId().isEmpty()) {
                    fullAddress = fullAddress + eventData.getVenueCityName();
                }
                if (!TextUtils.isEmpty(fullAddress)) {
                    // Removes the state and city text from the formatted address to leave the
                    // building part. For example state "S", city "C" and formatted "SCX" give "X".
                    // replace removes every occurrence.
                    mBuildingName = formatted_address.replace(fullAddress, "");
                    eventData.setVenueAddressName(mBuildingName);
                }
                String displayAddress = !eventData.getVenueAddressName().isEmpty() ? fullAddress + eventData.getVenueAddressName() : fullAddress;
                mTxtNameLocationBuilding.setText(displayAddress);
            }
            break;
        }
    }

    public void parsePlaceToVenue(String placeId) {
        // Resolves a place id through the PLACE_DETAIL API. Only non-empty fields in the response
        // overwrite eventData, so any state, city or coordinates the response lacks keep their
        // earlier values.
        final HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String response) {
                final PlaceDetailModel placeDetailModel = new BaseParcer().jsonParse(new PlaceDetailModel(), response);
                String formatted_address = "";
                if (placeDetailModel != null && placeDetailModel.placeData != null) {
                    formatted_address = placeDetailModel.placeData.formattedAddress;
                    // This value is provisional; mBuildingName is recomputed below once the state
                    // and city text is known.
                    mBuildingName = formatted_address;
                    if (!TextUtils.isEmpty(placeDetailModel.placeData.stateId))
                        eventData.setVenueStateId(placeDetailModel.placeData.stateId);
                    if (!TextUtils.isEmpty(placeDetailModel.placeData.stateName))
                        eventData.setVenueStateName(placeDetailModel.placeData.stateName);
                    if (!TextUtils.isEmpty(placeDetailModel.placeData.cityId))
                        eventData.setVenueCityId(placeDetailModel.placeData.cityId);
                    if (!TextUtils.isEmpty(placeDetailModel.placeData.cityName))
                        eventData.setVenueCityName(placeDetailModel.placeData.cityName);
                    if (placeDetailModel.placeData.location != null) {
                        if (!TextUtils.isEmpty(placeDetailModel.placeData.location.lat))
                            eventData.setVenueLat(placeDetailModel.placeData.location.lat);
                        if (!TextUtils.isEmpty(placeDetailModel.placeData.location.lng))
                            eventData.setVenueLng(placeDetailModel.placeData.location.lng);
                    }
                }
                // The selection objects are rebuilt from eventData even when the response had no
                // place data.
                mSelectCity = new CityModel.CityData();
                mSelectState = new CityModel.StateData();
                mSelectCity.cityId = eventData.getVenueCityId();
                mSelectCity.cityName = eventData.getVenueCityName();
                mSelectState.stateId = eventData.getVenueStateId();
                mSelectState.stateName = eventData.getVenueStateName();
                // The formatted address with the state and city text removed becomes the address
                // name. With no place data it becomes empty.
                String fullAddress = "";
                if (!eventData.getVenueStateName().isEmpty()) {
                    fullAddress = fullAddress + eventData.getVenueStateName();
                }
                if (!eventData.getVenueCityId().isEmpty()) {
                    fullAddress = fullAddress + eventData.getVenueCityName();
                }
                // When there is no state or city text, or no formatted address, the formatted
                // address is kept as it is instead of being stripped.
                mBuildingName = TextUtils.isEmpty(fullAddress) || formatted_address == null ? formatted_address : formatted_address.replace(fullAddress, "");
                eventData.setVenueAddressName(mBuildingName);
                // The label shows the full formatted address rather than the stripped remainder.
                // It is set without a null check, so the view must still exist when the response
                // arrives.
                mTxtNameLocationBuilding.setText(formatted_address);
            }

            @Override
            public void onPostFailure(String url, String response) {

            }
        };

        final HttpTask task = new HttpTask(activity, handler, false, HttpTask.MethodTask.GET);
        // The place id travels as the "placeid" request parameter of the GET.
        task.addParam("placeid", placeId);
        task.execute(Constant.API_URL.PLACE_DETAIL);
    }
}
