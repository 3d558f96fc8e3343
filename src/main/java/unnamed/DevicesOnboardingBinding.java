/*
 * Holds the onboarding screen's views as final fields so code can reach them without lookups: the
 * buy-now card, title and message, the device list, two images, a progress bar and a hint text. A
 * subclass hands in the inflated views through the protected constructor, and nothing here reads
 * or changes them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;

/**
 * The views of the fragment_devices_onboarding layout, handed in by FragmentDevicesOnboardingBinding.
 */
public abstract class DevicesOnboardingBinding extends ViewDataBinding {
    public final MaterialCardView buyNowContainer;
    public final TextView buyNowMessage;
    public final TextView buyNowTitle;
    public final RecyclerView deviceOnboardingItems;
    public final ImageView dranevikArmImage;
    public final ImageView dranevikBaseImage;
    public final ProgressBar progressBar;
    public final TextView hintView;

    protected DevicesOnboardingBinding(Object bindingComponent, View root, int localFieldCount,
            MaterialCardView buyNowContainer, TextView buyNowMessage, TextView buyNowTitle, RecyclerView deviceOnboardingItems, ImageView dranevikArmImage, ImageView dranevikBaseImage,
            ProgressBar progressBar, TextView hintView) {
        // ViewDataBinding gets the root view and localFieldCount, the number of observed local
        // fields, before the views are stored.
        super(bindingComponent, root, localFieldCount);
        this.buyNowContainer = buyNowContainer;
        this.buyNowMessage = buyNowMessage;
        this.buyNowTitle = buyNowTitle;
        this.deviceOnboardingItems = deviceOnboardingItems;
        this.dranevikArmImage = dranevikArmImage;
        this.dranevikBaseImage = dranevikBaseImage;
        this.progressBar = progressBar;
        this.hintView = hintView;
    }
}
