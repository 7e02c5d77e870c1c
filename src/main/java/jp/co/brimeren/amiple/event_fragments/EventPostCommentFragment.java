/*
 * Screen for writing a new post about an event, or editing an existing one, with fields for title,
 * rating, event, performers, genre and category, venue, date range, free text and one image.
 * onCreate builds one MouthDetailModel that holds the form's state, and fills it from an event
 * passed in the arguments. In edit mode, onViewCreated first fetches the saved post and fills the
 * screen once the response arrives; otherwise it fills the screen at once. Picker screens and
 * dialogs send their picks back through onActivityResult by request code, and those picks are
 * written into the shared model. The post button runs checkValidate and then createComment, which
 * uploads the model and opens the detail screen on success.
 */
package jp.co.brimeren.amiple.event_fragments;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectEventActivity;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.GooglePlaceAPI;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogCaptureImage;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterCategoryFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterFavoriteFragment;
import jp.co.brimeren.amiple.main_fragments.SelectLocationFragment;
import jp.co.brimeren.amiple.model.api_model.EventDataSimple;
import jp.co.brimeren.amiple.model.api_model.GenreData;
import jp.co.brimeren.amiple.model.api_model.MouthDetailModel;
import jp.co.brimeren.amiple.model.api_model.MouthModel;
import jp.co.brimeren.amiple.model.api_model.PerformerSubData;
import jp.co.brimeren.amiple.timeline_fragment.ThreadDetailFragment;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.FileUtility;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * One listener serves every tappable view and the title bar buttons. The capture dialog calls back
 * through onCapture and onGallery.
 */
public class EventPostCommentFragment extends AbstractFragment implements
        View.OnClickListener, DialogCaptureImage.CallBackListener {
    /**
     * This model holds the form's state; the view texts are only a display of it. onCreate creates
     * it, and in edit mode it is replaced by the parsed server response. checkValidate and
     * createComment read only from it, apart from the title and detail texts.
     */
    MouthDetailModel mouthDetail;
    /**
     * Both date dialogs share this flag. The negative button sets it to false so that the next
     * onDateSet call does not write. It is set back to true before each dialog opens and after
     * each onDateSet call.
     */
    private boolean isUpdateDate = true;
    /**
     * Camera output target set in onCapture before the camera starts. It is kept across recreation
     * by onSaveInstanceState and onCreate. Request 102 falls back to it when the result intent
     * carries no data URI.
     */
    private Uri fileUri = null;
    /**
     * Set just before this fragment pops itself after a successful post, so that onCreateAnimation
     * gives its exit the slide_out_left animation.
     */
    private boolean isDisableAnimationPop = false;
    /**
     * Non-null means edit mode. It makes onViewCreated fetch the saved post, makes createComment
     * use PUT_IMAGE against the MOUTH_ID URL, allows image_delete_flg to be sent, skips post
     * tracking, and becomes the mouth_id handed to the detail screen.
     */
    private String mouthIdForEdit = null;

    /**
     * These views are bound by ButterKnife in onCreateView, so they are null before that call.
     */
    @BindView(R.id.layoutRoot)          LinearLayout layoutRoot;
    @BindView(R.id.edtCommentDetail)    EditText     mEdtCommentDetail;
    @BindView(R.id.edtTitle)            EditText     mEdtCommentTitle;
    @BindView(R.id.imgEventImage)       ImageView    mImgEvent;
    @BindView(R.id.img_icon_picture)    ImageView    mImgIconPicture;
    @BindView(R.id.layoutSelectImage)   RelativeLayout    mLayoutSelectImage;
    @BindView(R.id.txtArtist)           TextView     mPerformerName;
    @BindView(R.id.rbEvaluate)          RatingBar    mRBEvaluate;
    @BindView(R.id.tv_EventName)        TextView     mTvEventName;
    @BindView(R.id.txtDateTimeEnd)      TextView     mTxtDateTimeEnd;
    @BindView(R.id.txtDateTimeStart)    TextView     mTxtDateTimeStart;
    @BindView(R.id.txtEvaluate)         TextView     mTxtEvaluate;
    @BindView(R.id.txtCategory)         TextView     mTxtGenre;
    @BindView(R.id.txtLocation)         TextView     mTxtLocation;

    /**
     * True when the arguments carried an event. After a successful post, that event's id and name
     * are passed on to the detail screen.
     */
    boolean hasEventData = false;
    /**
     * Set once the edit fetch has succeeded. onViewCreated runs each time the view is created, and
     * this flag keeps later runs from fetching again and overwriting edits made since.
     */
    private boolean hasGetMouthDetailForEdit= false;
    /**
     * Flat list of performer names: the main performer at index 0, then the sub performers in
     * order. It is sent to RegisterFavoriteFragment, and request 118 replaces it with that
     * screen's result and splits it back into main and sub performers.
     */
    private ArrayList<String> mLstPerformer = new ArrayList<>();

    /**
     * Fetches the saved post with a GET to MOUTH_ID formatted with the id. On success it swaps in
     * the parsed model, marks the fetch done, appends the performer names, then calls InitScreen
     * so that listeners and field texts are set only after the data exists. The failure handler
     * does nothing.
     */
    private void getMouthDetail(String mouthId) {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostFailure(String url, String response) {
            }

            @Override
            public void onPostSuccess(String url, String response) {
                mouthDetail = new BaseParcer().jsonParse(
                        new MouthDetailModel(), response);
                hasGetMouthDetailForEdit = true;
                if (!TextUtils.isEmpty(mouthDetail.getPerformer())) {
                    mLstPerformer.add(mouthDetail.getPerformer());
                    // Appends the sub names after the main name, keeping the main-first order that
                    // request 118 relies on when it splits the list.
                    for (int i=0;i<mouthDetail.getPerformerSubData().length;i++){
                        mLstPerformer.add(mouthDetail.getPerformerSubData()[i].getPerformerSubName());
                    }
                }
                InitScreen();
            }
        };
        // A single URL is passed to execute, and the handler above receives its result.
        HttpTask httpTask = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.GET);
        httpTask.execute(new String[] { String.format(Constant.API_URL.MOUTH_ID, mouthId) });
    }

    /**
     * Registers the click and rating listeners, then copies each non-empty model field into its
     * view. It is called from onViewCreated, after the edit fetch, and after an event is picked
     * (request 110). Empty fields leave the view's current text as it is, except the performer
     * label, which is cleared.
     */
    public void InitScreen() {

        // register action
        layoutRoot.setOnClickListener(this);
        mLayoutSelectImage.setOnClickListener(this);
        mTxtGenre.setOnClickListener(this);
        mTxtLocation.setOnClickListener(this);
        mTxtDateTimeStart.setOnClickListener(this);
        mTxtDateTimeEnd.setOnClickListener(this);
        mPerformerName.setOnClickListener(this);
        mLayoutSelectImage.setOnClickListener(this);
        mTvEventName.setOnClickListener(this);

        // set change for evaluate
        mRBEvaluate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                    boolean fromUser) {
                mTxtEvaluate.setText((int) rating + "");
                mouthDetail.setRate(rating+"");
            }
        });

        // Listeners are already registered at this point, so without a model only the filling of
        // the fields is skipped.
        if (mouthDetail == null) {
            return;
        } else {
            if (!TextUtils.isEmpty(mouthDetail.getMouthTitle())) {
                mEdtCommentTitle.setText(mouthDetail.getMouthTitle());
            }
            // A rate of 0 counts as not rated, so the bar and the label keep their defaults.
            if (mouthDetail.getRate() != 0) {
                mTxtEvaluate.setText((int) mouthDetail.getRate() + "");
                mRBEvaluate.setRating(mouthDetail.getRate());
            }
            if (!TextUtils.isEmpty(mouthDetail.getEventTitle())) {
                mTvEventName.setText(mouthDetail.getEventTitle());
            }
            if (!TextUtils.isEmpty(mouthDetail.getVenue())) {
                mTxtLocation.setText(mouthDetail.getVenue());
            }
            if (!TextUtils.isEmpty(mouthDetail.getPerformer())) {
                // Joins the main and sub performer names with commas. For example, main "A" with
                // subs "B" and "C" gives "A,B,C".
                String alias = mouthDetail.getPerformer();
                if(mouthDetail.getPerformerSubData()!=null){
                    for (int i = 0; i < mouthDetail.getPerformerSubData().length; i++) {
                        alias = alias + "," + mouthDetail.getPerformerSubData()[i].getPerformerSubName();
                    }
                }

                mPerformerName.setText(alias);
            } else {
                mPerformerName.setText("");
            }
            // The genre label is shown only when both names exist, as "category ＞ genre".
            if (!TextUtils.isEmpty(mouthDetail.getCategoryName())
                    && !TextUtils.isEmpty(mouthDetail.getGenreName())) {
                String text = mouthDetail.getCategoryName() + " ＞ "
                        + mouthDetail.getGenreName();
                mTxtGenre.setText(text);
            }
            // The stored start date may be compact yyyyMMdd or the Japanese yyyy年MM月dd日 form. The
            // compact form is tried first and the Japanese form is the fallback.
            if (!TextUtils.isEmpty(mouthDetail.getMouthStartDate())) {
                String str = mouthDetail.getMouthStartDate();
                Calendar lastDateOnTwitter = Utility.parseStringToDate(str,
                        "yyyyMMdd");
                if (lastDateOnTwitter == null) {
                    lastDateOnTwitter = Utility.parseStringToDate(str,
                            "yyyy年MM月dd日");
                }
                // Rewrites the model value in compact form, so that the date dialogs, which parse
                // only yyyyMMdd, and createComment see one format.
                mouthDetail.setMouthStartDate(Utility.parseDateToString(lastDateOnTwitter, "yyyyMMdd"));
                if (lastDateOnTwitter != null) {
                    mTxtDateTimeStart.setText(Utility
                        .convertToJapaneseDateTime(lastDateOnTwitter));
                }
            }
            // The end date goes through the same two-format parse and compact rewrite as the start
            // date.
            if (!TextUtils.isEmpty(mouthDetail.getMouthEndDate())) {
                String str = mouthDetail.getMouthEndDate();
                Calendar lastDateOnTwitter = Utility.parseStringToDate(str,
                        "yyyyMMdd");
                if (lastDateOnTwitter == null) {
                    lastDateOnTwitter = Utility.parseStringToDate(str,
                            "yyyy年MM月dd日");
                }
                mouthDetail.setMouthEndDate(Utility.parseDateToString(lastDateOnTwitter, "yyyyMMdd"));
                if (lastDateOnTwitter != null) {
                    mTxtDateTimeEnd.setText(Utility
                        .convertToJapaneseDateTime(lastDateOnTwitter));
                }
            }
            if (!TextUtils.isEmpty(mouthDetail.getMouthInfo())) {
                mEdtCommentDetail.setText(mouthDetail.getMouthInfo());
            }
            if (!TextUtils.isEmpty(mouthDetail.getMouthImage())) {
                UniversalImageUtility.displayImageToPost(mouthDetail.getMouthImage(), mImgEvent,
                        UniversalImageUtility.TYPE_SRC.FROM_WEB);
            }


            updateStatusIconPicture();
        }
    }

    /**
     * Checks the form in a fixed order, shows an alert for the first failure only, and returns
     * false. It returns true only when all checks pass. The model's title, genre, start date, end
     * date, performer and image getters must return non-null strings here, because isEmpty is
     * called on them directly.
     */
    public boolean checkValidate() {
        String messeage = "";
        if (mEdtCommentTitle.getText().toString().trim().isEmpty()) {
            messeage = activity.getResources().getString(
                    R.string.text_tittle_mouth_null);
            Utility.showAlertMessage(activity, messeage);
            return false;
        }
        // The limit is measured on the untrimmed text, so leading and trailing spaces count toward
        // the 100 characters even though the empty check trims them.
        if (mEdtCommentTitle.getText().toString().length() > 100) {
            Utility.showAlertMessage(activity,
                    activity.getResources().getString(R.string.text_tittle_mouth_over_100));
            return false;
        }
        if (mouthDetail.getGenreName().isEmpty()) {
            messeage = activity.getResources().getString(
                    R.string.text_name_not_select_genre);
            Utility.showAlertMessage(activity, messeage);
            return false;
        }
        if (mouthDetail.getEventTitle().isEmpty()) {
            messeage = activity.getResources().getString(
                    R.string.text_name_event_null);
            Utility.showAlertMessage(activity, messeage);
            return false;
        }
        if (mouthDetail.getMouthStartDate().isEmpty()) {
            messeage = activity.getResources().getString(
                    R.string.text_date_start_empty);
            Utility.showAlertMessage(activity, messeage);
            return false;
        } else {
            // The end date is optional. When it is present, both dates are parsed in either
            // accepted format and compared in milliseconds. Equal dates pass, and an end before
            // the start fails.
            if (!mouthDetail.getMouthEndDate().isEmpty()) {
                Calendar calStart = Utility.parseStringToDate(mouthDetail.getMouthStartDate(), "yyyyMMdd");
                if(calStart==null){
                    calStart = Utility.parseStringToDate(mouthDetail.getMouthStartDate(), "yyyy年MM月dd日");
                }
                Calendar calEnd = Utility.parseStringToDate(mouthDetail.getMouthEndDate(), "yyyyMMdd");
                if(calEnd==null){
                    calEnd = Utility.parseStringToDate(mouthDetail.getMouthEndDate(), "yyyy年MM月dd日");
                }
                if (calStart.getTimeInMillis() > calEnd.getTimeInMillis()) {
                    messeage = this.activity.getResources().getString(
                            R.string.text_date_error_end_date);
                    Utility.showAlertMessage(activity, messeage);
                    return false;
                }
            }
        }

        // check comment mouth
        if (mEdtCommentDetail.getText().toString().length() > 1000) {
            messeage = this.activity.getResources().getString(
                    R.string.text_detail_mouth_over_1000);
            Utility.showAlertMessage(activity, messeage);
            return false;
        }
        // Only the main performer string is measured against 500 characters; sub names are not
        // counted.
        if (!mouthDetail.getPerformer().isEmpty() && mouthDetail.getPerformer().length() > 500) {
            messeage = this.activity.getResources().getString(
                    R.string.text_artist_over_size);
            Utility.showAlertMessage(activity, messeage);
            return false;
        }
        if(!mouthDetail.getMouthImage().isEmpty()) {
            String path_pic = mouthDetail.getMouthImage();
            // The extension is the text after the last dot, so ".../photo.jpg" gives "jpg". With
            // no dot, lastIndexOf returns -1 and the whole path is checked.
            String typeFile = path_pic.substring(path_pic.lastIndexOf(".") + 1);
            if(!Utility.isInListExtensionSupport(typeFile)){
                Utility.showAlertMessage(activity, getResources().getString(R.string.text_img_wrong_format));
                return false;
            }
            // File.length returns 0 for a path that does not exist as a local file. A web image
            // from the saved post therefore passes the size check.
            long size = new File(path_pic.replace("file://", "")).length();
            // Anything over 5 MiB (5,242,880 bytes) is rejected.
            if(size > 5L*1024*1024){
                Utility.showAlertMessage(activity, getResources().getString(R.string.text_img_size_too_weight));
                return false;
            }
        }

        return true;
    }

    /**
     * Sends the form. A new post is sent by POST to POST_COMMENT, and an edit by PUT_IMAGE to
     * MOUTH_ID. On a successful API result it shows an alert, and when the alert is dismissed it
     * tells the opener, pops this fragment and opens EventDetailCommentFragment for the post. The
     * failure handler does nothing.
     */
    public void createComment() {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostFailure(String url, String response) {
            }

            @Override
            public void onPostSuccess(String url, String response) {
                // Post tracking fires only for new posts, and it fires before the API result flag
                // is checked.
                if (android.text.TextUtils.isEmpty(mouthIdForEdit)) {
                    AdjustTrackingUtility.TrackingPostMouth();
                }
                MouthModel model = new BaseParcer().jsonParse(
                        new MouthModel(), response);
                if (model.isExecuteSuccessAPI()) {
                    Utility.showAlertMessage(activity,
                            activity.getString(R.string.message_alert_post_mouth_ok),
                            new AlertDialogFragment.OnSelectListener() {

                                @Override
                                public void onSelect(AlertDialogFragment dialog, int optionValue) {
                                    EventDetailCommentFragment fragment = new EventDetailCommentFragment();
                                    // The opener gets RESULT_OK on its own request code so it can
                                    // refresh. A thread detail opener also sets the global reload
                                    // flag for the timeline. The detail screen takes over the same
                                    // target, so later results reach the same opener.
                                    if (getTargetFragment()!=null){
                                        if(getTargetFragment() instanceof ThreadDetailFragment){
                                            ProjectApplication.isLoadNewTimeLine = true;
                                        }
                                        getTargetFragment().onActivityResult(getTargetRequestCode(), AbstractActivity.RESULT_OK, null);
                                        fragment.setTargetFragment(getTargetFragment(), getTargetRequestCode());
                                    }

                                    // close this fragment
                                    isDisableAnimationPop=true;
                                    activity.getSupportFragmentManager().popBackStack();

                                    // set argument for new EventDetailCommentFragment
                                    Bundle args = new Bundle();
                                    if (hasEventData) {
                                        EventDataSimple eventDataSimple = new EventDataSimple();
                                        eventDataSimple.setEvent_id(mouthDetail.getEventId());
                                        eventDataSimple.setEvent_name(mouthDetail.getEventTitle());
                                        args.putSerializable("key_get_event_data",eventDataSimple);
                                    }
                                    // In edit mode the existing id is used; for a new post, the id
                                    // comes from the server response.
                                    args.putString("mouth_id", mouthIdForEdit != null ? mouthIdForEdit : model.getMouth_id());
                                    fragment.setArguments(args);

                                    // popBackStack above only queues the pop, so this count is
                                    // read before the pop has run. With entries left, the detail
                                    // screen is pushed; otherwise it replaces the container.
                                    // commitAllowingStateLoss keeps the commit from throwing if
                                    // the state was already saved while the dialog was open.
                                    if(activity.getSupportFragmentManager().getBackStackEntryCount() >= 1){
                                        addToBackStack(R.id.eventContainer, fragment);
                                    } else {
                                        activity.getSupportFragmentManager().beginTransaction()
                                                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right)
                                                .replace(R.id.eventContainer, fragment).commitAllowingStateLoss();
                                    }
                                }
                            },
                            false);
                }
            }
        };

        HttpTask httpTask = new HttpTask(activity, httpHandler, true,mouthIdForEdit != null ? HttpTask.MethodTask.PUT_IMAGE : HttpTask.MethodTask.POST);

        // set param
        httpTask.addParam("mouth_title", mEdtCommentTitle.getText()
                .toString().trim());
        if (!mouthDetail.getMouthImage().isEmpty()) {
            if (mouthDetail.getMouthImage().startsWith("file://")) {
                httpTask.addFileParam("mouth_image", mouthDetail.getMouthImage().replace("file://", ""));
            }
        } else {
            if(mouthIdForEdit!=null) httpTask.addParam("image_delete_flg", 1L);
        }
        httpTask.addParam("mouth_info", mEdtCommentDetail.getText()
                .toString());
        if (!mouthDetail.getEventId().isEmpty()) {
            httpTask.addParam("event_id", mouthDetail.getEventId());
        }
        // The main performer and then each sub performer are sent under the same array-style key,
        // in that order.
        if (!mouthDetail.getPerformer().isEmpty()) {
            httpTask.addParam("performer_name[]", mouthDetail.getPerformer());
            if(mouthDetail.getPerformerSubData()!=null){
                for (PerformerSubData item:mouthDetail.getPerformerSubData()) {
                    httpTask.addParam("performer_name[]", item.getPerformerSubName());
                }
            }
        }
        if (!TextUtils.isEmpty(mouthDetail.getVenue())) {
            httpTask.addParam("mouth_venue", mouthDetail.getVenue());
        }
        if (!TextUtils.isEmpty(mouthDetail.getMouthVenueLat())) {
            httpTask.addParam("mouth_venue_lat",
                    mouthDetail.getMouthVenueLat());
        }
        if (!TextUtils.isEmpty(mouthDetail.getMouthVenueLng())) {
            httpTask.addParam("mouth_venue_lng",
                    mouthDetail.getMouthVenueLng());
        }
        if (!TextUtils.isEmpty(mouthDetail.getMouthStartDate())) {
            httpTask.addParam("mouth_start_date",
                    mouthDetail.getMouthStartDate());
        }
        // Without an end date, the start date is sent as the end, so a one-day post sends equal
        // dates.
        if (!TextUtils.isEmpty(mouthDetail.getMouthEndDate())) {
            httpTask.addParam("mouth_end_date",
                    mouthDetail.getMouthEndDate());
        } else {
            httpTask.addParam("mouth_end_date",
                    mouthDetail.getMouthStartDate());
        }
        if (!TextUtils.isEmpty(mouthDetail.getCategoryID())) {
            httpTask.addParam("category_id", mouthDetail.getCategoryID());
        }
        if (!TextUtils.isEmpty(mouthDetail.getGenreId())) {
            httpTask.addParam("genre_id", mouthDetail.getGenreId());
        }
        // The rate is sent as a whole number, so 4.5 becomes 4. A rate of 0 is left out.
        if (mouthDetail.getRate() != 0.0) {
            httpTask.addParam("rate", (int)mouthDetail.getRate());
        }
        httpTask.execute(mouthIdForEdit != null ? new String[]{String.format(Constant.API_URL.MOUTH_ID, mouthIdForEdit)} : new String[]{Constant.API_URL.POST_COMMENT});
    }

    /**
     * Builds the custom title bar, sets the screen title, labels btnSkip as the post button, and
     * hands the bar to the activity with this fragment as its listener.
     */
    @Override
    public void initTittleBar() {
        ViewGroup viewGroup = (ViewGroup) activity.getLayoutInflater()
                .inflate(R.layout.layout_tittle, null);
        ((TextView) viewGroup.findViewById(R.id.txtTittle))
                .setText(R.string.text_report_post);
        ((Button) viewGroup.findViewById(R.id.btnSkip))
                .setText(R.string.txt_post);
        activity.initTittleBar(viewGroup, this);
    }

    /**
     * Dispatches on request code. Requests 102, 103 and 110 come from started activities. Requests
     * 108, 109 and 118 come from picker fragments that got this fragment as their target in
     * onClick. Every case acts only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }
        switch (requestCode) {
            case 102:
                if (resultCode == AbstractActivity.RESULT_OK) {
                    try {
                        Uri tmpUri = fileUri;
                        if(data!=null &&data.getData()!=null){
                            tmpUri=data.getData();
                        }
                        String path = "file://" + FileUtility.getPathFromUri(activity, tmpUri);
                        UniversalImageUtility.displayImageToPost(path, mImgEvent, UniversalImageUtility.TYPE_SRC.FROM_SDCARD);
                        mouthDetail.setMouthImage(path);
                        updateStatusIconPicture();
                        ShowLog.showLogDebug(logTag, "Capture Camera ====== " + path + " =========");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 103:
                if (resultCode == AbstractActivity.RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        String path = "file://" + FileUtility.getPathFromUri(activity, uri);
                        UniversalImageUtility.displayImageToPost(path, mImgEvent, UniversalImageUtility.TYPE_SRC.FROM_SDCARD);
                        mouthDetail.setMouthImage(path);
                        updateStatusIconPicture();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 104:
                if (resultCode == AbstractActivity.RESULT_OK) {
                    final String filePath = "file://" + data.getStringExtra("link_avatar");
                    mouthDetail.setMouthImage(filePath);
                }
                break;
            case 108:
                if (resultCode == AbstractActivity.RESULT_OK) {
                    if (bundle != null) {
                        // The second setVenue replaces the formatted address, so the place name is
                        // what is stored. No view is updated here; the location label takes the
                        // value the next time InitScreen runs.
                        GooglePlaceAPI.Place place = (GooglePlaceAPI.Place) bundle.getSerializable("result_search_location");
                        mouthDetail.setVenue(place.formatted_address);
                        mouthDetail.setMouthVenueLat(place.lat);
                        mouthDetail.setMouthVenueLng(place.lng);
                        mouthDetail.setVenue(place.name);
                    }
                }
                break;
            case 109:
                if (resultCode == AbstractActivity.RESULT_OK) {
                    if (bundle != null) {
                        // The genre and its category are copied together, so the genre label,
                        // which needs both names, can be shown.
                        GenreData genreData = (GenreData) bundle.getSerializable("result_subject_category_genre");
                        mouthDetail.setGenreId(genreData.getGenre_id());
                        mouthDetail.setGenreName(genreData.getGenre_name());
                        mouthDetail.setCategoryID(genreData.getCategoryId());
                        mouthDetail.setCategoryName(genreData.getCategoryName());
                    }
                }
                break;
            case 110:
                if (resultCode == AbstractActivity.RESULT_OK) {
                    if (bundle != null) {
                        // The event is read from the intent extra; a non-null bundle means the
                        // intent itself is non-null. Every event field overwrites the form,
                        // including venue, dates, genre and performers. The dates are passed
                        // through replaceSpecialDayToDayFormat, and performer names are appended
                        // to the list before InitScreen refreshes the views.
                        EventDataSimple eventData = (EventDataSimple) data.getSerializableExtra("key_get_event_data");
                        mouthDetail.setEventId(eventData.getEvent_id());
                        mouthDetail.setEventTitle(eventData.getEvent_name());
                        mouthDetail.setVenue(eventData.getVenue());
                        mouthDetail.setMouthVenueLat(eventData.getVenue_lat());
                        mouthDetail.setMouthVenueLng(eventData.getVenue_lng());
                        mouthDetail.setMouthStartDate(Utility.replaceSpecialDayToDayFormat(eventData.getEvent_start_date()));
                        mouthDetail.setMouthEndDate(Utility.replaceSpecialDayToDayFormat(eventData.getEvent_end_date()));
                        mouthDetail.setCategoryID(eventData.getEvent_category_id());
                        mouthDetail.setCategoryName(eventData.getEvent_category_name());
                        mouthDetail.setGenreId(eventData.getEvent_genre_id());
                        mouthDetail.setGenreName(eventData.getEvent_genre_name());
                        mouthDetail.setPerformer(eventData.getPerformer());
                        mouthDetail.setPerformerId(eventData.getPerformerId());
                        mouthDetail.setPerformerSubData(eventData.getPerformerSubData());
                        if (!TextUtils.isEmpty(mouthDetail.getPerformer())) {
                            mLstPerformer.add(mouthDetail.getPerformer());
                            for (int i=0;i<mouthDetail.getPerformerSubData().length;i++){
                                mLstPerformer.add(mouthDetail.getPerformerSubData()[i].getPerformerSubName());
                            }
                        }
                        InitScreen();
                    }
                }
                break;
            case 118:
                if (resultCode == AbstractActivity.RESULT_OK) {
                    if (bundle != null) {
                        // The returned list replaces the current one. For example, ["A","B","C"]
                        // gives main performer "A" and subs "B" and "C"; one name gives no subs;
                        // an empty or missing list clears both.
                        mLstPerformer = bundle.getStringArrayList("key_response_favorite");
                        if (mLstPerformer != null && mLstPerformer.size() > 0) {
                            mouthDetail.setPerformer(mLstPerformer.get(0));
                            if(mLstPerformer.size()>1) {
                                PerformerSubData[] subDatas = new PerformerSubData[mLstPerformer.size()-1];

                                for (int i=1;i<mLstPerformer.size();i++){
                                    int index = i - 1;
                                    subDatas[index] = new PerformerSubData();
                                    subDatas[index].setPerformer_sub_name(mLstPerformer.get(i));
                                }
                                mouthDetail.setPerformerSubData(subDatas);
                            } else {
                                mouthDetail.setPerformerSubData(null);
                            }
                        } else {
                            mouthDetail.setPerformer("");
                            mouthDetail.setPerformerSubData(null);
                        }

                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCapture() {
        // The output URI is stored in fileUri before the camera starts, so request 102 can find
        // the photo when the camera returns no data URI.
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = FileUtility.getOutputMediaFileUriContent(activity);
        i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(i, 102);
    }

    /**
     * Picker screens are chosen into the fragment variable and pushed once at the end of the
     * method. The dates, the image, the event and the title bar buttons are handled directly in
     * their cases.
     */
    @Override
    public void onClick(View view) {
        Calendar calendar;
        AbstractFragment fragment = null;
        switch (view.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btnSkip:
                // The post is sent only when every check passes; a failed check has already shown
                // its alert.
                if (checkValidate()) {
                    createComment();
                }
                break;
            case R.id.layoutRoot:
                Utility.hideInputKeyboard(activity);
                break;
            case R.id.layoutSelectImage:
                // The same tap target works as a toggle. When an image is set, the tap clears it
                // from the view and the model; otherwise it opens the capture dialog, which calls
                // onCapture or onGallery.
                if(!mouthDetail.getMouthImage().isEmpty()){
                    mImgEvent.setImageDrawable(null);
                    mouthDetail.setMouthImage("");
                    updateStatusIconPicture();
                }else {
                    new DialogCaptureImage(activity, this).show();
                }
                break;
            case R.id.tv_EventName:
                Intent intent = new Intent(activity, SelectEventActivity.class);
                intent.putExtra("end_event_search", true);
                // The picked event comes back to onActivityResult as request 110.
                startActivityForResult(intent, 110);
                break;
            case R.id.txtArtist:
                fragment = new RegisterFavoriteFragment();
                Bundle bundleRegFavorite = new Bundle();
                bundleRegFavorite.putSerializable("container_id", R.id.eventContainer);
                bundleRegFavorite.putSerializable("type_event_screen", 0x01);
                // The current performer list is sent so that the picker starts with the present
                // choices; the result comes back as request 118.
                bundleRegFavorite.putStringArrayList("key_response_favorite",mLstPerformer);
                fragment.setArguments(bundleRegFavorite);
                fragment.setTargetFragment(this, 118);
                break;
            case R.id.txtCategory:
                fragment = new RegisterCategoryFragment();
                Bundle bundel = new Bundle();
                bundel.putInt("container_id",
                        R.id.eventContainer);
                bundel.putInt(
                        "type_genre_screen", 0x02);
                fragment.setArguments(bundel);
                // The picked genre comes back as request 109.
                fragment.setTargetFragment(this, 109);
                break;
            case R.id.txtDateTimeEnd:
                // Resets the flag so that a negative tap in an earlier dialog can't block this
                // one. The dialog opens on the stored end date, parsed as yyyyMMdd, or on today
                // when none is stored.
                isUpdateDate = true;
                calendar = Calendar.getInstance();
                if (!mouthDetail.getMouthEndDate().isEmpty()) {
                    calendar = Utility.parseStringToDate(mouthDetail.getMouthEndDate(), "yyyyMMdd");
                }
                Utility.ShowDialogSelectDate(activity, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year,
                            int monthOfYear, int dayOfMonth) {
                        // isUpdateDate is false only right after the negative button. In that case
                        // this call leaves the label and the model alone. The flag is reset to true
                        // afterwards, so only one call is skipped.
                        if (isUpdateDate) {
                            ((TextView) view).setText(year + "年"
                                    + (monthOfYear + 1) + "月" + dayOfMonth + "日");
                            // monthOfYear starts at zero, so it is incremented, and month and day
                            // are padded to two digits for the model. For example, monthOfYear 2
                            // and day 5 give the label "3月5日" after the year and the model suffix
                            // "0305".
                            String month = Utility.convertNumberOneToTwo(String
                                    .valueOf(monthOfYear + 1));
                            String day = Utility.convertNumberOneToTwo(String
                                    .valueOf(dayOfMonth));
                            mouthDetail.setMouthEndDate(year + month + day);
                        }
                        isUpdateDate = true;
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            ShowLog.showLogDebug("LocPB",
                                    "-----onCancel--dialog-----");
                            isUpdateDate = false;
                            dialog.dismiss();
                        }
                    }
                }, calendar);
                break;
            case R.id.txtDateTimeStart:
                // Same flow as the end date: the flag is reset, and the dialog opens on the stored
                // start date or today.
                isUpdateDate = true;
                calendar = Calendar.getInstance();
                if (!mouthDetail.getMouthStartDate().isEmpty()) {
                    calendar = Utility.parseStringToDate(mouthDetail.getMouthStartDate(), "yyyyMMdd");
                }
                Utility.ShowDialogSelectDate(activity, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year,
                            int monthOfYear, int dayOfMonth) {
                        // As in the end-date handler, the start date is written to the model only
                        // when the label is updated.
                        if (isUpdateDate) {
                            ((TextView) view).setText(year + "年"
                                    + (monthOfYear + 1) + "月" + dayOfMonth + "日");
                            String month = Utility
                                    .convertNumberOneToTwo(String
                                            .valueOf(monthOfYear + 1));
                            String day = Utility
                                    .convertNumberOneToTwo(String
                                            .valueOf(dayOfMonth));
                            mouthDetail.setMouthStartDate(year + month + day);
                        }
                        isUpdateDate = true;
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            ShowLog.showLogDebug("LocPB",
                                    "-----onCancel--dialog-----");
                            isUpdateDate = false;
                            dialog.dismiss();
                        }
                    }
                }, calendar);
                break;
            case R.id.txtLocation:
                fragment = new SelectLocationFragment();
                // The picked place comes back as request 108.
                fragment.setTargetFragment(this, 108);
                break;
            default:
                break;
        }
        // Each picker screen is pushed into the event container with this fragment set as its
        // target.
        if (fragment != null) {
            addToBackStack(R.id.eventContainer, fragment);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera target so that a camera result arriving after recreation still has its
        // fallback URI.
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
        }
        // A fresh model is built on every creation. In edit mode, the fetch in onViewCreated later
        // replaces it whole, including anything copied from the event arguments.
        mouthDetail = new MouthDetailModel();
        if (getArguments() != null) {
            if (getArguments().containsKey("mouth_id")) {
                mouthIdForEdit = getArguments().getString("mouth_id");
            }

            EventDataSimple eventData = (EventDataSimple) getArguments().getSerializable("key_get_event_data");

            if (eventData != null) {
                mouthDetail.setEventId(eventData.getEvent_id());
                mouthDetail.setEventTitle(eventData.getEvent_name());
                // The venue is copied only when it is non-empty; the other event fields are copied
                // as they are.
                if (!TextUtils.isEmpty(eventData.getVenue())) {
                    mouthDetail.setVenue(eventData.getVenue());
                }
                mouthDetail.setMouthVenueLat(eventData.getVenue_lat());
                mouthDetail.setMouthVenueLng(eventData.getVenue_lng());
                mouthDetail.setMouthStartDate(Utility.replaceSpecialDayToDayFormat(eventData.getEvent_start_date()));
                mouthDetail.setMouthEndDate(Utility.replaceSpecialDayToDayFormat(eventData.getEvent_end_date()));
                mouthDetail.setCategoryID(eventData.getEvent_category_id());
                mouthDetail.setCategoryName(eventData.getEvent_category_name());
                mouthDetail.setGenreId(eventData.getEvent_genre_id());
                mouthDetail.setGenreName(eventData.getEvent_genre_name());
                mouthDetail.setPerformer(eventData.getPerformer());
                mouthDetail.setPerformerId(eventData.getPerformerId());
                mouthDetail.setPerformerSubData(eventData.getPerformerSubData());
                if (!TextUtils.isEmpty(mouthDetail.getPerformer())) {
                    mLstPerformer.add(mouthDetail.getPerformer());
                    // Appends the main performer and then the subs, guarding against a missing sub
                    // array.
                    for (int i=0;mouthDetail.getPerformerSubData()!=null&&i<mouthDetail.getPerformerSubData().length;i++){
                        mLstPerformer.add(mouthDetail.getPerformerSubData()[i].getPerformerSubName());
                    }
                }
                hasEventData = true;
            }
        }

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A popping exit after a successful post uses slide_out_left; every other transition uses
        // the default animation.
        if (!enter && isDisableAnimationPop) {
            return AnimationUtils.loadAnimation(activity, R.anim.slide_out_left);
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_post_comment,container, false);
        // Binding happens here, so InitScreen can only run after this, which onViewCreated
        // guarantees.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onGallery() {
        // The picked image comes back as request 103 with its URI in the result data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 103);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In edit mode the fetch runs until it has succeeded once, and InitScreen waits for its
        // response; page-view tracking is logged only on the other branch.
        if (mouthIdForEdit != null && !hasGetMouthDetailForEdit) {
            getMouthDetail(mouthIdForEdit);
        } else {
            TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.EVENT_MOUTH_POST);
            InitScreen();
        }
    }

    /**
     * Shows a delete icon when an image is set and a camera icon when none is, matching what a tap
     * on the image area will do in onClick.
     */
    public void updateStatusIconPicture() {
        if(!TextUtils.isEmpty(mouthDetail.getMouthImage())){
            mImgIconPicture.setImageResource(R.drawable.drawable_small_delete_white_icon);
        }else {
            mImgIconPicture.setImageResource(R.drawable.img_camera);
        }
    }
}
