/*
 * Data binding for a ConstraintLayout root with two TextViews and a RecyclerView found by id. It
 * has no includes, variables or expressions, so it only maps the views and keeps the dirty-flag
 * steps that requestRebind and executeBindings rely on.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtatia.android.R;

public class SubscriptionBenefitsBinding extends SubscriptionBindingBase {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        // No included layouts.
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // The three views fill slots 1 to 3 by id; slot 0 is the root ConstraintLayout.
        SubscriptionBenefitsBinding.VIEW_IDS.put(R.id.onboarding_header_part1, 1);
        SubscriptionBenefitsBinding.VIEW_IDS.put(R.id.onbboarding_header_part2, 2);
        SubscriptionBenefitsBinding.VIEW_IDS.put(R.id.subscription_benefits_list, 3);
    }

    private final ConstraintLayout layoutRoot;
    private long mDirtyFlags;

    public SubscriptionBenefitsBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, SubscriptionBenefitsBinding.INCLUDES, SubscriptionBenefitsBinding.VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to bind, so clearing the flag ends the pending state.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is this binding's only flag.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private SubscriptionBenefitsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // The base class gets slot 2 before slot 1, then slot 3; 0 local fields are observed.
        super(bindingComponent, root, 0, (TextView) array[2], (TextView) array[1], (RecyclerView) array[3]);
        this.mDirtyFlags = -1L;
        (this.layoutRoot = (ConstraintLayout) array[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables, so every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
