/*
 * Data binding for the load-more layout, which exposes a view and a progress bar by id and holds
 * no variables, so executeBindings has nothing to write and only a dirty flag is kept. inflate
 * goes through the library's inflateInternal with the default component, which ends in the public
 * constructor. That constructor maps the root to slot 0 and the two ids to slots 1 and 2, keeps
 * the views and invalidates to schedule the first bind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the timeline_load_more layout: the button that loads the next page and the spinner
 * shown while it loads.
 */
public class TimelineLoadMoreBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These slot numbers must agree with the indexes read in the private constructor. The
        // count 3 given to mapBindings must stay one more than the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timeline_load_more, 1);
        sViewsWithIds.put(R.id.load_more_progress, 2);
    }

    @NonNull
    public final View timelineLoadMore;
    @NonNull
    public final ProgressBar loadMoreProgress;

    public TimelineLoadMoreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private TimelineLoadMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.timelineLoadMore = (View) bindings[1];
        // The cast must match the element type with that id in the layout, or construction throws
        // ClassCastException.
        this.loadMoreProgress = (ProgressBar) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static TimelineLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<TimelineLoadMoreBinding>inflateInternal(inflater, R.layout.timeline_load_more, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
        // There are no included bindings, so the binding's own flag decides alone.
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
