/*
 * Shows one group chat. It loads the group from the fragment arguments, pages messages in from the
 * group message API into a ChatDetailAdapter, and posts text or image messages. Newer messages
 * come from getNewMessage: once when the adapter is created, then every 5 seconds from a
 * single-thread scheduler that hands each tick to the UI thread. Older pages come from
 * getOldMessage when the scroll listener asks for more. Images go from the camera or gallery to a
 * confirm fragment and then to postMessage, linked by request codes in onActivityResult. Polling
 * stops in onPause, in onDestroyView and on a 519 failure, and it restarts in onResume.
 */
package jp.co.brimeren.amiple.list_message_fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.repro.android.Repro;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.ChatDetailAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.HttpTask.HttpHandler;
import jp.co.brimeren.amiple.commonlib.HttpTask.MethodTask;
import jp.co.brimeren.amiple.commonlib.RecyclerScrollListener;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogCaptureImage;
import jp.co.brimeren.amiple.dialog.DialogShowImageMessage;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.api_model.GroupData;
import jp.co.brimeren.amiple.model.api_model.MessageModel;
import jp.co.brimeren.amiple.model.api_model.MessageModel.MessageData;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.FileUtility;
import jp.co.brimeren.amiple.utils.ItemClickSupport;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Listens for its own buttons, the adapter's avatar, event and image taps, the load-more scroll
 * listener, the capture dialog and the alert dialog, so all of these flows come back to the same
 * fields.
 */
public class MessageDetailFragment extends AbstractFragment
        implements View.OnClickListener, ChatDetailAdapter.OnItemClickListener, RecyclerScrollListener.OnScrollListener, DialogCaptureImage.CallBackListener, AlertDialogFragment.OnSelectListener {
    /**
     * Page size sent as the limit for both newer and older fetches; getNewMessage also compares
     * the length of the first page with it to decide whether to add a leading date row.
     */
    public static final int NUM_MESSAGE_GET = 10;
    /**
     * Tag given to the 519 alert; onSelect matches it to leave the screen.
     */
    public static final String TAG_MESSAGE_GROUP_NO_EXIST = "TAG_MESSAGE_GROUP_NO_EXIST";
    @BindView(R.id.rvChatDetail)
    RecyclerView mRVMessage;
    @BindView(R.id.edtInputChat)
    EditText mEdtInput;
    @BindView(R.id.btnSendChat)
    Button mBtnSendChat;
    @BindView(R.id.btnSendImage)
    Button mBtnSendImage;
    @BindView(R.id.dialogProgress)
    RelativeLayout dialogProgress;
    TextView tittleTextView;
    /**
     * While true, onClick ignores every click; onCreate and onResume reset it to false.
     */
    private boolean isClicked = false;
    /**
     * Kept across view recreation: onViewCreated builds and loads an adapter only when this is
     * null, so a rebuilt view reuses the list already loaded.
     */
    private ChatDetailAdapter mAdapter;
    /**
     * Read from the chat_group_data argument; its group id forms every message URL, so it must be
     * set before any fetch or post.
     */
    private GroupData mGroupData = null;
    /**
     * Non-null while a newer-message request is in flight; getNewMessage returns at once while it
     * is set, so a poll tick cannot overlap a pending request, and both callbacks reset it.
     */
    private HttpTask getMessageTask;
    /**
     * The scheduler and its future are created and cleared together; a null scheduler tells
     * onViewCreated and onResume to start polling.
     */
    private ScheduledExecutorService getNewMessageScheduler;
    private ScheduledFuture<?> getNewMessageScheduledFuture;
    /**
     * Output URI for the camera shot, saved in onSaveInstanceState so the 102 result can still
     * find the photo if the fragment is recreated while the camera is open.
     */
    private Uri fileUri;
    /**
     * True from the confirmed image until postMessage rejects the file or its request completes.
     */
    private boolean isShowProgressDialogWhenSendImage = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera output URI that onSaveInstanceState wrote.
            fileUri = savedInstanceState.getParcelable("file_uri");
        }
        if (getArguments() != null)
            mGroupData = (GroupData) getArguments().getSerializable("chat_group_data");
        isClicked = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chat_detail, container, false);
        // Binds the @BindView fields; they stay null until this runs, and onViewCreated depends on
        // them.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records the page view with both trackers each time the view is created.
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.CHAT_DETAIL);
        Repro.track("\u3010\u753b\u9762\u3011\u30e1\u30c3\u30bb\u30fc\u30b8\u8a73\u7d30");
        // Restores the progress overlay when the view is rebuilt while an image post is pending.
        // The flag is set before postMessage in the 125 result, and cleared when the image is
        // rejected or the post completes.
        if (this.isShowProgressDialogWhenSendImage)
            this.dialogProgress.setVisibility(View.VISIBLE);

        mBtnSendChat.setOnClickListener(this);
        mBtnSendImage.setOnClickListener(this);
        mRVMessage.setOnClickListener(this);
        dialogProgress.setOnClickListener(this);
        // Tapping any message row only dismisses the soft keyboard; the adapter's own listener
        // handles avatar, event and image taps.
        ItemClickSupport.addTo(mRVMessage).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                Utility.hideInputKeyboard(activity);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRVMessage.setLayoutManager(linearLayoutManager);
        // A new adapter gets the newest page with a forced scroll to the bottom, and the load-more
        // listener is attached only if the adapter reports older messages at that moment; an
        // existing adapter keeps its list, and only the listener is attached to the new
        // RecyclerView.
        if (mAdapter == null) {
            mAdapter = new ChatDetailAdapter(activity);
            mAdapter.setOnItemClickListener(this);
            ShowLog.showLogDebug("LocPB", "--------mAdapter is null----------");
            getNewMessage(true, false);
            if (mAdapter.hasOlderMessage())
                this.mRVMessage.addOnScrollListener(new RecyclerScrollListener.Builder().isLoadMore(true).setLoadMoreListener(this).isGetOlderOnLoadMore(true).build());
        } else
            this.mRVMessage.addOnScrollListener(new RecyclerScrollListener.Builder().isLoadMore(true).setLoadMoreListener(this).isGetOlderOnLoadMore(true).build());


        mRVMessage.setAdapter(mAdapter);
        // Starts polling only if none is running: the first tick comes 5 s after start and then
        // one every 5 s. Each tick is posted to the UI thread because getNewMessage touches the
        // adapter and views. Ticks never force a scroll or touch the overlay.
        if (getNewMessageScheduler == null) {
            getNewMessageScheduler = Executors.newSingleThreadScheduledExecutor();
            getNewMessageScheduledFuture = getNewMessageScheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowLog.showLogDebug("LOcPB", "-------on schedulle--------");
                            getNewMessage(false, false);
                        }
                    });
                }
            }, 5, 5, TimeUnit.SECONDS);
        }
    }


    @Override
    public void OnClickAvatar(String userId) {
        // Stops polling before opening the other user's page; onResume starts it again on return.
        cancelScheduleGetNewMessage();
        Intent intent = new Intent(activity, MyPageActivity.class);
        intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
        intent.putExtra("user_id_view", userId);
        intent.putExtra("halo_trigger_flag", 4);
        activity.startActivity(intent);
    }

    @Override
    public void OnClickEventMessage(String eventId) {
        // Opens the event detail screen for the tapped event message; onPause then stops polling.
        Intent intent = new Intent(activity, EventDetailActivity.class);
        intent.putExtra("event_id", eventId);
        startActivity(intent);
    }

    @Override
    public void OnClickImageMessage(View v, String img_url) {
        new DialogShowImageMessage(activity, img_url).show();
    }

    @SuppressLint("HandlerLeak")
    public void getAvailableMessageCount() {
        HttpHandler handler = new HttpTask.HttpHandler() {
            //The network operation was successful
            @Override
            public void onPostSuccess(String responseCode, String response) {
                BaseModel baseModel = (BaseModel) new BaseParcer().jsonParse(new BaseModel(), response);
                //save the available message count
                CustomSharedPreferences.setPreferences("message_available_count", baseModel.mCount);
            }

            @Override
            public void onPostFailure(String responseCodeHttpStatus, String responseCodeOrg) {
            }
        };
        HttpTask httpTask = new HttpTask(activity, handler, false, MethodTask.GET);
        httpTask.execute(String.format(Constant.API_URL.USER_MESSAGE_COUNT, CustomSharedPreferences.getPreferences("user_id", "")));
    }

    @Override
    public void initTittleBar() {
        // Builds the title bar from layout_tittle. btnSkip is relabelled, and onClick handles its
        // id by opening the group detail screen.
        ViewGroup containerView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        tittleTextView = (TextView) containerView.findViewById(R.id.txtTittle);

        Button btnSkip = (Button) containerView.findViewById(R.id.btnSkip);
        btnSkip.setText(R.string.txt_btn_detail);
        // Falls back to the fixed title string when there is no group or its name is empty.
        if (mGroupData == null || mGroupData.getGroupName().isEmpty())
            tittleTextView.setText(R.string.txt_tittle_chat_detail);
        else
            tittleTextView.setText(mGroupData.getGroupName());
        activity.initTittleBar(containerView, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled camera, gallery or confirm screen does
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Result from GroupDetailFragment, opened by btnSkip: stores the possibly renamed
                // group, which initTittleBar reads for the title.
                case 117:
                    Bundle bundleReceived = data.getExtras();
                    if (bundleReceived != null) {
                        mGroupData.setGroupName(bundleReceived.getString("update_title_chat_room"));
                    }
                    break;
                // Camera result: the URI in data is used if present, otherwise the photo is taken
                // from the fileUri set in onCapture. The path goes to ConfirmSendImageFragment,
                // whose result comes back as 125.
                case 102:
                    try {
                        Uri uri = fileUri;
                        if (data != null && data.getData() != null)
                            uri = data.getData();
                        String path = FileUtility.getPathFromUri(activity, uri);
                        // With no resolvable file path nothing can be sent, so the flow ends
                        // without a message.
                        if (path == null || path.isEmpty())
                            return;
                        ConfirmSendImageFragment confirmSendImageFragment = new ConfirmSendImageFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("image_path", path);
                        confirmSendImageFragment.setArguments(bundle);
                        confirmSendImageFragment.setTargetFragment(this, 125);
                        addToBackStack(R.id.chatContainer, confirmSendImageFragment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Confirmed image: builds an image message (type 1, empty text) from the returned
                // path and clears the input box. The overlay flag is set before posting so that a
                // view rebuilt during the upload shows the progress overlay again.
                case 125:
                    Bundle mBundle = data.getExtras();
                    if (mBundle != null) {
                        String imagePath = mBundle.getString("image_path");
                        MessageData messageData = new MessageData();
                        messageData.messageType = 1;
                        messageData.messageText = "";
                        messageData.messageThumbImage = imagePath;
                        this.mEdtInput.setText("");
                        isShowProgressDialogWhenSendImage = true;
                        this.postMessage(messageData);
                    }
                    break;
                // Gallery result from onGallery. It is handed to the confirm screen the same way
                // as the camera case, but the URI can only come from data.
                case 103:
                    try {
                        Uri selectedImage = data.getData();
                        String path = FileUtility.getPathFromUri(activity, selectedImage);
                        if (path == null || path.isEmpty())
                            return;
                        ConfirmSendImageFragment confirmSendImageFragment = new ConfirmSendImageFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("image_path", path);
                        confirmSendImageFragment.setArguments(bundle);
                        confirmSendImageFragment.setTargetFragment(this, 125);
                        addToBackStack(R.id.chatContainer, confirmSendImageFragment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }

    }

    @Override
    public void onCapture() {
        String packageName = null;
        try {
            final PackageManager packageManager = activity.getPackageManager();
            List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (int i = 0; i < applicationInfoList.size(); i++) {
                // FLAG_SYSTEM is the lowest bit, so the masked value is 1 only for system apps.
                if (((applicationInfoList.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 1)) {
                    ShowLog.showLogDebug("TAG", "Installed Applications  : "
                            + applicationInfoList.get(i).loadLabel(packageManager).toString());
                    ShowLog.showLogDebug("TAG", "package name  : " + applicationInfoList.get(i).packageName);
                    String appName = applicationInfoList.get(i).loadLabel(packageManager).toString();
                    if (appName.equalsIgnoreCase("Camera")) {
                        packageName = applicationInfoList.get(i).packageName;
                        break;
                    }
                }
            }
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.setPackage(packageName);
            // fileUri is stored before launch because the 102 result may not carry a URI of its
            // own.
            fileUri = FileUtility.getOutputMediaFileUriContent(activity);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(captureIntent, 102);
        } catch (Exception anfe) {
            ShowLog.showLogDebug(logTag, "Unable to launch camera: " + anfe);
        }
    }

    @Override
    public void onClick(View view) {
        if (isClicked)
            return;
        switch (view.getId()) {
            case R.id.btnBack:
                this.backActivity();
                break;
            case R.id.btnSendChat:
                // Whitespace-only input is not sent; other text is sent untrimmed, and the box is
                // cleared before the request starts.
                if (!this.mEdtInput.getText().toString().trim().isEmpty()) {
                    MessageData messageData = new MessageData();
                    messageData.messageType = 0;
                    messageData.messageText = this.mEdtInput.getText().toString();
                    ShowLog.showLogDebug("LocPB", "------- data.messageText = " + messageData.messageText);
                    this.mEdtInput.setText("");
                    postMessage(messageData);
                }
                break;
            // Opens group details with this fragment as target for request 117, so a rename comes
            // back through onActivityResult.
            case R.id.btnSkip:
                Bundle bundle = new Bundle();
                bundle.putSerializable("chat_group_data", mGroupData);
                GroupDetailFragment groupDetailFragment = new GroupDetailFragment();
                groupDetailFragment.setArguments(bundle);
                groupDetailFragment.setTargetFragment(this, 117);
                addToBackStack(R.id.chatContainer, groupDetailFragment);
                break;
            case R.id.btnSendImage:
                // Hides the keyboard; the capture dialog then calls back onCapture or onGallery.
                Utility.hideInputKeyboard(activity);
                new DialogCaptureImage(activity, this).show();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops whenever the screen is not in the foreground.
        cancelScheduleGetNewMessage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts polling after onPause; both starts check for a null scheduler, so only one
        // scheduler runs at a time.
        isClicked = false;
        if (getNewMessageScheduler == null) {
            getNewMessageScheduler = Executors.newSingleThreadScheduledExecutor();
            getNewMessageScheduledFuture = getNewMessageScheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowLog.showLogDebug("LOcPB", "-------on schedulle--------");
                            getNewMessage(false, false);
                        }
                    });
                }
            }, 5, 5, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also stops polling when the view is destroyed, since each tick uses mRVMessage and the
        // adapter.
        cancelScheduleGetNewMessage();
    }

    /**
     * Cancels the future with interruption and shuts the executor down, then clears both so the
     * next start creates new ones. Calling it again while nothing is scheduled does nothing.
     */
    private void cancelScheduleGetNewMessage() {
        if (getNewMessageScheduledFuture != null) {
            getNewMessageScheduledFuture.cancel(true);
            getNewMessageScheduledFuture = null;
            getNewMessageScheduler.shutdown();
            getNewMessageScheduler = null;
        }
    }

    /**
     * Requests messages newer than the last item in the adapter: offset_type 1, limit
     * NUM_MESSAGE_GET, and that item's id and date, with no offsets when the list is empty.
     * Results are appended. isForceScrollToBottom scrolls to the end wherever the user is.
     * isShowProgressDialog only controls hiding the overlay on completion; it never shows the
     * overlay.
     */
    private void getNewMessage(final boolean isForceScrollToBottom, final boolean isShowProgressDialog) {
        if (getMessageTask != null)
            return;

        MessageData latestMessage = null;
        if (this.mAdapter.getLstMessage().size() > 0)
            latestMessage = this.mAdapter.getLstMessage().get(this.mAdapter.getLstMessage().size() - 1);
        final MessageData finalLatestMessage = latestMessage;


        HttpHandler httpHandler = new HttpHandler() {
            @Override
            public void onPostFailure(String urlServer, String responseCode) {
                //Network communication within the operation or communication was successful but failed with an error code
                if (isShowProgressDialog)
                    dialogProgress.setVisibility(View.GONE);
                // A 519 shows the tagged alert and stops polling, and onSelect then leaves the
                // screen. Every failure releases the in-flight guard.
                if (responseCode.equalsIgnoreCase("519")) {
                    Utility.showAlertMessageFragmentWithTag(MessageDetailFragment.this, activity.getString(R.string.server_message_error_519), TAG_MESSAGE_GROUP_NO_EXIST);
                    cancelScheduleGetNewMessage();
                }
                getMessageTask = null;
            }

            @Override
            public void onPostSuccess(String urlServer, String response) {
                if (isShowProgressDialog)
                    dialogProgress.setVisibility(View.GONE);
                // Refreshes the stored available count on every successful fetch, even an empty
                // one.
                getAvailableMessageCount();

                MessageModel resWrapper = new BaseParcer().jsonParse(new MessageModel(), response);
                List<MessageData> lstTemp = new ArrayList<>();
                if (resWrapper.mMessageData.length > 0) {

                    // Reads the scroll state before any rows are added, to learn whether the user
                    // was at the bottom.
                    RecyclerView.LayoutManager layoutManager = mRVMessage.getLayoutManager();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    // With no child views, the last visible position is taken as 0.
                    int lastVisibleItemPosition = visibleItemCount == 0 ? 0 : layoutManager.getPosition(layoutManager.getChildAt(visibleItemCount - 1));

                    // Walks the response from its last element to its first, so lstTemp holds
                    // messages in the reverse of response order. Each message is mapped to a row
                    // type: from other users, type 0 becomes 2 and type 1 becomes 3; messages
                    // whose userId is self keep 0 and 1; any other message type becomes 6 if it
                    // has event data, else 5.
                    for (int i = resWrapper.mMessageData.length - 1; i >= 0; i--) {
                        MessageData messageData = resWrapper.mMessageData[i];
                        if (!messageData.userId.equalsIgnoreCase("self")) {
                            if (messageData.messageType == 0)
                                messageData.mTypeItem = 2;
                            else if (messageData.messageType == 1)
                                messageData.mTypeItem = 3;
                            else {
                                if (messageData.mLstDataEvent != null && messageData.mLstDataEvent.size() > 0)
                                    messageData.mTypeItem = 6;
                                else
                                    messageData.mTypeItem = 5;
                            }
                        } else {
                            if (messageData.messageType == 0)
                                messageData.mTypeItem = 0;
                            else if (messageData.messageType == 1)
                                messageData.mTypeItem = 1;
                            else {
                                if (messageData.mLstDataEvent != null && messageData.mLstDataEvent.size() > 0)
                                    messageData.mTypeItem = 6;
                                else
                                    messageData.mTypeItem = 5;
                            }
                        }

                        messageData.setUpdateDate();
                        // A date row (type 4) goes before a message whose day differs from the
                        // previous row in this batch. Example: messages on days A, A, B give A, A,
                        // date(B), B.
                        if (lstTemp.size() > 0 && !lstTemp.get(lstTemp.size() - 1).compareDay(messageData)) {
                            MessageData dateItem = new MessageData();
                            dateItem.mTypeItem = 4;
                            dateItem.messageText = Utility.convertJPDateTimeWithDateOfWeek(activity, messageData.mUpdateDate);
                            lstTemp.add(dateItem);
                        }
                        // Event messages are expanded into one row per event by parseEventData.
                        if (messageData.mTypeItem == 6) {
                            lstTemp.addAll(parseEventData(messageData));
                        } else {
                            lstTemp.add(messageData);
                        }

                    }

                    //If the latest message is null and total size < NUM_MESSAGE_GET will display date message at position zero
                    if (finalLatestMessage == null && resWrapper.mMessageData.length < NUM_MESSAGE_GET) {
                        // A first load shorter than a full page means there is nothing older, so
                        // this row marks the day of the earliest message; getOldMessage adds the
                        // same row when it reaches the end.
                        MessageData dateItem = new MessageData();
                        dateItem.mTypeItem = 4;
                        dateItem.messageText = Utility.convertJPDateTimeWithDateOfWeek(activity, lstTemp.get(0).mUpdateDate);
                        lstTemp.add(0, dateItem);
                    }

                    mAdapter.addNewMessage(lstTemp);

                    // Scrolls when forced, or when the last visible row was the last row before
                    // the append. Example: with 20 rows and row 19 visible, 19 >= 19, so the list
                    // follows the new messages; with row 15 visible it stays put. An empty list
                    // gives 0 >= -1, so it scrolls.
                    if (isForceScrollToBottom || lastVisibleItemPosition >= totalItemCount - 1) {
                        mRVMessage.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                }
                // Releases the guard so the next tick can fetch again.
                getMessageTask = null;
            }
        };
        // Registers 519 with the handler; onPostFailure shows its own tagged alert for that code.
        httpHandler.setNoShowMessageForSpecialCode(519);
        getMessageTask = new HttpTask(activity, httpHandler, false, MethodTask.GET);
        getMessageTask.addParam("limit", (long) NUM_MESSAGE_GET);
        getMessageTask.addParam("offset_type", "1");
        if (latestMessage != null) {
            getMessageTask.addParam("offset_id", latestMessage.groupMessageId);
            getMessageTask.addParam("offset_date", latestMessage.updateDate);
        }
        getMessageTask.execute(String.format(Constant.API_URL.GROUP_MESSAGE, mGroupData.getGroupId()));
    }

    /**
     * Requests the page older than the adapter's oldest message (offset_type 2, with no offsets
     * when the list is empty) and prepends it through addOldMessage.
     */
    private void getOldMessage() {

        MessageData oldestMessage = null;
        if (this.mAdapter.getLstMessage().size() > 0)
            oldestMessage = this.mAdapter.getOldestMessage();

        HttpHandler httpHandler = new HttpHandler() {
            @Override
            public void onPostFailure(String urlServer, String responseCode) {
                //Network communication within the operation or communication was successful but failed with an error code
                if (responseCode.equalsIgnoreCase("519")) {
                    Utility.showAlertMessageFragmentWithTag(MessageDetailFragment.this, activity.getString(R.string.server_message_error_519), TAG_MESSAGE_GROUP_NO_EXIST);
                    cancelScheduleGetNewMessage();
                }
            }

            @Override
            public void onPostSuccess(String urlServer, String response) {
                MessageModel resWrapper = new BaseParcer().jsonParse(new MessageModel(), response);
                List<MessageData> lstTemp = new ArrayList<>();
                if (resWrapper.mMessageData.length > 0) {

                    // Uses the same reverse walk, type mapping, date rows and event expansion as
                    // getNewMessage.
                    for (int i = resWrapper.mMessageData.length - 1; i >= 0; i--) {
                        MessageData messageData = resWrapper.mMessageData[i];
                        if (!messageData.userId.equalsIgnoreCase("self")) {
                            if (messageData.messageType == 0)
                                messageData.mTypeItem = 2;
                            else if (messageData.messageType == 1)
                                messageData.mTypeItem = 3;
                            else {
                                if (messageData.mLstDataEvent != null && messageData.mLstDataEvent.size() > 0)
                                    messageData.mTypeItem = 6;
                                else
                                    messageData.mTypeItem = 5;
                            }
                        } else {
                            if (messageData.messageType == 0)
                                messageData.mTypeItem = 0;
                            else if (messageData.messageType == 1)
                                messageData.mTypeItem = 1;
                            else {
                                if (messageData.mLstDataEvent != null && messageData.mLstDataEvent.size() > 0)
                                    messageData.mTypeItem = 6;
                                else
                                    messageData.mTypeItem = 5;
                            }
                        }
                        messageData.setUpdateDate();

                        if (lstTemp.size() > 0 && !lstTemp.get(lstTemp.size() - 1).compareDay(messageData)) {
                            MessageData dateItem = new MessageData();
                            dateItem.mTypeItem = 4;
                            dateItem.messageText = Utility.convertJPDateTimeWithDateOfWeek(activity, messageData.mUpdateDate);
                            lstTemp.add(dateItem);
                        }
                        if (messageData.mTypeItem == 6) {
                            lstTemp.addAll(parseEventData(messageData));
                        } else {
                            lstTemp.add(messageData);
                        }
                    }

                    // With no further page, all scroll listeners are removed to stop load-more,
                    // and a date row is put before the earliest message because nothing older will
                    // be prepended.
                    if (!resWrapper.hasNext()) {
                        mRVMessage.clearOnScrollListeners();
                        //insert date at position 0
                        MessageData dateItem = new MessageData();
                        dateItem.mTypeItem = 4;
                        dateItem.messageText = Utility.convertJPDateTimeWithDateOfWeek(activity, lstTemp.get(0).mUpdateDate);
                        lstTemp.add(0, dateItem);
                    }
                    mAdapter.addOldMessage(lstTemp);
                }
                // Set even for an empty page, so onLoadMore stops fetching once the server reports
                // no next page.
                mAdapter.setHasOlderMessage(resWrapper.hasNext());
            }
        };
        httpHandler.setNoShowMessageForSpecialCode(519);
        HttpTask task = new HttpTask(activity, httpHandler, false, MethodTask.GET);
        task.addParam("limit", (long) NUM_MESSAGE_GET);
        task.addParam("offset_type", "2");
        if (oldestMessage != null) {
            task.addParam("offset_id", oldestMessage.groupMessageId);
            task.addParam("offset_date", oldestMessage.updateDate);
        }
        task.execute(String.format(Constant.API_URL.GROUP_MESSAGE, mGroupData.getGroupId()));
    }

    /**
     * Makes one copy of the message for each entry in mLstDataEvent, with that single event in
     * dataEvent; a message with 3 events becomes 3 rows. Only called for type 6, which requires a
     * non-empty list.
     */
    private static ArrayList<MessageData> parseEventData(MessageData data) {
        ArrayList<MessageData> lst = new ArrayList<>();
        for (int i = 0; i < data.mLstDataEvent.size(); i++) {
            MessageData item = new MessageData(data);
            item.dataEvent = data.mLstDataEvent.get(i);
            lst.add(item);
        }
        return lst;
    }

    @Override
    public void onLoadMore() {
        // Called by the scroll listener; does nothing once the adapter has no older messages.
        if (mAdapter.hasOlderMessage())
            getOldMessage();
    }


    /**
     * Method creates get post message for send chat and send image
     *
     * @param messageData Using for append data to post message
     */
    private void postMessage(MessageData messageData) {
        Repro.track("\u3010\u30bf\u30c3\u30d7\u3011\u30e1\u30c3\u30bb\u30fc\u30b8\u9001\u4fe1");
        if (messageData == null) return;
        // Image messages are checked before anything is sent. The extension is the text after the
        // last dot, so /a/b.photo.JPG gives JPG, and a path with no dot gives the whole path. A
        // rejected file clears the overlay flag, hides the overlay and shows an alert.
        if (messageData.messageType == 1
                && !messageData.messageThumbImage.isEmpty()) {
            final String path = messageData.messageThumbImage;
            final String imageExtension = path.substring(path.lastIndexOf(".") + 1);
            if (!Utility.isInListExtensionSupport(imageExtension)) {
                isShowProgressDialogWhenSendImage = false;
                dialogProgress.setVisibility(View.GONE);
                Utility.showAlertMessage(activity, getResources().getString(R.string.text_img_wrong_format));
                return;
            } else {
                File file = new File(path);
                // Anything over 5 MiB (5,242,880 bytes) is rejected.
                if (file.length() > 5L * 1024 * 1024) {
                    isShowProgressDialogWhenSendImage = false;
                    dialogProgress.setVisibility(View.GONE);
                    Utility.showAlertMessage(activity, getResources().getString(R.string.text_img_size_too_weight));
                    return;
                }
            }
        }

        // Both callbacks clear the overlay flag and hide the overlay. On success, new messages are
        // fetched with a forced scroll so the sent message appears, but that fetch is skipped if a
        // poll request is already in flight.
        HttpHandler httpHandler = new HttpHandler() {
            @Override
            public void onPostFailure(String urlServer, String responseCode) {
                isShowProgressDialogWhenSendImage = false;
                dialogProgress.setVisibility(View.GONE);
                if (responseCode.equalsIgnoreCase("519")) {
                    Utility.showAlertMessageFragmentWithTag(MessageDetailFragment.this, activity.getString(R.string.server_message_error_519), TAG_MESSAGE_GROUP_NO_EXIST);
                    cancelScheduleGetNewMessage();
                }
            }

            @Override
            public void onPostSuccess(String urlServer, String response) {
                isShowProgressDialogWhenSendImage = false;
                dialogProgress.setVisibility(View.GONE);
                getNewMessage(true, true);
            }
        };
        httpHandler.setNoShowMessageForSpecialCode(519);
        HttpTask task = new HttpTask(activity, httpHandler, false, MethodTask.POST);
        // The overlay is shown for text and image posts alike and is hidden again in the
        // callbacks.
        dialogProgress.setVisibility(View.VISIBLE);
        task.addParam("group_id", mGroupData.getGroupId());
        task.addParam("message_type", messageData.messageType);
        task.addParam("message_text", messageData.messageText);
        // Only image messages attach the file at messageThumbImage as message_image; text messages
        // send only the text.
        if (messageData.messageType == 1) {
            task.addFileParam("message_image", messageData.messageThumbImage);
        }
        task.execute(String.format(Constant.API_URL.GROUP_MESSAGE, mGroupData.getGroupId()));
    }


    private void scrollToBottom() {
        this.mRVMessage.scrollToPosition(mAdapter.getItemCount() - 1);
    }


    @Override
    public void onGallery() {
        // Picks an image from external media; the result comes back as 103.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 103);
    }

    @Override
    public void onSelect(AlertDialogFragment dialog, int which) {
        // Only the group-missing alert closes the screen; selections on other alerts are ignored.
        if (dialog.getTag().equalsIgnoreCase(TAG_MESSAGE_GROUP_NO_EXIST))
            this.backActivity();
    }
}
