/*
 * Gives typed access to the inflated layout's background image and title, and runs the
 * ViewDataBinding rebind cycle even though no variable is bound. mapBindings fills a three-slot
 * array, with the root at 0 and the two views at the slots that sViewsWithIds gives their ids; the
 * private constructor copies these into fields. The dirty flags track only whether a rebind is
 * pending: every bit set at first, 1 after invalidateAll, and 0 once executeBindings runs.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the marketing_login_fragment_universal layout: the background image and the title.
 */
public class MarketingLoginFragmentUniversalBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        // Slots 1 and 2 must agree with the bindings indexes that the constructor reads, and the
        // largest slot must stay below the count 3 given to mapBindings.
        sViewsWithIds.put(R.id.marketing_title, 2);
    }

    @NonNull
    public final ImageView background;
    @NonNull
    public final TextView marketingTitle;

    public MarketingLoginFragmentUniversalBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MarketingLoginFragmentUniversalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.background = (ImageView) bindings[1];
        // Each cast throws ClassCastException if the layout's view with that id is of another
        // widget type.
        this.marketingTitle = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static MarketingLoginFragmentUniversalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default DataBindingComponent; attachToRoot adds the new view to root,
        // as with LayoutInflater.
        return ViewDataBinding.<MarketingLoginFragmentUniversalBinding>inflateInternal(inflater, R.layout.marketing_login_fragment_universal, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
        // The layout has no variables, so every id is refused with false.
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
