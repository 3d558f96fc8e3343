/*
 * Data-binding class for a weather layout that has no binding variables: it maps six views by id
 * onto the fields of BpWeatherBindingBase and tracks only a dirty flag. The constructor marks
 * everything dirty and requests a rebind. executeBindings then just clears the flag, and
 * hasPendingBindings reports true until that happens.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class BpWeatherBinding extends BpWeatherBindingBase {

    // Starts with all bits set so the first pass binds everything.
    private long mDirtyFlags = -1L;

    private final ConstraintLayout mRootLayout;

    public BpWeatherBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 7 entries: slot 0 is the root, and slots 1 to 6 follow the
        // numbers given in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private BpWeatherBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes the views in its own parameter order, not in slot order; for
        // example, slot 6 (bp_weather_air_quality) goes first and slot 1 (imageView6) goes fifth.
        super(bindingComponent, root, 0,
                (TextView) bindings[6], (ImageView) bindings[3], (TextView) bindings[2],
                (TextView) bindings[4], (ImageView) bindings[1], (ImageView) bindings[5]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // invalidateAll() sets the dirty flags and schedules the first binding pass.
        setRootTag(root);
        invalidateAll();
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
            // Only bit 0 is used here, and any nonzero value counts as pending in
            // hasPendingBindings.
            mDirtyFlags = 1 << 0;
        }
        requestRebind();
    }

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView6, 1);
        sViewsWithIds.put(R.id.bp_weather_temp, 2);
        sViewsWithIds.put(R.id.bp_weather_icon, 3);
        sViewsWithIds.put(R.id.bp_weather_weather, 4);
        sViewsWithIds.put(R.id.imageView8, 5);
        sViewsWithIds.put(R.id.bp_weather_air_quality, 6);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
