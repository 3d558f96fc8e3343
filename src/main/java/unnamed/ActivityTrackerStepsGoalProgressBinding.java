/*
 * Data-binding class for a layout whose root is a LinearLayout holding a TextView and a
 * ProgressBar. The public constructor maps three views from the root. It passes the text and
 * progress views to the base class and tags the root. There are no variables or observed fields,
 * so the only state is one dirty-flag word. invalidateAll sets that word, executeBindings clears
 * it, and each access is synchronized on the instance.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class ActivityTrackerStepsGoalProgressBinding extends ActivityTrackerBindingBase {
   private static final ViewDataBinding.IncludedLayouts sIncludes;
   private static final SparseIntArray sViewsWithIds;
   private final LinearLayout mRoot;
   private long mDirtyFlags;

   public ActivityTrackerStepsGoalProgressBinding(DataBindingComponent bindingComponent, View root) {
      // mapBindings fills three slots: index 0 is the root, and indices 1 and 2 are the views
      // whose ids are listed in the static block.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
   }

   // There are no bound expressions, so executing the bindings only clears the dirty flags.
   @Override
   protected void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
         return;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // Any non-zero flag means the bindings have not been executed since the last invalidateAll().
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }

   static {
      // The layout has no included layouts, so no include table is passed to mapBindings.
      sIncludes = null;
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      // These values are indices into the bindings array, and they must match the casts of
      // bindings[1] and bindings[2] in the private constructor.
      viewsWithIds.put(R.id.activity_tracker_steps_number, 1);
      viewsWithIds.put(R.id.steps_goal_progress_bar, 2);
   }

   private ActivityTrackerStepsGoalProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // A localFieldCount of 0 means no observable fields are tracked, which matches onFieldChange
      // always returning false.
      super(bindingComponent, root, 0, (TextView)bindings[1], (ProgressBar)bindings[2]);
      // All bits start set; invalidateAll() then narrows the flags to 1, so hasPendingBindings() reports pending bindings until
      // executeBindings() runs.
      this.mDirtyFlags = -1L;
      LinearLayout rootLayout = (LinearLayout)bindings[0];
      this.mRoot = rootLayout;
      rootLayout.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The binding declares no variables, so every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
