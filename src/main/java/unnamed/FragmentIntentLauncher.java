/*
 * A LaunchAction that starts an activity for result from a stored fragment, using a stored intent
 * and request code.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;

final class FragmentIntentLauncher extends LaunchAction {
  final Intent intent;
  final Fragment fragment;
  final int requestCode;

  @Override
  public final void launch() {
    Intent intent = this.intent;
    // A null intent makes launch do nothing, so the fragment is never called.
    if (intent != null) {
      this.fragment.startActivityForResult(intent, this.requestCode);
    }

  }

  FragmentIntentLauncher(Intent intent, Fragment fragment, int requestCode) {
    this.intent = intent;
    this.fragment = fragment;
    this.requestCode = requestCode;
  }
}
