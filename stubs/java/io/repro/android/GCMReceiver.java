/* Stand-in for Repro's GCM push receiver: Repro's own pushes are not shown here, so onReceive does nothing. */
package io.repro.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
