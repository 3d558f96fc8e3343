/*
 * View binding for the annotation template row, holding four child views and no binding variables.
 * The static table maps each child view id to a slot index that mapBindings fills from the
 * inflated tree. The private constructor then casts those slots into the superclass fields.
 * dirtyFlags records whether a rebind is pending: invalidateAll sets it and executeBindings clears
 * it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtatia.android.R;

public class LayoutAnnotationTemplateItemBinding extends AnnotationTemplateBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.annotation_category_flow, 1);
        LayoutAnnotationTemplateItemBinding.sViewsWithIds.put(R.id.tv_annotation_template_category, 2);
        LayoutAnnotationTemplateItemBinding.sViewsWithIds.put(R.id.notes_collapse_icon, 3);
        LayoutAnnotationTemplateItemBinding.sViewsWithIds.put(R.id.rv_annotations, 4);
    }

    public LayoutAnnotationTemplateItemBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // The array from mapBindings is indexed by the slots above, and the private constructor
        // depends on that order.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, LayoutAnnotationTemplateItemBinding.sIncludes, LayoutAnnotationTemplateItemBinding.sViewsWithIds));
    }

    private LayoutAnnotationTemplateItemBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Slot order differs from argument order (slot 3 is the icon, slot 2 the text), so each
        // cast must match its slot.
        super(dataBindingComponent, view, 0, (Flow)array[1], (ImageView)array[3], (RecyclerView)array[4], (TextView)array[2]);
        this.dirtyFlags = -1L;
        (this.rootLayout = (ConstraintLayout)array[0]).setTag((Object)null);
        this.setRootTag(view);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No variables are bound, so a binding pass only clears the pending flag.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false for every id means this layout accepts no binding variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
