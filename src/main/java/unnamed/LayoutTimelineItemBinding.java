/*
 * Binds one timeline item and exposes its seven child views as public final fields. A single
 * mapBindings pass over eight slots fills them in sViewsWithIds order. The constructor then clears
 * the root's tag, registers the binding on the root and schedules a first rebind. Callers create
 * the binding through the static inflate, which goes through inflateInternal with
 * DataBindingUtil's default component; there is no static bind, and with no variables
 * executeBindings only clears mDirtyFlags.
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
 * Binding for the layout_timeline_item layout: one timeline event with its icon, time, texts, its
 * note's photo and its delete button.
 */
public class LayoutTimelineItemBinding extends ViewDataBinding {

    /**
     * Ids take slots 1 to 7 in the order the private constructor reads them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.first_row, 3);
        sViewsWithIds.put(R.id.first_row_value, 4);
        sViewsWithIds.put(R.id.second_row, 5);
        sViewsWithIds.put(R.id.annotation_preview_image, 6);
        sViewsWithIds.put(R.id.delete, 7);
    }

    @NonNull
    public final View content;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView firstRow;
    @NonNull
    public final TextView firstRowValue;
    @NonNull
    public final TextView secondRow;
    @NonNull
    public final ImageView annotationPreviewImage;
    @NonNull
    public final View delete;

    public LayoutTimelineItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is one root slot plus seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private LayoutTimelineItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // content and delete are typed as plain View, so their casts accept any view type.
        this.content = (View) bindings[1];
        this.icon = (ImageView) bindings[2];
        this.firstRow = (TextView) bindings[3];
        this.firstRowValue = (TextView) bindings[4];
        this.secondRow = (TextView) bindings[5];
        this.annotationPreviewImage = (ImageView) bindings[6];
        this.delete = (View) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutTimelineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil.getDefaultComponent(), so a default component set through
        // DataBindingUtil applies here too.
        return ViewDataBinding.<LayoutTimelineItemBinding>inflateInternal(inflater, R.layout.layout_timeline_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
            // True between any invalidateAll and the next executeBindings.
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

    /**
     * Holds -1 until the constructor's invalidateAll sets 1; executeBindings later sets 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
