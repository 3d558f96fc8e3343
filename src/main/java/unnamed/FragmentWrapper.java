/*
 * Exposes an androidx Fragment through the RemoteFragment.Stub interface by forwarding each call
 * to the wrapped fragment. Results that are fragments are wrapped again, so a missing parent or
 * target comes back as null. Views, resources and activities are returned as ObjectRef values, and
 * incoming ObjectRef arguments are unwrapped back to views. Instances come only from wrap, because
 * the constructor is private.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentWrapper extends RemoteFragment.Stub {
  /**
   * Set once by the constructor; wrap never passes null here, so the forwarding methods don't
   * check it.
   */
  private Fragment fragment;

  private FragmentWrapper(Fragment fragment2) {
    this.fragment = fragment2;
  }

  /**
   * A null fragment gives null rather than a wrapper, which lets getParentFragment and
   * getTargetFragment pass a missing fragment through unchanged.
   */
  public static FragmentWrapper wrap(Fragment fragment2) {
    if (fragment2 != null) {
      return new FragmentWrapper(fragment2);
    }
    return null;
  }

  @Override
  public final boolean isDetached() {
    return this.fragment.isDetached();
  }

  @Override
  public final boolean getRetainInstance() {
    return this.fragment.getRetainInstance();
  }

  @Override
  public final boolean isVisible() {
    return this.fragment.isVisible();
  }

  @Override
  public final void setRetainInstance(boolean z) {
    // Changes the wrapped fragment itself, since the wrapper keeps no state of its own.
    this.fragment.setRetainInstance(z);
  }

  @Override
  public final boolean getUserVisibleHint() {
    return this.fragment.getUserVisibleHint();
  }

  @Override
  public final void setHasOptionsMenu(boolean z) {
    this.fragment.setHasOptionsMenu(z);
  }

  @Override
  public final void registerForContextMenu(ObjectRef ref) {
    // The reference is unwrapped and cast to View, so a referent of another type fails here with a
    // ClassCastException.
    View view = (View) ObjectRefs.unwrap(ref);
    Fragment fragment2 = this.fragment;
    Preconditions2.checkNotNull(view);
    fragment2.registerForContextMenu(view);
  }

  @Override
  public final void startActivity(Intent intent) {
    this.fragment.startActivity(intent);
  }

  @Override
  public final void setUserVisibleHint(boolean z) {
    this.fragment.setUserVisibleHint(z);
  }

  @Override
  public final void startActivityForResult(Intent intent, int i) {
    this.fragment.startActivityForResult(intent, i);
  }

  @Override
  public final int getId() {
    return this.fragment.getId();
  }

  @Override
  public final int getTargetRequestCode() {
    return this.fragment.getTargetRequestCode();
  }

  @Override
  public final Bundle getArguments() {
    return this.fragment.getArguments();
  }

  @Override
  public final void setMenuVisibility(boolean z) {
    this.fragment.setMenuVisibility(z);
  }

  @Override
  public final RemoteFragment getParentFragment() {
    return wrap(this.fragment.getParentFragment());
  }

  @Override
  public final ObjectRef getResources() {
    // Resources, view and activity go back as ObjectRef wrappers rather than raw objects, matching
    // how views arrive in the context menu methods.
    return ObjectRefs.wrap(this.fragment.getResources());
  }

  @Override
  public final ObjectRef getView() {
    return ObjectRefs.wrap(this.fragment.getView());
  }

  @Override
  public final ObjectRef getActivity() {
    return ObjectRefs.wrap(this.fragment.getActivity());
  }

  @Override
  public final String getTag() {
    return this.fragment.getTag();
  }

  @Override
  public final RemoteFragment getTargetFragment() {
    return wrap(this.fragment.getTargetFragment());
  }

  @Override
  public final boolean isHidden() {
    return this.fragment.isHidden();
  }

  @Override
  public final boolean isRemoving() {
    return this.fragment.isRemoving();
  }

  @Override
  public final boolean isResumed() {
    return this.fragment.isResumed();
  }

  @Override
  public final void unregisterForContextMenu(ObjectRef ref) {
    // Mirrors registerForContextMenu: the reference must unwrap to a View.
    View view = (View) ObjectRefs.unwrap(ref);
    Fragment fragment2 = this.fragment;
    Preconditions2.checkNotNull(view);
    fragment2.unregisterForContextMenu(view);
  }

  @Override
  public final boolean isInLayout() {
    return this.fragment.isInLayout();
  }

  @Override
  public final boolean isAdded() {
    return this.fragment.isAdded();
  }
}
