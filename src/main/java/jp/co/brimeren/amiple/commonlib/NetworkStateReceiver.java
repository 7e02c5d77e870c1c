/*
 * Replays network requests stored after a connectivity failure once the device comes back online.
 * A static flag remembers the last seen state, so only a change from disconnected to connected
 * triggers a replay. Each stored HttpTask is re-run as a fresh copy and then removed from the
 * application-wide list.
 */
package jp.co.brimeren.amiple.commonlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * <br/>Monitor relative to networks. When the network becomes connected, we will execute again each
 * task that has been stored in mLstApiTaskErrorNetwork.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
	private static boolean isNetworkHasConnected = false;

	public void executeTaskAgain(HttpTask task) {
		ShowLog.showLogDebug("CuongPH", "-----------executeTaskAgain-----------");

		HttpTask again = new HttpTask(task);
        again.execute();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Utility.isConnected(context)) {
			if (isNetworkHasConnected == false) {
				isNetworkHasConnected = true;
				// Walking from the end lets remove(i) drop the entry just run without shifting the
				// indexes still to be visited.
				for (int i = ProjectApplication.mInstance.mLstApiTaskErrorNetwork.size() - 1; i >= 0; i--) {
					executeTaskAgain(ProjectApplication.mInstance.mLstApiTaskErrorNetwork.get(i));
					ProjectApplication.mInstance.mLstApiTaskErrorNetwork.remove(i);
				}
			}
		}
		isNetworkHasConnected = Utility.isConnected(context);
	}
}
