/*
 * Finds the email input of an inflated dialog layout and exposes it as a field. mapBindings fills
 * a two-slot array, with the root in slot 0 and the input, located by id, in slot 1. With no
 * variables or observed fields, rebinding only sets and clears a dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixtatia.android.R;

/**
 * Binding for the friends_family_follow_me_add_person_dialog layout: the email of the person to invite.
 */
public class FriendsFamilyFollowMeAddPersonDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 must match the cast in the private constructor; together with the root it makes
        // the 2 passed to mapBindings.
        sViewsWithIds.put(R.id.email_input, 1);
    }

    @NonNull
    public final EditText emailInput;

    public FriendsFamilyFollowMeAddPersonDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FriendsFamilyFollowMeAddPersonDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Throws ClassCastException if the view with this id is not an EditText.
        this.emailInput = (EditText) bindings[1];
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FriendsFamilyFollowMeAddPersonDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FriendsFamilyFollowMeAddPersonDialogBinding>inflateInternal(inflater, R.layout.friends_family_follow_me_add_person_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Only schedules a pass; executeBindings runs later and merely clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, as this binding takes no variables.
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

    private long mDirtyFlags = 0xffffffffffffffffL;
}
