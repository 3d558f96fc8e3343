/*
 * Binds the saturation history chart pager layout, whose root is a ScrollView, and has no
 * variables or expressions. The views are gathered into a seven-slot array through sViewsWithIds.
 * Slots 1–6 go to SaturationHistoryChartBinding, and slot 0 stays here as the root. The dirty
 * flags only track whether executeBindings, which binds nothing, is still pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class FragmentSaturationHistoryChartPagerBinding extends SaturationHistoryChartBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray sViewsWithIds;
    private final ScrollView scrollView;
    private long mDirtyFlags;

    static {
        // Values are slots in the array filled by mapBindings. Slot 0 is the root ScrollView, so
        // the count 7 passed to mapBindings covers slots 0–6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.margin_start_guide, 1);
        sViewsWithIds.put(R.id.margin_end_guide, 2);
        sViewsWithIds.put(R.id.saturation_charts_pager, 3);
        sViewsWithIds.put(R.id.rg_chart_period, 4);
        sViewsWithIds.put(R.id.period_daily, 5);
        sViewsWithIds.put(R.id.period_monthly, 6);
    }

    public FragmentSaturationHistoryChartPagerBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, INCLUDES, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    private FragmentSaturationHistoryChartPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order: the end guide (slot
        // 2) comes before the start guide (slot 1), and the radio buttons (5, 6) come before their
        // group (4) and the pager (3).
        super(bindingComponent, root, 0, (Guideline)bindings[2], (Guideline)bindings[1], (RadioButton)bindings[5], (RadioButton)bindings[6], (RadioGroup)bindings[4], (FrameLayout)bindings[3]);
        // -1 marks everything dirty, and invalidateAll below resets the flags to 1 and requests a
        // rebind.
        this.mDirtyFlags = -1L;
        this.scrollView = (ScrollView)bindings[0];
        this.scrollView.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is recognised, so false is returned for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
