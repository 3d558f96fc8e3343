/*
 * Binds the fragment_daily_activity layout, which holds a list of days and a list of activities.
 * mapBindings fills a three-slot array with the root and the two RecyclerViews. The private
 * constructor takes the lists from slots 1 and 2, clears the root's tag, registers the binding on
 * the root and schedules a first rebind. The class can be created by inflating or by binding to an
 * existing view. With no variables declared, a rebind only resets the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ixtatia.android.R;

/**
 * Binding for the fragment_daily_activity layout.
 */
public class FragmentDailyActivityBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The slot numbers must match the indexes read in the private constructor.
        sViewsWithIds.put(R.id.days_list, 1);
        sViewsWithIds.put(R.id.activities_list, 2);
    }

    @NonNull
    public final RecyclerView daysList;
    @NonNull
    public final RecyclerView activitiesList;
    /**
     * The value -1 sets all bits, so the binding counts as pending before the constructor's call
     * to invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    public FragmentDailyActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 3 is the root plus the two lists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentDailyActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.daysList = (RecyclerView) bindings[1];
        this.activitiesList = (RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first pass only after both lists are assigned.
        invalidateAll();
    }

    @NonNull
    public static FragmentDailyActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_daily_activity, root, attachToRoot);
    }

    @NonNull
    public static FragmentDailyActivityBinding bind(@NonNull View view) {
        // Returns the binding already on the view if setRootTag stored one; otherwise
        // DataBindingUtil builds one from the view's layout tag.
        return (FragmentDailyActivityBinding) DataBindingUtil.bind(view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The flag is raised before the request, so the scheduled pass finds pending work.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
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
            // Only clears the flag, because no views take bound values.
            mDirtyFlags = 0;
        }
    }
}
