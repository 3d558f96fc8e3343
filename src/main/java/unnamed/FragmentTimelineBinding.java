/*
 * Gathers the views of an inflated layout into fields in one pass and keeps the included empty
 * screen's binding alongside them. The static tables tell mapBindings where each object goes in a
 * four-slot array. Slot 0 is the root, slots 1 and 2 come from view ids, and slot 3 holds the
 * binding made for the included layout. One dirty flag records whether a rebind is due. With no
 * variables declared, a rebind just clears that flag and hands the work to the included binding,
 * which also counts when pending work is checked.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtatia.android.R;

/**
 * Binding for the fragment_timeline layout: the refreshable timeline list and the included empty screen.
 */
public class FragmentTimelineBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 4 must match the count given to mapBindings. setIncludes places the include
        // under the view in slot 0 and puts its binding in slot 3, which is why sViewsWithIds
        // stops at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"timeline_empty_screen"}, new int[] {3}, new int[] {R.layout.timeline_empty_screen});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh, 1);
        sViewsWithIds.put(R.id.rv_timeline, 2);
    }

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView rvTimeline;
    @NonNull
    public final TimelineEmptyScreenBinding timelineEmptyScreen;

    public FragmentTimelineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentTimelineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        this.rvTimeline = (RecyclerView) bindings[2];
        // Slot 3 is filled from sIncludes, not from a view id, so it holds a binding object rather
        // than a View.
        this.timelineEmptyScreen = (TimelineEmptyScreenBinding) bindings[3];
        ((View) bindings[0]).setTag(null);
        setContainedBinding(this.timelineEmptyScreen);
        setRootTag(root);
        // Must come after the field assignments, because invalidateAll calls into
        // timelineEmptyScreen and would throw a NullPointerException while it was still null.
        invalidateAll();
    }

    @NonNull
    public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentTimelineBinding>inflateInternal(inflater, R.layout.fragment_timeline, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Marks the included layout dirty as well, so both rebind together.
        timelineEmptyScreen.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return timelineEmptyScreen.hasPendingBindings();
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
        executeBindingsOn(timelineEmptyScreen);
    }

    /**
     * Starts with every bit set and is brought down to 0x1 by the constructor's invalidateAll; any
     * non-zero value means a rebind is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
