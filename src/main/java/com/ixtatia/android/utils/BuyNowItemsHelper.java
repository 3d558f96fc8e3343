/*
 * Builds a fixed list of five BuyNowItem entries once, when the class loads, and returns them by
 * position through getBuyNowItem.
 */
package com.ixtatia.android.utils;

import com.ixtatia.android.R;

import java.util.ArrayList;
import java.util.List;

public class BuyNowItemsHelper {

    /**
     * Double-brace initialization creates an anonymous ArrayList subclass. The indices 0 to 4 are
     * consecutive, so the order matches plain add calls. Entry 3 sets showHealthKit and entry 4
     * overrides the paragraph color.
     */
    private static List<BuyNowItem> buyNowItems = new ArrayList<BuyNowItem>(){{
        add(0, new BuyNowItem(R.string.buy_now_measure_anywhere,
                R.string.buy_now_measure_anywhere_txt, R.drawable.removebg_buynow_kit_icon_location));
        add(1, new BuyNowItem(R.string.buy_now_cable_free,
                R.string.buy_now_cable_free_txt, R.drawable.removebg_buynow_kit_icon_cableless));
        add(2, new BuyNowItem(R.string.buy_now_track_progress,
                R.string.buy_now_track_progress_txt, R.drawable.removebg_buynow_kit_icon_www));
        add(3, new BuyNowItem(R.string.buy_now_healthkit,
                R.string.buy_now_healthkit_txt, R.drawable.removebg_buynow_kit_icon_healthkit, true));
        add(4, new BuyNowItem(R.string.buy_now_backwards_compatible,
                R.string.buy_now_backwards_compatible_txt, R.drawable.removebg_buynow_btlecompatible, R.color.doublegrey));
    }};

    /**
     * The id is a zero-based position from 0 to 4; any other value makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    public static BuyNowItem getBuyNowItem(int id) {
        return buyNowItems.get(id);
    }
}
