/*
 * Finds the three text views of one followed-person row and exposes them as fields. mapBindings
 * fills a four-slot array, with the root in slot 0 and the ids in slots 1 to 3. The row declares
 * no variables, so rebinding only sets a dirty flag and schedules a pass. The flag is cleared when
 * that pass runs.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixtatia.android.R;

/**
 * Binding for the friends_family_i_follow_list_item layout: a followed person's email, the state of the invitation and their last measurement.
 */
public class FriendsFamilyIFollowListItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.email, 1);
        sViewsWithIds.put(R.id.status, 2);
        // Slot 3 is the last; together with the root it gives the 4 passed to mapBindings.
        sViewsWithIds.put(R.id.last_measurement, 3);
    }

    @NonNull
    public final TextView email;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView lastMeasurement;

    public FriendsFamilyIFollowListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FriendsFamilyIFollowListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.email = (TextView) bindings[1];
        this.status = (TextView) bindings[2];
        // Each cast throws ClassCastException if the view at that id is not a TextView.
        this.lastMeasurement = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so the first pass is already scheduled before any caller
        // touches it.
        invalidateAll();
    }

    @NonNull
    public static FriendsFamilyIFollowListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FriendsFamilyIFollowListItemBinding>inflateInternal(inflater, R.layout.friends_family_i_follow_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // There are no included layouts, so only this binding's own flag is consulted.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits are set at first, narrowed to 0x1 by the constructor and cleared by each
     * executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
