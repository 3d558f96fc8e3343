/*
 * Abstract data binding for the daily-activity days item layout, holding its image and text views.
 * The three-argument inflate passes DataBindingUtil's default component to the four-argument form.
 * That form inflates the layout through inflateInternal and casts the result to this type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public abstract class ItemDailyActivityBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final TextView textView;

  protected ItemDailyActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
  }

  public static ItemDailyActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDailyActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot follows LayoutInflater rules: when it is true, the inflated view is added to
    // root.
    return (ItemDailyActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_daily_activity_days_item, root, attachToRoot, component);
  }
}
