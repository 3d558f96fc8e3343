/*
 * Abstract data binding for the temperature pager layout. It exposes the layout's ViewPager2 and
 * TabLayout as final fields that are set once by the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtatia.android.R;
import com.google.android.material.tabs.TabLayout;

public abstract class TemperaturePagerBinding extends ViewDataBinding {
  public final ViewPager2 viewPager;

  public final TabLayout tabLayout;

  protected TemperaturePagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 viewPager, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  public static TemperaturePagerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component.
    return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TemperaturePagerBinding inflateWithComponent(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates fragment_temperature_pager into root, attaching it only when attachToRoot is true,
    // and casts the result to this binding type.
    return (TemperaturePagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_temperature_pager, root, attachToRoot, component);
  }
}
