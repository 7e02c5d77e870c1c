/* Stand-in for the Crashlytics NDK kit of Fabric: native crashes are not collected; a kit Fabric.with can take. */
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit {
}
