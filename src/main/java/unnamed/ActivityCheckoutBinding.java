/*
 * Binds an activity layout whose view tree includes two nested layouts with their own bindings,
 * checkout_total_summary and checkout_shipping_rates, plus a toolbar and confirm controls.
 * Construction maps the inflated views into an eight-slot array, hands them to the base class,
 * adopts the two included bindings and marks everything dirty. The layout accepts no variables and
 * observes no fields. Rebinding therefore only clears this binding's flags and forwards execution,
 * pending checks and invalidation to the two included bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class ActivityCheckoutBinding extends ActivityCheckoutBindingBase {

    /**
     * Tells mapBindings that the view at slot 1 hosts two included layouts, which become slots 2
     * and 3 of the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps view ids to their fixed slots, 4 through 7, in the bindings array.
     */
    private static final SparseIntArray VIEW_ID_MAP;

    private final LinearLayout rootLayout;
    /**
     * Starts at -1 with every bit set, so hasPendingBindings() reports pending work until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        // Names, slots and layout resources line up by position: checkout_total_summary goes to
        // slot 2 and checkout_shipping_rates to slot 3, matching the casts in the private
        // constructor.
        INCLUDES.setIncludes(1, new String[]{"checkout_total_summary", "checkout_shipping_rates"}, new int[]{2, 3}, new int[]{R.layout.checkout_total_summary,
                        R.layout.checkout_shipping_rates});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.toolbar, 4);
        VIEW_ID_MAP.put(R.id.android_pay_layout, 5);
        VIEW_ID_MAP.put(R.id.confirm_layout, 6);
        VIEW_ID_MAP.put(R.id.confirm, 7);
    }

    public ActivityCheckoutBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an eight-element array, one entry per slot, which the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_ID_MAP));
    }

    private ActivityCheckoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count; slots 5, 7, 6, 0, 3, 4 and 2 are cast in the order the
        // base constructor declares its views, so a slot put in the wrong position shows up as a
        // ClassCastException.
        super(bindingComponent, root, 2,
                (FrameLayout) bindings[5],
                (Button) bindings[7],
                (FrameLayout) bindings[6],
                (LinearLayout) bindings[0],
                (ShippingRatesBinding) bindings[3],
                (Toolbar) bindings[4],
                (CheckoutTotalsBinding) bindings[2]);
        // Slot 1 is the view that hosts both included layouts; it is kept here privately rather
        // than exposed through the base class.
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        // Links each included binding to this one so the library treats it as a child of this
        // layout.
        setContainedBinding(this.shippingRates);
        setContainedBinding(this.checkoutTotals);
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind, which also reaches both included
        // layouts.
        invalidateAll();
    }

    // Clears the dirty flags and runs the bindings of the included layouts.
    @Override
    protected void executeBindings() {
        // The lock covers only the flag write; the included bindings are executed outside it.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Totals are executed before shipping rates.
        ViewDataBinding.executeBindingsOn(this.checkoutTotals);
        ViewDataBinding.executeBindingsOn(this.shippingRates);
    }

    // Reports whether this binding or one of the included layouts still has work pending.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that executeBindings and invalidateAll use when writing the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (checkoutTotals.hasPendingBindings()) {
            return true;
        }
        if (shippingRates.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Marks everything dirty, including the included layouts, and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // hasPendingBindings() treats any non-zero value as pending work.
            mDirtyFlags = 0x04L;
        }
        // Invalidation cascades so a later executeBindings finds the included layouts dirty too.
        checkoutTotals.invalidateAll();
        shippingRates.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; returning false tells the caller the variable was not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so returning false means a field change never asks for a rebind.
        return false;
    }
}
