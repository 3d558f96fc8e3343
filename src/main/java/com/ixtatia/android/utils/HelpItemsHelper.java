/*
 * Holds four ordered lists of HelpItem steps, for measurement, pairing, reset and low battery.
 * Each is built once at class load with double-brace initialization and exposed through its own
 * getter. The getters return the shared list objects themselves, so any change a caller makes to a
 * returned list is seen by every later caller.
 */
package com.ixtatia.android.utils;

import com.ixtatia.android.R;

import java.util.ArrayList;
import java.util.List;

public class HelpItemsHelper {

    /**
     * Display order is the order of the add calls. The third entry uses a step4 drawable and the
     * fourth a step3 drawable, so list position, not the number in a resource name, sets the
     * sequence.
     */
    private static List<HelpItem> measurementHelpItems = new ArrayList<HelpItem>() {{
        add(new HelpItem(R.string.help_power_on, R.drawable.quick_start_step1_power_on));
        add(new HelpItem(R.string.help_place_cuff, R.drawable.quick_start_measure_step2_place_cuff));
        add(new HelpItem(R.string.help_insert_lulu, R.drawable.quick_start_step4_double_lumen_ok));
        add(new HelpItem(R.string.help_use_card, R.drawable.quick_start_step3_use_the_card));
    }};
    
    /**
     * This list holds a single step, so a caller paging through it sees exactly one item.
     */
    private static List<HelpItem> pairingHelpItems = new ArrayList<HelpItem>() {{
        add(new HelpItem(R.string.help_pairing_step1, R.drawable.quick_start_step1b_measure));
    }};

    /**
     * Four steps with matching step1 to step4 string and drawable names, added in that order.
     */
    private static List<HelpItem> resetHelpItems = new ArrayList<HelpItem>() {{
        add(new HelpItem(R.string.help_reset_step1, R.drawable.quick_start_repair_step1_remove_batteries));
        add(new HelpItem(R.string.help_reset_step2, R.drawable.quick_start_repair_step2_not_blue));
        add(new HelpItem(R.string.help_reset_step3, R.drawable.quick_start_repair_step3_screen_blue));
        add(new HelpItem(R.string.help_reset_step4, R.drawable.quick_start_repair_step4_not_blue));
    }};

    private static List<HelpItem> lowBatteryHelpItems = new ArrayList<HelpItem>() {{
        add(new HelpItem(R.string.help_low_battery_step1, R.drawable.quick_start_low_battery_step1));
        add(new HelpItem(R.string.help_low_battery_step2, R.drawable.quick_start_low_battery_step2));
    }};

    public static List<HelpItem> getMeasurementHelpItems() {
        return measurementHelpItems;
    }

    public static List<HelpItem> getPairingHelpItems() {
        return pairingHelpItems;
    }

    public static List<HelpItem> getResetHelpItems() {
        return resetHelpItems;
    }

    public static List<HelpItem> getLowBatteryHelpItems() {
        return lowBatteryHelpItems;
    }

}
