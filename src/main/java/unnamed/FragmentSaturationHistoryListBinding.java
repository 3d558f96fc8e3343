/*
 * Data-binding class for the saturation history list layout, which exposes its empty-state text,
 * RecyclerView and SwipeRefreshLayout as fields. inflate gets an instance through
 * ViewDataBinding.inflateInternal and casts it to this type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtatia.android.R;

public abstract class FragmentSaturationHistoryListBinding
  extends ViewDataBinding
{
  public final TextView emptyText;
  public final RecyclerView historyList;
  public final SwipeRefreshLayout swipeRefresh;
  
  protected FragmentSaturationHistoryListBinding(Object paramObject, View paramView, int paramInt, TextView paramTextView, RecyclerView paramRecyclerView, SwipeRefreshLayout paramSwipeRefreshLayout)
  {
    // The binding component, root view and int are passed to ViewDataBinding unchanged.
    super(paramObject, paramView, paramInt);
    emptyText = paramTextView;
    historyList = paramRecyclerView;
    swipeRefresh = paramSwipeRefreshLayout;
  }
  
  public static FragmentSaturationHistoryListBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean)
  {
    // Uses the app-wide default binding component set on DataBindingUtil.
    return inflate(paramLayoutInflater, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static FragmentSaturationHistoryListBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean, Object paramObject)
  {
    // paramBoolean is the attach-to-parent flag; when true the inflated root is added to
    // paramViewGroup.
    return (FragmentSaturationHistoryListBinding)ViewDataBinding.inflateInternal(paramLayoutInflater, R.layout.fragment_saturation_history_list, paramViewGroup, paramBoolean, paramObject);
  }
}
