/*
 * Adds no views or state: the constructor only passes its arguments on to ViewDataBinding, giving
 * the including layouts one type to hold.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of the checkout_shipping_rates layout as the layouts that include it hold it; CheckoutShippingRatesBinding binds it.
 */
public abstract class ShippingRatesBinding extends ViewDataBinding {

    protected ShippingRatesBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
