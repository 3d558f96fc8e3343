/*
 * Holds the views of an included totals layout for a generated binding subclass, which passes them
 * in once at construction; the fields are final and public so callers read the views directly
 * without lookups.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.shopify.view.checkout.TotalSummaryView;

public abstract class CheckoutTotalsBinding extends ViewDataBinding {

    public final TextView subtotalText;
    public final TextView taxText;
    public final TextView shippingText;
    public final TextView discountText;
    public final TextView grandTotalText;
    public final TextView promoText;
    public final TextView savingsText;
    public final TotalSummaryView totalSummary;
    public final View divider;

    /**
     * Views must arrive in the declared parameter order, since seven are TextViews and a swap
     * would compile but attach the wrong view to a field; localFieldCount goes straight to
     * ViewDataBinding.
     */
    protected CheckoutTotalsBinding(Object bindingComponent, View root, int localFieldCount, TextView subtotalText, TextView taxText, TextView shippingText, TextView discountText, TextView grandTotalText, TextView promoText, TextView savingsText, TotalSummaryView totalSummary, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.subtotalText = subtotalText;
        this.taxText = taxText;
        this.shippingText = shippingText;
        this.discountText = discountText;
        this.grandTotalText = grandTotalText;
        this.promoText = promoText;
        this.savingsText = savingsText;
        this.totalSummary = totalSummary;
        this.divider = divider;
    }
}
