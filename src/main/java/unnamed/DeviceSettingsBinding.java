/*
 * Binds the settings_fragment layout, whose root is a ScrollView, to typed view fields held by
 * BaseSettingsBinding. inflate() or the public constructor has ViewDataBinding.mapBindings walk
 * the view tree and fill a 66-slot array. It puts the root in slot 0 and each view listed in
 * sViewsWithIds in its slot, and the private constructor then casts those slots into the
 * superclass fields. The layout declares no variables or observable fields, so the dirty flag is
 * the only state, and executeBindings just clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.CustomSeekBar;
import com.ixtatia.android.ui.widget.CustomSwitch;

public class DeviceSettingsBinding extends BaseSettingsBinding {

    /**
     * Null because no included layouts are bound, so mapBindings reserves no include slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the view array filled by mapBindings(). Each slot number must
     * match the objArr index that the private constructor casts for that view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Numbering starts at 1 because mapBindings puts the root view in slot 0.
        sViewsWithIds.put(R.id.remote_monitoring_header, 1);
        sViewsWithIds.put(R.id.doctor_invitation_container, 2);
        sViewsWithIds.put(R.id.tv_invitation, 3);
        sViewsWithIds.put(R.id.btn_authorize, 4);
        sViewsWithIds.put(R.id.common_header, 5);
        sViewsWithIds.put(R.id.integrate_with_google_fit_container, 6);
        sViewsWithIds.put(R.id.integrate_with_google_fit, 7);
        sViewsWithIds.put(R.id.activity_tracker_container, 8);
        sViewsWithIds.put(R.id.enable_activity_tracker, 9);
        sViewsWithIds.put(R.id.important_notifications_container, 10);
        sViewsWithIds.put(R.id.enable_important_notifications, 11);
        sViewsWithIds.put(R.id.activity_tracked_goal_settings, 12);
        sViewsWithIds.put(R.id.set_goal_plus_button, 13);
        sViewsWithIds.put(R.id.set_goal_minus_button, 14);
        sViewsWithIds.put(R.id.activity_tracker_goal, 15);
        sViewsWithIds.put(R.id.shealth_container, 16);
        sViewsWithIds.put(R.id.import_from_shealth, 17);
        sViewsWithIds.put(R.id.store_in_shealth, 18);
        sViewsWithIds.put(R.id.places_container, 19);
        sViewsWithIds.put(R.id.enable_places, 20);
        sViewsWithIds.put(R.id.show_photo, 21);
        sViewsWithIds.put(R.id.photo_albums_container, 22);
        sViewsWithIds.put(R.id.show_photo_collection, 23);
        sViewsWithIds.put(R.id.show_photos_from_device, 24);
        sViewsWithIds.put(R.id.show_random_photo, 25);
        sViewsWithIds.put(R.id.show_random_photo_arrow, 26);
        sViewsWithIds.put(R.id.NumberOfMeasurements_label, 27);
        sViewsWithIds.put(R.id.measurements_count, 28);
        sViewsWithIds.put(R.id.measurement_count_one, 29);
        sViewsWithIds.put(R.id.measurements_count_two, 30);
        sViewsWithIds.put(R.id.measurements_count_three, 31);
        sViewsWithIds.put(R.id.pause_size_layout, 32);
        sViewsWithIds.put(R.id.PauseBetweenMeasurements_label, 33);
        sViewsWithIds.put(R.id.pause_size, 34);
        sViewsWithIds.put(R.id.pause_size_fifteen, 35);
        sViewsWithIds.put(R.id.pause_size_thirty, 36);
        sViewsWithIds.put(R.id.pause_size_forty_five, 37);
        sViewsWithIds.put(R.id.pause_size_sixty, 38);
        sViewsWithIds.put(R.id.settings_firmware_label, 39);
        sViewsWithIds.put(R.id.settings_modes_label, 40);
        sViewsWithIds.put(R.id.wifi_configuration_label, 41);
        sViewsWithIds.put(R.id.relaunch_onboarding_label, 42);
        sViewsWithIds.put(R.id.firmware_update_container, 43);
        sViewsWithIds.put(R.id.firmware_update_text, 44);
        sViewsWithIds.put(R.id.firmware_update_count, 45);
        sViewsWithIds.put(R.id.forward_firmware_update, 46);
        sViewsWithIds.put(R.id.reset_dranevik_base, 47);
        sViewsWithIds.put(R.id.lock_paired_device, 48);
        sViewsWithIds.put(R.id.reset_pairing, 49);
        sViewsWithIds.put(R.id.thermometer_setup_container, 50);
        sViewsWithIds.put(R.id.text_view_header_temperature, 51);
        sViewsWithIds.put(R.id.text_view_setup_thermometer, 52);
        sViewsWithIds.put(R.id.text_view_select_unit_thermometer, 53);
        sViewsWithIds.put(R.id.thermometer_unit_group, 54);
        sViewsWithIds.put(R.id.celsius_unit, 55);
        sViewsWithIds.put(R.id.fahrenheit_unit, 56);
        sViewsWithIds.put(R.id.qmd_settings_container, 57);
        sViewsWithIds.put(R.id.text_view_header_pulse_oximeter, 58);
        sViewsWithIds.put(R.id.text_view_setup_pulse_oximeter, 59);
        sViewsWithIds.put(R.id.text_view_header_blood_glucose, 60);
        sViewsWithIds.put(R.id.text_view_set_glucometer_unit, 61);
        sViewsWithIds.put(R.id.text_view_setup_glucometer, 62);
        sViewsWithIds.put(R.id.txt_header_blood_pressure, 63);
        sViewsWithIds.put(R.id.text_view_setup_blood_pressure, 64);
        // 65 is the last slot, which is why the public constructor asks mapBindings for 66
        // entries.
        sViewsWithIds.put(R.id.version_name_and_code, 65);
    }

    /**
     * Starts with every bit set, so the binding counts as dirty until executeBindings() clears it. invalidateAll() then
     * resets it to 1.
     */
    private long mDirtyFlags = -1L;
    private final ScrollView mRootScrollView;

    /**
     * Inflates the layout with the default binding component and returns the binding built for it;
     * attachToRoot is passed through unchanged.
     */
    public static DeviceSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DeviceSettingsBinding>inflateInternal(inflater, R.layout.settings_fragment, root, attachToRoot,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public DeviceSettingsBinding(DataBindingComponent dataBindingComponent, View view) {
        // 66 covers slots 0 to 65. An id given a slot above 65 also needs this count raised, or
        // mapBindings has no place to put it.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 66, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // No bound expressions exist, so a rebind only marks the binding clean. The lock is the
        // same one hasPendingBindings and invalidateAll take, so reads and writes of the flag from
        // different threads do not interleave.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and again after each
        // invalidateAll.
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called after the lock is released; requestRebind schedules the pass that ends in
        // executeBindings.
        requestRebind();
    }

    private DeviceSettingsBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 0 is the count of observable local fields, which is why onFieldChange never has
        // anything to handle. The remaining arguments follow the superclass constructor's
        // parameter order, not slot order, so the first one is slot 27. Each cast must match the
        // view type declared in the layout, or construction fails with a ClassCastException.
        super(dataBindingComponent, view, 0,
                (AppCompatTextView) objArr[27],
                (AppCompatTextView) objArr[33],
                (RelativeLayout) objArr[12],
                (RelativeLayout) objArr[8],
                (TextView) objArr[15],
                (Button) objArr[4],
                (RadioButton) objArr[55],
                (TextView) objArr[5],
                (LinearLayout) objArr[2],
                (CustomSwitch) objArr[9],
                (CustomSwitch) objArr[11],
                (CustomSwitch) objArr[20],
                (RadioButton) objArr[56],
                (RelativeLayout) objArr[43],
                (ImageView) objArr[45],
                (AppCompatTextView) objArr[44],
                (ImageView) objArr[46],
                (CustomSwitch) objArr[17],
                (RelativeLayout) objArr[10],
                (CustomSwitch) objArr[7],
                (RelativeLayout) objArr[6],
                (Switch) objArr[48],
                (TextView) objArr[29],
                (CustomSeekBar) objArr[28],
                (TextView) objArr[31],
                (TextView) objArr[30],
                (CustomSeekBar) objArr[34],
                (TextView) objArr[35],
                (TextView) objArr[37],
                (RelativeLayout) objArr[32],
                (TextView) objArr[38],
                (TextView) objArr[36],
                (LinearLayout) objArr[22],
                (LinearLayout) objArr[19],
                (LinearLayout) objArr[57],
                (AppCompatTextView) objArr[42],
                (TextView) objArr[1],
                (Button) objArr[49],
                (AppCompatTextView) objArr[47],
                (Button) objArr[14],
                (Button) objArr[13],
                (AppCompatTextView) objArr[39],
                (AppCompatTextView) objArr[40],
                (LinearLayout) objArr[16],
                (CustomSwitch) objArr[21],
                (AppCompatTextView) objArr[23],
                (AppCompatTextView) objArr[24],
                (RelativeLayout) objArr[25],
                (ImageView) objArr[26],
                (CustomSwitch) objArr[18],
                (TextView) objArr[60],
                (TextView) objArr[58],
                (TextView) objArr[51],
                (TextView) objArr[53],
                (AppCompatTextView) objArr[61],
                (AppCompatTextView) objArr[64],
                (AppCompatTextView) objArr[62],
                (AppCompatTextView) objArr[59],
                (AppCompatTextView) objArr[52],
                (LinearLayout) objArr[50],
                (RadioGroup) objArr[54],
                (TextView) objArr[3],
                (TextView) objArr[63],
                (TextView) objArr[65],
                (AppCompatTextView) objArr[41]);

        // Slot 0 always holds the root, which has no entry in sViewsWithIds; its plain tag is
        // cleared once mapping is done.
        this.mRootScrollView = (ScrollView) objArr[0];
        this.mRootScrollView.setTag(null);
        // setRootTag(view) runs before invalidateAll(), so the binding is attached to the root before the first dirty
        // pass is requested.
        setRootTag(view);
        // The pass this requests clears the flags, since no expressions exist to evaluate.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
