/*
 * Pairs a string resource id with a drawable resource id, describing one illustrated step in the
 * lists built by HelpItemsHelper.
 */
package com.ixtatia.android.utils;

public class HelpItem {
    private int stringResource;
    private int drawableResource;

    public HelpItem(int stringResource, int drawableResource) {
        this.stringResource = stringResource;
        this.drawableResource = drawableResource;
    }

    public int getStringResource() {
        return stringResource;
    }

    public int getDrawableResource() {
        return drawableResource;
    }
}
