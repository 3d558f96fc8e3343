/*
 * Wraps a MediaSessionManager.RemoteUserInfo built from a package name, pid and uid as a UserKey.
 * Equality and hashing both delegate to the wrapped object, so two wrappers agree exactly when
 * their RemoteUserInfo values do.
 */
package unnamed;

import android.media.session.MediaSessionManager;

import androidx.core.util.ObjectsCompat;

final class RemoteUserWrapper implements UserKey {

  final MediaSessionManager.RemoteUserInfo remoteUserInfo;

  RemoteUserWrapper(String packageName, int pid, int uid) {
    remoteUserInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof RemoteUserWrapper)) {
      return false;
    } else {
      final RemoteUserWrapper remoteUserWrapper = (RemoteUserWrapper) o;
      // Only another RemoteUserWrapper can be equal; other UserKey types return false above.
      return remoteUserInfo.equals(remoteUserWrapper.remoteUserInfo);
    }
  }

  @Override
  public int hashCode() {
    return ObjectsCompat.hash(remoteUserInfo);
  }
}
