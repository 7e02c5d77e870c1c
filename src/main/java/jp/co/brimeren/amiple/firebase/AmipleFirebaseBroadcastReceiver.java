/*
 * Posts a system notification for an incoming push broadcast that has a "notifyid" key and a
 * non-empty "media-url" extra, and stops that broadcast from going further. onReceive checks the
 * extras and passes event_id, mouth_id, alert and media-url to generateNotification.
 * generateNotification vibrates, picks the screen a tap opens, wraps it in a PendingIntent stored
 * in the contentIntent field, and posts the notification. When a media URL is given, the image is
 * fetched on an AsyncTask worker thread and the notification is posted from onPostExecute on the
 * main thread, with the image as its large icon. Otherwise it is posted at once.
 */
package jp.co.brimeren.amiple.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.brimeren.amiple.EventActivity;
import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;

public class AmipleFirebaseBroadcastReceiver extends BroadcastReceiver {
    /**
     * Static, so one value is shared by every receiver instance; each call overwrites it with a
     * time-based id before using it.
     */
    private static int NOTIFICATION_ID = 1;
    /**
     * Set by generateNotification and read when the notification is built, including later from
     * the image task's callback.
     */
    PendingIntent contentIntent = null;
    public void generateNotification(final Context context, final String event_id, final String mouth_id,
                                     final String alert, final String media_url) {
        // The long millisecond clock is narrowed to its low 32 bits, so 4294967297 ms becomes 1
        // and values may be negative. The id is also the PendingIntent request code, so intents
        // with different extras are not merged into one cached PendingIntent.
        NOTIFICATION_ID = (int) System.currentTimeMillis();
        // Final copy captured by the anonymous task, so the delayed post keeps this call's id even
        // if another call changes the static field meanwhile.
        final int notificationId = NOTIFICATION_ID;
        // vibrator for one second
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(1000);
        Intent i = null;
        // When both ids are present, the event_id block below runs last and replaces this intent,
        // so the event detail screen wins; with neither id, i stays null.
        if (!TextUtils.isEmpty(mouth_id)) {
            i = new Intent(context, EventActivity.class);
            i.putExtra("type_event_screen", EventActivity.TYPE_EVENT_DETAIL_COMMENT);
            i.putExtra("mouth_id", mouth_id);
            i.putExtra("is_from_push", true);
        }
        if (!TextUtils.isEmpty(event_id)) {
            i = new Intent(context, EventDetailActivity.class);
            i.putExtra("event_id", event_id);
            i.putExtra("is_from_push", true);
        }
        // A null intent leaves contentIntent null, so the notification is posted with no tap
        // target.
        contentIntent = i == null ? null : PendingIntent.getActivity(context, NOTIFICATION_ID, i, 0);
        if (!TextUtils.isEmpty(media_url)) {
            new AsyncTask() {
                // Returns null when the URL is malformed, the connection or read throws, or the
                // stream cannot be decoded; the stream and connection are released in finally
                // either way.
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
                // Runs from onPostExecute on the main thread; a null bitmap from a failed download
                // is passed as is to setLargeIcon, and the notification is still posted.
                protected void showNotification(Bitmap bitmap) {
                    NotificationManager m = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
                    // build notification
                    NotificationCompat.Builder
                            notificationBuilder = new NotificationCompat.Builder(context);
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(context.getString(R.string.app_name))
                            .setContentText(alert)
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setLargeIcon(bitmap);
                    notificationBuilder.setContentIntent(contentIntent);
                    m.notify(notificationId, notificationBuilder.build());
                }
                @Override
                protected Object doInBackground(Object[] params) {
                    // The cast holds because execute is passed a String[] array, which the raw
                    // AsyncTask hands through unchanged as params.
                    return loadBitmap((String[]) params);
                }
                @Override
                protected void onPostExecute(Object o) {
                    showNotification((Bitmap) o);
                }
            }.execute(new String[]{media_url});
        } else {
            NotificationManager m = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder
                    notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(alert)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL);
            notificationBuilder.setContentIntent(contentIntent);
            m.notify(NOTIFICATION_ID, notificationBuilder.build());
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only pushes with both keys and a non-empty media URL are handled; any other broadcast is
        // left untouched.
        if (intent.getExtras().containsKey("notifyid") && intent.getExtras().containsKey("media-url")
                && !TextUtils.isEmpty(intent.getExtras().getString("media-url"))) {
            // For an ordered broadcast this keeps lower-priority receivers from also handling the
            // same push.
            abortBroadcast();
            generateNotification(context, intent.getExtras().getString("event_id"), intent.getExtras().getString("mouth_id"),
                    intent.getExtras().getString("alert"), intent.getExtras().getString("media-url"));
        }
    }
}
