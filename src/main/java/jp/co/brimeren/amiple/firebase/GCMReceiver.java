package jp.co.brimeren.amiple.firebase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import io.repro.android.Repro;

public class GCMReceiver extends io.repro.android.GCMReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The Repro SDK receiver runs first, before the checks below.
        super.onReceive(context, intent);

        Bundle extras = intent.getExtras();
        if (!Repro.applicationShouldHandlePushNotification(context, extras)) {
            // Early return to prevent multiple handling;
            // this push notification will be handled by the Repro SDK.
            Log.d("Repro", "Ignore push notification: it will be handled by Repro SDK");
            return;
        }

        if (Repro.isAlreadyReceivedPushNotification(context, extras)) {
            // Early return to prevent a single notification from being handled more than once.
            Log.d("Repro", "Ignore push notification: it was already received");
            return;
        }

        Log.d("Repro", "Mark push notification as received");
        // The push is marked only after the duplicate check above, so that check treats it as new
        // the first time it arrives.
        Repro.markPushNotificationReceived(context, extras);
    }
}
