/*
 * Runs the runtime request for the activity recognition permission on behalf of a fragment and
 * reports the outcome through that fragment's callbacks. requestActivityRecognition reports an
 * existing grant at once, asks the fragment to show its rationale, or starts the system request
 * with code 0. The fragment must forward its permission result to onRequestPermissionsResult,
 * which turns it into a granted, denied or never-ask-again callback.
 */
package unnamed;

import permissions.dispatcher.PermissionUtils;

import androidx.fragment.app.FragmentActivity;

final class ActivityRecognitionPermissions {

   private static final String[] PERMISSIONS = { "android.permission.ACTIVITY_RECOGNITION" };

   static void requestActivityRecognition(ActivityRecognitionFragment fragment) {
      FragmentActivity activity = fragment.requireActivity();

      if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
         // Already has permission
         fragment.onActivityRecognitionGranted();
         return;
      }

      if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSIONS)) {
         // Should show rationale
         fragment.showActivityRecognitionRationale();
      } else {
         // Directly request permission
         fragment.requestPermissions(PERMISSIONS, 0);
      }
   }

   static void onRequestPermissionsResult(ActivityRecognitionFragment fragment, int requestCode, int[] grantResults) {
      // Results with any other request code are ignored, so this must match the 0 passed to
      // requestPermissions.
      if (requestCode == 0) {
         // Permissions granted?
         if (PermissionUtils.verifyPermissions(grantResults)) {
            fragment.onActivityRecognitionGranted();
         } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, PERMISSIONS)) {
            // Can ask again
            fragment.onActivityRecognitionDenied();
         } else {
            // Permanent denial
            fragment.onActivityRecognitionNeverAskAgain();
         }
      }
   }

   /**
    * Skips both the grant check and the rationale check and asks the system at once, using the
    * same code 0.
    */
   static void requestPermissionsDirectly(ActivityRecognitionFragment fragment) {
      fragment.requestPermissions(PERMISSIONS, 0);
   }
}
