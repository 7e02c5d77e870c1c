/*
 * Turns each incoming FCM data message into a local notification. onMessageReceived logs the
 * message and passes the application context to generateNotification. generateNotification
 * flattens the data map into a JSON string, parses it into a ParsePushModel, and decides from app
 * state and notifyid whether to show anything. The notifyid selects the activity and extras a tap
 * opens, and that intent becomes a PendingIntent keyed by a time-based id. With a media URL the
 * image is downloaded on an AsyncTask worker and the notification is posted from onPostExecute;
 * otherwise it is posted at once.
 */
package jp.co.brimeren.amiple.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Base64;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import jp.co.brimeren.amiple.ChatActivity;
import jp.co.brimeren.amiple.EventActivity;
import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.MainPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.PushBackgroundActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectActivity;
import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.model.ParsePushModel;
import jp.co.brimeren.amiple.model.api_model.GroupData;
import jp.co.brimeren.amiple.utils.ShowLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AmipleFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFMService";
    /**
     * Static and rewritten with a time-based value for each shown push; it is copied into a final
     * local before the asynchronous branch.
     */
    private static int NOTIFICATION_ID = 1;
    NotificationManager notificationManager;
    PendingIntent contentIntent = null;
    /**
     * Copies every key and value of the data payload into a JSON object as strings, so the JSON
     * parser can fill ParsePushModel; an entry that put rejects is logged and skipped.
     */
    private String parseDataPushToJsonString(RemoteMessage remoteMessage) {
        JSONObject data = new JSONObject();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            try {
                data.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data.toString();
    }
    public void generateNotification(final Context context, RemoteMessage remoteMessage) {
        String dataString = parseDataPushToJsonString(remoteMessage);
        if (TextUtils.isEmpty(dataString)) return;
        final ParsePushModel parsePushModel = new BaseParcer().jsonParse(new ParsePushModel(), dataString);

        // while the app is in the foreground only push types 1 and 5 without make_matching "1" are shown
        if (ProjectApplication.isAppIdle || ActivityHistoryManager.getSize() < 1
                || ((parsePushModel.notifyid == 1 || parsePushModel.notifyid == 5)
                && !parsePushModel.make_matching.equalsIgnoreCase("1"))) {//end if
            // Narrowed to the low 32 bits of the millisecond clock, so 4294967297 becomes 1. It
            // serves as both the notification id and the PendingIntent request code, so separate
            // pushes neither replace each other nor share extras.
            NOTIFICATION_ID = (int) System.currentTimeMillis();
            // vibrator for one second
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibration comes before the switch, so a notifyid 0 push still vibrates even though
            // it returns without posting.
            v.vibrate(1000);
            Intent i = null;
            switch (parsePushModel.notifyid) {
                case 0:
                    return;
                case 1:
                    // Receives the whole JSON payload rather than single fields, and is the only
                    // case that sets FLAG_ACTIVITY_NEW_TASK.
                    i = new Intent(getApplicationContext(), PushBackgroundActivity.class);
                    i.putExtra("push_data", dataString);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case 2:
                    i = new Intent(context, EventDetailActivity.class);
                    i.putExtra("event_id", parsePushModel.event_id);
                    i.putExtra("is_from_push", true);
                    break;
                case 3:
                    i = new Intent(context, ChatActivity.class);
                    // The group name is the text between the first '[' and the first ']' of the
                    // alert: "New message in [Tennis]" gives "Tennis", while a missing bracket or
                    // a ']' before the '[' gives "".
                    int limitLeft = parsePushModel.alert.indexOf("[");
                    int limitRight = parsePushModel.alert.indexOf("]");
                    String groupName = (limitLeft >= 0 && limitRight > limitLeft)
                            ? parsePushModel.alert.substring(limitLeft + 1, limitRight) : "";
                    GroupData groupData = new GroupData();
                    groupData.setGroupId(parsePushModel.group_id);
                    groupData.setGroupName(groupName);
                    i.putExtra("chat_group_data", groupData);
                    i.putExtra("type_message_screen", ChatActivity.TYPE_CHAT_DETAIL);
                    i.putExtra("is_from_push", true);
                    break;
                case 4:
                    // Without a timeline id the main page opens on the timeline list; with one,
                    // the select screen opens on that timeline's detail.
                    if (TextUtils.isEmpty(parsePushModel.timeline_id)) {
                        i = new Intent(context, MainPageActivity.class);
                        i.putExtra("type_main_page_screen", MainPageActivity.TYPE_TIMELINE);
                        i.putExtra("is_from_push", true);
                    } else {
                        i = new Intent(context, SelectActivity.class);
                        i.putExtra("type_select_screen", SelectActivity.TYPE_TIMELINE_DETAIL);
                        i.putExtra("timeline_id", parsePushModel.timeline_id);
                        i.putExtra("is_from_push", true);
                    }
                    break;
                case 5:
                    // The event_id check runs last, so it overrides mouth_id when both are set;
                    // with neither, no intent is built.
                    if (!TextUtils.isEmpty(parsePushModel.mouth_id)) {
                        i = new Intent(context, EventActivity.class);
                        i.putExtra("type_event_screen", EventActivity.TYPE_EVENT_DETAIL_COMMENT);
                        i.putExtra("mouth_id", parsePushModel.mouth_id);
                        i.putExtra("is_from_push", true);
                    }
                    if (!TextUtils.isEmpty(parsePushModel.event_id)) {
                        i = new Intent(context, EventDetailActivity.class);
                        i.putExtra("event_id", parsePushModel.event_id);
                        i.putExtra("is_from_push", true);
                    }
                    break;
                // Unknown notifyid values build no intent; the notification is still posted, with
                // no tap target.
                default:
                    break;
            }//end switch
            // i is null for case 5 without ids and for the default case, which leaves
            // contentIntent null.
            contentIntent = i == null ? null : PendingIntent.getActivity(context, NOTIFICATION_ID, i, 0);
            final int notificationId = NOTIFICATION_ID;
            // Final copies let the delayed post use this push's id and intent even if another push
            // reassigns the fields before the download finishes.
            final PendingIntent pendingIntent = contentIntent;
            // Kept in a field so the image branch can post once the download
            // finishes.
            notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            if (!TextUtils.isEmpty(parsePushModel.media_url)) {
                new AsyncTask() {
                    // Returns null on a malformed URL, a failed connection or read, or an
                    // undecodable image; the stream and connection are closed in finally in every
                    // case.
                    protected Bitmap loadBitmap(String... URL) {
                        Bitmap bitmap = null;
                        HttpURLConnection conn = null;
                        InputStream is = null;
                        try {
                            URL aURL = new URL(URL[0]);
                            conn = (HttpURLConnection) aURL.openConnection();
                            // basic auth is only sent for builds other than "real"
                            if (!"real".equals("real")) {
                                String basicAuth = "Basic " + Base64.encodeToString((Constant.mUserNameAuthentication
                                        + ":" + Constant.mPasswordAuthentication).getBytes(), Base64.NO_WRAP);
                                conn.setRequestProperty("Authorization", basicAuth);
                            }
                            conn.setDoInput(true);
                            conn.connect();
                            is = conn.getInputStream();
                            bitmap = BitmapFactory.decodeStream(is);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (conn != null) {
                                conn.disconnect();
                            }
                        }
                        return bitmap;
                    }
                    // Runs on the main thread via onPostExecute; a null bitmap from a failed
                    // download still posts the notification, passed to setLargeIcon as is.
                    protected void showNotification(Bitmap bitmap) {
                        // build notification
                        NotificationCompat.Builder
                                notificationBuilder = new NotificationCompat.Builder(context);

                        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle(context.getString(R.string.app_name))
                                .setContentText(parsePushModel.alert)
                                .setAutoCancel(true)
                                .setDefaults(Notification.DEFAULT_ALL)
                                .setLargeIcon(bitmap);
                        notificationBuilder.setContentIntent(pendingIntent);
                        notificationManager.notify(notificationId, notificationBuilder.build());
                    }
                    @Override
                    protected Object doInBackground(Object[] params) {
                        // The cast works because execute is handed a String[] array, which the raw
                        // AsyncTask passes through unchanged.
                        return loadBitmap((String[]) params);
                    }
                    @Override
                    protected void onPostExecute(Object o) {
                        showNotification((Bitmap) o);
                    }
                }.execute(new String[]{parsePushModel.media_url});
            } else {
                NotificationCompat.Builder
                        notificationBuilder = new NotificationCompat.Builder(context);
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(parsePushModel.alert)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL);
                notificationBuilder.setContentIntent(contentIntent);
                // This path posts synchronously, so the fields are read directly without final
                // copies.
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            }
        }
    }
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only logging: the notification payload is printed, but everything displayed comes from
        // getData().
        ShowLog.showLogDebug(TAG, "FCM Message Id: " + remoteMessage.getMessageId());
        ShowLog.showLogDebug(TAG, "FCM Notification Message: " +
                remoteMessage.getNotification());
        ShowLog.showLogDebug(TAG, "FCM Data Message: " + remoteMessage.getData());
        generateNotification(getApplicationContext(), remoteMessage);
    }
}
