/*
 * Hosts the chat screens in chatContainer, adding one fragment chosen by the "type_message_screen"
 * intent extra and handing it the chat_group_data group from the extras. For the direct-creation
 * type no fragment exists up front: createGroupChat POSTs a new group to the server and adds the
 * message detail fragment only after a successful reply. When the screen was opened from a push
 * notification, backActivity unwinds fragment back stacks first and, as a last resort, opens the
 * main page on its chat tab.
 */
package jp.co.brimeren.amiple;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.event_fragments.EventInviteFragment;
import jp.co.brimeren.amiple.list_message_fragment.EditMessageFragment;
import jp.co.brimeren.amiple.list_message_fragment.MessageDetailFragment;
import jp.co.brimeren.amiple.model.api_model.GroupData;
import jp.co.brimeren.amiple.model.api_model.GroupDetailModel;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;

public class ChatActivity extends AbstractActivity {
    /**
     * Values of the "type_message_screen" extra; a missing extra falls back to TYPE_CHAT_DETAIL.
     */
    public static final int TYPE_CHAT_DETAIL = 0;
    public static final int TYPE_CHAT_INVITE_FRIEND = 1;
    public static final int TYPE_EDIT_GROUP_MESSAGE = 2;
    public static final int TYPE_CREATE_GROUP_MESSAGE_DIRECT = 3;

    private int mTypeScreen = 0;
    private GroupData mGroupData;
    /**
     * Read from the "is_from_push" extra; it changes only how backActivity unwinds.
     */
    private boolean isFromPush = false;

    @BindView(R.id.chatContainer)
    LinearLayout chatContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        ButterKnife.bind(this);
        mTypeScreen = this.getIntent().getIntExtra("type_message_screen", TYPE_CHAT_DETAIL);
        isFromPush = getIntent().getBooleanExtra("is_from_push", false);
        if(isFromPush) {
            // For notification launches, ActivityHistoryManager is told to finish its push
            // background activity before any fragment of this screen is added.
            ActivityHistoryManager.finishPushBackgroundActivity();
        }
        Bundle bundle = getIntent().getExtras();
        // The group is copied into a fresh bundle under the same key, so chat_group_data is the
        // only argument MessageDetailFragment receives; with no extras it gets an empty bundle and
        // mGroupData stays null.
        Bundle bundleGroupMessage = new Bundle();
        if (bundle != null) {
            mGroupData = (GroupData) bundle.getSerializable("chat_group_data");
            bundleGroupMessage.putSerializable("chat_group_data", mGroupData);
        }

        // Skipping the add on recreation keeps a second fragment from being stacked on top of the
        // restored one.
        if (savedInstanceState != null) {
            // The fragment manager restores the chat screen added earlier.
        } else if (mTypeScreen == TYPE_CHAT_DETAIL) {
            MessageDetailFragment messageDetailFragment = new MessageDetailFragment();
            messageDetailFragment.setArguments(bundleGroupMessage);
            getSupportFragmentManager().beginTransaction().add(R.id.chatContainer, messageDetailFragment).commit();
        } else if (mTypeScreen == TYPE_CHAT_INVITE_FRIEND) {
            getSupportFragmentManager().beginTransaction().add(R.id.chatContainer, new EventInviteFragment()).commit();
        } else if (mTypeScreen == TYPE_EDIT_GROUP_MESSAGE) {
            getSupportFragmentManager().beginTransaction().add(R.id.chatContainer, new EditMessageFragment()).commit();
        } else if (mTypeScreen == TYPE_CREATE_GROUP_MESSAGE_DIRECT) {
            // The group does not exist yet, so nothing is added here; the detail fragment appears
            // later from the HTTP callback.
            createGroupChat(getIntent().getStringExtra("user_id_view"), getIntent().getStringExtra("user_name_view"));
        }
    }

    /**
     * Creates a group with the viewed user as its member, then opens its message detail. The group
     * name joins the stored nick_name preference and the other user's name with a comma, for
     * example "A" and "B" give "A,B".
     */
    private void createGroupChat(String userId, String user_name) {
        HttpTask httpTask = new HttpTask(this, new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String requestedUrl, String result) {

            }

            @Override
            public void onPostSuccess(String requestedUrl, String result) {
                BaseParcer baseParcer = new BaseParcer();
                GroupDetailModel detailModel = baseParcer.jsonParse(new GroupDetailModel(), result);
                // Only a successful API result adds the fragment; otherwise chatContainer stays
                // empty.
                if (detailModel.isExecuteSuccessAPI()) {
                    // Only the name and id are taken from the response, and they are all the new
                    // GroupData carries into MessageDetailFragment.
                    GroupData groupData = new GroupData();
                    groupData.setGroupName(detailModel.getGroupName());
                    groupData.setGroupId(detailModel.getGroupId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("chat_group_data", groupData);
                    MessageDetailFragment messageDetailFragment = new MessageDetailFragment();
                    messageDetailFragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().add(R.id.chatContainer, messageDetailFragment).commit();
                }
            }
        }, true, HttpTask.MethodTask.POST);
        String nameGroup = CustomSharedPreferences.getPreferences("nick_name") + "," + user_name;
        httpTask.addParam("group_name", nameGroup);
        httpTask.addParam("group_info", "");
        // The single member id is sent under the array-style form key user_id[].
        httpTask.addParam("user_id[]", userId);
        httpTask.execute(Constant.API_URL.GROUP);
    }

    @Override
    public void backActivity() {
        // Each back press from a push launch unwinds one level: the support fragment back stack
        // first, then the platform fragment back stack, then, when ActivityHistoryManager reports
        // this as the last activity, MainPageActivity on its chat tab replaces this screen.
        if (isFromPush) {
            if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                getSupportFragmentManager().popBackStack();
            } else if (getFragmentManager().getBackStackEntryCount() >= 1) {
                getFragmentManager().popBackStack();
            } else if (ActivityHistoryManager.isLastActivity()) {
                Intent intent = new Intent(this, MainPageActivity.class);
                intent.putExtra("type_main_page_screen", MainPageActivity.TYPE_CHAT);
                startActivity(intent);
                finish();
            } else {
                super.backActivity();
            }
            // Runs after every push-case branch, plain back-stack pops included, so each of them
            // slides out to the right.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } else {
            super.backActivity();
        }
    }
}
