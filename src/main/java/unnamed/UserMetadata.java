/*
 * Holds one session's crash-report metadata: custom keys, internal keys and a user id. create
 * loads all three from the file store for that session. After that, each changed key marks its map
 * dirty and schedules a save on the background worker, which writes the whole map back. A
 * pending-save slot merges a burst of changes, so several setKey calls made before the worker runs
 * end in a single write.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.FileStore;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public class UserMetadata
{
  private final CrashlyticsBackgroundWorker backgroundWorker;
  private final KeyValueMap customKeyMap = new KeyValueMap(false);
  private final KeyValueMap internalKeyMap = new KeyValueMap(true);
  private final MetaDataStore metaDataStore;
  private final String sessionId;
  private final AtomicMarkableReference<String> userIdRef = new AtomicMarkableReference<>(null, false);

  public UserMetadata(String sessionId, FileStore fileStore, CrashlyticsBackgroundWorker backgroundWorker)
  {
    this.sessionId = sessionId;
    this.metaDataStore = new MetaDataStore(fileStore);
    this.backgroundWorker = backgroundWorker;
  }

  public static UserMetadata create(String sessionId, FileStore fileStore, CrashlyticsBackgroundWorker backgroundWorker)
  {
    UserMetadata userMetadata = new UserMetadata(sessionId, fileStore, backgroundWorker);
    // Loaded keys go in unmarked, so they are not written back until something changes.
    MetaDataStore store = new MetaDataStore(fileStore);
    userMetadata.customKeyMap.keys.getReference().setKeys(store.readKeyData(sessionId, false));
    userMetadata.internalKeyMap.keys.getReference().setKeys(store.readKeyData(sessionId, true));
    // The loaded user id is unmarked as well, since nothing has changed yet.
    userMetadata.userIdRef.set(store.readUserId(sessionId), false);
    return userMetadata;
  }

  public static String readUserId(String sessionId, FileStore fileStore)
  {
    return new MetaDataStore(fileStore).readUserId(sessionId);
  }

  public Map<String, String> getCustomKeys()
  {
    return this.customKeyMap.toMap();
  }

  public Map<String, String> getInternalKeys()
  {
    return this.internalKeyMap.toMap();
  }

  public boolean setCustomKey(String key, String value)
  {
    return this.customKeyMap.setKey(key, value);
  }

  private class KeyValueMap
  {
    final AtomicMarkableReference<KeysMap> keys;
    private final boolean internal;
    /**
     * Holds the save task queued on the worker, or null when none is waiting.
     */
    private final AtomicReference<Callable<Void>> pendingSave = new AtomicReference<>(null);

    public KeyValueMap(boolean internal)
    {
      this.internal = internal;
      KeysMap keysMap = new KeysMap(64, 1024);
      if (internal)
        keysMap = new KeysMap(64, 8192);
      this.keys = new AtomicMarkableReference<>(keysMap, false);
    }

    private Void runSave()
      throws Exception
    {
      // The slot is cleared before persisting, so a change made during the write schedules a new
      // save instead of being missed.
      this.pendingSave.set(null);
      persistIfMarked();
      return null;
    }

    private void scheduleSave()
    {
      Callable<Void> saveTask = new Callable<Void>(){
        public Void call()
          throws Exception
        {
          return UserMetadata.KeyValueMap.this.runSave();
        }
      };
      // Only the caller that finds the slot empty submits a task; later callers rely on the queued
      // task, which will write their changes too.
      if (this.pendingSave.compareAndSet(null, saveTask))
        UserMetadata.this.backgroundWorker.submit(saveTask);
    }

    private void persistIfMarked()
    {
      Map<String, String> keyData = null;
      // The snapshot is taken and the mark cleared under the same lock that setKey holds, so a
      // concurrent change cannot be unmarked without being written.
      synchronized (this)
      {
        if (this.keys.isMarked())
        {
          keyData = this.keys.getReference().getKeys();
          AtomicMarkableReference<KeysMap> ref = this.keys;
          ref.set(ref.getReference(), false);
        }
      }
      // written outside the lock
      if (keyData != null)
        UserMetadata.this.metaDataStore.writeKeyData(UserMetadata.this.sessionId, keyData, this.internal);
    }

    public Map<String, String> toMap()
    {
      return this.keys.getReference().getKeys();
    }

    public boolean setKey(String key, String value)
    {
      synchronized (this)
      {
        // When the key does not change, false is returned and the mark and any queued save are
        // left as they are.
        boolean changed = this.keys.getReference().setKey(key, value);
        if (!changed)
          return false;
        AtomicMarkableReference<KeysMap> ref = this.keys;
        ref.set(ref.getReference(), true);
      }
      // Scheduled after the lock is released.
      scheduleSave();
      return true;
    }
  }
}
