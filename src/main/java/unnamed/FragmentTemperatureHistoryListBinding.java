/*
 * Holds the swipe-refresh root, the history list and the empty text of a list screen, all found
 * once by mapBindings. The root comes from slot 0 and the two child views come from the ids in the
 * static block. The binding has no variables, so its bind cycle only sets and clears a dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtatia.android.R;

/**
 * Binding for the fragment_temperature_history_list layout.
 */
public class FragmentTemperatureHistoryListBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the children need ids here; mapBindings fills slot 0 with the root, so the refresh
        // layout has no entry.
        sViewsWithIds.put(R.id.temperature_history_list, 1);
        sViewsWithIds.put(R.id.no_measurements_text, 2);
    }

    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView temperatureHistoryList;
    @NonNull
    public final TextView noMeasurementsText;

    public FragmentTemperatureHistoryListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 is the root plus two children; null means no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentTemperatureHistoryListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        refreshLayout = (SwipeRefreshLayout) bindings[0];
        temperatureHistoryList = (RecyclerView) bindings[1];
        noMeasurementsText = (TextView) bindings[2];
        // refreshLayout is the root view, so its tag is cleared here before setRootTag links the
        // root to this binding.
        refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentTemperatureHistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil.inflate inflates the layout and returns the binding created for it,
        // typed by the return type of this method.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_temperature_history_list, parent, attachToParent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
