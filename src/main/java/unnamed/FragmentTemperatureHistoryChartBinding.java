/*
 * Data-binding class for a temperature history screen rooted in a ScrollView, with charts, range
 * dates, high/low values and a period selector. The static table gives each view id a slot number,
 * and mapBindings fills an array of 20 slots. The private constructor casts each slot to its view
 * type and passes them to TemperatureBindingBase in that class's parameter order. With no
 * variables, only a dirty flag tracks binding state.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.github.mikephil.charting.charts.CandleStickChart;

public class FragmentTemperatureHistoryChartBinding extends TemperatureBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the indices the private constructor casts; changing one side
     * without the other passes the wrong view or fails the cast.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 19 are used; slot 0 is left for the root view.
        sViewsWithIds.put(R.id.margin_start_guide, 1);
        sViewsWithIds.put(R.id.margin_end_guide, 2);
        sViewsWithIds.put(R.id.start_range_date, 3);
        sViewsWithIds.put(R.id.end_range_date, 4);
        sViewsWithIds.put(R.id.chart_daily_range_date_group, 5);
        sViewsWithIds.put(R.id.month_start_range, 6);
        sViewsWithIds.put(R.id.month_end_range, 7);
        sViewsWithIds.put(R.id.chart_monthly_range_date_group, 8);
        sViewsWithIds.put(R.id.temperature_daily_history_chart, 9);
        sViewsWithIds.put(R.id.temperature_monthly_history_chart, 10);
        sViewsWithIds.put(R.id.overview_title, 11);
        sViewsWithIds.put(R.id.high_temp_value_title, 12);
        sViewsWithIds.put(R.id.low_temp_value_title, 13);
        sViewsWithIds.put(R.id.barrier1, 14);
        sViewsWithIds.put(R.id.high_temp_value, 15);
        sViewsWithIds.put(R.id.low_temp_value, 16);
        sViewsWithIds.put(R.id.rg_chart_period, 17);
        sViewsWithIds.put(R.id.period_daily, 18);
        sViewsWithIds.put(R.id.period_monthly, 19);
    }

    private final ScrollView rootScrollView;

    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until executeBindings() clears it to 0.
     */
    private long dirtyFlags = -1;

    public FragmentTemperatureHistoryChartBinding(DataBindingComponent bindingComponent, View root) {
        // 20 slots: the root plus the 19 ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private FragmentTemperatureHistoryChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindingViews) {
        // Arguments follow the base constructor's order, not slot order: the Barrier from slot 14
        // comes first, and the two CandleStickChart views from slots 9 and 10 come last.
        super(bindingComponent, root, 0,
                (Barrier) bindingViews[14],
                (Group) bindingViews[5],
                (Group) bindingViews[8],
                (TextView) bindingViews[4],
                (TextView) bindingViews[15],
                (TextView) bindingViews[12],
                (TextView) bindingViews[16],
                (TextView) bindingViews[13],
                (Guideline) bindingViews[2],
                (Guideline) bindingViews[1],
                (TextView) bindingViews[7],
                (TextView) bindingViews[6],
                (TextView) bindingViews[11],
                (RadioButton) bindingViews[18],
                (RadioButton) bindingViews[19],
                (RadioGroup) bindingViews[17],
                (TextView) bindingViews[3],
                (CandleStickChart) bindingViews[9],
                (CandleStickChart) bindingViews[10]);
        // Slot 0 is not in the id table; it holds the root ScrollView.
        this.rootScrollView = (ScrollView) bindingViews[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass through requestRebind().
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks one bit dirty before requestRebind() runs, so hasPendingBindings() returns true until executeBindings() clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }


    /**
     * No variables exist, so executing bindings only clears the dirty flag.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Returns false for every variable id, as the layout declares none.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * The base is given 0 observable fields, so there is nothing to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
