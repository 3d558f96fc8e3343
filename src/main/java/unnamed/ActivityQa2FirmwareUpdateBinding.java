/*
 * Data binding for a firmware update screen that has eleven views with ids and no variables. The
 * static sViewsWithIds table maps each view id to a slot of the array that mapBindings fills, and
 * slot 0 is the root, so the array has 12 entries. The private constructor casts each slot to its
 * field, clears the root's tag, links the root to this binding and calls invalidateAll. The rebind
 * that follows only resets mDirtyFlags, since nothing is bound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the activity_qa2_firmware_update layout: the toolbar, the banner, the state texts, the progress bar and the four action buttons.
 */
public class ActivityQa2FirmwareUpdateBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings gets null here and looks only for the
        // listed ids.
        sIncludes = null;
        // Slots start at 1 because slot 0 holds the root. Each slot must stay below the 12 passed
        // to mapBindings and match the index that the private constructor casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.status_text, 3);
        sViewsWithIds.put(R.id.message_text, 4);
        sViewsWithIds.put(R.id.firmware_label, 5);
        sViewsWithIds.put(R.id.version_text, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
        sViewsWithIds.put(R.id.scan_button, 8);
        sViewsWithIds.put(R.id.disconnect_button, 9);
        sViewsWithIds.put(R.id.update_button, 10);
        sViewsWithIds.put(R.id.install_button, 11);
    }

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final View banner;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView firmwareLabel;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Button scanButton;
    @NonNull
    public final Button disconnectButton;
    @NonNull
    public final Button updateButton;
    @NonNull
    public final Button installButton;

    public ActivityQa2FirmwareUpdateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs as the argument to this(), so the array exists before the final fields
        // are assigned in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityQa2FirmwareUpdateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        // Each cast must match the view's type in the layout; a view of another type throws
        // ClassCastException here.
        this.toolbar = (Toolbar) bindings[1];
        this.banner = (View) bindings[2];
        this.statusText = (TextView) bindings[3];
        this.messageText = (TextView) bindings[4];
        this.firmwareLabel = (TextView) bindings[5];
        this.versionText = (TextView) bindings[6];
        this.progressBar = (ProgressBar) bindings[7];
        this.scanButton = (Button) bindings[8];
        this.disconnectButton = (Button) bindings[9];
        this.updateButton = (Button) bindings[10];
        this.installButton = (Button) bindings[11];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind, so executeBindings runs once with
        // nothing to bind.
        invalidateAll();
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
        // The layout declares no variables, so every id is refused.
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
     * Assigned right after super returns and replaced by 0x1 in invalidateAll during construction;
     * a nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
