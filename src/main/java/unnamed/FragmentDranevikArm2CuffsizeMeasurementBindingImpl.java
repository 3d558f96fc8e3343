/*
 * Builds the data binding for the FragmentDranevikArm2CuffsizeMeasurement layout, which has a
 * ConstraintLayout root holding five text views, an image and a button. The static table assigns
 * slots, mapBindings fills an eight-entry array, and the private constructor hands the typed views
 * to the superclass in its own argument order rather than slot order. The dirty flag is the only
 * mutable state. Each method reads or writes it under the instance lock, and requestRebind runs
 * after the lock is released.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class FragmentDranevikArm2CuffsizeMeasurementBindingImpl
  extends FragmentDranevikArm2CuffsizeMeasurementBinding
{
  /**
   * No included layouts, so mapBindings sees only the root and the ids registered below.
   */
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Filled once in the static block and shared by every instance.
   */
  private static final SparseIntArray viewsWithIds;
  /**
   * -1 marks every binding dirty until executeBindings first runs.
   */
  private long dirtyFlags = -1L;
  /**
   * Holds the root with its own type, and its plain tag is cleared in the constructor.
   */
  private final ConstraintLayout rootLayout;
  
  /**
   * Maps each view id to its slot in the bindings array; slot 0 is the root layout, so numbering
   * starts at 1.
   */
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    viewsWithIds = localSparseIntArray;
    localSparseIntArray.put(R.id.frg_cuffsizeMeasurement_title, 1);
    viewsWithIds.put(R.id.frg_cuffsizeMeasurement_message, 2);
    viewsWithIds.put(R.id.frg_cuffsizeMeasurement_description, 3);
    viewsWithIds.put(R.id.view_contact_support, 4);
    viewsWithIds.put(R.id.frg_cuffsizeMeasurement_image, 5);
    viewsWithIds.put(R.id.view_how_to_measure_link, 6);
    viewsWithIds.put(R.id.btn_AddArmSize, 7);
  }
  
  public FragmentDranevikArm2CuffsizeMeasurementBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    // 8 is the slot count: the root plus the seven ids registered above.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 8, includes, viewsWithIds));
  }
  
  private FragmentDranevikArm2CuffsizeMeasurementBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // Each cast index must match the slot given to that view in viewsWithIds.
    super(paramDataBindingComponent, paramView, 0, (Button)paramArrayOfObject[7], (TextView)paramArrayOfObject[3], (ImageView)paramArrayOfObject[5], (TextView)paramArrayOfObject[2], (TextView)paramArrayOfObject[1], (TextView)paramArrayOfObject[4], (TextView)paramArrayOfObject[6]);
    // Slot 0 always holds the root, and the cast fails if the layout's root is not a
    // ConstraintLayout.
    ConstraintLayout localConstraintLayout = (ConstraintLayout)paramArrayOfObject[0];
    rootLayout = localConstraintLayout;
    localConstraintLayout.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      // This layout has no variables or expressions, so executing only clears the dirty flag.
      dirtyFlags = 0L;
      return;
    }
  }
  
  /**
   * Reads the flag under the same lock that invalidateAll and executeBindings use to write it.
   */
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      long l = dirtyFlags;
      if (l != 0L) {
        return true;
      }
      return false;
    }
  }
  
  /**
   * Sets the single used bit under the lock, then calls requestRebind outside it to schedule
   * executeBindings.
   */
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

    /**
     * The layout declares no variables, so every id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are tracked, so a change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
