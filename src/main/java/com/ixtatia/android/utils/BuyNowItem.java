/*
 * Holds the resource ids for one buy-now card: a title string, a paragraph string, an image, a
 * showHealthKit flag and a paragraph color. The shorter constructors delegate to the five-argument
 * one, filling in false for the flag and R.color.dimgrey for the color when either is omitted.
 */
package com.ixtatia.android.utils;

import com.ixtatia.android.R;

public class BuyNowItem {
    private int titleResource;
    private int textResource;
    private int imageResource;
    private boolean showHealthKit;
    /**
     * Stores a color resource id, not a resolved color value, since the defaults passed below are
     * R.color entries.
     */
    private int paragraphTextColor;


    public BuyNowItem(int titleResource, int textResource, int imageResource, boolean showHealthKit, int paragraphTextColor) {
        this.titleResource = titleResource;
        this.textResource = textResource;
        this.imageResource = imageResource;
        this.showHealthKit = showHealthKit;
        this.paragraphTextColor = paragraphTextColor;
    }



    public BuyNowItem(int titleResource, int textResource, int imageResource) {
        this(titleResource, textResource, imageResource, false, R.color.dimgrey);
    }

    public BuyNowItem(int titleResource, int textResource, int imageResource, boolean showHealthKit) {
        this (titleResource, textResource, imageResource, showHealthKit, R.color.dimgrey);

    }

    /**
     * A call with four ints resolves here rather than to the boolean overload, so choosing a color
     * leaves showHealthKit false.
     */
    public BuyNowItem(int titleResource, int textResource, int imageResource, int paragraphTextColor) {
        this (titleResource, textResource, imageResource, false, paragraphTextColor);
    }

    public int getTitleResource() {
        return titleResource;
    }

    public int getTextResource() {
        return textResource;
    }

    public int getImageResource() {
        return imageResource;
    }

    public boolean isShowHealthKit() {
        return showHealthKit;
    }

    public int getParagraphTextColor() {
        return paragraphTextColor;
    }
}
