/*
 * Holds the three views of its layout as non-null fields set once in the constructor, and inflate
 * creates an instance from the layout. The three-argument inflate uses DataBindingUtil's default
 * component, and both overloads end in inflateInternal with the layout id. The class is abstract,
 * so the returned binding is a concrete subclass.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the turn_on_bluetooth_onboarding_fragment layout: its title, the button that turns
 * Bluetooth on and the help link.
 */
public abstract class TurnOnBluetoothOnboardingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button enableButton;

  @NonNull
  public final TextView onboardingTitle;

  @NonNull
  public final TextView txtGetHelp;

  /**
   * Passes the first three arguments on to ViewDataBinding and keeps the three views for direct
   * access.
   */
  protected TurnOnBluetoothOnboardingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button enableButton, TextView onboardingTitle, TextView txtGetHelp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enableButton = enableButton;
    this.onboardingTitle = onboardingTitle;
    this.txtGetHelp = txtGetHelp;
  }

  @NonNull
  public static TurnOnBluetoothOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TurnOnBluetoothOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.<TurnOnBluetoothOnboardingFragmentBinding>inflateInternal(inflater, R.layout.turn_on_bluetooth_onboarding_fragment, root, attachToRoot, bindingComponent);
  }
}
