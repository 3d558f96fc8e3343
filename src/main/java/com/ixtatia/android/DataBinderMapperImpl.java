package com.ixtatia.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.ixtatia.android.databinding.SupportFragmentBindingImpl;
import com.ixtatia.android.databinding.TimerPanelBindingImpl;

import unnamed.ActivityWhatsNewBinding;
import unnamed.BaseMeasurementBinding;
import unnamed.CameraGalleryBinding;
import unnamed.FragmentDataSharingConfirmationBinding;
import unnamed.TurnOnBluetoothOnboardingFragmentBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 180; only the layouts that have a binding class are listed. Value 0 is reserved because SparseIntArray.get uses
   * it to mean "not registered". The value also decides which createBindingForIds helper handles
   * the layout, at 50 ids per helper.
   */
  private static final int LAYOUT_ACTIVITYWHATSNEW = 23;

  private static final int LAYOUT_FRAGMENTDATASHARINGCONFIRMATION = 62;

  private static final int LAYOUT_FRAGMENTPHOTOCHOOSER = 71;

  private static final int LAYOUT_SUPPORTFRAGMENT = 174;

  private static final int LAYOUT_TIMERPANEL = 177;

  private static final int LAYOUT_TURNONBLUETOOTHONBOARDINGFRAGMENT = 178;

  private static final int LAYOUT_WEIGHTMEASUREMENTDATEPANEL = 179;

  /**
   * Keys are R.layout ids and values are the local ids 1..180 used by the
   * switch helpers.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(180);

  static {
    // Each R.layout id must map to the constant whose case checks that same layout's tag. Putting
    // the same layout twice would keep only the last value.
    layoutIds.put(R.layout.activity_whats_new, LAYOUT_ACTIVITYWHATSNEW);
    layoutIds.put(R.layout.fragment_data_sharing_confirmation, LAYOUT_FRAGMENTDATASHARINGCONFIRMATION);
    layoutIds.put(R.layout.fragment_photo_chooser, LAYOUT_FRAGMENTPHOTOCHOOSER);
    layoutIds.put(R.layout.support_fragment, LAYOUT_SUPPORTFRAGMENT);
    layoutIds.put(R.layout.timer_panel, LAYOUT_TIMERPANEL);
    layoutIds.put(R.layout.turn_on_bluetooth_onboarding_fragment, LAYOUT_TURNONBLUETOOTHONBOARDINGFRAGMENT);
    layoutIds.put(R.layout.weight_measurement_date_panel, LAYOUT_WEIGHTMEASUREMENTDATEPANEL);
  }

  /**
   * Handles local ids 1 to 50. A matching case either returns a binding or throws. Only an id with
   * no case here returns null.
   */
  private final ViewDataBinding createBindingForIds1To50(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYWHATSNEW: {
        if ("layout/activity_whats_new_0".equals(tag)) {
          return new ActivityWhatsNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_whats_new is invalid. Received: " + tag);
      }
      // The binding class name does not follow from the layout name here, so renaming either side
      // means updating this case and its import together.
    }
    // Only reached when the local id has no case in this block. Since getDataBinder only calls
    // this helper for ids 1..50, that happens only if a constant is renumbered.
    return null;
  }

  /**
   * Handles local ids 51 to 100. It follows the same rule: return a binding on a matching tag,
   * throw on a mismatch, and return null only for an id outside this block.
   */
  private final ViewDataBinding createBindingForIds51To100(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_FRAGMENTDATASHARINGCONFIRMATION: {
        if ("layout/fragment_data_sharing_confirmation_0".equals(tag)) {
          return new FragmentDataSharingConfirmationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_data_sharing_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHOTOCHOOSER: {
        if ("layout/fragment_photo_chooser_0".equals(tag)) {
          // The layout fragment_photo_chooser maps to CameraGalleryBinding, a class whose name
          // differs from the layout's.
          return new CameraGalleryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_chooser is invalid. Received: " + tag);
      }
    }
    return null;
  }

  /**
   * Handles local ids 101 to 150 under the same return-or-throw rule.
   */
  private final ViewDataBinding createBindingForIds101To150(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
    }
    return null;
  }

  /**
   * Handles local ids 151 to 180. This last block holds 30 ids, so any new layout would extend
   * this range first and then need a fifth case in getDataBinder.
   */
  private final ViewDataBinding createBindingForIds151To180(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_SUPPORTFRAGMENT: {
        if ("layout/support_fragment_0".equals(tag)) {
          return new SupportFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for support_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMERPANEL: {
        if ("layout/timer_panel_0".equals(tag)) {
          return new TimerPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timer_panel is invalid. Received: " + tag);
      }
      case  LAYOUT_TURNONBLUETOOTHONBOARDINGFRAGMENT: {
        if ("layout/turn_on_bluetooth_onboarding_fragment_0".equals(tag)) {
          return new TurnOnBluetoothOnboardingFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for turn_on_bluetooth_onboarding_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_WEIGHTMEASUREMENTDATEPANEL: {
        if ("layout/weight_measurement_date_panel_0".equals(tag)) {
          // The layout weight_measurement_date_panel is bound by BaseMeasurementBinding.
          return new BaseMeasurementBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for weight_measurement_date_panel is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the mapper from the data binding library's base adapters package as a dependency.
    // Layouts and ids that this class does not list are looked up there.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps an inflated view and its layout resource id to the binding class for that layout. Unknown
   * layouts return null. A known layout with a missing or mismatched tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Converts the resource id into the dense local id 1..180. Resource ids are large and sparse,
    // so they cannot drive the block split directly.
    int localizedLayoutId = layoutIds.get(layoutId);
    // SparseIntArray.get returns 0 for a key that was never put, so only layouts registered in the
    // static block pass this check. Every other layout falls through and gets null, which leaves
    // room for other mappers to handle it. This is why the local ids start at 1 and never use 0.
    if(localizedLayoutId > 0) {
      // The tag must be read from the view that is passed in. The binding chosen below depends on
      // the tag matching the exact layout string, not just on the layout id.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag means the view was not inflated from a layout this mapper knows how to bind.
        // Failing here stops it from quietly returning no binding.
        throw new RuntimeException("view must have a tag");
      }
      // the layouts are handled in blocks of 50 by separate methods
      int blockIndex = (localizedLayoutId - 1) / 50;
      switch(blockIndex) {
        case 0: {
          return createBindingForIds1To50(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindingForIds51To100(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return createBindingForIds101To150(component, view, localizedLayoutId, tag);
        }
        case 3: {
          return createBindingForIds151To180(component, view, localizedLayoutId, tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array returns null before views[0] is read, which avoids an index or null
    // error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A null tag throws just as it does in the single-view
      // overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The reverse lookup: it maps a tag string such as "layout/activity_cart_0" back to its R.layout
   * id. It returns 0 both for a null tag and for a tag that is not registered.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is guarded. A missing key returns 0 instead of raising a NullPointerException on
    // the null Integer.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No layout here declares a variable, so the only BR id is 0, "_all".
    return localId == 0 ? "_all" : null;
  }

  /**
   * Holder class for the tag-to-layout map. The map is filled only the first time getLayoutId
   * touches this class, not when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Every key here must be identical to the tag
     * string checked in the matching switch case, or the two lookups disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(180);

    static {
      sKeys.put("layout/activity_whats_new_0", com.ixtatia.android.R.layout.activity_whats_new);
      sKeys.put("layout/fragment_data_sharing_confirmation_0", com.ixtatia.android.R.layout.fragment_data_sharing_confirmation);
      sKeys.put("layout/fragment_photo_chooser_0", com.ixtatia.android.R.layout.fragment_photo_chooser);
      sKeys.put("layout/support_fragment_0", com.ixtatia.android.R.layout.support_fragment);
      sKeys.put("layout/timer_panel_0", com.ixtatia.android.R.layout.timer_panel);
      sKeys.put("layout/turn_on_bluetooth_onboarding_fragment_0", com.ixtatia.android.R.layout.turn_on_bluetooth_onboarding_fragment);
      sKeys.put("layout/weight_measurement_date_panel_0", com.ixtatia.android.R.layout.weight_measurement_date_panel);
    }
  }
}
