/*
 * Routes map-mode requests for MainPageEventFragment. onPermissionMapLocationWithCheck calls
 * enableMapMod at once when coarse and fine location are held, or else requests them with code 0;
 * onRequestPermissionsResult then calls enableMapMod when that code returns and verifyPermissions
 * accepts the results.
 */
package jp.co.brimeren.amiple.main_fragments;

import permissions.dispatcher.PermissionUtils;

final class MainPageEventFragmentPermissionsDispatcher {
  private static final int REQUEST_ONPERMISSIONMAPLOCATION = 0;

  private static final String[] PERMISSION_ONPERMISSIONMAPLOCATION = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private MainPageEventFragmentPermissionsDispatcher() {
  }

  static void onPermissionMapLocationWithCheck(MainPageEventFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ONPERMISSIONMAPLOCATION)) {
      target.enableMapMod();
    } else {
      target.requestPermissions(PERMISSION_ONPERMISSIONMAPLOCATION, REQUEST_ONPERMISSIONMAPLOCATION);
    }
  }

  /**
   * Other request codes are ignored, and a denial leaves map mode off with nothing else done.
   */
  static void onRequestPermissionsResult(MainPageEventFragment target, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONPERMISSIONMAPLOCATION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.enableMapMod();
        }
        break;
      default:
        break;
    }
  }
}
