/*
 * Lets the user write either a comment on a timeline post or a report about a user, optionally
 * with one attached image, and sends it to the server. onCreate reads the arguments, which pick
 * the mode (commentType) and the ids to send. The send button runs goNextScreen, which checks the
 * text and the image and then calls reportUser or posComment. The image comes from the gallery or
 * the camera, chosen in a DialogStackOption dialog, and is handled in onActivityResult under
 * request codes 102 and 103. There it is stored in fileUri and previewed; fileUri is the state
 * shared by the preview, the checks and the upload, and removeImage clears it.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;

import jp.co.brimeren.amiple.MainPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dialog.DialogStackOption;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.model.api_model.GenreData;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.FileUtility;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Acts as its own click listener for the send button, the delete-image icon and the title-bar back
 * button, and as the listener for both the image-source dialog and the report-complete alert.
 */
public class TimeLineWriteCommentFragment extends AbstractFragment implements View.OnClickListener,
        DialogStackOption.onSelectListenerDialogStackOption,
        AlertDialogFragment.OnSelectListener {

    private static final String TAG = "DevLog - TimeLineWriteCommentFragment";

    @BindView(R.id.imgPlusImage)
    ImageView mImgPlusImage;
    @BindView(R.id.imgDeleteImage)
    ImageView mImgDelete;
    @BindView(R.id.frImagePlus)
    FrameLayout mFmImagePlus;
    @BindView(R.id.edt_postComment)
    EditText mEdt_postComment;
    @BindView(R.id.btnSend)
    Button mBtnSend;

    /**
     * Argument key for the boolean kept in showAreaFinal; TAG_ADD_IMAGE is the dialog tag that
     * onSelect matches, and TAG_TYPE_COMMENT is the argument key for commentType.
     */
    public static final String TAG_SHOW_AREA_FINAL = "TAG_SHOW_AREA_FINAL";
    public static final String TAG_ADD_IMAGE = "TAG_ADD_IMAGE";
    public static final String TAG_TYPE_COMMENT = "TAG_TYPE_COMMENT";

    /**
     * Character limits used in goNextScreen: a report (commentType equal to TYPE_WRITE_REPORT) may
     * have at most 1000 characters, and any other type at most 2000.
     */
    public static final int MAX_LETTER_COMMENT = 2000;
    public static final int MAX_LETTER_REPORT = 1000;
    public static final int TYPE_WRITE_REPORT = 1;

    /**
     * Filled from the results of request codes 108 and 109; an empty string when no result arrived
     * or the result was empty.
     */
    String searchLocation = "", genreName = "";

    boolean showAreaFinal;
    private Bitmap originBitmap;

    /**
     * Uri of the attached image, or null when there is none. cameraUri is the output location
     * handed to the camera, and the saved state keeps it across recreation.
     */
    private Uri fileUri = null;
    private Uri cameraUri = null;
    /**
     * Stays -1 only when there are no arguments; with arguments, a missing TAG_TYPE_COMMENT reads
     * as 0. Only the value 1 selects report mode.
     */
    int commentType = -1;

    private String mUserIdReport = null;
    private int violationCode = 0;
    private int violationPointCode = 0;

    private String timelineId = "";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.COMMUNITY_POST_COMMENT);

        InitView(view);

        // Show keyboard
        if (activity instanceof MainPageActivity) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        mEdt_postComment.requestFocus();
        InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(mEdt_postComment, InputMethodManager.SHOW_IMPLICIT);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output URI so that case 102 can still find the photo if the fragment is
        // recreated while the camera app is in front; onCreate restores it.
        outState.putParcelable("camera_uri", cameraUri);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("camera_uri");
        }

        // Without arguments every field keeps its default, so the screen posts a comment with an
        // empty timeline id.
        if (getArguments() != null) {

            Bundle bundle = getArguments();

            showAreaFinal = bundle.getBoolean(TAG_SHOW_AREA_FINAL, false);
            commentType = bundle.getInt(TAG_TYPE_COMMENT);
            // Gates whether user_id and violation_code are sent in reportUser.
            mUserIdReport = bundle.getString("user_id_view", null);
            violationCode = bundle.getInt("violation_code", 0);
            violationPointCode = bundle.getInt("violation_point_code", 0);
            timelineId = bundle.getString("key_timeline_id", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ShowLog.showLogDebug(TAG, "------onCreateView--------");

        View view = inflater.inflate(R.layout.fragment_timeline_write_comment, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * initialize the view
     */
    public void InitView(View v) {

        mImgDelete.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        // The fragment field outlives its view, so the preview is shown again when the view is
        // rebuilt while an image is still attached.
        if (fileUri != null) {
            addImageComment(FileUtility.getPathFromUri(activity, fileUri));
        }
    }

    @Override
    protected void initTittleBar() {

        // Reuses the shared title layout: the back button gets a close icon and is routed to
        // onClick, and the title text and the skip button are hidden.
        ViewGroup mTitleBar = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);

        Button btnSkip = (Button) mTitleBar.findViewById(R.id.btnSkip);
        Button btnBack = (Button) mTitleBar.findViewById(R.id.btnBack);

        btnBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_delete_white_icon, 0, 0, 0);
        btnBack.setOnClickListener(this);

        TextView txtTittle = (TextView) mTitleBar.findViewById(R.id.txtTittle);
        txtTittle.setVisibility(View.GONE);
        btnSkip.setVisibility(View.GONE);

        activity.initTittleBar(mTitleBar, this);
    }

    public void addImageComment(String image_path) {
        mFmImagePlus.setVisibility(View.VISIBLE);
        UniversalImageUtility
                .displayImageToPost(image_path, mImgPlusImage, UniversalImageUtility.TYPE_SRC.FROM_SDCARD);

    }

    /**
     * get result from activity
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Each case acts only on RESULT_OK, so a cancelled picker leaves fileUri and the preview
        // as they were.
        switch (requestCode) {

            //  Get image from camera
            case 102:
                if (Activity.RESULT_OK == resultCode) {

                    try {

                        // When the camera returns no data URI, the URI prepared in openCamera
                        // is used.
                        fileUri = cameraUri;
                        if (data != null && data.getData() != null) {
                            fileUri = data.getData();
                        }

                        // Path lookup, bitmap decoding and the preview share one try block; any
                        // exception drops the attachment by setting fileUri to null.
                        String path = FileUtility.getPathFromUri(activity, fileUri);
                        originBitmap = FileUtility.getBitmapFromFilePath(activity,path);
                        addImageComment(path);
                        ShowLog.showLogDebug(TAG, "Capture Camera ====== " + path + " =========");

                    } catch (Exception e) {
                        e.printStackTrace();
                        fileUri = null;
                    }
                }
                break;

            // Get image from gallery
            case 103:
                if (resultCode == Activity.RESULT_OK) {

                    try {

                        fileUri = data.getData();
                        String path = FileUtility.getPathFromUri(activity, fileUri);
                        originBitmap = FileUtility.getBitmapFromFilePath(activity,path);
                        addImageComment(path);
                        ShowLog.showLogDebug(TAG, "Capture Camera ====== " + path + " =========");

                    } catch (Exception e) {
                        e.printStackTrace();
                        fileUri = null;
                    }
                }
                break;

            case 108:
                if (resultCode == Activity.RESULT_OK) {

                    // A missing or empty extra becomes an empty string.
                    searchLocation = data.getStringExtra("result_search_location");

                    if (TextUtils.isEmpty(searchLocation)) {
                        searchLocation = "";
                    }
				}
                break;

            case 109:
                if (resultCode == Activity.RESULT_OK) {

                    // genreName becomes the genre's name, or an empty string when that name is
                    // null or empty.
                    GenreData result = (GenreData) data.getExtras().getSerializable("result_subject_category_genre");

                    genreName = TextUtils.isEmpty(result.getGenre_name()) ? "" : result.getGenre_name();
                }
                break;
        }
    }

    /**
     * Check the input and send the report or the comment
     */
    public void goNextScreen() {

        // The first check catches an empty field. The second catches text made only of whitespace:
        // three spaces, for example, trim to an empty string.
        if (TextUtils.isEmpty(mEdt_postComment.getText()) || TextUtils.isEmpty(mEdt_postComment.getText().toString().trim())) {
            Utility.showAlertMessage(activity, getResources().getString(R.string.text_post_empty));
            return;
        }

        // Example: 1500 characters pass as a comment (limit 2000) but are rejected as a report
        // (limit 1000), each with its own message.
        int numLetter = commentType == TYPE_WRITE_REPORT ? MAX_LETTER_REPORT : MAX_LETTER_COMMENT;
        if (mEdt_postComment.getText().length() > numLetter) {
            Utility.showAlertMessage(activity, commentType == TYPE_WRITE_REPORT ? getResources().getString(R.string.text_post_max_letter) :
                    getResources().getString(R.string.message_error_comment_over_2000));
            return;
        }

        if (fileUri != null) {

            // The extension is whatever follows the last dot, so "/dcim/photo.JPG" gives "JPG".
            // With no dot, lastIndexOf returns -1, the substring starts at 0, and the whole path
            // is checked as the extension.
            String file_path = FileUtility.getPathFromUri(activity, fileUri).toString();
            String fileExtension = file_path.substring(file_path.lastIndexOf(".") + 1);

            if (!Utility.isInListExtensionSupport(fileExtension)) {
                Utility.showAlertMessage(activity, getResources().getString(R.string.text_img_wrong_format));
                return;
            }

            // image size limit in MB
            File f = new File(FileUtility.getPathFromUri(activity, fileUri));
            // Anything over 5 MiB (5,242,880 bytes) is rejected.
            if (f.length() > 5L * 1024 * 1024) {

                Utility.showAlertMessage(activity, getResources().getString(R.string.text_img_size_too_weight));
                return;
            }
        }

        // Each early return above leaves the text and the image in place, so a request goes out
        // only after every check passes.
        if (commentType == TYPE_WRITE_REPORT) {
            reportUser();
        } else {
            posComment();
        }

    }

    /**
     * Prepares a content URI before launching the camera so the camera writes the photo there. The
     * URI is kept in cameraUri because the result intent may carry no data. The request is started
     * on the parent fragment with code 102.
     */
    public void openCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraUri = FileUtility.getOutputMediaFileUriContent(activity);

        ShowLog.showLogError(TAG, "--------fileUri = " + cameraUri);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // start the image capture Intent
        getParentFragment().startActivityForResult(intent, 102);
    }

    /**
     * Opens the picker on external media, limited to image types, through the parent fragment with
     * request code 103.
     */
    public void openGallery() {
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        getParentFragment().startActivityForResult(intent, 103);

    }

    @Override
    public void onClick(View v) {

        // btnBack comes from the title bar built in initTittleBar; the other two come from the
        // bound layout.
        switch (v.getId()) {
            case R.id.btnSend:
                goNextScreen();
                break;
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.imgDeleteImage:
                removeImage();
                break;
        }
    }

    /**
     * method remove image after add
     */
    private void removeImage() {

        // Hiding the frame and clearing fileUri together stop goNextScreen and posComment from
        // checking or sending an image that is no longer shown.
        mFmImagePlus.setVisibility(View.GONE);
        mImgPlusImage.setImageDrawable(null);
        fileUri = null;
    }

    /**
     * Send the user report
     */
    private void reportUser() {

        // On success, shows a completion alert tagged TAG_REPORT_COMPLETE_DIALOG, which onSelect
        // reacts to; on failure, this handler does nothing.
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String result) {

                Utility.showAlertMessageFragmentWithTag(TimeLineWriteCommentFragment.this,
                        TimeLineWriteCommentFragment.this.getResources().getString(R.string.text_my_page_report_complete),
                        Utility.ClassTag.TAG_REPORT_COMPLETE_DIALOG);
            }

            @Override
            public void onPostFailure(String url, String result) {
            }
        };

        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.POST);

        // user_id and violation_code are sent only when a reported user id came in the
        // arguments. violationpoint_code is always sent.
        if (mUserIdReport != null) {
            task.addParam("user_id", mUserIdReport);
            task.addParam("violation_code", violationCode);
        }

        task.addParam("violationpoint_code", violationPointCode);
        task.addParam("report", mEdt_postComment.getText().toString());

        task.execute(Constant.API_URL.USER_REPORT);
    }

    /**
     * Post comment
     */
    private void posComment() {

        // On success the post is tracked, then the screen closes. With no target fragment,
        // ProjectApplication's isReloadDetailTimeline and isLoadNewTimeLine flags are set to true.
        // With a target, its onActivityResult is called directly with code 123 and RESULT_OK
        // before going back.
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String result) {

                AdjustTrackingUtility.TrackingPostComment();

                if (getTargetFragment() == null) {
                    backActivity();
                    ProjectApplication.isReloadDetailTimeline = true;
                    ProjectApplication.isLoadNewTimeLine = true;
                } else {
                    getTargetFragment().onActivityResult(123, Activity.RESULT_OK, null);
                    backActivity();
                }

            }

            @Override
            public void onPostFailure(String url, String result) {
            }
        };

        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.POST);
        task.addParam("comment", mEdt_postComment.getText().toString());
        task.addParam("timeline_id", timelineId);
        // The attached image, already checked by goNextScreen, goes with the comment.
        if (fileUri != null) {
            task.addFileParam("message_image", FileUtility.getPathFromUri(activity, fileUri));
        }
        task.execute(Constant.API_URL.COMMENT);
    }

    @Override
    public void onSelect(AlertDialogFragment f, int whichButton) {

        // Only the report-complete alert is handled, whichever button was pressed: it is
        // dismissed, and backActivity is called twice, stepping back two screens.
        if (f.getTag().equalsIgnoreCase(Utility.ClassTag.TAG_REPORT_COMPLETE_DIALOG)) {

            f.dismiss();
            backActivity();
            backActivity();
        }
    }

    @Override
    public void onSelect(String tag, DialogStackOption.BUTTON_STATUS index) {
        // For the add-image dialog, the first button opens the gallery and the second opens the
        // camera; other tags and buttons are ignored.
        if (tag.equals(TimeLineWriteCommentFragment.TAG_ADD_IMAGE) && index.equals(DialogStackOption.BUTTON_STATUS.FIRST)) {
            openGallery();
        } else if (tag.equals(TimeLineWriteCommentFragment.TAG_ADD_IMAGE) && index.equals(DialogStackOption.BUTTON_STATUS.SECOND)) {
            openCamera();
        }
    }
}
