/*
 * Turns a push payload into a dialog and then sends the user to the matching screen. setupContent
 * parses the "push_data" JSON into a ParsePushModel kept in pushModel, and analyticPush chooses a
 * dialog by notifyid. The user's answer comes back in one of three places: createGroupChat(int,
 * ...) for matching pushes, an inline listener for message pushes, or onSelect for event and
 * comment pushes. Each of these finishes the activity whether or not a screen was opened.
 */
package jp.co.brimeren.amiple;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogCreateGroupHello;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.model.ParsePushModel;
import jp.co.brimeren.amiple.model.api_model.GroupData;
import jp.co.brimeren.amiple.model.api_model.GroupDetailModel;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.Utility;

public class PushBackgroundActivity extends AbstractActivity implements DialogCreateGroupHello.CallBackListener {
    private ParsePushModel pushModel;

    /**
     * These are the notifyid values. EVENT and GOOD_COMMENT also serve as dialog tags, in the form
     * of their decimal strings "2" and "4".
     */
    public static final class PUSH_ID {
        public static final int MATCHING = 1;
        public static final int EVENT = 2;
        public static final int MESSAGE = 3;
        public static final int GOOD_COMMENT = 4;
        public static final int MATCH_USER_LIKE = 5;

    }

    /**
     * Only MATCHING, MESSAGE, EVENT and GOOD_COMMENT have cases, so any other notifyid opens no
     * dialog.
     */
    private void analyticPush(ParsePushModel pushModel) {
        switch (pushModel.notifyid) {
            case PUSH_ID.MATCHING:

                DialogCreateGroupHello helloDialog = new DialogCreateGroupHello(PushBackgroundActivity.this, this, pushModel.mNickName, pushModel.mUserId, pushModel.alert, 0);
                // The halo reason is the event title when trigger_flg is 1, the category name when
                // it is 3, and otherwise the raw flag. For example, trigger_flg 3 with a null
                // category_name falls through to setReasonHalo(3).
                if (pushModel.trigger_flg == 1 && pushModel.event_title != null) {
                    helloDialog.setReasonHalo(pushModel.event_title);

                } else if (pushModel.trigger_flg == 3 && pushModel.category_name != null) {
                    helloDialog.setReasonHalo(pushModel.category_name);
                } else {
                    helloDialog.setReasonHalo(pushModel.trigger_flg);
                }
                helloDialog.show();
                break;
            case PUSH_ID.MESSAGE:

                // the group name is the text between the brackets of the alert
                String name = pushModel.alert.substring(pushModel.alert.indexOf("[") + 1, pushModel.alert.indexOf("]"));
                // The alert must contain '[' before ']', or substring throws. For example, the
                // alert "Hi [Club]" gives the name "Club". Only the id and name are filled in
                // before the object is sent to ChatActivity as "chat_group_data".
                final GroupData groupModel = new GroupData();
                groupModel.setGroupId(pushModel.group_id);
                groupModel.setGroupName(name);

                Utility.showConfirmMessage(this, pushModel.alert,new AlertDialogFragment.OnSelectListener(){

					@Override
					public void onSelect(AlertDialogFragment dialog, int which) {
						// A positive answer opens the group chat in TYPE_CHAT_DETAIL mode, marked
						// as coming from a push. Any answer then finishes this activity.
						if(which == DialogInterface.BUTTON_POSITIVE){
							Intent intent = new Intent(PushBackgroundActivity.this, ChatActivity.class);
		                    intent.putExtra("chat_group_data", groupModel);
		                    intent.putExtra("type_message_screen", ChatActivity.TYPE_CHAT_DETAIL);
		                    intent.putExtra("is_from_push", true);
		                    startActivity(intent);
						}
						finish();

					}
                });



                break;
            case PUSH_ID.EVENT:
            case PUSH_ID.GOOD_COMMENT:

                // The notifyid string becomes the dialog tag, and onSelect reads that tag to
                // choose the destination.
                showPushMessage(this, pushModel.alert, pushModel.notifyid + "");
                break;
        }
    }

    /**
     * Creates a group with the other user, named from the stored nick_name and the other user's
     * nick name. For example, "A,B" when the stored name is A and the other is B.
     */
    private void createGroupChat(String mUserId, String mNickName) {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String requestedUrl, String result) {

                GroupDetailModel groupDetailModel = new BaseParcer().jsonParse(new GroupDetailModel(), result);
                // Only on a successful result are the new group's id and name used to open
                // ChatActivity, and only then is ProjectApplication.isReLoadGroupMessage set.
                if (groupDetailModel.isExecuteSuccessAPI()) {
                    GroupData model = new GroupData();
                    model.setGroupName(groupDetailModel.getGroupName());
                    model.setGroupId(groupDetailModel.getGroupId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("chat_group_data", model);
                    Intent intent = new Intent(PushBackgroundActivity.this, ChatActivity.class);
                    intent.putExtras(bundle);
                    intent.putExtra("type_message_screen", ChatActivity.TYPE_CHAT_DETAIL);
                    intent.putExtra("is_from_push", true);
                    startActivity(intent);
                    ProjectApplication.isReLoadGroupMessage = true;
                }

            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {

            }
        };
        HttpTask task = new HttpTask(PushBackgroundActivity.this, httpHandler, true, HttpTask.MethodTask.POST);
        task.addParam("group_name", CustomSharedPreferences.getPreferences("nick_name") + "," + mNickName);
        // group_info is sent as an empty string, and the other user goes in the user_id[]
        // parameter.
        task.addParam("group_info", "");
        task.addParam("user_id[]", mUserId);
        task.execute(new String[]{Constant.API_URL.GROUP});
    }


    /**
     * Shows an OK/Cancel alert with centered text. bundleName becomes the fragment tag, and
     * onSelect here uses that tag to tell the push types apart.
     */
    public static void showPushMessage(AbstractActivity context, String pushMessage, String bundleName) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("AlertDialogFragment.MSG", pushMessage);
        bundle.putString("AlertDialogFragment.POSITIVE", context.getString(R.string.text_OK));
        bundle.putString("AlertDialogFragment.NEGATIVE", context.getString(R.string.cancel));
        dialog.setArguments(bundle);
        dialog.setCenterMessage();
        dialog.show(context.getSupportFragmentManager(), bundleName);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        // push_data must be JSON that the parser can map onto ParsePushModel. The model is kept in
        // a field because onSelect reads event_id and timeline_id from it after the dialog closes.
        String push_data = getIntent().getStringExtra("push_data");
        pushModel = new BaseParcer().jsonParse(new ParsePushModel(), push_data);
        analyticPush(pushModel);
    }

    @Override
    protected int getLayoutId() {
        // Reuses the splash layout as the screen behind the dialogs.
        return R.layout.activity_splash;
    }

    @Override
    public void createGroupChat(int which, String user_id, String nickName, int user_index) {
        // Only a positive answer does anything. A null user_id opens the invite-friend chat
        // screen, and any other id starts the group-creation request. The activity finishes in
        // every case.
        if (which == DialogInterface.BUTTON_POSITIVE) {

            if (user_id == null) {
                Intent in = new Intent(PushBackgroundActivity.this, ChatActivity.class);
                in.putExtra("type_message_screen", ChatActivity.TYPE_CHAT_INVITE_FRIEND);
                in.putExtra("is_from_push", true);
                startActivity(in);
            } else {
                createGroupChat(user_id, nickName);
            }
        }
        finish();
    }

    @Override
    public void onSelect(AlertDialogFragment dialog, int which) {
        // super.onSelect runs first, and then the tag chooses the target screen.
        super.onSelect(dialog, which);
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Tags are compared as strings: "2" for EVENT and "4" for GOOD_COMMENT, the same
            // values analyticPush passed to showPushMessage.
            if (dialog.getTag().equalsIgnoreCase(PUSH_ID.EVENT + "")) {

                Intent i = new Intent(PushBackgroundActivity.this, EventDetailActivity.class);
                i.putExtra("event_id", pushModel.event_id);
                i.putExtra("is_from_push", true);
                startActivity(i);
            } else if (dialog.getTag().equalsIgnoreCase(PUSH_ID.GOOD_COMMENT + "")) {
                Intent intent;
                // TextUtils.isEmpty treats both null and "" as empty. A comment push without a
                // timeline id therefore opens the main timeline instead of the detail screen.
                if (TextUtils.isEmpty(pushModel.timeline_id)) {
                    intent = new Intent(PushBackgroundActivity.this, MainPageActivity.class);
                    intent.putExtra("type_main_page_screen", MainPageActivity.TYPE_TIMELINE);
                } else {
                    intent = new Intent(PushBackgroundActivity.this, SelectActivity.class);
                    intent.putExtra("type_select_screen", SelectActivity.TYPE_TIMELINE_DETAIL);
                    intent.putExtra("timeline_id", pushModel.timeline_id);
                    intent.putExtra("is_from_push", true);
                }
                startActivity(intent);
            }
        }
        // Finishes on any button, whether or not a screen was started.
        finish();

    }


}
