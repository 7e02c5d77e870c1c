/*
 * Handles Firebase token refreshes: the new token goes to Repro, is stored in preferences when
 * non-empty, and the app subscribes to a fixed topic. The stored token is then sent to the server
 * in a PUT request, but only when a user_token is saved.
 */
package jp.co.brimeren.amiple.firebase;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

import io.repro.android.Repro;

import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;

public class AmipleFirebaseInstanceIdService extends FirebaseInstanceIdService {
    private static final String FRIENDLY_ENGAGE_TOPIC = "friendly_engage";
    private static final  String TAG = "AmipleFirebaseInstanceIdService";
    /**
     * Called when the InstanceID token is generated or updated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Repro.setPushRegistrationID(refreshedToken);
        ShowLog.showLogDebug(TAG, "FCM Token: " + refreshedToken);
        // An empty token is not stored, so the previously saved FIREBASE_TOKEN stays and is the
        // one sent below.
        if (!TextUtils.isEmpty(refreshedToken)) {
            CustomSharedPreferences.setPreferences("FIREBASE_TOKEN", refreshedToken);
        }
        // Subscribe to the topic.
        FirebaseMessaging.getInstance().subscribeToTopic(FRIENDLY_ENGAGE_TOPIC);
        sendFireBaseRegistrationId();
    }

    public void sendFireBaseRegistrationId() {
        // With no saved user_token, nothing is sent from this call.
        if (TextUtils.isEmpty(CustomSharedPreferences.getPreferences("user_token"))) {
            return;
        }
        HttpTask postToken = new HttpTask(null, false, HttpTask.MethodTask.PUT);
        // Reads the token back from preferences rather than using the refreshed value, defaulting
        // to "" when none was ever stored.
        postToken.addParam("registration_id",
                CustomSharedPreferences.getPreferences("FIREBASE_TOKEN", ""));
        postToken.execute(new String[]{Constant.API_URL.REGISTRATION_ID});
    }
}
