/*
 * Shows a form that creates a new chat group or edits an existing one; the "type_edit_group"
 * argument picks the mode. In edit mode it loads the group's details from the server once and
 * caches them. In create mode it starts from the current user's nickname and an optional
 * preselected event. onCreate reads the arguments into fields, and onViewCreated then wires the
 * click handlers and fills the event rows. The title bar OK button validates the form, then sends
 * either a create POST or an edit PUT. A new avatar comes from the camera or gallery, passes
 * through ConfirmImageFragment, and its path lands in mLocalGroupAvatar, which the request
 * uploads.
 */
package jp.co.brimeren.amiple.list_message_fragment;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.ChatActivity;
import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectEventActivity;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.ImageGroupView;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogCaptureImage;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.main_fragments.ConfirmImageFragment;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.api_model.EventDataSimple;
import jp.co.brimeren.amiple.model.api_model.GroupData;
import jp.co.brimeren.amiple.model.api_model.GroupDetailModel;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.FileUtility;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

public class GroupEditFragment extends AbstractFragment implements
        View.OnClickListener, DialogCaptureImage.CallBackListener, AlertDialogFragment.OnSelectListener {
    /**
     * Compared with mTypeScreen; any other value, including the -1 default when the argument is
     * missing, means create mode.
     */
    public static final int TYPE_EDIT = 0;
    public static final String TAG_DELETE_GROUP = "TAG_DELETE_GROUP";
    public static final String TAG_DELETE_MEMBER = "TAG_DELETE_MEMBER";
    @BindView(R.id.imgGroup)
    ImageGroupView mImgGroup;
    @BindView(R.id.edtGroupName)
    EditText mEdtGroupName;
    @BindView(R.id.edtGroupDesc)
    EditText mEdtGroupDesc;
    @BindView(R.id.layoutAddEvent)
    LinearLayout mLayoutAddEvent;
    @BindView(R.id.layoutEventGroup)
    LinearLayout mLayoutEvent;
    @BindView(R.id.btnDeleteMember)
    Button btnDeleteMember;
    @BindView(R.id.btnInsertMember)
    Button btnInsertMember;
    @BindView(R.id.layoutEditMember)
    LinearLayout layoutEditMember;
    @BindView(R.id.txtNameMasterGroup)
    TextView mTxtNameGroupMaster;
    private int ContainerId = -1;
    /**
     * Output location handed to the camera in onCapture; it is saved and restored across instance
     * state, because the camera result may come back without a URI of its own.
     */
    private Uri fileUri;
    private int mTypeScreen = -1;
    /**
     * Cached server response, so a rebuilt view reuses it instead of repeating the GET in
     * getGroupDetail.
     */
    private GroupDetailModel mGroupDetailModel;
    private boolean mServerEventsLoaded = false;
    /**
     * Events currently attached to the form, kept in the same order as the rows in mLayoutEvent;
     * it is sent as event_id[] entries on OK.
     */
    private ArrayList<EventDataSimple> mListEventData;
    /**
     * Path of the newly chosen avatar file; an empty string means no new image, so validation
     * skips the image checks and no file is uploaded.
     */
    private String mLocalGroupAvatar = "";
    /**
     * Holds an event picked elsewhere until it is moved into mListEventData, after which it is
     * reset to null.
     */
    public EventDataSimple mEventSelect;
    /**
     * Mixed list of UserData and GroupData items selected before this screen; only createGroup
     * reads it.
     */
    private ArrayList<Object> mListUserAdded;
    public boolean mInviteFlag = false;//group画面の招待フラグ
    private GroupData mGroupData;
    @BindView(R.id.btnQuitGroup)
    Button mBtnQuitGroup;
    @BindView(R.id.btnDeleteGroup)
    Button mBtnDeleteGroup;
    @BindView(R.id.lnEditGroup)
    LinearLayout mLnEditGroup;

    /**
     * 画面の初期化
     */
    private void InitScreen() {
        // The OK (btnSkip) and back ids handled in onClick are not wired here; the title bar
        // layout and this listener are passed to activity.initTittleBar instead.
        mImgGroup.setOnClickListener(this);
        mLayoutAddEvent.setOnClickListener(this);
        btnDeleteMember.setOnClickListener(this);
        btnInsertMember.setOnClickListener(this);
        mBtnQuitGroup.setOnClickListener(this);
        mBtnDeleteGroup.setOnClickListener(this);
    }

    /**
     * Adds one row per event: tapping the name opens that event's detail screen, and the remove
     * button drops both the row and the list entry. Callers decide whether the event also goes
     * into mListEventData; this method only builds the row.
     */
    private void addEventToGroup(final EventDataSimple event) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final View itemView = inflater.inflate(R.layout.layout_item_event_group_chat, mLayoutEvent, false);
        TextView txtEventName = (TextView) itemView.findViewById(R.id.txtEventName);
        ImageButton btnRemove = (ImageButton) itemView.findViewById(R.id.btnRemove);
        txtEventName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EventDetailActivity.class);
                intent.putExtra("type_event_screen", 3);
                intent.putExtra("event_id", event.getEvent_id());
                activity.startActivity(intent);
            }
        });
        txtEventName.setText(event.getEvent_name());
        // The event is stored as the row's tag so the remove handler can find which list entry to
        // drop.
        itemView.setTag(event);
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutEvent.removeView(itemView);
                // List.remove(Object) relies on equals and drops only the first matching entry.
                mListEventData.remove(itemView.getTag());
            }
        });
        mLayoutEvent.addView(itemView);
    }


    /**
     * Sends the form as a new group and, on success, replaces the current activity with the chat
     * screen for the created group.
     */
    private void createGroup() {

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String api_url, String response) {
                BaseParcer baseParcer = new BaseParcer();
                GroupDetailModel detailModel = baseParcer.jsonParse(new GroupDetailModel(), response);

                // On a failed or unsuccessful response nothing happens and the form stays open for
                // another try.
                if (detailModel.isExecuteSuccessAPI()) {
                    // intent group data
                    GroupData chatGroupData = new GroupData();
                    chatGroupData.setGroupName(detailModel.getGroupName());
                    chatGroupData.setGroupId(detailModel.getGroupId());

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("chat_group_data", chatGroupData);

                    Intent intent = new Intent(activity, ChatActivity.class);
                    intent.putExtras(bundle);
                    intent.putExtra("type_message_screen", ChatActivity.TYPE_CHAT_DETAIL);
                    activity.startActivity(intent);
                    // The activity is finished after starting the chat screen, so going back does
                    // not return to this form, and the flag asks the group message list to reload.
                    activity.finish();
                    ProjectApplication.isReLoadGroupMessage = true;
                }
            }

            @Override
            public void onPostFailure(String api_url, String response) {

            }
        };

        HttpTask httpTask = new HttpTask(activity, handler, true, HttpTask.MethodTask.POST);
        httpTask.addParam("group_name", mEdtGroupName.getText().toString());
        httpTask.addParam("group_info", mEdtGroupDesc.getText().toString());
        // The invite flag is sent only when it was set through the arguments; otherwise the
        // parameter is left out.
        if (mInviteFlag) {
            httpTask.addParam("invite_flg", 1L);
        }
        if (!TextUtils.isEmpty(mLocalGroupAvatar)) {
            httpTask.addFileParam("group_report_image", mLocalGroupAvatar);
        }

        // Each event becomes a repeated field; for example, events 5 and 9 give two event_id[]
        // entries, "5" and "9".
        for (EventDataSimple data : mListEventData) {
            httpTask.addParam("event_id[]", String.valueOf(data.getEvent_id()));
        }
        // Users go out as user_id[] and groups as group_id[]; any other item type in the list is
        // skipped.
        for (int i = 0; i < mListUserAdded.size(); i++) {
            if (mListUserAdded.get(i) instanceof UserData) {
                httpTask.addParam("user_id[]", ((UserData) mListUserAdded.get(i)).getUserId());
            }
            if (mListUserAdded.get(i) instanceof GroupData) {
                httpTask.addParam("group_id[]", ((GroupData) mListUserAdded.get(i)).getGroupId());
            }
        }
        httpTask.execute(Constant.API_URL.GROUP);
    }

    /**
     * Delete Group
     */
    private void deleteGroup() {
        // Sends a DELETE to the same group URL that getGroupDetail reads; on success the reload
        // flag is set and the activity closes.
        String api_url = String.format(Constant.API_URL.GET_SELF_GROUP_DETAIL, mGroupData.getGroupId());
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String api_url, String response) {
                BaseParcer baseParcer = new BaseParcer();
                GroupDetailModel detailModel = baseParcer.jsonParse(new GroupDetailModel(), response);
                if (detailModel.isExecuteSuccessAPI()) {
                    ProjectApplication.isReLoadGroupMessage = true;
                    activity.finishActivity();
                }
            }

            @Override
            public void onPostFailure(String api_url, String response) {

            }
        };

        HttpTask httpTask = new HttpTask(activity, handler, true, HttpTask.MethodTask.DELETE);
        httpTask.execute(api_url);
    }

    /**
     * Fills the form from the cached detail when it exists; otherwise it fetches the detail and
     * caches it only when the response reports success.
     */
    private void getGroupDetail() {
        if (mGroupDetailModel != null) {
            parseDataGroupToLayout(mGroupDetailModel);
            return;
        }
        String api_url = String.format(Constant.API_URL.GET_SELF_GROUP_DETAIL, mGroupData.getGroupId());

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String api_url, String response) {
                BaseParcer baseParcer = new BaseParcer();
                GroupDetailModel detailModel = baseParcer.jsonParse(new GroupDetailModel(), response);
                if (detailModel.isExecuteSuccessAPI()) {
                    mGroupDetailModel = detailModel;
                    parseDataGroupToLayout(mGroupDetailModel);
                }
            }

            @Override
            public void onPostFailure(String api_url, String response) {

            }
        };

        HttpTask httpTask = new HttpTask(activity, handler, true, HttpTask.MethodTask.GET);
        httpTask.execute(api_url);
    }

    /**
     * Parse data Group to layout
     * and check display button quit group or delete group, layout delete member
     * if group type is "1" then display button delete group
     * else display button quit group, and for the group's master also button delete group and delete member
     *
     * @param mGroupDetailModel group detail returned by the API
     */
    private void parseDataGroupToLayout(GroupDetailModel mGroupDetailModel) {
        // The name and description fields are overwritten from the model each time this runs, so
        // text edited before the view was rebuilt is replaced by the server values.
        mImgGroup.setData(mGroupDetailModel.getGroupThumbnailImages());
        mEdtGroupName.setText(mGroupDetailModel.getGroupName());
        mEdtGroupDesc.setText(mGroupDetailModel.getGroupInfo());
        mTxtNameGroupMaster.setText(mGroupDetailModel.getMasterUserName());
        // Events come from the server only while the local list is empty, so events added or
        // removed on this screen survive a rebuilt view. Server events are taken only once, so a
        // list emptied by the user stays empty.
        if (!mServerEventsLoaded && (mListEventData == null || mListEventData.isEmpty())) {
            mListEventData = new ArrayList<EventDataSimple>(Arrays.asList(mGroupDetailModel.getEventData()));
        }
        mServerEventsLoaded = true;
        // Rows are rebuilt from the list every time because a rebuilt view starts with an empty
        // mLayoutEvent.
        for (int i = 0; i < mListEventData.size(); i++) {
            addEventToGroup(mListEventData.get(i));
        }
        int visiable = View.VISIBLE;
        int invisiable = View.GONE;
        // Group type "1": only delete is offered. For example, a type "2" group viewed by its
        // master shows quit, delete and delete member, while another member sees quit only.
        if (mGroupDetailModel.getGroupType().equalsIgnoreCase("1")) {
            mBtnDeleteGroup.setVisibility(visiable);
            mBtnQuitGroup.setVisibility(invisiable);
            btnDeleteMember.setVisibility(invisiable);
        } else {
            mBtnQuitGroup.setVisibility(visiable);
            // For a non-master the method returns here, leaving the delete group and delete member
            // buttons at whatever visibility the layout gives them.
            if (!mGroupDetailModel.mUserId.equals(CustomSharedPreferences.getPreferences("user_id"))) {
                return;
            }
            mBtnDeleteGroup.setVisibility(visiable);
            btnDeleteMember.setVisibility(visiable);
        }
    }

    /**
     * Call API edit group
     */
    private void updateGroupInfo() {
        // Saves edits with a PUT to the group URL. Unlike createGroup, it sends no member ids or
        // invite flag; members are changed through MessageEditMemberFragment instead.
        String api_url = String.format(Constant.API_URL.GET_SELF_GROUP_DETAIL, mGroupData.getGroupId());
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String api_url, String response) {
                BaseParcer baseParcer = new BaseParcer();
                GroupDetailModel detailModel = baseParcer.jsonParse(new GroupDetailModel(), response);
                if (detailModel.isExecuteSuccessAPI()) {
                    ProjectApplication.isReLoadGroupMessage = true;
                    // reload title top chat room
                    if (getTargetFragment() != null) {
                        Intent mIntenFillData = new Intent();
                        // An empty name falls back to the default group name string, so the chat
                        // room title is never blank.
                        mIntenFillData.putExtra("update_title_chat_room",
                                TextUtils.isEmpty(mEdtGroupName.getText().toString()) ? activity.getString(R.string.txt_default_group_name) : mEdtGroupName.getText().toString());
                        // Request code 117 is delivered straight to the target fragment so it can
                        // update its title before this screen goes back.
                        getTargetFragment().onActivityResult(117, Activity.RESULT_OK, mIntenFillData);
                    }

                    backActivity();
                }
            }

            @Override
            public void onPostFailure(String api_url, String response) {

            }
        };

        HttpTask httpTask = new HttpTask(activity, handler, true, HttpTask.MethodTask.PUT_IMAGE);
        httpTask.addParam("group_name", mEdtGroupName.getText().toString());
        httpTask.addParam("group_info", mEdtGroupDesc.getText().toString());
        if (!TextUtils.isEmpty(mLocalGroupAvatar)) {
            httpTask.addFileParam("group_report_image", mLocalGroupAvatar);
        }
        // The whole current event list is sent, including server-loaded events still shown and
        // minus any rows the user removed.
        for (EventDataSimple data : mListEventData) {
            httpTask.addParam("event_id[]", String.valueOf(data.getEvent_id()));
        }

        httpTask.execute(api_url);
    }

    /**
     * Checks run in order and stop at the first failure, which shows an alert; true means the
     * request may be sent.
     */
    private boolean validateCreateGroup() {
        String message = "";
        // A 100-character name passes and 101 fails; the description limit below works the same
        // way at 1000.
        if (mEdtGroupName.getText().toString().length() > 100) {

            message = "グループ名は100字以下で入力してください。";
            Utility.showAlertMessage(activity,
                    message);
            return false;
        }
        if (mEdtGroupDesc.getText() != null) {
            if (mEdtGroupDesc.getText().toString().length() > 1000) {
                message = "説明文は1000字以下で入力してください。";
                Utility.showAlertMessage(activity,
                        message);
                return false;
            }
        }
        if (!mLocalGroupAvatar.isEmpty()) {
            // Check common file picture
            int index = mLocalGroupAvatar.lastIndexOf(".");
            String extensionName = mLocalGroupAvatar.substring(index + 1);
            if (!Utility.isInListExtensionSupport(extensionName)) {
                message = getResources().getString(
                        R.string.text_img_wrong_format);
                Utility.showAlertMessage(activity,
                        message);
                return false;

            }
            // check file size
            File f = new File(mLocalGroupAvatar);
            // Anything over 5 MiB (5,242,880 bytes) is rejected. A missing file has length 0 and
            // passes.
            long sizePk = f.length();
            if (sizePk > 5L * 1024 * 1024) {
                message = getResources().getString(
                        R.string.text_img_size_too_weight);
                Utility.showAlertMessage(activity,
                        message);
                return false;
            }
        }
        return true;

    }

    @Override
    public void initTittleBar() {
        // Builds a custom title bar whose right-hand button reads OK; its btnSkip id is what
        // onClick treats as submit.
        ViewGroup titleLayout = (ViewGroup) activity.getLayoutInflater()
                .inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) titleLayout
                .findViewById(R.id.txtTittle);
        Button btnSkip = (Button) titleLayout.findViewById(R.id.btnSkip);
        btnSkip.setText(R.string.text_OK);
        txtTittle.setText(R.string.txt_tittle_edit_group_chat);
        activity.initTittleBar(titleLayout, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShowLog.showLogDebug("GroupEditLog", "-----onActivityResult----requestCode = " + requestCode);
        ShowLog.showLogDebug("GroupEditLog", "-----onActivityResult----resultCode = " + resultCode);
        // Handles four request codes: 102 camera and 103 gallery both lead to
        // ConfirmImageFragment, 104 returns the confirmed image path, and 110 returns a picked
        // event. Results other than RESULT_OK are ignored.
        if (requestCode == 104
                && resultCode == Activity.RESULT_OK) {
            String link_avatar = data.getStringExtra("link_avatar");
            ShowLog.showLogDebug("AvatarLog", "mAvatar: " + link_avatar);
            // An empty path leaves any earlier avatar choice in place.
            if (!TextUtils.isEmpty(link_avatar)) {
                mLocalGroupAvatar = link_avatar;
            }
        } else if (requestCode == 102
                && resultCode == Activity.RESULT_OK) {
            try {
                Uri selectedImageUri = null;
                // When EXTRA_OUTPUT was given, the camera may return no intent or no data URI, so
                // the file URI created in onCapture is used instead.
                if (data == null || data.getData() == null) {
                    selectedImageUri = fileUri;
                } else {
                    selectedImageUri = data.getData();
                }

                String selectedImagePath = FileUtility.getPathFromUri(activity,
                        selectedImageUri);
                // go to Confirm Image
                ConfirmImageFragment fragment = new ConfirmImageFragment();
                // Targeting this fragment with 104 routes the confirmed path back to the first
                // branch above.
                fragment.setTargetFragment(this, 104);
                Bundle mBundle = new Bundle();
                mBundle.putString("image_path", selectedImagePath);
                fragment.setArguments(mBundle);
                addToBackStack(R.id.chatContainer, fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            try {
                Uri selectedImageUri = data.getData();
                String selectedImagePath = FileUtility.getPathFromUri(activity, selectedImageUri);
                ConfirmImageFragment fragment = new ConfirmImageFragment();
                fragment.setTargetFragment(this, 104);
                Bundle mBundle = new Bundle();
                mBundle.putString("image_path", selectedImagePath);
                fragment.setArguments(mBundle);
                addToBackStack(R.id.chatContainer, fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 110 && resultCode == Activity.RESULT_OK) {

            mEventSelect = (EventDataSimple) data.getSerializableExtra("key_get_event_data");
            if (mEventSelect != null) {
                // Duplicate events are skipped by EventDataSimple equality, so picking the same
                // event twice adds one row.
                if (!mListEventData.contains(mEventSelect)) {
                    mListEventData.add(mEventSelect);
                    addEventToGroup(mEventSelect);
                }
                // Cleared so the event is not added again by onViewCreated when the view is
                // rebuilt.
                mEventSelect = null;
            }
        }

    }

    @Override
    public void onCapture() {
        // A fresh output URI is created for each capture and kept in fileUri for the 102 result.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = FileUtility.getOutputMediaFileUriContent(activity);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, 102);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String messageAlert;
        String typeConfirm;
        switch (id) {
            case R.id.btnSkip:// skip

                // Validation must pass before either request is sent; on failure the alert is
                // already shown and nothing is sent.
                if (!validateCreateGroup()) {
                    return;
                }
                if (mTypeScreen == TYPE_EDIT)
                    updateGroupInfo();
                else
                    createGroup();
                break;
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.imgGroup:
                // get avatar from camera or gallery
                DialogCaptureImage dialog = new DialogCaptureImage(activity,
                        this);
                dialog.show();
                break;
            case R.id.layoutAddEvent:
                startActivityForResult(new Intent(activity, SelectEventActivity.class), 110);
                break;
            case R.id.btnDeleteGroup:
                typeConfirm = TAG_DELETE_GROUP;
                messageAlert = getString(R.string.txt_message_confirm_delete_group);
                Utility.showAlertMessageFragmentYesNoWithTag(this, messageAlert, typeConfirm);
                break;
            case R.id.btnQuitGroup:
                // Quit uses the member tag, which onSelect maps to quitRoom.
                typeConfirm = TAG_DELETE_MEMBER;
                messageAlert = getString(R.string.txt_message_confirm_quit_out_group);
                Utility.showAlertMessageFragmentYesNoWithTag(this, messageAlert, typeConfirm);
                break;
            // Delete and insert open the same member editor, told apart only by the
            // type_edit_group_member value.
            case R.id.btnDeleteMember:
                MessageEditMemberFragment mMessageEditMemberFragment = new MessageEditMemberFragment();
                Bundle mBundle = new Bundle();
                mBundle.putInt("transfer_group_id", mGroupData.getGroupId());
                mBundle.putInt("type_edit_group_member", MessageEditMemberFragment.TYPE_DELETE_MEMBER);
                mMessageEditMemberFragment.setArguments(mBundle);
                addToBackStack(R.id.chatContainer, mMessageEditMemberFragment);
                break;
            case R.id.btnInsertMember:
                MessageEditMemberFragment mMessageEditMemberFragment1 = new MessageEditMemberFragment();
                Bundle mBundle1 = new Bundle();
                mBundle1.putInt("transfer_group_id", mGroupData.getGroupId());
                mBundle1.putInt("type_edit_group_member", MessageEditMemberFragment.TYPE_INSERT_MEMBER);
                mMessageEditMemberFragment1.setArguments(mBundle1);
                addToBackStack(R.id.chatContainer, mMessageEditMemberFragment1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a camera result that arrives after the fragment is recreated can still find its
        // output file.
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
        }
        if (getArguments() != null) {
            mGroupData = (GroupData) getArguments().getSerializable("chat_group_data");
            // Unchecked cast: items are later told apart with instanceof in createGroup.
            mListUserAdded = (ArrayList<Object>) getArguments().getSerializable("list_selected_user");
            ContainerId = getArguments().getInt("container_id", -1);
            mTypeScreen = getArguments().getInt("type_edit_group", -1);
            mEventSelect = (EventDataSimple) getArguments().getSerializable("key_get_event_data");
            mInviteFlag = getArguments().getBoolean("key_invite_flag", false);
        }
        // The event list always starts empty here, so onViewCreated can test emptiness without a
        // null check mattering.
        mListEventData = new ArrayList<>();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_group_edit, container, false);
        // Must run before onViewCreated, because InitScreen and the fill methods use the bound
        // views.
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onGallery() {
        // The gallery result returns under 103, where data.getData() supplies the chosen image.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 103);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSelect(AlertDialogFragment dialog, int button) {
        final String tagDeleteMember = TAG_DELETE_MEMBER;
        final String tagDeleteGroup = TAG_DELETE_GROUP;
        // The dialog's tag is the typeConfirm passed in onClick; only the positive button acts,
        // and any other tag or button does nothing.
        final String typeConfirm = dialog.getTag();
        if (TextUtils.equals(typeConfirm, tagDeleteMember) && button == DialogInterface.BUTTON_POSITIVE) {
            quitRoom();
        } else if (TextUtils.equals(typeConfirm, tagDeleteGroup) && button == DialogInterface.BUTTON_POSITIVE) {
            deleteGroup();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.CHAT_EDIT_GROUP);
        //init screen view
        InitScreen();
        // In edit mode the form is filled from the server detail; in create mode the member
        // section is hidden and the master shown is the current user's nickname.
        if (mTypeScreen == TYPE_EDIT) {
            getGroupDetail();
        } else {
            layoutEditMember.setVisibility(View.GONE);
            mTxtNameGroupMaster.setText(CustomSharedPreferences.getPreferences("nick_name"));
            // The preselected event from the arguments is added only while the list is still
            // empty, so it appears once even when the view is rebuilt.
            if (mListEventData != null && mListEventData.size() <= 0) {
                if (mEventSelect != null) {
                    mListEventData.add(mEventSelect);
                    mEventSelect = null;
                }
            }
            for (int i = 0; i < mListEventData.size(); i++) {
                addEventToGroup(mListEventData.get(i));
            }
        }
    }

    /**
     * Call API quit room
     */
    public void quitRoom() {
        // Leaves the group with a DELETE on the group member URL; on success the activity closes
        // and the group message list is flagged for reload.
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String api_url, String response) {
                BaseParcer baseParcer = new BaseParcer();
                BaseModel baseModel = baseParcer.jsonParse(new BaseModel(), response);
                if (baseModel.isExecuteSuccessAPI()) {
                    activity.finishActivity();
                    ProjectApplication.isReLoadGroupMessage = true;
                }
            }
            @Override
            public void onPostFailure(String api_url, String response) {

            }
        };
        HttpTask httpTask = new HttpTask(activity, handler, true, HttpTask.MethodTask.DELETE);
        httpTask.execute(String.format(Constant.API_URL.GROUP_MEMBER, mGroupData.getGroupId()));
    }
}
