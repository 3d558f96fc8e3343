/*
 * Data-binding base for the onboarding_fragment layout. It exposes six views as public final
 * fields that the constructor sets once, and OnboardingFragmentBindingImpl supplies those views
 * after mapping the layout. Both inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.onboarding_fragment. The shorter overload fills in DataBindingUtil's default component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the onboarding_fragment layout, holding its container, image, two texts and two
 * buttons.
 */
public abstract class OnboardingFragmentBinding extends ViewDataBinding {

  public final LinearLayout container;

  public final ImageView image;

  public final Button negativeButton;

  public final Button positiveButton;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * The argument order differs from the field order: title comes before subtitle, and positive
   * before negative. Callers must match this order.
   */
  protected OnboardingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ImageView image, TextView titleText, TextView subtitleText,
      Button positiveButton, Button negativeButton) {
    // The local field count tells ViewDataBinding how many observable fields to track; the Impl
    // passes 0 because it watches none.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  public static OnboardingFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overload takes an explicit binding component, and the three-argument overload
   * reaches it with the default one.
   */
  @Deprecated
  public static OnboardingFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates R.layout.onboarding_fragment with the supplied component.
    return ViewDataBinding.<OnboardingFragmentBinding>inflateInternal(inflater, R.layout.onboarding_fragment, root, attachToRoot, component);
  }
}
