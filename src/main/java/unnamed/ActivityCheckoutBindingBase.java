/*
 * Holds the views of a checkout screen as public final fields for a subclass to fill in: three
 * layouts, the confirm button, a toolbar and two nested bindings. The constructor passes the
 * binding component, root and local field count to ViewDataBinding and stores the rest as given.
 * No field is checked for null, so what may be null is set by the subclass.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * The views of the activity_checkout layout, handed in by ActivityCheckoutBinding.
 */
public abstract class ActivityCheckoutBindingBase extends ViewDataBinding {
    public final FrameLayout androidPayLayout;
    public final Button confirm;
    public final FrameLayout confirmLayout;
    public final LinearLayout contentLayout;
    public final ShippingRatesBinding shippingRates;
    public final Toolbar toolbar;
    public final CheckoutTotalsBinding checkoutTotals;

    protected ActivityCheckoutBindingBase(Object bindingComponent, View root, int localFieldCount,
            FrameLayout androidPayLayout, Button confirm, FrameLayout confirmLayout, LinearLayout contentLayout, ShippingRatesBinding shippingRates, Toolbar toolbar, CheckoutTotalsBinding checkoutTotals) {
        super(bindingComponent, root, localFieldCount);
        this.androidPayLayout = androidPayLayout;
        this.confirm = confirm;
        this.confirmLayout = confirmLayout;
        this.contentLayout = contentLayout;
        this.shippingRates = shippingRates;
        this.toolbar = toolbar;
        this.checkoutTotals = checkoutTotals;
    }
}
