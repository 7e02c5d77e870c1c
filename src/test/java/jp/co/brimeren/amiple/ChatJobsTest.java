/*
 * Drives the chat screens against the backend store. Each test puts users, groups and messages
 * straight into the store and stores a session with signIn. It then walks the app from the
 * launcher through the drawer's chat tab into a room, the room's detail and its edit screen. Every
 * wait is a settleUntil on what the screen shows or on a store field. Results are checked in both
 * places, since the store objects are the ones the server changes. Pictures reach the app through
 * pickImage, which answers the gallery request the app starts, and uploaded reads back what the
 * server kept.
 */
package jp.co.brimeren.amiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import backend.Store;
import jp.co.brimeren.amiple.list_message_fragment.ConfirmSendImageFragment;
import jp.co.brimeren.amiple.list_message_fragment.MessageDetailFragment;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;

/**
 * The chat list, a chat room, starting a chat and managing a group.
 */
public class ChatJobsTest extends AppTestBase {

    @Test
    public void chatListShowsGroupsNewestFirstAndOpensTheRoom() {
        Store store = server.store();
        Store.User me = adult(store.addUser("hanako@example.com", "secret", "花子"));
        Store.User taro = store.addUser("taro@example.com", "secret", "太郎");
        Store.Group older = store.addGroup("旅行の相談", me.id, taro.id);
        // Giving this message an early fixed date pushes the group back in the list, so the group
        // made next sorts first.
        store.addMessage(older, me.id, 0, "来週どうする？", "").date = "20240101120000";
        Store.Group newer = store.addGroup("花子,太郎", me.id, taro.id);
        store.addMessage(newer, taro.id, 0, "こんにちは", "");
        // Someone else halos the signed-in user without being haloed back, which is what the halo
        // badge checked below counts as one.
        store.addHalo(store.addUser("jiro@example.com", "secret", "次郎").id, me.id);
        signIn(me);
        openChatTab();
        RecyclerView list = app.current().findViewById(R.id.rv_groupMessage);
        // Both rows must be laid out before getChildAt can be used, so the wait is on the child
        // count and not on the adapter.
        app.settleUntil(() -> list.getChildCount() == 2, 15000);
        assertEquals("[花子,太郎, こんにちは]", AppDriver.texts(list.getChildAt(0)).subList(0, 2).toString());
        // Only the newer group has a message from someone else, so only its row shows the unread
        // marker; the older one holds the viewer's own message.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.txtNotice).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.txtNotice).getVisibility());
        assertEquals("1", AppDriver.texts(titleBar().findViewById(R.id.txtNoticeMessage)).get(0));
        assertEquals("1", AppDriver.texts(titleBar().findViewById(R.id.txtNoticeHalo)).get(0));

        AppDriver.tapRow(list.getChildAt(0));
        app.settleUntil(() -> app.current() instanceof ChatActivity && app.texts().contains("こんにちは"), 15000);
        assertTrue(app.describe(), app.describe().contains(MessageDetailFragment.class.getSimpleName()));
        // Opening the room tells the server how far the viewer has read: it records the id of the
        // single message for this user.
        assertEquals(Long.valueOf(store.messages(newer.id).get(0).id), newer.readUpTo.get(me.id));
    }

    @Test
    public void chatRoomSendsTextAndImagesAndShowsWhatOthersSend() throws Exception {
        Store store = server.store();
        Store.User me = adult(store.addUser("hanako@example.com", "secret", "花子"));
        Store.User taro = store.addUser("taro@example.com", "secret", "太郎");
        Store.Group group = store.addGroup("花子,太郎", me.id, taro.id);
        store.addMessage(group, taro.id, 0, "こんにちは", "");
        signIn(me);
        openRoom(group);

        EditText input = app.current().findViewById(R.id.edtInputChat);
        input.setText("元気です");
        app.current().findViewById(R.id.btnSendChat).performClick();
        app.settleUntil(() -> app.texts().contains("元気です"), 15000);
        // Index 1 because the store keeps messages in the order they were added, after the
        // greeting at index 0.
        assertEquals("元気です", store.messages(group.id).get(1).text);
        assertEquals(me.id, store.messages(group.id).get(1).userId);
        // The app keeps its own copy of the remaining free messages in preferences, read here with
        // -1 as the value when it is absent, and one send lowers it by one.
        app.settleUntil(() -> CustomSharedPreferences.getPreferences("message_available_count", -1)
                == Store.FREE_MESSAGES - 1, 15000);

        // A message added behind the app's back only shows if the open room keeps asking the
        // server for new ones.
        store.addMessage(group, taro.id, 0, "よかった", "");
        app.settleUntil(() -> app.texts().contains("よかった"), 15000);

        app.current().findViewById(R.id.btnSendImage).performClick();
        pickImage(image("photo.jpg", 1024));
        app.settleUntil(() -> app.describe().contains(ConfirmSendImageFragment.class.getSimpleName()), 15000);
        titleBar().findViewById(R.id.btnSkip).performClick();
        // Four messages: the greeting, the sent text, the one added on the server side and now the
        // picture.
        app.settleUntil(() -> store.messages(group.id).size() == 4, 15000);
        Store.Message sent = store.messages(group.id).get(3);
        // Type 1 marks an image message; the text messages above were added with type 0.
        assertEquals(1, sent.type);
        // The server keeps exactly the 1024 bytes that image wrote, so the picture is uploaded
        // whole.
        assertEquals(1024, uploaded(sent.image).length);
    }

    @Test
    public void olderPageKeepsTheNewerDaysDateAboveItsFirstMessage() {
        Store store = server.store();
        Store.User me = adult(store.addUser("hanako@example.com", "secret", "花子"));
        Store.User taro = store.addUser("taro@example.com", "secret", "太郎");
        Store.Group group = store.addGroup("花子,太郎", me.id, taro.id);
        // Two messages on January 1st, then a page's worth (10) on January 2nd.
        for (int i = 1; i <= 12; i++) {
            // The time part is built from i, so message 3 is dated 20240102120300 and message 12
            // is 20240102121200. Every message gets a distinct, ordered time.
            store.addMessage(group, taro.id, 0, "メッセージ" + i, "").date = (i <= 2 ? "20240101" : "20240102") + String.format(Locale.US, "12%02d00", i);
        }
        signIn(me);
        openRoom(group);
        RecyclerView messages = shown(R.id.rvChatDetail);
        app.settleUntil(() -> app.texts().contains("メッセージ12"), 15000);

        // Scrolling to the top loads the older page: its date row, its two messages and the date row
        // above the newer day's first message.
        messages.scrollToPosition(0);
        // Fourteen rows are the twelve messages plus one date row for each of the two days. Row 0
        // is January 1st, rows 1 and 2 its messages, row 3 January 2nd and row 4 message 3.
        app.settleUntil(() -> messages.getAdapter().getItemCount() == 14, 15000);
        assertEquals("[2024年1月1日（月）]", AppDriver.texts(app.row(messages, 0)).toString());
        assertTrue(AppDriver.texts(app.row(messages, 4)).contains("メッセージ3"));
        assertEquals("[2024年1月2日（火）]", AppDriver.texts(app.row(messages, 3)).toString());
    }

    @Test
    public void chatRoomRefusesAnEmptyMessageAnImageOver5MBAndAFreeMemberWithNoMessageLeft() throws Exception {
        Store store = server.store();
        Store.User me = adult(store.addUser("hanako@example.com", "secret", "花子"));
        Store.User taro = store.addUser("taro@example.com", "secret", "太郎");
        Store.Group group = store.addGroup("花子,太郎", me.id, taro.id);
        signIn(me);
        openRoom(group);

        EditText input = app.current().findViewById(R.id.edtInputChat);
        // Whitespace only; the store check at the end shows that this press sent nothing.
        input.setText("   ");
        app.current().findViewById(R.id.btnSendChat).performClick();
        app.current().findViewById(R.id.btnSendImage).performClick();
        // 6 * 1024 * 1024 is 6291456 bytes, over the 5 MB limit in the test name. Only the length
        // of the file is made to matter here.
        pickImage(image("big.jpg", 6 * 1024 * 1024));
        app.settleUntil(() -> app.describe().contains(ConfirmSendImageFragment.class.getSimpleName()), 15000);
        titleBar().findViewById(R.id.btnSkip).performClick();
        String tooBig = app.current().getString(R.string.text_img_size_too_weight);
        app.settleUntil(() -> app.dialog() != null && app.describe().contains(tooBig), 15000);
        app.dialog().findViewById(android.R.id.button1).performClick();

        // The server-side count is changed directly, while the app still holds its own count, so
        // the refusal comes from the server's error reply.
        me.availableMessages = 0;
        ((EditText) shown(R.id.edtInputChat)).setText("こんにちは");
        app.current().findViewById(R.id.btnSendChat).performClick();
        String noneLeft = app.current().getString(R.string.server_message_error_525);
        app.settleUntil(() -> app.dialog() != null && app.describe().contains(noneLeft), 15000);
        // Nothing from any of the three attempts reached the store.
        assertTrue(store.messages(group.id).isEmpty());
    }

    @Test
    public void roomOfAGroupTheUserIsNoLongerInCloses() {
        Store store = server.store();
        Store.User me = adult(store.addUser("hanako@example.com", "secret", "花子"));
        Store.User taro = store.addUser("taro@example.com", "secret", "太郎");
        Store.Group group = store.addGroup("花子,太郎", me.id, taro.id);
        signIn(me);
        openRoom(group);
        Activity room = app.current();

        // The user is taken out of the group on the server only. The open room learns of it from
        // its next request, which answers with the error the dialog shows.
        group.memberIds.remove(me.id);
        String gone = room.getString(R.string.server_message_error_519);
        app.settleUntil(() -> app.dialog() != null && app.describe().contains(gone), 15000);
        app.dialog().findViewById(android.R.id.button1).performClick();
        // After the error is acknowledged, the room activity finishes itself.
        app.settleUntil(room::isFinishing, 15000);
    }

    @Test
    public void groupDetailAndEditChangeNameInfoAndImage() throws Exception {
        Store store = server.store();
        Store.User me = adult(store.addUser("hanako@example.com", "secret", "花子"));
        Store.User taro = store.addUser("taro@example.com", "secret", "太郎");
        Store.Group group = store.addGroup("旅行の相談", me.id, taro.id);
        group.info = "夏の旅行";
        group.eventIds.add(String.valueOf(store.addEvent(taro.id, "夏の野外ライブ", 1, "20990801", "20990801").id));
        signIn(me);
        openRoom(group);

        titleBar().findViewById(R.id.btnSkip).performClick();
        RecyclerView detail = shown(R.id.rvGroupDetail);
        // Six rows appear once the group's info and its event are loaded. The wait also needs both
        // texts, since the rows fill in after the count.
        app.settleUntil(() -> detail.getAdapter().getItemCount() == 6 && app.texts().containsAll(Arrays.asList("夏の旅行", "夏の野外ライブ")), 15000);
        // Member rows sit at the end of the list; scrolling lays them out so their texts can be
        // read.
        detail.scrollToPosition(5);
        app.settleUntil(() -> app.texts().contains("太郎"), 15000);
        // Both member rows, the viewer's own too, show a count of what they share.
        assertEquals(app.texts().toString(), 2, app.texts().stream().filter(text -> text.endsWith("共通点 0個")).count());
        titleBar().findViewById(R.id.btnSkip).performClick();
        EditText name = shown(R.id.edtGroupName);
        app.settleUntil(() -> name.getText().toString().equals("旅行の相談"), 15000);
        name.setText("夏の旅行計画");
        ((EditText) app.current().findViewById(R.id.edtGroupDesc)).setText("8月に行く");
        app.current().findViewById(R.id.imgGroup).performClick();
        pickImage(photo());
        ImageView crop = shown(R.id.imgAvatar);
        // The crop screen has decoded the photo once its image view holds a drawable, and only
        // then is OK pressed.
        app.settleUntil(() -> crop.getDrawable() != null, 15000);
        shown(R.id.btnConAvatarOK).performClick();
        // The crop screen has closed once its OK button is gone; the title bar's button then
        // belongs to the edit screen again.
        app.settleUntil(() -> app.current().findViewById(R.id.btnConAvatarOK) == null, 15000);
        titleBar().findViewById(R.id.btnSkip).performClick();
        // The name is the last field to wait on; the info and the image are sent by the same save.
        app.settleUntil(() -> "夏の旅行計画".equals(group.name), 15000);
        assertEquals("8月に行く", group.info);
        assertTrue(uploaded(group.image).length > 0);
    }

    @Test
    public void groupEditAddsAnEventFromThePicker() {
        Store store = server.store();
        Store.User me = adult(store.addUser("hanako@example.com", "secret", "花子"));
        Store.User taro = store.addUser("taro@example.com", "secret", "太郎");
        Store.Event live = store.addEvent(taro.id, "夏の野外ライブ", 1, "20990801", "20990801");
        Store.Group group = store.addGroup("旅行の相談", me.id, taro.id);
        signIn(me);
        openEditScreen(group);

        shown(R.id.layoutAddEvent).performClick();
        app.settleUntil(() -> app.current() instanceof SelectEventActivity, 15000);
        EditText keyword = titleBar().findViewById(R.id.edtSearch);
        keyword.setText("野外");
        // The search is started as the keyboard's search key would start it, through the editor
        // action.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shown(R.id.layoutEventInfo).performClick();
        // The event's own screen also has a layoutAddEvent view; the wait makes sure that screen
        // is open before it is pressed.
        app.settleUntil(() -> app.texts().contains("夏の野外ライブ") && app.current().findViewById(R.id.layoutAddEvent) != null, 15000);
        app.current().findViewById(R.id.layoutAddEvent).performClick();
        app.settleUntil(() -> app.current() instanceof ChatActivity && app.texts().contains("夏の野外ライブ"), 15000);
        titleBar().findViewById(R.id.btnSkip).performClick();
        // Event ids are kept as strings in the group, hence String.valueOf on the numeric id.
        app.settleUntil(() -> group.eventIds.contains(String.valueOf(live.id)), 15000);
    }

    @Test
    public void creatorRemovesAndAddsMembers() {
        Store store = server.store();
        Store.User me = adult(store.addUser("hanako@example.com", "secret", "花子"));
        Store.User taro = friend(me, adult(store.addUser("taro@example.com", "secret", "太郎")));
        Store.User jiro = friend(me, adult(store.addUser("jiro@example.com", "secret", "次郎")));
        Store.User saburo = friend(me, adult(store.addUser("saburo@example.com", "secret", "三郎")));
        Store.Group group = store.addGroup("旅行の相談", me.id, taro.id, jiro.id);
        signIn(me);
        openEditScreen(group);

        shown(R.id.btnDeleteMember).performClick();
        RecyclerView members = shown(R.id.rvFriend);
        // The delete list shows all three members, the creator included.
        app.settleUntil(() -> members.getChildCount() == 3, 15000);
        rowWith(members, "次郎").performClick();
        titleBar().findViewById(R.id.btnSkip).performClick();
        app.settleUntil(() -> !group.memberIds.contains(jiro.id), 15000);

        // The add list offers only friends who are not yet in the group, and here that is the
        // third friend.
        shown(R.id.btnInsertMember).performClick();
        RecyclerView friends = shown(R.id.rvFriend);
        app.settleUntil(() -> app.texts().contains("三郎"), 15000);
        rowWith(friends, "三郎").performClick();
        titleBar().findViewById(R.id.btnSkip).performClick();
        app.settleUntil(() -> group.memberIds.contains(saburo.id), 15000);
        // The new member is appended after those who stayed, so the order is creator, the
        // remaining member, then the new one.
        assertEquals(Arrays.asList(me.id, taro.id, saburo.id), group.memberIds);
    }

    @Test
    public void creatorDeletesTheGroup() {
        Store store = server.store();
        Store.User me = adult(store.addUser("hanako@example.com", "secret", "花子"));
        Store.User taro = store.addUser("taro@example.com", "secret", "太郎");
        Store.Group group = store.addGroup("旅行の相談", me.id, taro.id);
        signIn(me);
        openEditScreen(group);

        shown(R.id.btnDeleteGroup).performClick();
        confirm(R.string.txt_message_confirm_delete_group);
        app.settleUntil(() -> app.current() instanceof MainPageActivity && shown(R.id.txtNoItem).isShown(), 15000);
        // store.group returns null for a deleted group, and the chat list shows its empty state.
        assertEquals(null, store.group(group.id));
    }

    @Test
    public void memberLeavesTheGroup() {
        Store store = server.store();
        Store.User me = adult(store.addUser("hanako@example.com", "secret", "花子"));
        Store.User taro = store.addUser("taro@example.com", "secret", "太郎");
        // The other user is listed first, which makes them the creator, so the signed-in user is
        // only a member.
        Store.Group group = store.addGroup("旅行の相談", taro.id, me.id);
        signIn(me);
        openEditScreen(group);

        // A member who is not the creator sees no delete button.
        assertEquals(View.GONE, shown(R.id.btnDeleteGroup).getVisibility());
        shown(R.id.btnQuitGroup).performClick();
        confirm(R.string.txt_message_confirm_quit_out_group);
        app.settleUntil(() -> app.current() instanceof MainPageActivity && shown(R.id.txtNoItem).isShown(), 15000);
        assertEquals(Arrays.asList(taro.id), group.memberIds);
    }

    @Test
    public void plusStartsAGroupWithTheChosenFriends() {
        Store store = server.store();
        Store.User me = adult(store.addUser("hanako@example.com", "secret", "花子"));
        Store.User taro = friend(me, adult(store.addUser("taro@example.com", "secret", "太郎")));
        Store.User jiro = friend(me, adult(store.addUser("jiro@example.com", "secret", "次郎")));
        signIn(me);
        openChatTab();

        titleBar().findViewById(R.id.btnAdd).performClick();
        RecyclerView friends = shown(R.id.rvFriend);
        app.settleUntil(() -> friends.getChildCount() == 2, 15000);
        rowWith(friends, "太郎").performClick();
        rowWith(friends, "次郎").performClick();
        titleBar().findViewById(R.id.btnSkip).performClick();
        app.settleUntil(() -> app.describe().contains(MessageDetailFragment.class.getSimpleName()), 15000);
        // Id 1 is looked up because no group was put into the store before this one.
        Store.Group group = store.group(1);
        assertEquals(Arrays.asList(me.id, taro.id, jiro.id), group.memberIds);
        assertTrue(app.texts().contains(group.name));
    }

    @Test
    public void chatButtonOfAFriendsProfileStartsAChatWithAnAdultOnly() {
        Store store = server.store();
        Store.User me = adult(store.addUser("hanako@example.com", "secret", "花子"));
        Store.User taro = friend(me, adult(store.addUser("taro@example.com", "secret", "太郎")));
        Store.User jiro = friend(me, store.addUser("jiro@example.com", "secret", "次郎"));
        // Sixteen years old, under the 18 that the dialog below checks for.
        jiro.birthday = yearsAgo(16);
        Store.Group group = store.addGroup("旅行の相談", me.id, taro.id, jiro.id);
        signIn(me);
        openRoom(group);
        // The title bar's button leads from the room to the group detail, where the member rows
        // are.
        titleBar().findViewById(R.id.btnSkip).performClick();

        openProfileOfMember("次郎");
        shown(R.id.btnHalo).performClick();
        String minor = app.current().getString(R.string.msg_friend_unless_18);
        app.settleUntil(() -> app.dialog() != null && app.describe().contains(minor), 15000);
        app.dialog().findViewById(android.R.id.button1).performClick();
        // Back from the refused profile to the group detail, so the next member can be opened.
        app.current().onBackPressed();

        openProfileOfMember("太郎");
        shown(R.id.btnHalo).performClick();
        app.settleUntil(() -> app.current() instanceof ChatActivity && app.texts().contains("花子,太郎"), 15000);
        // Id 2 because the group made above took the first id. Type "1" is the kind this chat is
        // stored with, and it holds only the two users.
        Store.Group chat = store.group(2);
        assertEquals("1", chat.type);
        assertEquals(Arrays.asList(me.id, taro.id), chat.memberIds);
    }

    @Test
    public void aMinorCannotStartAChat() {
        Store store = server.store();
        Store.User me = store.addUser("hanako@example.com", "secret", "花子");
        me.birthday = yearsAgo(16);
        friend(me, adult(store.addUser("taro@example.com", "secret", "太郎")));
        signIn(me);
        openChatTab();

        titleBar().findViewById(R.id.btnAdd).performClick();
        RecyclerView friends = shown(R.id.rvFriend);
        app.settleUntil(() -> friends.getChildCount() == 1, 15000);
        rowWith(friends, "太郎").performClick();
        titleBar().findViewById(R.id.btnSkip).performClick();
        String refused = app.current().getString(R.string.msg_user_unless_18);
        app.settleUntil(() -> app.dialog() != null && app.describe().contains(refused), 15000);
        // The refusal comes before anything is sent, so the store holds no group for the user.
        assertTrue(store.groupsOf(me.id).isEmpty());
    }

    /** A room left open would go on asking for messages in the next test. */
    @After
    public void leaveTheApp() {
        app.close();
    }

    /** Makes the two users friends, as haloing each other does. */
    private static Store.User friend(Store.User me, Store.User other) {
        // A halo in each direction, which is what the friend lists checked in these tests rely on.
        server.store().addHalo(me.id, other.id);
        server.store().addHalo(other.id, me.id);
        return other;
    }

    private static String yearsAgo(int years) {
        // 366-day years always go at least the given number of years back. For 16 that is 5856
        // days, more than 16 years even with four leap days (5844) and less than 17 (6205), so the
        // age is exactly 16. The 366L keeps the product in long, since 16 * 366 * 24 * 3600 * 1000
        // is about 5.06e11, beyond int.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - years * 366L * 24 * 3600 * 1000));
    }

    /** Taps the member's row in the group detail, which opens their profile. */
    private void openProfileOfMember(String nickname) {
        RecyclerView detail = shown(R.id.rvGroupDetail);
        // Five rows: unlike groupDetailAndEditChangeNameInfoAndImage, this group has no info or
        // event.
        app.settleUntil(() -> detail.getAdapter().getItemCount() == 5, 15000);
        detail.scrollToPosition(4);
        app.settleUntil(() -> app.texts().contains(nickname), 15000);
        // tapRow is used so that the list's item touch handling sees the tap.
        AppDriver.tapRow(rowWith(detail, nickname));
        app.settleUntil(() -> app.current() instanceof MyPageActivity && app.texts().contains(nickname), 15000);
    }

    private static Store.User adult(Store.User user) {
        // A fixed 1990 birthday makes the user an adult on any run date.
        user.birthday = "19900101";
        return user;
    }

    /** Starts the app signed in and opens the chat tab from the drawer. */
    private void openChatTab() {
        app.launch();
        app.settleUntil(() -> app.current() instanceof MainPageActivity, 15000);
        // The chat entry sits in the drawer, which has to be opened first.
        app.current().findViewById(R.id.btnNavigation).performClick();
        app.current().findViewById(R.id.layoutNavChat).performClick();
        app.settleUntil(() -> app.current().findViewById(R.id.rv_groupMessage) != null, 15000);
    }

    /** Answers OK to the confirmation that asks the given question. */
    private void confirm(int question) {
        String text = app.current().getString(question);
        app.settleUntil(() -> app.dialog() != null && app.describe().contains(text), 15000);
        // button1 is the dialog's positive button.
        app.dialog().findViewById(android.R.id.button1).performClick();
    }

    /** Opens the group's edit screen through its room and detail. */
    private void openEditScreen(Store.Group group) {
        openRoom(group);
        titleBar().findViewById(R.id.btnSkip).performClick();
        // Waiting for the detail list makes sure the second press hits the detail screen's title
        // bar and not the room's.
        shown(R.id.rvGroupDetail);
        titleBar().findViewById(R.id.btnSkip).performClick();
        EditText name = shown(R.id.edtGroupName);
        // The name field is filled in from the server after the screen opens, so the wait is on
        // its text.
        app.settleUntil(() -> name.getText().toString().equals(group.name), 15000);
    }

    /** Opens the room from the chat list, the group being the newest there. */
    private void openRoom(Store.Group group) {
        openChatTab();
        RecyclerView list = app.current().findViewById(R.id.rv_groupMessage);
        app.settleUntil(() -> list.getChildCount() > 0, 15000);
        // Only the first row is tapped, so the group must be the newest in the list for the right
        // room to open.
        AppDriver.tapRow(list.getChildAt(0));
        app.settleUntil(() -> app.current() instanceof ChatActivity && app.texts().contains(group.name), 15000);
    }

    /** Chooses the gallery in the open capture dialog and hands back the file as the host's picker would. */
    private void pickImage(File file) {
        app.dialog().findViewById(R.id.btnGallery).performClick();
        ShadowActivity room = shadowOf(app.current());
        // The gallery button starts an activity for a result; taking it here also consumes it from
        // the shadow's queue.
        Intent pick = room.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked file goes back as a file: Uri, with RESULT_OK, to the activity that asked.
        room.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static File image(String name, int bytes) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A file of exactly the asked length; callers compare only its size.
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    /** The bytes the server keeps for an uploaded image's address. */
    private static byte[] uploaded(String url) {
        // The store keys images by the last path segment of the address, so for a/b/c the key is
        // c.
        return server.store().image(url.substring(url.lastIndexOf('/') + 1));
    }

    /** A real photo, as the crop screen needs one it can decode. */
    private static File photo() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 64 by 64 pixels compressed as JPEG at quality 90.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The view of the screen once it is there. */
    private <T extends View> T shown(int id) {
        // Waits up to 15 seconds for the view, then looks it up again on whatever activity is
        // current.
        app.settleUntil(() -> app.current().findViewById(id) != null, 15000);
        return app.current().findViewById(id);
    }

    private View titleBar() {
        return app.current().getActionBar().getCustomView();
    }

    private static View rowWith(RecyclerView list, String text) {
        // Only rows that are laid out are searched, so the list may need scrolling first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
