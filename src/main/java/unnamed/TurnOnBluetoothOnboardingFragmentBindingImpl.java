/*
 * Data binding for the onboarding screen that asks for Bluetooth to be turned on. It exposes a
 * title, a button and a help text through the base class and holds no variables. The public
 * constructor maps the views into slots, and the private one hands the typed views to the base
 * class and tags the root. invalidateAll schedules the first bind, and executeBindings then only
 * clears the dirty flag, as there are no values to write.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class TurnOnBluetoothOnboardingFragmentBindingImpl extends TurnOnBluetoothOnboardingFragmentBinding {

    /**
     * There are no included layouts, so mapBindings fills only the root slot and the id slots.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;


    static {
        // Maps view ids to slots in the bindings array. Slot 0 is the root layout, so the ids take
        // 1 to 3.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.onboarding_title, 1);
        viewsWithIds.put(R.id.base_onboarding_turn_on_bt, 2);
        viewsWithIds.put(R.id.txtGetHelp, 3);
    }

    private final RelativeLayout rootLayout;

    /**
     * Starts nonzero, so hasPendingBindings() reports pending bindings from construction until executeBindings()
     * clears it.
     */
    private long dirtyFlags = -1;

    public TurnOnBluetoothOnboardingFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 4 slots: the root at 0 plus the three ids in viewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includedLayouts, viewsWithIds));
    }

    private TurnOnBluetoothOnboardingFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Argument order must match the base constructor: the Button from slot 2, then the
        // TextViews from slots 1 and 3.
        super(bindingComponent, view, 0, (Button) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);

        // The layout's root element must be a RelativeLayout for this cast to succeed.
        rootLayout = (RelativeLayout) bindings[0];
        // mapBindings has already found the root through its tag, so clearing the tag frees it.
        // setRootTag then lets DataBindingUtil.getBinding find this binding from the view.
        rootLayout.setTag(null);
        setRootTag(view);
        // Requests an initial rebind once the views are assigned.
        invalidateAll();
    }


    // Clears the pending-binding flags.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    // Reports whether bindings are still pending.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    // Marks all bindings dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }


}
