/*
 * Abstract data-binding class for the claim measurements list fragment layout. It exposes the
 * layout's RecyclerView and SwipeRefreshLayout as public final fields. Both inflate overloads end
 * in inflateInternal with that layout id, and the shorter overload supplies the default binding
 * component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtatia.android.R;

public abstract class MeasurementsListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView measurementsList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  protected MeasurementsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView measurementsList, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.measurementsList = measurementsList;
    this.refreshLayout = refreshLayout;
  }

  /**
   * root may be null here, in which case the layout is inflated without a parent.
   */
  @NonNull
  public static MeasurementsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MeasurementsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The generic argument fixes the return type, so callers receive this binding class directly.
    return ViewDataBinding.<MeasurementsListBinding>inflateInternal(inflater, R.layout.fragment_claim_measurements_list, root, attachToRoot, bindingComponent);
  }
}
