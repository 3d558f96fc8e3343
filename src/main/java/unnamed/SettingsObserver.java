/*
 * ContentObserver that sets the shared SettingsState.invalidated flag whenever the observed
 * content changes.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

final class SettingsObserver extends ContentObserver {

  SettingsObserver(Handler handler) {
    super(null);
  }

  @Override public final void onChange(boolean selfChange) {
    SettingsState.invalidated.set(true);
  }
}
