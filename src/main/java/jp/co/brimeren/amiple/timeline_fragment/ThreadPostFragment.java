/*
 * Builds the screen for composing a community thread: a title, a category and genre, performers,
 * an optional linked event, a description, one image and space-separated tags, all held in one
 * ThreadModel (mDataThread). mDataThread is seeded in onCreate from an event passed in the
 * arguments. Otherwise onViewCreated either loads it from the API by thread id or creates an empty
 * one, and only then calls initView, which needs a non-null model. Pickers are opened as
 * back-stack fragments or activities under numeric request codes, and onActivityResult writes
 * their answers back into mDataThread. The create button runs checkValidatePostThread and, if it
 * passes, hands the model and the image-origin flag to ThreadConfirmPostFragment.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.repro.android.Repro;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectEventActivity;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogCaptureImage;
import jp.co.brimeren.amiple.event_fragments.ConfirmImageEventFragment;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterCategoryFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterFavoriteFragment;
import jp.co.brimeren.amiple.model.api_model.EventDataSimple;
import jp.co.brimeren.amiple.model.api_model.GenreData;
import jp.co.brimeren.amiple.model.api_model.PerformerSubData;
import jp.co.brimeren.amiple.model.api_model.RelationEventData;
import jp.co.brimeren.amiple.model.api_model.ThreadModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.FileUtility;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

public class ThreadPostFragment extends AbstractFragment implements
        View.OnClickListener, AbstractActivity.OnBackPressedListener, DialogCaptureImage.CallBackListener {

    @BindView(R.id.lnRootLayout)
    LinearLayout layoutRoot;

    @BindView(R.id.edtThreadTittle)
    EditText edtThreadTittle;

    @BindView(R.id.txtThreadGenre)
    TextView txtThreadGenre;

    @BindView(R.id.txtThreadArtist)
    TextView txtThreadArtist;

    @BindView(R.id.txtEventName)
    TextView txtEventName;

    @BindView(R.id.edtThreadInfo)
    EditText edtThreadInfo;

    @BindView(R.id.imgIconCapture)
    ImageView imgIconCapture;

    @BindView(R.id.layoutSelectImage)
    RelativeLayout layoutSelectImage;

    @BindView(R.id.imgThreadImage)
    ImageView imgThreadImage;

    @BindView(R.id.edtThreadTag)
    EditText edtThreadTag;

    @BindView(R.id.layoutEvent)
    LinearLayout layoutEvent;

    @BindView(R.id.layoutPlusEvent)
    LinearLayout layoutPlusEvent;

    @BindView(R.id.btnRemoveEvent)
    ImageButton btnRemoveEvent;

    /**
     * Single source of truth for the form; most pickers write into it rather than into the views,
     * and initView copies it back onto the screen.
     */
    private ThreadModel mDataThread;
    /**
     * Id read from the arguments; when present and no model was seeded from an event,
     * onViewCreated fetches that thread instead of starting empty.
     */
    private String mThreadId;
    /**
     * Camera output location chosen in onCapture; kept in onSaveInstanceState so case 102 can
     * still find the photo if this fragment is recreated while the camera app is open.
     */
    private Uri fileUri = null;
    /**
     * True only while the image came from the seeding event; initView then loads it as a web
     * image, and it is forwarded to the confirm screen with the thread.
     */
    private boolean isExtendImageFromEvent = false; // mac dinh khong extend tu event

    /**
     * Hides the keyboard first so the dialog is not covered, then leaves only when the positive
     * button is pressed; any other answer keeps the unsaved form.
     */
    @Override
    public void backActivity() {
        Utility.hideInputKeyboard(activity);
        Utility.showConfirmMessage(activity, "戻ると内容は保存されません。\n戻ってもよろしいですか？", new AlertDialogFragment.OnSelectListener() {
            @Override
            public void onSelect(AlertDialogFragment dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.backActivity();
                }
            }
        });
    }

    /**
     * Hardware back is routed here once setOnBackPressedListener has registered this fragment, so
     * it gets the same confirmation as the title-bar back button.
     */
    @Override
    public void doBack() {
        backActivity();
    }

    @Override
    protected void initTittleBar() {
        // Inflates the shared title layout, relabels its skip button as the create action, and
        // hands it to the activity together with this listener; that is how btnBack and btnSkip
        // reach onClick without being registered in initListener.
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) viewGroup.findViewById(R.id.txtTittle);
        Button btnSkip = (Button) viewGroup.findViewById(R.id.btnSkip);
        btnSkip.setText(R.string.txt_create);
        txtTittle.setText(R.string.txt_tittle_create_thread);
        activity.initTittleBar(viewGroup, this);
    }

    /**
     * Cancelled or failed results are ignored entirely, so the model keeps its previous values.
     * Only case 110 updates views directly; the other cases only change mDataThread, which reaches
     * the screen the next time initView runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // handle results of the started screens only when they succeeded
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // confirmed image
                case 104:
                    // The confirmed image replaces any event image, so the flag is cleared and
                    // initView picks web or SD card loading from the value itself.
                    mDataThread.setThreadImage(data.getStringExtra("link_avatar"));
                    isExtendImageFromEvent = false;
                    break;

                // Camera result: some camera apps return the photo Uri in the result Intent, so
                // that is preferred; otherwise the fileUri passed as EXTRA_OUTPUT in onCapture is
                // used.
                case 102:

                    try {

                        Uri imageUri = fileUri;

                        if (data != null && data.getData() != null) {
                            imageUri = data.getData();
                        }

                        String imagePath = FileUtility.getPathFromUri(activity, imageUri);

                        // confirm
                        ConfirmImageEventFragment confirmImageEventFragment = new ConfirmImageEventFragment();
                        // The confirm fragment answers with request code 104, which stores the
                        // final image link; any exception while resolving the path is caught and
                        // printed, leaving the form unchanged.
                        confirmImageEventFragment.setTargetFragment(ThreadPostFragment.this, 104);
                        Bundle bundle = new Bundle();
                        bundle.putString("image_path", imagePath);
                        confirmImageEventFragment.setArguments(bundle);
                        addToBackStack(containerId, confirmImageEventFragment);

                        ShowLog.showLogDebug(logTag, "Capture Camera ====== " + imagePath + " =========");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Gallery result from onGallery; the picked Uri is resolved to a file path and
                // sent through the same confirm step as a camera photo.
                case 103:

                    try {

                        Uri galleryUri = data.getData();
                        String galleryPath = FileUtility.getPathFromUri(activity, galleryUri);

                        // confirm
                        ConfirmImageEventFragment confirmImageEventFragment = new ConfirmImageEventFragment();
                        confirmImageEventFragment.setTargetFragment(ThreadPostFragment.this, 104);
                        Bundle bundle = new Bundle();
                        bundle.putString("image_path", galleryPath);
                        confirmImageEventFragment.setArguments(bundle);
                        addToBackStack(containerId, confirmImageEventFragment);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                
                // Genre picker result carries both genre and its parent category, so all four
                // fields are replaced together and initView can show them as one pair.
                case 109:
                    if(data != null && data.getExtras() != null) {
                        GenreData genreData = (GenreData) data.getSerializableExtra("result_subject_category_genre");
                        mDataThread.setGenreId(genreData.getGenre_id());
                        mDataThread.setGenreName(genreData.getGenre_name());
                        mDataThread.setCategoryId(genreData.getCategoryId());
                        mDataThread.setCategoryName(genreData.getCategoryName());
                    }
                    break;

                // The returned list replaces the whole performer list rather than merging with it,
                // which is why the current list is sent to the picker in onClick.
                case 118:
                    if (data != null && data.getExtras() != null) {
                        ArrayList<String> listPerformer = data.getStringArrayListExtra("key_response_favorite");
                        mDataThread.setPerformerName(listPerformer);
                    }
                    break;

                // Event selection is shown at once: the event row becomes visible and the
                // add-event row is hidden.
                case 110:
                    if (data != null && data.getExtras() != null) {
                        EventDataSimple eventData = (EventDataSimple) data.getSerializableExtra("key_get_event_data");
                        mDataThread.setWithEventId(eventData.getEvent_id());
                        mDataThread.setWithEventName(eventData.getEvent_name());

                        // update ui
                        txtEventName.setText(mDataThread.getWithEventName());
                        layoutEvent.setVisibility(View.VISIBLE);
                        layoutPlusEvent.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = FileUtility.getOutputMediaFileUriContent(activity);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, 102);
    }

    @Override
    public void onClick(View v) {

        // Each branch that needs a new screen only sets this; the single push at the end keeps one
        // addToBackStack call, and a null value (including failed validation) pushes nothing.
        AbstractFragment acceptedFragment = null;

        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                break;

            case R.id.lnRootLayout:
                Utility.hideInputKeyboard(activity);
                break;

            case R.id.txtThreadGenre:
                RegisterCategoryFragment registerCategoryFragment = new RegisterCategoryFragment();
                acceptedFragment = registerCategoryFragment;
                Bundle bundleCategory = new Bundle();
                // Picker screens are told to use eventContainer; TYPE_SELECT selects the picking
                // mode, and the result comes back under request code 109.
                bundleCategory.putInt("container_id", R.id.eventContainer);
                bundleCategory.putInt("type_genre_screen", RegisterCategoryFragment.TYPE_SELECT);
                registerCategoryFragment.setArguments(bundleCategory);
                registerCategoryFragment.setTargetFragment(ThreadPostFragment.this, 109);
                break;

            case R.id.txtThreadArtist:
                RegisterFavoriteFragment registerFavoriteFragment = new RegisterFavoriteFragment();
                acceptedFragment = registerFavoriteFragment;
                Bundle bundle = new Bundle();
                bundle.putSerializable("container_id", R.id.eventContainer);
                bundle.putSerializable("type_event_screen", 1);
                // Passes the current performers so the picker starts from them; its answer under
                // code 118 replaces the list.
                bundle.putStringArrayList("key_response_favorite", mDataThread.getPerformerName());
                registerFavoriteFragment.setArguments(bundle);
                registerFavoriteFragment.setTargetFragment(ThreadPostFragment.this, 118);
                break;

            case R.id.layoutPlusEvent:
                Intent intentSelectEvent = new Intent(activity, SelectEventActivity.class);
                // The selection screen receives the current event as a one-element list, or an
                // empty list when no event id is set.
                ArrayList<RelationEventData> listPostEvent = new ArrayList<>();
                if (!TextUtils.isEmpty(mDataThread.getWithEventId())) {
                    RelationEventData relationEventData = new RelationEventData();
                    relationEventData.setRelationEventId(mDataThread.getWithEventId());
                    relationEventData.setRelationEventTitle(mDataThread.getWithEventName());
                    listPostEvent.add(relationEventData);
                }
                intentSelectEvent.putExtra("event_list_id_releate", listPostEvent);
                startActivityForResult(intentSelectEvent, 110);
                break;

            case R.id.layoutSelectImage:
                // The image area toggles: with an image set, a tap clears it and switches the icon
                // back to the camera; without one, it opens the capture dialog, which calls back
                // onCapture or onGallery.
                if (!TextUtils.isEmpty(mDataThread.getThreadImage())) {
                    imgThreadImage.setImageDrawable(null);
                    mDataThread.setThreadImage("");
                    updateStatusIconPicture();
                } else {
                    DialogCaptureImage dialogCaptureImage = new DialogCaptureImage(activity, this);
                    dialogCaptureImage.show();
                }
                break;

            case R.id.btnRemoveEvent:
                // update ui
                mDataThread.setWithEventId("");
                mDataThread.setWithEventName("");
                setHiddenEventWasAdded();
                break;

            // Validation shows its own alert on failure, so nothing else is done in that case.
            case R.id.btnSkip:
                // check validate
                if (checkValidatePostThread()) {
                    ShowLog.showLogDebug("LocPB", "---check validate OK, move to confirm screen----");
                    ThreadConfirmPostFragment threadConfirmPostFragment = new ThreadConfirmPostFragment();
                    acceptedFragment = threadConfirmPostFragment;
                    Bundle bundleThreadConfirm = new Bundle();
                    bundleThreadConfirm.putSerializable("thread_data", mDataThread);
                    bundleThreadConfirm.putSerializable("is_extend_image_event", isExtendImageFromEvent);
                    threadConfirmPostFragment.setArguments(bundleThreadConfirm);
                }
                break;
        }

        if (acceptedFragment != null) {
            addToBackStack(containerId, acceptedFragment);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera Uri is stored here; onCreate reads it back before handling a pending
        // camera result.
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
        }

        // The flag is reset on each create so it turns true only when the event below supplies an
        // image.
        isExtendImageFromEvent = false;
        if (getArguments() != null) {

            mThreadId = getArguments().getString("thread_id");

            //extract data event from previous page
            EventDataSimple eventDataSimple = (EventDataSimple) getArguments().getSerializable("key_get_event_data");
            if (eventDataSimple != null) {
                // Creates the model only when it does not exist yet, so values already held by
                // this instance are kept and only the event fields are overwritten.
                if (mDataThread == null) {
                    mDataThread = new ThreadModel();
                }
                mDataThread.setWithEventId(eventDataSimple.getEvent_id());
                mDataThread.setWithEventName(eventDataSimple.getEvent_name());
                // Category and genre come from the event, so a thread started from an event
                // already passes the genre check in checkValidatePostThread.
                mDataThread.setCategoryId(eventDataSimple.getEvent_category_id());           //get category id thread
                mDataThread.setCategoryName(eventDataSimple.getEvent_category_name());    //get category name thread
                mDataThread.setGenreId(eventDataSimple.getEvent_genre_id());               // get genre id thread
                mDataThread.setGenreName(eventDataSimple.getEvent_genre_name());     //get genre name thread
                // Sub-performer names are added only when the event has a main performer; the main
                // name is added first, then each sub name in array order.
                if (!TextUtils.isEmpty(eventDataSimple.getPerformer())) {
                    mDataThread.addPerformerName(eventDataSimple.getPerformer());
                    if (eventDataSimple.getPerformerSubData() != null && eventDataSimple.getPerformerSubData().length > 0) {
                        PerformerSubData[] performerArr = eventDataSimple.getPerformerSubData();
                        for (PerformerSubData performer : performerArr) {
                            mDataThread.addPerformerName(performer.getPerformerSubName());
                        }
                    }
                }
                // Event tags become the initial thread tags; initView shows them joined by spaces.
                if (eventDataSimple.getEvent_tag_name() != null && eventDataSimple.getEvent_tag_name().length > 0) {
                    mDataThread.setThreadTagName(new ArrayList<>(Arrays.asList(eventDataSimple.getEvent_tag_name())));
                }

                // An event image is taken as the thread image and marked as coming from the event,
                // so it is displayed as a web image and reported to the confirm screen.
                if (!TextUtils.isEmpty(eventDataSimple.getEventImage())) {
                    isExtendImageFromEvent = true;
                    mDataThread.setThreadImage(eventDataSimple.getEventImage());
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds every @BindView field to this inflated layout; the fields must not be
        // used before this runs.
        View myView = inflater.inflate(R.layout.fragment_thread_post, container, false);
        ButterKnife.bind(this, myView);
        return myView;
    }

    @Override
    public void onGallery() {
        // Result arrives as request code 103 in onActivityResult.
        Intent startImgGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startImgGalleryIntent.setType("image/*");
        startActivityForResult(startImgGalleryIntent, 103);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records the page view with TrackingManager and Repro before the form is set up.
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.COMMUNITY_POST);
        Repro.track("【画面】コミュニティ詳細_全体");
        initListener();

        // Loads from the API only when a thread id was given and onCreate did not already seed a
        // model from an event; otherwise initView runs at once on the existing or a new empty
        // model.
        if (!TextUtils.isEmpty(mThreadId) && mDataThread == null) {
            getThreadDetail();
        } else {
            if (mDataThread == null) {
                mDataThread = new ThreadModel();
            }
            initView();
        }
    }

    @Override
    public void setOnBackPressedListener() {
        // Makes hardware back presses call doBack while this fragment is registered.
        activity.setOnBackPressedListener(this);
    }

    /**
     * validate data post thread
     */
    private boolean checkValidatePostThread() {
        // Checks run in a fixed order and stop at the first failure, which shows one alert and
        // returns false. Passing checks write title, info and tags into mDataThread as they go, so
        // a later failure still leaves those earlier fields updated.
        String msg = "";

        //name thread:
        if (TextUtils.isEmpty(edtThreadTittle.getText().toString().trim())) {
            msg = activity.getResources().getString(R.string.text_name_thread_null);
            Utility.showAlertMessage(activity, msg);
            return false;
        }

        if (edtThreadTittle.getText().toString().length() > 100) {
            msg = activity.getResources().getString(R.string.text_error_name_thread_over_100_character);
            Utility.showAlertMessage(activity, msg);
            return false;
        }

        mDataThread.setThreadTitle(edtThreadTittle.getText().toString());

        //check genre thread
        if (TextUtils.isEmpty(mDataThread.getGenreId())) {
            msg = activity.getResources().getString(R.string.text_name_not_select_genre);
            Utility.showAlertMessage(activity, msg);
            return false;
        }

        //check artist thread
        for (int i = 0; i < mDataThread.getPerformerName().size(); i++) {
            if (mDataThread.getPerformerName().get(i).length() > 500) {
                msg = activity.getResources().getString(R.string.text_artist_over_size);
                Utility.showAlertMessage(activity, msg);
                return false;
            }
        }

        //check thread info
        if (!TextUtils.isEmpty(edtThreadInfo.getText().toString().trim())) {
            // The 1000-character limit counts the untrimmed text. Info is stored when the field
            // has non-blank content and cleared otherwise.
            if (edtThreadInfo.getText().toString().length() > 1000) {
                msg = activity.getResources().getString(R.string.server_message_error_461);
                Utility.showAlertMessage(activity, msg);
                return false;
            }
            mDataThread.setThreadInfo(edtThreadInfo.getText().toString());
        } else {
            mDataThread.setThreadInfo("");
        }

        //check image event
        String strImageEvent = mDataThread.getThreadImage();
        // Only local file paths are checked; any value containing "http" is an already uploaded or
        // event image and skips format and size checks.
        if (!TextUtils.isEmpty(strImageEvent) && !strImageEvent.contains("http")) {
            // The extension is the text after the last dot, e.g. "/sdcard/DCIM/a.photo.png" gives
            // "png"; with no dot lastIndexOf returns -1 and the whole path is checked.
            String extensionImage = strImageEvent.substring(strImageEvent.lastIndexOf(".") + 1);
            if (!Utility.isInListExtensionSupport(extensionImage)) {
                msg = getResources().getString(R.string.text_img_wrong_format);
                Utility.showAlertMessage(activity, msg);
                return false;
            }

            // File.length returns 0 for a path that does not exist, so a missing file passes the
            // size check.
            File file = new File(strImageEvent);
            // Anything over 5 MiB (5,242,880 bytes) is rejected.
            long lengthImage = file.length();
            if (lengthImage > 5L * 1024 * 1024) {
                msg = getResources().getString(R.string.text_img_size_too_weight);
                Utility.showAlertMessage(activity, msg);
                return false;
            }
        }

        //check tag name
        if (!TextUtils.isEmpty(edtThreadTag.getText().toString().trim())) {
            String threadTagName = edtThreadTag.getText().toString();
            // Splits on runs of whitespace, e.g. "rock  live tokyo" gives three tags; a leading
            // space adds an empty first element, so " a b" gives three entries that all count
            // toward the limit of 10.
            String[] arrTagName = threadTagName.split("\\s+");

            if (arrTagName.length > 10) {
                msg = activity.getResources().getString(R.string.text_error_create_thread_over_10_tags);
                Utility.showAlertMessage(activity, msg);
                return false;
            }

            for (String aTagCompare : arrTagName) {

                if (aTagCompare.length() > 100) {
                    msg = activity.getResources().getString(R.string.text_tag_event_over_size);
                    Utility.showAlertMessage(activity, msg);
                    return false;
                }
            }
            mDataThread.setThreadTagName(new ArrayList<String>(Arrays.asList(arrTagName)));
        } else {
            // A blank tag field stores an empty list, clearing any tags copied from an event.
            mDataThread.setThreadTagName(new ArrayList<String>());
        }

        return true;
    }

    /**
     * get thread detail from API
     */
    private void getThreadDetail() {
        // Runs asynchronously; initView is called only after a successful parse, so the form stays
        // unfilled until the response arrives.
        HttpTask.HttpHandler threadHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String result) {
                BaseParcer parcer = new BaseParcer();
                // The whole model is replaced by the parsed response; nothing set earlier on
                // mDataThread is kept.
                mDataThread = parcer.jsonParse(new ThreadModel(), result);
                if (!TextUtils.isEmpty(mDataThread.getThreadImage())) {
                    // The API returns an image name only, so GET_IMAGE_PREFIX is prepended to give
                    // initView a full address to load.
                    mDataThread.setThreadImage(Constant.API_URL.GET_IMAGE_PREFIX + mDataThread.getThreadImage());
                }

                //then init UI
                initView();
            }

            @Override
            public void onPostFailure(String url, String error) {
                // On failure the screen is left directly, without the unsaved-content dialog that
                // backActivity shows.
                activity.backActivity();
            }
        };

        //create new HttpTask and execute
        HttpTask authTask = new HttpTask(activity, threadHandler, true, HttpTask.MethodTask.GET);
        // The thread id is inserted into the THREAD_ID format and requested with GET.
        authTask.execute(String.format(Constant.API_URL.THREAD_ID, mThreadId));
    }

    /**
     * init click listeners
     */
    private void initListener() {
        // Covers only views inside the fragment layout; the title-bar buttons are wired through
        // initTittleBar.
        layoutRoot.setOnClickListener(this);
        txtThreadGenre.setOnClickListener(this);
        txtThreadArtist.setOnClickListener(this);
        layoutPlusEvent.setOnClickListener(this);
        layoutSelectImage.setOnClickListener(this);
        btnRemoveEvent.setOnClickListener(this);
    }

    /**
     * show thread post screen
     */
    private void initView() {

        // Each field is written only when the model has a value, so an empty model leaves the
        // layout's defaults and hints in place.
        if (!TextUtils.isEmpty(mDataThread.getThreadTitle())) {
            edtThreadTittle.setText(mDataThread.getThreadTitle());
        }

        if (!TextUtils.isEmpty(mDataThread.getCategoryName()) && !TextUtils.isEmpty(mDataThread.getGenreName())) {
            // Shown as "category>genre", e.g. category "Music" and genre "Rock" display as
            // "Music>Rock"; nothing is shown unless both names are set.
            txtThreadGenre.setText(mDataThread.getCategoryName() + ">" + mDataThread.getGenreName());
        }

        if (mDataThread.getPerformerName().size() > 0) {
            // Performers are shown comma-separated, e.g. ["A", "B"] displays as "A,B".
            String nameArtist = TextUtils.join(",", mDataThread.getPerformerName());
            txtThreadArtist.setText(nameArtist);
        }

        // An empty id or the id "0" both count as no linked event, so the add-event row is shown
        // instead.
        if (!TextUtils.isEmpty(mDataThread.getWithEventId()) && !mDataThread.getWithEventId().equalsIgnoreCase("0")) {
            txtEventName.setText(mDataThread.getWithEventName());
            layoutEvent.setVisibility(View.VISIBLE);
            layoutPlusEvent.setVisibility(View.GONE);
        }else {
            layoutEvent.setVisibility(View.GONE);
            layoutPlusEvent.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mDataThread.getThreadInfo())) {
            edtThreadInfo.setText(mDataThread.getThreadInfo());
        }
        if (mDataThread.getThreadTagName().size() > 0) {
            // tags are separated by whitespace, as parsed in checkValidatePostThread
            String tagName = TextUtils.join(" ", mDataThread.getThreadTagName());
            edtThreadTag.setText(tagName);
        }

        if (!TextUtils.isEmpty(mDataThread.getThreadImage())) {
            // Event images and any value containing "http" are loaded from the web; anything else
            // is treated as a local file picked from the camera or gallery.
            if (isExtendImageFromEvent || mDataThread.getThreadImage().contains("http")) {
                UniversalImageUtility.displayImageToPost(mDataThread.getThreadImage(), imgThreadImage, UniversalImageUtility.TYPE_SRC.FROM_WEB);
            } else {
                UniversalImageUtility.displayImageToPost(mDataThread.getThreadImage(), imgThreadImage, UniversalImageUtility.TYPE_SRC.FROM_SDCARD);
            }
            // Switches the image-area icon to the delete icon, matching the tap-to-clear behaviour
            // in onClick.
            updateStatusIconPicture();
        } else {
            // With no image the preview view is hidden.
            imgThreadImage.setVisibility(View.GONE);

        }
    }

    /**
     * Hide the added event with a fade-out animation
     */
    private void setHiddenEventWasAdded() {
        // init animation
        Animation fooAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        // The visibility swap waits for the fade to finish, so the event row fades out before it
        // collapses and the add-event row appears.
        fooAnim.setAnimationListener(new Animation.AnimationListener() {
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

        layoutEvent.startAnimation(fooAnim);
    }

    /**
     * Update status icon picture
     */
    private void updateStatusIconPicture() {
        // Delete icon while an image is set, camera icon otherwise, mirroring the two actions of
        // the image area in onClick.
        if (!TextUtils.isEmpty(mDataThread.getThreadImage())) {
            imgIconCapture.setImageResource(R.drawable.drawable_small_delete_white_icon);

        } else {
            imgIconCapture.setImageResource(R.drawable.img_camera);
        }
    }
}
