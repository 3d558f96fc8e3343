package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public class FragmentReportsListEmptyBinding extends DataBindingBase {

    private static final ViewDataBinding.i sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set, so p() reports pending work until h() clears it to 0.
     */
    private long dirtyFlags = -1;

    public FragmentReportsListEmptyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FragmentReportsListEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindingViews) {
        super(bindingComponent, root, 0);
        // The root view comes from index 0 of the view array.
        this.rootLayout = (LinearLayout) bindingViews[0];
        this.rootLayout.setTag(null);
        A(root);
        r();
    }

    @Override
    public boolean p() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void r() {
        synchronized (this) {
            // Marks one bit dirty before x() runs, so p() returns true until h() clears it.
            dirtyFlags = 0x1L;
        }
        x();
    }


    @Override
    protected void h() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
