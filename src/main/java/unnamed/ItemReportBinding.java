/*
 * Data-binds the four views of the item_report layout: the period, recipient and share-date texts,
 * and the share button. The public constructor maps the layout into a five-slot array using the
 * id-to-index table. The private constructor takes each view from its slot, tags the root and
 * requests a first pass. There are no variables, so setVariable refuses every id and a pass only
 * clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixtatia.android.R;

/**
 * Binding for the item_report layout: a report's period, to whom and when it was last sent, and its share button.
 */
public class ItemReportBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts, all four views are found through sViewsWithIds.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot the private constructor reads. Slot 0 holds the root, so the
        // indexes start at 1.
        sViewsWithIds.put(R.id.report_period, 1);
        sViewsWithIds.put(R.id.share_recipient, 2);
        sViewsWithIds.put(R.id.share_date, 3);
        sViewsWithIds.put(R.id.share_button, 4);
    }

    @NonNull
    public final TextView reportPeriod;

    @NonNull
    public final TextView shareRecipient;

    @NonNull
    public final TextView shareDate;

    @NonNull
    public final Button shareButton;

    public ItemReportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four listed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.reportPeriod = (TextView) bindings[1];
        this.shareRecipient = (TextView) bindings[2];
        this.shareDate = (TextView) bindings[3];
        // share_button must be a Button, or this cast throws ClassCastException.
        this.shareButton = (Button) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Builds the layout through the default binding component; root and attachToRoot behave as
        // they do in LayoutInflater.inflate.
        return ViewDataBinding.<ItemReportBinding>inflateInternal(inflater, R.layout.item_report, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
