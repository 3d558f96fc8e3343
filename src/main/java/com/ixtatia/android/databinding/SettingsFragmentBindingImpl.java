/*
 * Builds a SettingsFragmentBinding from an already inflated settings view tree and takes part in
 * the ViewDataBinding update cycle. A static table pairs each layout id with a slot number. The
 * public constructor passes that table to mapBindings, which walks the tree and fills an array of
 * 55 slots. The private constructor casts each slot into the superclass fields, keeps slot 0 as
 * the root ScrollView, and tags the root with this binding. The dirty flag, guarded by
 * synchronizing on this, records whether a rebind is pending: invalidateAll sets it and schedules
 * a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.ixtatia.android.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class SettingsFragmentBindingImpl extends SettingsFragmentBinding  {

    /**
     * A null sIncludes tells mapBindings there are no included layouts to bind into slots; only
     * the ids in sViewsWithIds are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put pairs a view id with its slot in the bindings array. Slot 0 is kept for the
        // root, so numbering starts at 1, and the highest slot, 54, fixes the array size of 55
        // passed to mapBindings. Adding a view takes a new slot number, a larger size and a cast
        // at the matching position in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_header, 1);
        sViewsWithIds.put(R.id.integrate_with_google_fit_container, 2);
        sViewsWithIds.put(R.id.integrate_with_google_fit, 3);
        sViewsWithIds.put(R.id.activity_tracker_container, 4);
        sViewsWithIds.put(R.id.enable_activity_tracker, 5);
        sViewsWithIds.put(R.id.important_notifications_container, 6);
        sViewsWithIds.put(R.id.enable_important_notifications, 7);
        sViewsWithIds.put(R.id.activity_tracked_goal_settings, 8);
        sViewsWithIds.put(R.id.set_goal_plus_button, 9);
        sViewsWithIds.put(R.id.set_goal_minus_button, 10);
        sViewsWithIds.put(R.id.activity_tracker_goal, 11);
        sViewsWithIds.put(R.id.shealth_container, 12);
        sViewsWithIds.put(R.id.import_from_shealth, 13);
        sViewsWithIds.put(R.id.store_in_shealth, 14);
        sViewsWithIds.put(R.id.places_container, 15);
        sViewsWithIds.put(R.id.enable_places, 16);
        sViewsWithIds.put(R.id.show_photo, 17);
        sViewsWithIds.put(R.id.photo_albums_container, 18);
        sViewsWithIds.put(R.id.show_photo_collection, 19);
        sViewsWithIds.put(R.id.show_photos_from_device, 20);
        sViewsWithIds.put(R.id.show_random_photo, 21);
        sViewsWithIds.put(R.id.show_random_photo_arrow, 22);
        sViewsWithIds.put(R.id.NumberOfMeasurements_label, 23);
        sViewsWithIds.put(R.id.measurements_count, 24);
        sViewsWithIds.put(R.id.measurement_count_one, 25);
        sViewsWithIds.put(R.id.measurements_count_two, 26);
        sViewsWithIds.put(R.id.measurements_count_three, 27);
        sViewsWithIds.put(R.id.pause_size_layout, 28);
        sViewsWithIds.put(R.id.PauseBetweenMeasurements_label, 29);
        sViewsWithIds.put(R.id.pause_size, 30);
        sViewsWithIds.put(R.id.pause_size_fifteen, 31);
        sViewsWithIds.put(R.id.pause_size_thirty, 32);
        sViewsWithIds.put(R.id.pause_size_forty_five, 33);
        sViewsWithIds.put(R.id.pause_size_sixty, 34);
        sViewsWithIds.put(R.id.settings_modes_label, 35);
        sViewsWithIds.put(R.id.wifi_configuration_label, 36);
        sViewsWithIds.put(R.id.relaunch_onboarding_label, 37);
        sViewsWithIds.put(R.id.firmware_update_container, 38);
        sViewsWithIds.put(R.id.firmware_update_count, 39);
        sViewsWithIds.put(R.id.forward_firmware_update, 40);
        sViewsWithIds.put(R.id.reset_dranevik_base, 41);
        sViewsWithIds.put(R.id.lock_paired_device, 42);
        sViewsWithIds.put(R.id.reset_pairing, 43);
        sViewsWithIds.put(R.id.qmd_settings_container, 44);
        sViewsWithIds.put(R.id.text_view_header_temperature, 45);
        sViewsWithIds.put(R.id.text_view_setup_thermometer, 46);
        sViewsWithIds.put(R.id.text_view_header_pulse_oximeter, 47);
        sViewsWithIds.put(R.id.text_view_setup_pulse_oximeter, 48);
        sViewsWithIds.put(R.id.text_view_header_blood_glucose, 49);
        sViewsWithIds.put(R.id.text_view_set_glucometer_unit, 50);
        sViewsWithIds.put(R.id.text_view_setup_glucometer, 51);
        sViewsWithIds.put(R.id.txt_header_blood_pressure, 52);
        sViewsWithIds.put(R.id.text_view_setup_blood_pressure, 53);
        sViewsWithIds.put(R.id.version_name_and_code, 54);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;

    /**
     * mapBindings looks up every view listed in sViewsWithIds under root and returns them in an
     * Object array indexed by slot, which the private constructor then unpacks.
     */
    public SettingsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast's position must match the superclass parameter order, and its index must match the
     * slot given to that id above. For example, the first argument is bindings[23], which the
     * table pairs with R.id.NumberOfMeasurements_label, so that view lands in
     * NumberOfMeasurementsLabel. A wrong class in a cast throws ClassCastException here, when the
     * binding is made.
     */
    private SettingsFragmentBindingImpl(DataBindingComponent bindingComponent, android.view.View root,  Object[] bindings) {
        // The 0 is the local field count: no observable objects are watched, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (com.ixtatia.android.ui.widget.CustomSwitch) bindings[5]
            , (com.ixtatia.android.ui.widget.CustomSwitch) bindings[7]
            , (com.ixtatia.android.ui.widget.CustomSwitch) bindings[16]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[40]
            , (com.ixtatia.android.ui.widget.CustomSwitch) bindings[13]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.ixtatia.android.ui.widget.CustomSwitch) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.Switch) bindings[42]
            , (android.widget.TextView) bindings[25]
            , (com.ixtatia.android.ui.widget.CustomSeekBar) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (com.ixtatia.android.ui.widget.CustomSeekBar) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[32]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[44]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (android.widget.Button) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (android.widget.LinearLayout) bindings[12]
            , (com.ixtatia.android.ui.widget.CustomSwitch) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (com.ixtatia.android.ui.widget.CustomSwitch) bindings[14]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[50]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[51]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[48]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[46]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[54]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            );
        // Slot 0 holds the root of the layout, here a ScrollView. Its tag is cleared after the
        // lookup so that setRootTag can store this binding on the root view, where
        // DataBindingUtil.getBinding can find it later.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, after every field is set, so the first rebind sees a complete
        // binding. Field initializers run right after the super call, before this line, so it
        // replaces the all-ones starting value of mDirtyFlags with 1.
        invalidateAll();
    }

    /**
     * Marks the binding dirty with the single bit 0x1 under the lock, then requestRebind schedules
     * executePendingBindings rather than binding at once; the lock is released before scheduling.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The check holds the same lock as the writes, so a flag set on another thread is seen here;
     * any non-zero value, including the initial all-ones, counts as pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There is no variable field to store into, so the method returns true for any id and value,
     * including null.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Returns false for every change, so no observable ever triggers a rebind; with a local field
     * count of 0, none is registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the dirty flag: no view property depends on a variable, so a rebind writes
     * nothing to the views. Clearing under the lock makes hasPendingBindings return false
     * afterwards.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
