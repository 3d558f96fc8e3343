/*
 * Data binding for a saturation history chart screen with no variables. It maps the root layout
 * and 19 child views, including a candlestick chart, date range groups and value texts, and only
 * tracks a pending-rebind flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class FragmentSaturationChartHistoryBinding extends SaturationBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 19 come from view ids and slot 0 is the root layout, so mapBindings is called with
   * 20.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  private final ConstraintLayout rootLayout;

  /**
   * Starts at -1 so that a new binding reports pending work. invalidateAll sets it to 1, and
   * executeBindings resets it to 0 without touching any view.
   */
  private long mDirtyFlags = -1L;

  public FragmentSaturationChartHistoryBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  static {
    sViewsWithIds.put(R.id.start_range_date, 1);
    sViewsWithIds.put(R.id.end_range_date, 2);
    sViewsWithIds.put(R.id.chart_range_date_group, 3);
    sViewsWithIds.put(R.id.month_start_range, 4);
    sViewsWithIds.put(R.id.month_end_range, 5);
    sViewsWithIds.put(R.id.chart_monthly_range_date_group, 6);
    sViewsWithIds.put(R.id.loading_progress, 7);
    sViewsWithIds.put(R.id.saturation_history_chart, 8);
    sViewsWithIds.put(R.id.overview_title, 9);
    sViewsWithIds.put(R.id.high_spo2_value_title, 10);
    sViewsWithIds.put(R.id.low_spo2_value_title, 11);
    sViewsWithIds.put(R.id.barrier1, 12);
    sViewsWithIds.put(R.id.barrier2, 13);
    sViewsWithIds.put(R.id.high_spo2_value, 14);
    sViewsWithIds.put(R.id.low_spo2_value, 15);
    sViewsWithIds.put(R.id.high_hr_title, 16);
    sViewsWithIds.put(R.id.low_hr_value_title, 17);
    sViewsWithIds.put(R.id.high_hr_value, 18);
    sViewsWithIds.put(R.id.low_hr_value, 19);
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  private FragmentSaturationChartHistoryBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: the barriers come from
    // slots 12 and 13, the chart from 8 and the start date text from 1. If the id table changes,
    // these indices must be changed with it.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Barrier) bindings[12]
        , (androidx.constraintlayout.widget.Barrier) bindings[13]
        , (androidx.constraintlayout.widget.Group) bindings[6]
        , (androidx.constraintlayout.widget.Group) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[10]
        , (android.widget.ProgressBar) bindings[7]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[9]
        , (com.github.mikephil.charting.charts.CandleStickChart) bindings[8]
        , (android.widget.TextView) bindings[1]
        );
    // The root layout's tag is cleared and setRootTag runs before invalidateAll schedules the
    // first rebind.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so no variable can be set on this binding.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
