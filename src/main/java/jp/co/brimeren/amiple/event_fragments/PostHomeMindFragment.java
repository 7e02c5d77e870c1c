/*
 * Lets the user write a new post, or edit an existing one, with a comment, an optional image, a
 * linked event, performers, venue, dates, category, genre and rate, and sends it to the server.
 * onCreate seeds one shared MouthDetailModel, either from a passed event or, when a "mouth_id"
 * argument is present, from a later detail fetch. The detail and SNS responses both call
 * InitScreen, which wires the listeners and copies the model into the views. Child screens and the
 * camera or gallery report back through onActivityResult, which writes into that same model. The
 * title-bar post button runs checkValidate and then createComment, which sends a POST for a new
 * post or a PUT_IMAGE for an edit, then notifies the target fragment or flags the home list for
 * reload.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogCaptureImage;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.main_fragments.EventFilterFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterCategoryFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterFavoriteFragment;
import jp.co.brimeren.amiple.main_fragments.SelectLocationFragment;
import jp.co.brimeren.amiple.model.api_model.EventDataSimple;
import jp.co.brimeren.amiple.model.api_model.MouthDetailModel;
import jp.co.brimeren.amiple.model.api_model.MouthModel;
import jp.co.brimeren.amiple.model.api_model.PerformerSubData;
import jp.co.brimeren.amiple.model.api_model.SNSModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.FileUtility;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Acts as the click listener for every tappable view and the title bar, and as the
 * DialogCaptureImage callback that receives the camera and gallery choices.
 */
public class PostHomeMindFragment extends AbstractFragment implements View.OnClickListener, DialogCaptureImage.CallBackListener {
    @BindView(R.id.layoutRoot)
    LinearLayout layoutRoot;
    @BindView(R.id.layoutSelectImage)
    RelativeLayout mLayoutSelectImage;
    @BindView(R.id.img_icon_picture)
    ImageView mImgIconPicture;
    @BindView(R.id.edtCommentDetail)
    EditText mEdtCommentDetail;
    @BindView(R.id.tgTwitter)
    ToggleButton tgTwitter;
    /**
     * Not bound by ButterKnife: initTittleBar assigns it from the header's btnSkip view, and the
     * comment text watcher in InitScreen enables and recolours it.
     */
    Button btnPost;
    @BindView(R.id.layoutPlusEvent)
    LinearLayout layoutPlusEvent;
    @BindView(R.id.layoutEvent)
    LinearLayout layoutEvent;
    @BindView(R.id.btnRemoveEvent)
    ImageButton btnRemoveEvent;
    @BindView(R.id.txtEventName)
    TextView txtEventName;
    @BindView(R.id.imgEventImage)
    ImageView mImgEvent;
    @BindView(R.id.btnfindEvent)
    TextView btnFindEvent;
    @BindView(R.id.moreInfo)
    LinearLayout layoutMoreInfo;

    /**
     * Shared by both date pickers. Each tap on a date field sets it to true, and the dialog's
     * negative button clears it. onDateSet writes nothing while it is false and always resets it
     * to true afterwards.
     */
    private boolean isUpdateDate = true;
    /**
     * Output target handed to the camera in onCapture. It is saved in onSaveInstanceState and
     * restored in onCreate so it survives activity recreation, and the camera result falls back to
     * it when the returned intent carries no data.
     */
    private Uri fileUri = null;
    private boolean isDisableAnimationPop = false;
    /**
     * Non-null switches the screen to edit mode: the detail is fetched first, the send uses
     * PUT_IMAGE on the MOUTH_ID url, an empty image sends image_delete_flg, and the post tracking
     * call is skipped.
     */
    private String mouthIdForEdit = null;

    boolean hasEventData = false;
    /**
     * Starts as a default instance so InitScreen and the Twitter toggle can query it before getSNS
     * returns. An empty getPostTwitter value is treated as no linked Twitter account.
     */
    SNSModel snsModel = new SNSModel();
    /**
     * Set once the edit detail has loaded, so a later onViewCreated (for example when returning
     * from a child screen) does not fetch again and overwrite the user's changes.
     */
    private boolean hasGetMouthDetailForEdit = false;
    /**
     * The main performer followed by each sub-performer name, handed to RegisterFavoriteFragment
     * under "key_response_favorite".
     */
    private ArrayList<String> mLstPerformer = new ArrayList<>();
    /**
     * Single draft shared by every handler. getMouthDetail and the request-132 result replace it
     * wholesale, and other paths change individual fields.
     */
    MouthDetailModel mouthDetail;
    private boolean isGoDetail = true; // <= return the result to the target fragment after posting, default is true

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera uri is persisted. All other draft data lives in mouthDetail and the
        // arguments.
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
        }
        // Created before the arguments are read, so later code can call its getters even when no
        // arguments were passed.
        mouthDetail = new MouthDetailModel();
        if (getArguments() != null) {
            if (getArguments().containsKey("mouth_id")) {
                mouthIdForEdit = getArguments().getString("mouth_id");
            }

            // A passed event prefills the event link, venue, dates, category, genre and
            // performers, so a post started from an event page opens already filled in.
            EventDataSimple eventData = (EventDataSimple) getArguments().getSerializable("key_get_event_data");
            if (eventData != null) {
                mouthDetail.setEventId(eventData.getEvent_id());
                mouthDetail.setEventTitle(eventData.getEvent_name());

                // venue
                if (!TextUtils.isEmpty(eventData.getVenue())) {
                    mouthDetail.setVenue(eventData.getVenue());
                }
                mouthDetail.setMouthVenueLat(eventData.getVenue_lat());
                mouthDetail.setMouthVenueLng(eventData.getVenue_lng());

                // date of mouth <= date of event
                mouthDetail.setMouthStartDate(Utility.replaceSpecialDayToDayFormat(eventData.getEvent_start_date()));
                mouthDetail.setMouthEndDate(Utility.replaceSpecialDayToDayFormat(eventData.getEvent_end_date()));

                // category and genre
                mouthDetail.setCategoryID(eventData.getEvent_category_id());
                mouthDetail.setCategoryName(eventData.getEvent_category_name());

                mouthDetail.setGenreId(eventData.getEvent_genre_id());
                mouthDetail.setGenreName(eventData.getEvent_genre_name());

                // performer
                mouthDetail.setPerformer(eventData.getPerformer());
                mouthDetail.setPerformerId(eventData.getPerformerId());
                mouthDetail.setPerformerSubData(eventData.getPerformerSubData());

                // The performer list is built only when a main performer exists. The loop
                // re-checks for null sub data on each pass. For example, performer "A" with two
                // sub entries gives [A, sub1, sub2].
                if (!TextUtils.isEmpty(mouthDetail.getPerformer())) {
                    mLstPerformer.add(mouthDetail.getPerformer());
                    for (int x = 0; mouthDetail.getPerformerSubData() != null && x < mouthDetail.getPerformerSubData().length; x++) {
                        mLstPerformer.add(mouthDetail.getPerformerSubData()[x].getPerformerSubName());
                    }
                }

                hasEventData = true;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_post, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // HOME_POST is tracked on every view creation. In edit mode the first creation fetches the
        // detail, which leads to InitScreen. Otherwise EVENT_MOUTH_POST is also tracked and the
        // SNS settings are fetched.
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.HOME_POST);
        if (mouthIdForEdit != null && !hasGetMouthDetailForEdit) {
            getMouthDetail(mouthIdForEdit);
        } else {
            TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_MOUTH_POST);
            getSNS();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches the SNS settings, and the response reruns InitScreen. On a first
        // display outside edit mode this follows the getSNS call from onViewCreated, so two
        // requests are issued.
        getSNS();
    }

    /**
     * get the detail of mouth
     *
     * @param mouthId id of the mouth to edit
     */
    private void getMouthDetail(String mouthId) {
        // Replaces the whole draft with the server copy, marks it as loaded, appends its
        // performers to mLstPerformer and then fills the screen. The failure callback does
        // nothing.
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String result) {
                mouthDetail = new BaseParcer().jsonParse(new MouthDetailModel(), result);
                hasGetMouthDetailForEdit = true;
                if (!TextUtils.isEmpty(mouthDetail.getPerformer())) {
                    mLstPerformer.add(mouthDetail.getPerformer());
                    for (int x = 0; x < mouthDetail.getPerformerSubData().length; x++) {
                        mLstPerformer.add(mouthDetail.getPerformerSubData()[x].getPerformerSubName());
                    }
                }
                InitScreen();
            }

            @Override
            public void onPostFailure(String url, String failures) {

            }
        };

        HttpTask httpTask = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.GET);
        // The post id is formatted into the MOUTH_ID url template. createComment uses the same url
        // for the PUT request when editing.
        httpTask.execute(String.format(Constant.API_URL.MOUTH_ID, mouthId));
    }

    /**
     * get SNS of user
     */
    private void getSNS() {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String result) {
                Log.d("PostHomeMind", "api thanh cong");
                // The parsed settings replace snsModel before InitScreen runs, so the Twitter
                // toggle is set from the fresh data.
                snsModel = new BaseParcer().jsonParse(new SNSModel(), result);
                InitScreen();
            }

            @Override
            public void onPostFailure(String url, String failures) {

            }
        };
        HttpTask httpTask = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.GET);
        httpTask.execute(Constant.API_URL.USER_SNS);
    }

    @Override
    public void initTittleBar() {
        // Builds the header from layout_tittle and reuses its btnSkip view as the post button. It
        // passes this fragment to the activity together with the header, and onClick handles the
        // R.id.btnBack and R.id.btnSkip ids.
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.layout_tittle, null);
        TextView txtTittlePage = (TextView) header.findViewById(R.id.txtTittle);
        txtTittlePage.setText(R.string.txt_home_post);
        btnPost = (Button) header.findViewById(R.id.btnSkip);
        btnPost.setText(R.string.txt_post);
        activity.initTittleBar(header, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the draft stays unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Bundle bundle = null;
        if(data!=null){
            bundle=data.getExtras();
        }
        switch (requestCode) {
            case 102:    // camera
                try {
                    // When the camera writes to EXTRA_OUTPUT, the result intent may carry no data,
                    // so the uri stored in onCapture is used instead.
                    Uri selectedImageUri = (data == null || data.getData() == null) ? fileUri : data.getData();
                    String imagePath = "file://" + FileUtility.getPathFromUri(activity, selectedImageUri);
                    UniversalImageUtility.displayImageToPost(imagePath, mImgEvent, UniversalImageUtility.TYPE_SRC.FROM_SDCARD);
                    // update data of mouth
                    mouthDetail.setMouthImage(imagePath);
                    updateStatusIconPicture();
                    ShowLog.showLogDebug(logTag, "Capture Camera ====== " + imagePath + " =========");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 103:    //gallery
                try {
                    Uri selectedImageUri = data.getData();
                    String imagePath = "file://" + FileUtility.getPathFromUri(activity, selectedImageUri);
                    UniversalImageUtility.displayImageToPost(imagePath, mImgEvent, UniversalImageUtility.TYPE_SRC.FROM_SDCARD);
                    // update data of mouth
                    mouthDetail.setMouthImage(imagePath);
                    updateStatusIconPicture();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 110:
                if(bundle!=null){
                    // Only the event id and title are copied from the chosen event, unlike the
                    // fuller prefill in onCreate. InitScreen then shows the event block.
                    EventDataSimple eventData = (EventDataSimple) data.getSerializableExtra("key_get_event_data");
                    mouthDetail.setEventId(eventData.getEvent_id());
                    mouthDetail.setEventTitle(eventData.getEvent_name());
                    InitScreen();
                }
                break;
            case 132: // from more information fragment
                if(bundle!=null){
                    // The model returned by the more-info screen replaces the draft entirely,
                    // including the comment, image and date fields it carries. Views are not
                    // refreshed here.
                    mouthDetail = (MouthDetailModel) bundle.getSerializable("key_home_post_more");
                }
                break;
            case 104:
                // Stores the returned "link_avatar" path with the local-file prefix. Unlike cases
                // 102 and 103, neither the preview nor the icon is updated.
                String avartarPathToReplace = "file://" + data.getStringExtra("link_avatar");
                mouthDetail.setMouthImage(avartarPathToReplace);
                break;

        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only exit transitions are overridden, and only while isDisableAnimationPop is set.
        // Otherwise the default animation applies.
        if (!enter && isDisableAnimationPop) {
            return AnimationUtils.loadAnimation(activity, R.anim.slide_out_left);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onClick(final View v) {
        // Collects a child screen to open. It is pushed onto eventContainer after the switch, with
        // this fragment as the target so its result comes back to onActivityResult.
        AbstractFragment fragment = null;
        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.layoutSelectImage:
                // Tapping the image area toggles: with no image it offers camera or gallery, and
                // with an image it clears the preview and the path and shows the camera icon
                // again.
                if (mouthDetail.getMouthImage().isEmpty()) {
                    DialogCaptureImage dialogCaptureImage = new DialogCaptureImage(activity, this);
                    dialogCaptureImage.show();
                } else {
                    mImgEvent.setImageDrawable(null);
                    mouthDetail.setMouthImage("");
                    updateStatusIconPicture();
                }
                break;
            case R.id.txtLocation:
                fragment = new SelectLocationFragment();
                // The request code passed to setTargetFragment is the one the child screen later
                // uses when it reports back to onActivityResult.
                fragment.setTargetFragment(this, 108);
                break;
            case R.id.txtCategory:
                fragment = new RegisterCategoryFragment();
                Bundle args = new Bundle();
                args.putInt("container_id", R.id.eventContainer);
                args.putInt("type_genre_screen", RegisterCategoryFragment.TYPE_SELECT);
                fragment.setArguments(args);
                fragment.setTargetFragment(this, 109);
                break;
            case R.id.btnfindEvent:
            case R.id.layoutPlusEvent:
                fragment = new EventFilterFragment();
                fragment.setTargetFragment(this, 110);
                break;
            case R.id.txtDateTimeStart:
                // Reset here so a cancel from an earlier dialog cannot suppress this selection.
                isUpdateDate = true;
                Calendar calendarStart = Calendar.getInstance();
                // set begin with default if event date start exist in layoutEvent
                if (!mouthDetail.getMouthStartDate().isEmpty()) {
                    // The stored "yyyyMMdd" value becomes the dialog's initial date. With no
                    // stored date, the dialog opens on today.
                    calendarStart = Utility.parseStringToDate(mouthDetail.getMouthStartDate(), "yyyyMMdd");
                }
                DatePickerDialog.OnDateSetListener callBackDateStart = new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (isUpdateDate) {
                            // update text date
                            ((TextView) v).setText(year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日");
                            // update date to software
                            String month = Utility.convertNumberOneToTwo(String.valueOf(monthOfYear + 1));
                            String day = Utility.convertNumberOneToTwo(String.valueOf(dayOfMonth));
                            // The year, month and day strings are concatenated. InitScreen and
                            // checkValidate parse the result back with the "yyyyMMdd" pattern.
                            mouthDetail.setMouthStartDate(year + month + day);
                        }
                        isUpdateDate = true;
                    }
                };
                DialogInterface.OnClickListener onCancelDate = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the negative button clears the flag, so a date set afterwards is
                        // not written to the label or the model.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            ShowLog.showLogDebug("DateSelect", "-----onCancel--dialog-----");
                            isUpdateDate = false;
                            dialog.dismiss();
                        }
                    }
                };
                Utility.ShowDialogSelectDate(activity, callBackDateStart, onCancelDate, calendarStart);
                break;
            case R.id.txtDateTimeEnd:
                // Same flow as the start date, but it writes the end date. checkValidate later
                // rejects an end date earlier than the start date.
                isUpdateDate = true;
                Calendar calendarEnd = Calendar.getInstance();
                // set begin with default if event date end exist in layoutEvent
                if (!mouthDetail.getMouthEndDate().isEmpty()) {
                    calendarEnd = Utility.parseStringToDate(mouthDetail.getMouthEndDate(), "yyyyMMdd");
                }
                DatePickerDialog.OnDateSetListener callBackDateEnd = new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (isUpdateDate) {
                            // update text date
                            ((TextView) v).setText(year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日");
                            // update date to software
                            String month = Utility.convertNumberOneToTwo(String.valueOf(monthOfYear + 1));
                            String day = Utility.convertNumberOneToTwo(String.valueOf(dayOfMonth));
                            mouthDetail.setMouthEndDate(year + month + day);
                        }
                        isUpdateDate = true;
                    }
                };
                DialogInterface.OnClickListener onCancelDateEnd = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            ShowLog.showLogDebug("DateSelect", "-----onCancel--dialog-----");
                            isUpdateDate = false;
                            dialog.dismiss();
                        }
                    }
                };
                Utility.ShowDialogSelectDate(activity, callBackDateEnd, onCancelDateEnd, calendarEnd);
                break;
            case R.id.txtArtist:
                fragment = new RegisterFavoriteFragment();
                Bundle argsArtist = new Bundle();
                argsArtist.putSerializable("container_id", R.id.eventContainer);
                argsArtist.putSerializable("type_event_screen", 1);
                // Passes the current performer list so the favourite screen can start with the
                // existing selection.
                argsArtist.putStringArrayList("key_response_favorite", mLstPerformer);
                fragment.setArguments(argsArtist);
                fragment.setTargetFragment(this, 118);
                break;
            case R.id.btnSkip:
                // A failed check has already shown its alert, and returning here skips the network
                // request.
                if (!checkValidate())
                    return;
                createComment();
                break;
            case R.id.btnRemoveEvent:
                // Empty id and title make InitScreen treat the post as having no event. The
                // layouts are swapped only when the fade-out finishes.
                mouthDetail.setEventId("");
                mouthDetail.setEventTitle("");
                setHiddenEventWasAdded();
                break;
            case R.id.moreInfo:
                fragment = new MoreInfoPostFragment();
                fragment.setTargetFragment(this, 132);
                Bundle argsMouthData = new Bundle();
                fragment.setArguments(argsMouthData);
                // The bundle is filled after setArguments, but it is the same Bundle object the
                // fragment holds, so "mouth_data" is still visible to MoreInfoPostFragment.
                argsMouthData.putSerializable("mouth_data", mouthDetail);
                break;
            case R.id.tgTwitter:
                // The clicked state is saved first. If no Twitter account is linked, the toggle is
                // then forced off and an alert explains why, but the saved preference keeps the
                // clicked value.
                CustomSharedPreferences.setPreferences("TWITTER_STATUS", tgTwitter.isChecked());
                if(snsModel.getPostTwitter().isEmpty()){
                    tgTwitter.setChecked(false);
                    AlertDialogFragment dialogFragment = new AlertDialogFragment(activity);
                    Bundle bdTwitter = new Bundle();
                    bdTwitter.putString("AlertDialogFragment.MSG", activity.getResources().getString(R.string.text_detail_mouth_twitter_sns));
                    bdTwitter.putString("AlertDialogFragment.POSITIVE", activity.getString(R.string.text_OK));
                    bdTwitter.putBoolean("AlertDialogFragment.SNS",true);
                    dialogFragment.setArguments(bdTwitter);
                    dialogFragment.setCenterMessage();
                    dialogFragment.show(activity.getSupportFragmentManager(), Utility.ClassTag.TAG_ALERT_INFO);
                }
                break;

            case R.id.layoutRoot:
                // A tap on empty space closes the soft keyboard.
                Utility.hideInputKeyboard(activity);
                break;
            default:
                break;
        }
        // Only the cases that create a child screen push anything. Other cases act in place.
        if (fragment != null)
            addToBackStack(R.id.eventContainer, fragment);
    }

    public void InitScreen() {
        // Runs only from the network callbacks, not from onViewCreated, so the listeners and the
        // view values appear only after a response arrives. Each call adds one more TextWatcher to
        // the comment field.
        Log.d("PostHomeMind", " init screen");
        layoutRoot.setOnClickListener(this);
        mLayoutSelectImage.setOnClickListener(this);
        layoutPlusEvent.setOnClickListener(this);
        btnRemoveEvent.setOnClickListener(this);
        layoutMoreInfo.setOnClickListener(this);
        // The preference defaults to true. The toggle is checked only when a Twitter account is
        // linked and the user has not switched it off.
        boolean isTwitter = CustomSharedPreferences.getPreferences("TWITTER_STATUS", true);
        if (!snsModel.getPostTwitter().isEmpty() && isTwitter) {
            tgTwitter.setChecked(true);
        } else {
            tgTwitter.setChecked(false);
        }
        tgTwitter.setOnClickListener(this);
        btnFindEvent.setOnClickListener(this);
        mEdtCommentDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The post button is enabled only while the comment is non-empty. Each non-empty
                // change is copied into the model, and createComment takes mouth_title from that
                // copy.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    btnPost.setEnabled(true);
                    btnPost.setTextColor(Color.WHITE);

                    mouthDetail.setMouthInfo(mEdtCommentDetail.getText().toString());
                } else {
                    btnPost.setEnabled(false);
                    btnPost.setTextColor(activity.getResources().getColor(R.color.deactivate_text_color));
                }
            }
        });

        if (mouthDetail != null) {
            // An empty id or the literal "0" means no event is linked, so the add-event row is
            // shown instead of the event block.
            if (!TextUtils.isEmpty(mouthDetail.getEventId()) && !mouthDetail.getEventId().equalsIgnoreCase("0")) {

                txtEventName.setText(mouthDetail.getEventTitle());

                layoutEvent.setVisibility(View.VISIBLE);
                layoutPlusEvent.setVisibility(View.GONE);
            } else {
                layoutEvent.setVisibility(View.GONE);
                layoutPlusEvent.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(mouthDetail.getMouthInfo())) {
                // Setting the text fires the watcher registered above, which also enables the post
                // button for a loaded comment.
                mEdtCommentDetail.setText(mouthDetail.getMouthInfo());
            }

            // The model's image is loaded with FROM_WEB here. Images picked in onActivityResult
            // are displayed with FROM_SDCARD.
            if (!TextUtils.isEmpty(mouthDetail.getMouthImage()))
                UniversalImageUtility.displayImageToPost(mouthDetail.getMouthImage(), mImgEvent, UniversalImageUtility.TYPE_SRC.FROM_WEB);

            // date

            Calendar calendarStartDate = null;
            if (!TextUtils.isEmpty(mouthDetail.getMouthStartDate())) {
                // Dates may arrive as "yyyyMMdd" or as "yyyy年MM月dd日". The first pattern is tried
                // first, and the value is rewritten as "yyyyMMdd" so the pickers and the request
                // see a single format.
                calendarStartDate = Utility.parseStringToDate(mouthDetail.getMouthStartDate(), "yyyyMMdd");
                if (calendarStartDate == null) {
                    calendarStartDate = Utility.parseStringToDate(mouthDetail.getMouthStartDate(), "yyyy年MM月dd日");
                }
                mouthDetail.setMouthStartDate(Utility.parseDateToString(calendarStartDate, "yyyyMMdd"));
            }

            Calendar calendarEndDate = null;
            if (!TextUtils.isEmpty(mouthDetail.getMouthEndDate())) {
                calendarEndDate = Utility.parseStringToDate(mouthDetail.getMouthEndDate(), "yyyyMMdd");
                if (calendarEndDate == null) {
                    calendarEndDate = Utility.parseStringToDate(mouthDetail.getMouthEndDate(), "yyyy年MM月dd日");
                }
                mouthDetail.setMouthEndDate(Utility.parseDateToString(calendarEndDate, "yyyyMMdd"));
            }
            updateStatusIconPicture();
        }

    }

    public void updateStatusIconPicture() {
        // The icon mirrors the tap behaviour of the image area: a delete icon while an image is
        // set, and a camera icon otherwise.
        if (!TextUtils.isEmpty(mouthDetail.getMouthImage()))
            mImgIconPicture.setImageResource(R.drawable.drawable_small_delete_white_icon);
        else
            mImgIconPicture.setImageResource(R.drawable.img_camera);
    }

    /**
     * Validation input data
     *
     * @return true if the input data is valid
     */
    public boolean checkValidate() {
        // The checks run in a fixed order: date order, comment length, empty comment, performer
        // length, image extension, then image size. The first failure shows its alert and returns
        // false.
        int idError;
        // date validate
        if (!mouthDetail.getMouthEndDate().isEmpty()) {
            Calendar calStart = Utility.parseStringToDate(mouthDetail.getMouthStartDate(), "yyyyMMdd");
            if (calStart == null) {
                calStart = Utility.parseStringToDate(mouthDetail.getMouthStartDate(), "yyyy年MM月dd日");
            }
            Calendar calEnd = Utility.parseStringToDate(mouthDetail.getMouthEndDate(), "yyyyMMdd");
            if (calEnd == null) {
                calEnd = Utility.parseStringToDate(mouthDetail.getMouthEndDate(), "yyyy年MM月dd日");
            }
            if (calStart != null && calEnd != null && calStart.getTimeInMillis() > calEnd.getTimeInMillis()) {
                idError = R.string.text_date_error_end_date;
                Utility.showAlertMessage(activity, activity.getResources().getString(idError));
                return false;
            }
        }

        // comment detail
        if (mEdtCommentDetail.getText().toString().length() > 1000) {
            idError = R.string.text_detail_mouth_over_1000;
            Utility.showAlertMessage(activity, activity.getResources().getString(idError));
            return false;
        }

        if (mEdtCommentDetail.getText().toString().isEmpty()) {
            idError = R.string.txt_hint_create_event_detail;
            Utility.showAlertMessage(activity, activity.getResources().getString(idError));
            return false;
        }

        // performer
        if (!mouthDetail.getPerformer().isEmpty() && mouthDetail.getPerformer().length() > 500) {
            idError = R.string.text_artist_over_size;
            Utility.showAlertMessage(activity, activity.getResources().getString(idError));
            return false;
        }

        // image
        if (!mouthDetail.getMouthImage().isEmpty()) {
            String pathOfImage = mouthDetail.getMouthImage();
            // The extension is the text after the last dot. A path with no dot gives lastIndexOf
            // -1, so the whole path is treated as the extension.
            String extension = pathOfImage.substring(pathOfImage.lastIndexOf(".") + 1);
            if (!Utility.isInListExtensionSupport(extension)) {
                idError = R.string.text_img_wrong_format;
                Utility.showAlertMessage(activity, getResources().getString(idError));
                return false;
            }

            File file = new File(pathOfImage.replace("file://", "")); // get size of file
            // File.length returns 0 for a missing file, so a path that is not a local file always
            // passes the size check.
            long byteSize = file.length();
            // The limit is 5 * 1024 * 1024 = 5,242,880 bytes. A file of exactly that size passes.
            if (byteSize > 5L * 1024 * 1024) { // > 5MB
                idError = R.string.text_img_size_too_weight;
                Utility.showAlertMessage(activity, getResources().getString(idError));
                return false;
            }
        }

        return true;
    }

    /**
     * Create comment
     */
    public void createComment() {
        // Builds one multipart request from the draft and the comment field and sends it. The
        // failure callback does nothing, and a parsed response that does not report success shows
        // nothing either.
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String result) {
                // Post tracking is recorded only for new posts, not for edits, and only in the
                // success callback.
                if (TextUtils.isEmpty(mouthIdForEdit)) { // case: post mouth
                    AdjustTrackingUtility.TrackingPostMouth();
                }

                MouthModel mouthModel = new BaseParcer().jsonParse(new MouthModel(), result);
                if (mouthModel.isExecuteSuccessAPI()) {
                    Utility.showAlertMessage(activity, activity.getString(R.string.message_alert_post_mouth_ok), new AlertDialogFragment.OnSelectListener() {
                        @Override
                        public void onSelect(AlertDialogFragment fragmentDialog, int item) {
                            // When isGoDetail is true, the target fragment receives request code
                            // 120 with RESULT_OK before the screen closes. Otherwise the home list
                            // is only flagged to reload.
                            if (isGoDetail) {
                                getTargetFragment().onActivityResult(120, Activity.RESULT_OK, null);
                                activity.backActivity();
                            } else {
                                // reload the home list when going back
                                ProjectApplication.isReloadHomeList = true;
                                activity.backActivity();
                            }
                        }
                    }, false);
                }
            }

            @Override
            public void onPostFailure(String url, String failures) {

            }
        };

        // A new post uses POST to HOME_MIND. An edit uses PUT_IMAGE to the post's own MOUTH_ID
        // url, as chosen again at the end.
        HttpTask httpTask = new HttpTask(activity, httpHandler, true, (mouthIdForEdit == null) ? HttpTask.MethodTask.POST : HttpTask.MethodTask.PUT_IMAGE);
        // The title is the first ten chars of the model's comment. For example, a 25-char comment
        // sends chars 0 to 9, and a 4-char comment is sent whole.
        httpTask.addParam("mouth_title", mouthDetail.getMouthInfo().substring(0, Math.min(mouthDetail.getMouthInfo().length(), 10)));
        // Only a local file is uploaded. A web image kept from edit mode sends nothing, so the
        // server keeps it. Editing with no image sends image_delete_flg = 1.
        if (!mouthDetail.getMouthImage().isEmpty()) {
            if (mouthDetail.getMouthImage().startsWith("file://"))
                httpTask.addFileParam("mouth_image", mouthDetail.getMouthImage().replace("file://", ""));
        } else if (mouthIdForEdit != null) {
            // when this mouth will be update && don't has pictures => delete pictures before
            httpTask.addParam("image_delete_flg", 1L);
        }
        httpTask.addParam("mouth_info", mEdtCommentDetail.getText().toString());
        if (!mouthDetail.getEventId().isEmpty()) {
            httpTask.addParam("event_id", mouthDetail.getEventId());
        }
        if (!mouthDetail.getPerformer().isEmpty()) {
            // The array key is repeated: the main performer first, then each sub-performer in
            // order.
            httpTask.addParam("performer_name[]", mouthDetail.getPerformer());
            if (mouthDetail.getPerformerSubData() != null) {
                for (PerformerSubData performSub : mouthDetail.getPerformerSubData()) {
                    httpTask.addParam("performer_name[]", performSub.getPerformerSubName());
                }
            }
        }
        // post twitter
        httpTask.addParam("post_twitter", tgTwitter.isChecked() ? 1L : 0L);

        // venue
        if (!TextUtils.isEmpty(mouthDetail.getVenue())) {
            httpTask.addParam("mouth_venue", mouthDetail.getVenue());
        }
        if (!TextUtils.isEmpty(mouthDetail.getMouthVenueLat())) {
            httpTask.addParam("mouth_venue_lat", mouthDetail.getMouthVenueLat());
        }
        if (!TextUtils.isEmpty(mouthDetail.getMouthVenueLng())) {
            httpTask.addParam("mouth_venue_lng", mouthDetail.getMouthVenueLng());
        }

        // end date falls back to start date when empty
        if (!TextUtils.isEmpty(mouthDetail.getMouthStartDate())) {
            httpTask.addParam("mouth_start_date", mouthDetail.getMouthStartDate());
        }
        // With no end date the start date is sent as the end date, so a one-day post sends the
        // same value for both.
        httpTask.addParam("mouth_end_date", !TextUtils.isEmpty(mouthDetail.getMouthEndDate()) ? mouthDetail.getMouthEndDate() : mouthDetail.getMouthStartDate());
        if (!TextUtils.isEmpty(mouthDetail.getCategoryID())) {
            httpTask.addParam("category_id", mouthDetail.getCategoryID());
        }
        if (!TextUtils.isEmpty(mouthDetail.getGenreId())) {
            httpTask.addParam("genre_id", mouthDetail.getGenreId());
        }
        if (mouthDetail.getRate() != 0) {
            // A zero rate is omitted. The cast drops any fractional part before sending.
            httpTask.addParam("rate", (int) mouthDetail.getRate());
        }
        // The url array holds exactly one entry, chosen by edit mode to match the method picked
        // above.
        String[] url = (mouthIdForEdit == null) ? new String[]{Constant.API_URL.HOME_MIND} : new String[]{String.format(Constant.API_URL.MOUTH_ID, mouthIdForEdit)};
        httpTask.execute(url);
    }

    private void setHiddenEventWasAdded() {
        // The event block fades out first, and the layouts are swapped in onAnimationEnd, so the
        // change is not abrupt.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutEvent.setVisibility(View.GONE);
                layoutPlusEvent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layoutEvent.startAnimation(animation);
    }

    public void setGoDetail(boolean goDetail) {
        // Read only in the success alert after posting, so it must be set before the user confirms
        // that alert.
        isGoDetail = goDetail;
    }

    @Override
    public void onCapture() {
        // The output uri is stored in fileUri before launching, so the result handler can still
        // find the photo if the camera returns no data.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = FileUtility.getOutputMediaFileUriContent(activity);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(takePictureIntent, 102);
    }

    @Override
    public void onGallery() {
        // Opens the external image store filtered to images. Request code 103 routes the chosen
        // uri to the gallery branch of onActivityResult.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, 103);
    }
}
