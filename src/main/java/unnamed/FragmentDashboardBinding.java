/*
 * Binds the fragment_dashboard layout and exposes its BottomNavigationView. mapBindings fills a
 * two-slot array with the root and the navigation view. The private constructor takes the
 * navigation view from slot 1, clears the root's tag, registers the binding on the root and
 * schedules a first rebind. The inflate method goes straight to ViewDataBinding.inflateInternal
 * with the library's default component. No variables are bound, so a rebind only clears the dirty
 * flag.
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
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.ixtatia.android.R;

/**
 * Binding for the fragment_dashboard layout: the bottom navigation.
 */
public class FragmentDashboardBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other binding layouts, so mapBindings needs no include table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The navigation view takes slot 1 because the root always takes slot 0.
        sViewsWithIds.put(R.id.bottom_navigation, 1);
    }

    @NonNull
    public final BottomNavigationView bottomNavigation;

    public FragmentDashboardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of size 2 is enough for the root and the navigation view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentDashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.bottomNavigation = (BottomNavigationView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component explicitly. The type argument fixes the returned type, so
        // the caller needs no cast.
        return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
            // Any nonzero flag means a rebind is still due. Once executeBindings clears the flag,
            // the method returns false.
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
            // Resets the flags. There are no bound expressions to apply to the views.
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
