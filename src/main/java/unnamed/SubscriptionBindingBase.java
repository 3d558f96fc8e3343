/*
 * Holds the benefits screen's two header texts and benefits list in final public fields. They are
 * set once, when the subclass constructs the binding and passes the views up.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the fragment_subscription_onboarding_benefits layout, handed in by SubscriptionBenefitsBinding.
 */
public abstract class SubscriptionBindingBase extends ViewDataBinding {
    public final TextView onbboardingHeaderPart2;
    public final TextView onboardingHeaderPart1;
    public final RecyclerView subscriptionBenefitsList;

    protected SubscriptionBindingBase(Object bindingComponent, View root, int localFieldCount,
            TextView onbboardingHeaderPart2, TextView onboardingHeaderPart1, RecyclerView subscriptionBenefitsList) {
        // The views arrive already found; this class looks nothing up and does not check them for
        // null.
        super(bindingComponent, root, localFieldCount);
        this.onbboardingHeaderPart2 = onbboardingHeaderPart2;
        this.onboardingHeaderPart1 = onboardingHeaderPart1;
        this.subscriptionBenefitsList = subscriptionBenefitsList;
    }
}
