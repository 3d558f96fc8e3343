/*
 * Binds the fragment_devices_onboarding layout, which has no variables or binding expressions. The
 * public constructor uses sViewsWithIds to gather the inflated views into a nine-slot array. The
 * private constructor hands slots 1–8 to DevicesOnboardingBinding, keeps slot 0 as the root, and
 * marks the binding dirty. executeBindings only clears the dirty flags because nothing is bound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtatia.android.R;
import com.google.android.material.card.MaterialCardView;

public class FragmentDevicesOnboardingBinding extends DevicesOnboardingBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    static {
        // Values are slots in the array filled by mapBindings. Slot 0 is the root LinearLayout, so
        // the count 9 passed to mapBindings covers slots 0–8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_onboarding_items, 1);
        sViewsWithIds.put(R.id.buy_now_container, 2);
        sViewsWithIds.put(R.id.dranevik_base_image, 3);
        sViewsWithIds.put(R.id.dranevik_arm_image, 4);
        sViewsWithIds.put(R.id.buy_now_title, 5);
        sViewsWithIds.put(R.id.buy_now_message, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
        sViewsWithIds.put(R.id.hint_view, 8);
    }

    public FragmentDevicesOnboardingBinding(DataBindingComponent dataBindingComponent, View view) {
        // INCLUDES is null, so no included layouts are mapped into the array.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 9, INCLUDES, sViewsWithIds));
    }

    public static FragmentDevicesOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil.inflate builds the binding for this layout, and the return type infers
        // the cast to this class.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_devices_onboarding, parent, attachToParent);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock makes hasPendingBindings return false until the
            // next invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the single dirty bit under the lock; requestRebind, called after the lock is
            // released, schedules executeBindings.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    private FragmentDevicesOnboardingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. For example, slot 2
        // (the MaterialCardView) comes first, and slot 6 comes before slot 5. Any change to the id
        // map must update these indexes.
        super(bindingComponent, root, 0, (MaterialCardView)bindings[2], (TextView)bindings[6], (TextView)bindings[5], (RecyclerView)bindings[1], (ImageView)bindings[4], (ImageView)bindings[3], (ProgressBar)bindings[7], (TextView)bindings[8]);
        // -1 marks every bit dirty until invalidateAll below narrows the flags to 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout)bindings[0];
        // setRootTag links this binding to root so the data binding library can look it up from
        // the view later.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id because this layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
