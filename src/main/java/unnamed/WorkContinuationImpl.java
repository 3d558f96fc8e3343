/*
 * Represents one link in a chain of work requests. A link holds the requests added at this step,
 * their string ids, its parent links, and the chain's name and ExistingWorkPolicy. then() grows
 * the chain by creating a child whose sole parent is this link. enqueue() hands the link to an
 * EnqueueTask on the manager's background executor. hasCycle walks the parent graph looking for an
 * id that appears both on the current path and among a parent's ids.
 */
package unnamed;

import android.text.TextUtils;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WorkContinuationImpl extends WorkContinuation {

  private static final String TAG = WorkLogger.tagWithPrefix("WorkContinuationImpl");
  /**
   * Holds the ids of this link plus every id inherited from the parents' allIds, in parent order
   * and then list order.
   */
  private final List<String> allIds;
  private final ExistingWorkPolicy existingWorkPolicy;
  /**
   * Set only by markEnqueued; enqueue reads this flag but never sets it.
   */
  private boolean enqueued;
  private Operation enqueueFuture;
  private final List<String> ids;
  private final WorkManagerImpl manager;
  private final String name;
  private final List<WorkContinuationImpl> parents;
  private final List<? extends WorkRequest> work;

  public WorkContinuationImpl(WorkManagerImpl workManagerImpl,
      List<? extends WorkRequest> list) {
    this(workManagerImpl, null, ExistingWorkPolicy.KEEP, list, (List<WorkContinuationImpl>) null);
  }


  /**
   * Depth-first search in which set holds the ids on the path from the start link down to here.
   * Example: link A {a} with parent B {b}. The set becomes {a}, and B's ids {b} give no hit.
   * Recursing into B gives {a,b}; B has no parents, so b is removed and the result is false. Had B
   * also held a, the first check would return true.
   */
  private static boolean hasOverlappingIds(WorkContinuationImpl workContinuationImpl,
      Set<String> set) {
    set.addAll(workContinuationImpl.getIds());
    Set<String> prerequisiteIds = getPrerequisiteIds(workContinuationImpl);
    for (String next : set) {
      if (prerequisiteIds.contains(next)) {
        return true;
      }
    }
    List<WorkContinuationImpl> parents = workContinuationImpl.getParents();
    if (parents != null && !parents.isEmpty()) {
      for (WorkContinuationImpl hasOverlappingIds : parents) {
        if (hasOverlappingIds(hasOverlappingIds, set)) {
          return true;
        }
      }
    }
    // Removing this link's ids on the way back keeps sibling branches from seeing them.
    set.removeAll(workContinuationImpl.getIds());
    return false;
  }

  /**
   * Returns the union of the direct parents' own ids only, not their inherited allIds; the set is
   * empty when there are no parents.
   */
  public static Set<String> getPrerequisiteIds(WorkContinuationImpl workContinuationImpl) {
    HashSet hashSet = new HashSet();
    List<WorkContinuationImpl> parents = workContinuationImpl.getParents();
    if (parents != null && !parents.isEmpty()) {
      for (WorkContinuationImpl ids : parents) {
        hashSet.addAll(ids.getIds());
      }
    }
    return hashSet;
  }

  @Override
  public Operation enqueue() {
    // Once enqueued is set, a call only logs a warning and returns the operation stored by an
    // earlier call.
    if (!this.enqueued) {
      EnqueueTask enqueueRunnable = new EnqueueTask(this);
      this.manager.getTaskExecutor().executeOnBackgroundThread(enqueueRunnable);
      this.enqueueFuture = enqueueRunnable.getResult();
    } else {
      WorkLogger.get().warning(TAG, String
          .format("Already enqueued work ids (%s)", TextUtils.join(", ", this.ids)));
    }
    return this.enqueueFuture;
  }

  @Override
  public WorkContinuation then(List<OneTimeWorkRequest> list) {
    // An empty list adds no link, so this link is returned.
    if (list.isEmpty()) {
      return this;
    }
    // The child keeps this chain's name but always uses KEEP.
    return new WorkContinuationImpl(this.manager, this.name, ExistingWorkPolicy.KEEP, list,
        Collections.singletonList(this));
  }

  public ExistingWorkPolicy getWorkPolicy() {
    return this.existingWorkPolicy;
  }

  public List<String> getIds() {
    return this.ids;
  }

  public String getName() {
    return this.name;
  }

  public List<WorkContinuationImpl> getParents() {
    return this.parents;
  }

  public List<? extends WorkRequest> getWork() {
    return this.work;
  }

  public WorkManagerImpl getManager() {
    return this.manager;
  }

  public boolean hasCycle() {
    return hasOverlappingIds(this, new HashSet());
  }

  public boolean isEnqueued() {
    return this.enqueued;
  }

  public void markEnqueued() {
    this.enqueued = true;
  }

  public WorkContinuationImpl(WorkManagerImpl workManagerImpl, String str,
      ExistingWorkPolicy existingWorkPolicy,
      List<? extends WorkRequest> list) {
    this(workManagerImpl, str, existingWorkPolicy, list, (List<WorkContinuationImpl>) null);
  }



  public WorkContinuationImpl(WorkManagerImpl workManagerImpl, String str,
      ExistingWorkPolicy existingWorkPolicy,
      List<? extends WorkRequest> list, List<WorkContinuationImpl> parentList) {
    this.manager = workManagerImpl;
    this.name = str;
    this.existingWorkPolicy = existingWorkPolicy;
    this.work = list;
    this.parents = parentList;
    // ids keeps the list's order; a null list throws NullPointerException here.
    this.ids = new ArrayList(list.size());
    this.allIds = new ArrayList();
    if (parentList != null) {
      for (WorkContinuationImpl workContinuationImpl : parentList) {
        this.allIds.addAll(workContinuationImpl.allIds);
      }
    }
    for (int i = 0; i < list.size(); i++) {
      String id = list.get(i).getStringId();
      this.ids.add(id);
      this.allIds.add(id);
    }
  }
}
