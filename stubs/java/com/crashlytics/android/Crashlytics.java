/* Stand-in for the Crashlytics kit of Fabric: reports nothing remotely; crashes stay in the local log (android.util.Log). */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
